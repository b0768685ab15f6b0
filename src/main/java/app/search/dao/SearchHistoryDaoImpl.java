package app.search.dao;

import android.database.Cursor;

import app.search.model.SearchHistoryEntity;

import d.t.e_2;
import d.t.i;
import d.t.k;
import d.t.m;
import d.v.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the search_history SQL for SearchHistoryDao; the three statement holders are built once in
 * the constructor and reused on every call.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final i __db;

    public final e_2<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

    public final m __preparedStmtOfDeleteOldest;

    public final m __preparedStmtOfDeleteAll;

    public SearchHistoryDaoImpl(i __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryEntity = new e_2<SearchHistoryEntity>(__db) {
            @Override
            public String c() {
                // nullif turns an id of 0 into NULL, leaving the table to fill it; any other id is
                // inserted as given, and INSERT OR ABORT stops the statement on a constraint
                // clash.
                return "INSERT OR ABORT INTO `search_history` (`id`,`search_term`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void e(f_2 statement, SearchHistoryEntity value) {
                // Parameter indexes are 1-based and follow the column list in the INSERT: 1 is id,
                // 2 is search_term.
                statement.I(1, value.id);
                if (value.searchTerm == null) {
                    statement.r(2);
                } else {
                    statement.j(2, value.searchTerm);
                }
            }
        };
        this.__preparedStmtOfDeleteOldest = new m(__db) {
            @Override
            public String c() {
                // The subquery picks the lowest id; on an empty table it yields NULL, the WHERE
                // matches no row and nothing is deleted.
                final String _query = "DELETE FROM search_history WHERE id = (SELECT id FROM search_history ORDER BY id ASC LIMIT 1)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new m(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM search_history";
                return _query;
            }
        };
    }

    @Override
    public void insert(final SearchHistoryEntity searchHistoryEntity) {
        __db.b();
        __db.a();
        __db.i();
        // The finally block runs on success and on a thrown exception alike, so j() is reached on
        // every path.
        try {
            __insertionAdapterOfSearchHistoryEntity.f(searchHistoryEntity);
            __db.n();
        } finally {
            __db.j();
        }
    }

    @Override
    public void deleteOldest() {
        __db.b();
        final f_2 _stmt = __preparedStmtOfDeleteOldest.a();
        __db.a();
        __db.i();
        try {
            _stmt.n();
            __db.n();
        } finally {
            // Both calls run even when the delete throws; the statement taken above always goes
            // back through d(_stmt).
            __db.j();
            __preparedStmtOfDeleteOldest.d(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.b();
        final f_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.a();
        __db.i();
        try {
            _stmt.n();
            __db.n();
        } finally {
            __db.j();
            __preparedStmtOfDeleteAll.d(_stmt);
        }
    }

    @Override
    public List<SearchHistoryEntity> getAll() {
        // Rows come back highest id first.
        final String _sql = "SELECT * FROM search_history ORDER BY id DESC";
        final k _statement = k.N(_sql, 0);
        __db.b();
        final Cursor _cursor = d.t.o.b_2.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = d.n.a.l(_cursor, "id");
            final int _cursorIndexOfSearchTerm = d.n.a.l(_cursor, "search_term");
            // Sized from the row count; an empty table gives an empty list, never null.
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SearchHistoryEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpSearchTerm;
                // A NULL search_term is read as null instead of through getString, and is still
                // passed to the constructor.
                if (_cursor.isNull(_cursorIndexOfSearchTerm)) {
                    _tmpSearchTerm = null;
                } else {
                    _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
                }
                _item = new SearchHistoryEntity(_tmpId,_tmpSearchTerm);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            _cursor.close();
            _statement.T();
        }
    }
}
