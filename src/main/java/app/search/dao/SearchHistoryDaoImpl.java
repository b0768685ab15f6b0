/*
 * Implements the search-history operations with Room over the search_history table. Each write
 * begins a transaction, marks it successful only after the statement returns, and ends it in a
 * finally block, so a failure rolls the change back. The two deletes reuse shared prepared
 * statements, taken before the transaction and released afterwards. getAll reads a cursor into
 * entities, newest id first. Every method first asserts that no suspending transaction is active.
 */
package app.search.dao;

import android.database.Cursor;

import app.search.model.SearchHistoryEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 to the database as NULL; any other id is stored as
                // given, and under OR ABORT a constraint conflict stops the insert with an
                // exception.
                return "INSERT OR ABORT INTO `search_history` (`id`,`search_term`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryEntity value) {
                statement.bindLong(1, value.id);
                // The constructor rejects a null term, but the field is public and can be set to
                // null later; it is then stored as SQL NULL.
                if (value.searchTerm == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.searchTerm);
                }
            }
        };
        this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes the one row with the smallest id. On an empty table the subquery yields
                // NULL, id = NULL matches no row, and nothing is deleted.
                final String _query = "DELETE FROM search_history WHERE id = (SELECT id FROM search_history ORDER BY id ASC LIMIT 1)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM search_history";
                return _query;
            }
        };
    }

    @Override
    public void insert(final SearchHistoryEntity searchHistoryEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // The finally block runs on success and on a thrown exception alike, so endTransaction() is
        // reached on every path.
        try {
            __insertionAdapterOfSearchHistoryEntity.insert(searchHistoryEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOldest() {
        __db.assertNotSuspendingTransaction();
        // The statement is shared across calls, so it is taken before the transaction and given
        // back in the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Both calls run even when the delete throws; the statement taken above always goes
            // back through release(_stmt).
            __db.endTransaction();
            __preparedStmtOfDeleteOldest.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<SearchHistoryEntity> getAll() {
        final String _sql = "SELECT * FROM search_history ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "search_term");
            // Presized to the row count; an empty table returns an empty list.
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SearchHistoryEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSearchTerm;
                if (_cursor.isNull(_cursorIndexOfSearchTerm)) {
                    _tmpSearchTerm = null;
                } else {
                    _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
                }
                // A row whose search_term is NULL reaches the constructor as null and fails its
                // null check with an exception.
                _item = new SearchHistoryEntity(_tmpId,_tmpSearchTerm);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on every path, closing the cursor and returning the query object to its pool.
            _cursor.close();
            _statement.release();
        }
    }
}
