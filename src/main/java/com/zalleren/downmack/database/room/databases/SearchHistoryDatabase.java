/*
 * Room database declaration exposing the search-history DAO, which SearchHistoryDatabase_Impl
 * supplies.
 */
package com.zalleren.downmack.database.room.databases;

import androidx.room.RoomDatabase;

import app.search.dao.SearchHistoryDao;

public abstract class SearchHistoryDatabase extends RoomDatabase
{
	public abstract SearchHistoryDao searchHistoryDao();
}
