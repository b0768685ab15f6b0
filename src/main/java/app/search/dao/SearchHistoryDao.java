/*
 * Storage operations on saved search terms: add one, drop the oldest or all, list all.
 */
package app.search.dao;

import app.search.model.SearchHistoryEntity;

import java.util.List;

public interface SearchHistoryDao {
    void insert(SearchHistoryEntity searchHistoryEntity);

    void deleteOldest();

    void deleteAll();

    List<SearchHistoryEntity> getAll();
}
