/*
 * createOpenHelper wires a RoomOpenHelper delegate that creates or drops the two tables. On open,
 * the delegate records the database and starts the invalidation tracker before it runs the
 * registered callbacks. The platform helper is then built by the configuration's factory. The
 * tracker watches both tables, so Room's observable queries on them hear of writes to either.
 * clearAllTables empties both tables in one transaction, and getDao hands out a single DAO built
 * on first use.
 */
package com.privanix.dataSource.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.book.dao.BookDao;
import app.book.dao.BookDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The database class Room builds for PrivaNixDatabase (found by Room.databaseBuilder by its name):
 * schema version 1 with the download_book and tracks tables that BookDaoImpl reads and writes.
 */
public final class PrivaNixDatabase_Impl extends PrivaNixDatabase {
  /**
   * volatile so the double-checked build in getDao publishes a fully built DAO to other threads.
   */
  private volatile BookDao _bookDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version RoomOpenHelper compares with the file's. The string after the
    // delegate is the schema identity it checks on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // itemID is the key (0 is bound as NULL, so SQLite assigns it); a book is stored once per
        // bookID and a track once per file id, so inserting them again keeps the stored rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_book` (`itemID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookID` INTEGER NOT NULL, `image` TEXT NOT NULL, `title` TEXT NOT NULL, `totalTracks` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_book_bookID` ON `download_book` (`bookID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`bookID` INTEGER NOT NULL, `itemID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `duration` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `pathLocal` TEXT NOT NULL, `currentPosition` INTEGER NOT NULL, `playerDuration` INTEGER NOT NULL, `hasPlayed` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tracks_id` ON `tracks` (`id`)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this when it rebuilds the schema destructively; createAllTables
        // then runs on the empty file.
        _db.execSQL("DROP TABLE IF EXISTS `download_book`");
        _db.execSQL("DROP TABLE IF EXISTS `tracks`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker and callbacks run, so they all see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, "1ed930069c78c6d4e3de5dd21f5ca037");
    // The configuration's name decides the file; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above, or writes to them notify no one.
    return new InvalidationTracker(this, "download_book", "tracks");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so observers see both tables emptied together.
      // endTransaction in finally rolls back if either delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download_book`");
      _db.execSQL("DELETE FROM `tracks`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that the converters BookDaoImpl lists were supplied to the builder.
    _typeConvertersMap.put(BookDao.class, BookDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public BookDao getDao() {
    // Fast path without the lock once the DAO exists.
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, since another thread may have built the DAO while this one
        // waited.
        if(_bookDao == null) {
          _bookDao = new BookDaoImpl(this);
        }
        return _bookDao;
      }
    }
  }
}
