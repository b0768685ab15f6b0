/*
 * Concrete Room database for one search_history table holding an autoincrement id and a non-null
 * search term. createOpenHelper passes a RoomOpenHelper delegate, at schema version 1, to the
 * helper factory from the configuration. The delegate creates or drops the table and stores the
 * identity hash in room_master_table. It also checks the on-disk schema against the expected
 * columns, and on open records the database and starts invalidation tracking. The DAO is built
 * lazily and cached, and clearAllTables empties the table inside a transaction and refuses to run
 * on the main thread.
 */
package com.zalleren.downmack.database.room.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.search.dao.SearchHistoryDao;
import app.search.dao.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase
{
	
	/**
	 * Volatile so the unlocked read in searchHistoryDao sees a fully constructed DAO published by
	 * another thread.
	 */
	public volatile SearchHistoryDao searchHistoryDaoInstance;
	
	@Override
	public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
	{
		// Delegate(1) gives the schema version; the first hash passed after the delegate matches
		// the one createAllTables writes, and the second is a legacy hash that Room also accepts.
		RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
		{
			@Override
			public void createAllTables(SupportSQLiteDatabase database)
			{
				database.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_term` TEXT NOT NULL)");
				database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// The master row keeps the identity hash that RoomOpenHelper compares against on
				// later opens.
				database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f339217f6d14634c7d9ec475e2d9bc81')");
			}
			
			@Override
			public void dropAllTables(SupportSQLiteDatabase database)
			{
				database.execSQL("DROP TABLE IF EXISTS `search_history`");
				List<RoomDatabase.Callback> list = SearchHistoryDatabase_Impl.this.mCallbacks;
				if (list == null)
				return;
				for (int i = 0, count = list.size(); i < count; i++)
				{
					// Each registered callback must be non-null, else NullPointerException.
					Objects.requireNonNull(SearchHistoryDatabase_Impl.this.mCallbacks.get(i));
				}
			}
			
			@Override
			public void onCreate(SupportSQLiteDatabase database)
			{
				List<RoomDatabase.Callback> list = SearchHistoryDatabase_Impl.this.mCallbacks;
				if (list == null)
				return;
				for (int i = 0, count = list.size(); i < count; i++)
				{
					Objects.requireNonNull(SearchHistoryDatabase_Impl.this.mCallbacks.get(i));
				}
			}
			
			@Override
			public void onOpen(SupportSQLiteDatabase database)
			{
				// The open database is recorded before the invalidation tracker and the callbacks
				// use it.
				SearchHistoryDatabase_Impl.this.mDatabase = database;
				SearchHistoryDatabase_Impl.this.internalInitInvalidationTracker(database);
				List<RoomDatabase.Callback> list = SearchHistoryDatabase_Impl.this.mCallbacks;
				if (list == null)
				return;
				for (int i = 0, count = list.size(); i < count; i++)
				{
					SearchHistoryDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
				}
			}
			
			@Override
			public void onPreMigrate(SupportSQLiteDatabase database)
			{
				// Removes FTS sync triggers before any migration step runs.
				DBUtil.dropFtsSyncTriggers(database);
			}
			
			@Override
			public void onPostMigrate(SupportSQLiteDatabase database)
			{
			}
			
			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database)
			{
				final HashMap<String, TableInfo.Column> columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
				// Arguments are name, type, notNull, primary-key position, default value and
				// origin: id is primary-key column 1, while search_term has position 0 because it
				// is not part of the key.
				columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				columnsSearchHistory.put("search_term", new TableInfo.Column("search_term", "TEXT", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> indicesSearchHistory = new HashSet<TableInfo.Index>(0);
				final TableInfo infoSearchHistory = new TableInfo("search_history", columnsSearchHistory, foreignKeysSearchHistory, indicesSearchHistory);
				TableInfo existingSearchHistory = TableInfo.read(database, "search_history");
				// Any difference in columns, foreign keys or indices fails validation with a
				// message comparing the expected and found schema, and the open then fails.
				if (!infoSearchHistory.equals(existingSearchHistory))
				return new RoomOpenHelper.ValidationResult(false, "search_history(com.zalleren.downmack.database.room.entities.SearchHistoryEntity).\n Expected:\n" + infoSearchHistory + "\n Found:\n" + existingSearchHistory);
				return new RoomOpenHelper.ValidationResult(true, null);
			}
			
		}, "f339217f6d14634c7d9ec475e2d9bc81", "c3b75f8fcb7ddb43633396926f94bb7b");
		final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
			.name(configuration.name)
			.callback(openHelper)
			.build();
		return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
		
	}
	
	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
	{
		Map<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
		// The DAO needs no type converters, so its list is empty.
		map.put(SearchHistoryDao.class, Collections.emptyList());
		return map;
		
	}
	
	@Override
	public androidx.room.InvalidationTracker createInvalidationTracker()
	{
		final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
		// Only search_history is observed, with no shadow tables or views.
		return new InvalidationTracker(this, shadowTablesMap, viewTables, "search_history");
		
	}
	
	@Override
	public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap)
	{
		// No auto-migrations are defined for version 1.
		return Arrays.asList(new Migration[0]);
		
	}
	
	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
	{
		return new HashSet<Class<? extends AutoMigrationSpec>>();
		
	}
	
	@Override
	public void clearAllTables()
	{
		// Throws when called on the main thread, because the delete blocks on disk I/O.
		super.assertNotMainThread();
		final SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
		try
		{
			super.beginTransaction();
			database.execSQL("DELETE FROM `search_history`");
			// Marks the transaction to commit; if execSQL throws, this is skipped and
			// endTransaction rolls the delete back.
			super.setTransactionSuccessful();
		}
		finally
		{
			super.endTransaction();
		}
	}
	
	@Override
	public SearchHistoryDao searchHistoryDao()
	{
		// Fast path without locking once the DAO exists.
		if (searchHistoryDaoInstance != null)
		return searchHistoryDaoInstance;
		synchronized (this)
		{
			// Rechecked under the lock so that racing threads still create only one
			// SearchHistoryDaoImpl.
			if (searchHistoryDaoInstance == null)
			searchHistoryDaoInstance = new SearchHistoryDaoImpl(this);
			return searchHistoryDaoInstance;
		}
		
	}
	
}
