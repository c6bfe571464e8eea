/*
 * Maps two SQLite tables, one holding books and one holding tracks, to model objects through Room.
 * Writes go through adapters and shared statements that the constructor builds once. Each write
 * runs inside a begin, mark-successful, end transaction, so an exception part-way through a batch
 * leaves none of it applied. Reads return Kotlin Flows: the query text and its arguments are bound
 * once, and Room reruns the mapping callable whenever a watched table changes, emitting a fresh
 * result each time. A pooled query is given back only when its callable is finalized, so it lives
 * as long as the Flow that reuses it.
 */
package app.book.dao;

import android.database.Cursor;

import com.privanix.model.Book;
import com.privanix.model.BookAndTrack;
import com.privanix.model.Track;

import io.sentry.SpanStatus;
import io.sentry.ISpan;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO implementation for downloaded books and their tracks; every operation
 * is traced as a child of the current Sentry span, if there is one.
 */
public final class BookDaoImpl implements BookDao {
  /**
   * Single database handle used by every adapter and statement below and by each method to open
   * its transaction.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertBooks. Its INSERT OR IGNORE text means a Book that breaks a uniqueness or other
   * constraint is skipped without an exception, and the rest of the list is still written.
   */
  private final EntityInsertionAdapter<Book> __insertAdapterOfBook;

  /**
   * Used by insertTracks, with the same skip-on-conflict behaviour for each Track.
   */
  private final EntityInsertionAdapter<Track> __insertAdapterOfTrack;

  private final EntityDeletionOrUpdateAdapter<Book> __updateAdapterOfBook;

  /**
   * Shared by updateTrack and updateTracks. It matches rows by itemID through the last placeholder
   * of its UPDATE text.
   */
  private final EntityDeletionOrUpdateAdapter<Track> __updateAdapterOfTrack;

  /**
   * acquire() hands out the cached compiled statement when it is free, and release() returns it
   * for the next call. Because the SQL has no placeholders, nothing needs rebinding between uses.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTracks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBooks;

  /**
   * Builds each adapter and shared statement once against the given database, and each one reuses
   * its compiled SQL across calls.
   */
  public BookDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement __stmt, final Book value) {
        // Parameter indexes must follow the column order in the INSERT text returned by createQuery().
        // Reordering one without the other shifts values into the wrong columns.
        __stmt.bindLong(1, value.getItemID());
        __stmt.bindLong(2, value.getBookID());
        // Nullable strings go through bindNull, since bindString takes only non-null values. The
        // same pattern repeats for every nullable column below.
        if (value.getImage() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getImage());
        }
        if (value.getTitle() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getTitle());
        }
        __stmt.bindLong(5, value.getTotalTracks());
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an itemID of 0 into NULL and leaves any other value as is. For
        // example, 0 is stored as NULL and 7 as 7. If itemID is the table's integer rowid key, a
        // NULL there lets SQLite pick the next key.
        return "INSERT OR IGNORE INTO `download_book` (`itemID`,`bookID`,`image`,`title`,`totalTracks`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__insertAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement __stmt, final Track value) {
        // Track columns start with bookID and then itemID, the reverse of Book. The bind order
        // follows this table's own column list below.
        __stmt.bindLong(1, value.getBookID());
        __stmt.bindLong(2, value.getItemID());
        if (value.getId() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getId());
        }
        if (value.getDuration() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getDuration());
        }
        if (value.getPath() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getPath());
        }
        __stmt.bindLong(6, value.getSize());
        if (value.getPathLocal() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getPathLocal());
        }
        __stmt.bindLong(8, value.getCurrentPosition());
        __stmt.bindLong(9, value.getPlayerDuration());
        // hasPlayed is stored as an integer: true binds 1 and false binds 0. The readers further
        // down turn any nonzero value back into true.
        final int _tmp = value.getHasPlayed() ? 1 : 0;
        __stmt.bindLong(10, _tmp);
      }

      @Override
      protected String createQuery() {
        // Here nullif wraps the second placeholder, because itemID is the second column in this
        // list.
        return "INSERT OR IGNORE INTO `tracks` (`bookID`,`itemID`,`id`,`duration`,`path`,`size`,`pathLocal`,`currentPosition`,`playerDuration`,`hasPlayed`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement __stmt, final Book value) {
        __stmt.bindLong(1, value.getItemID());
        __stmt.bindLong(2, value.getBookID());
        if (value.getImage() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getImage());
        }
        if (value.getTitle() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getTitle());
        }
        __stmt.bindLong(5, value.getTotalTracks());
        // The sixth placeholder feeds WHERE itemID = ?. The same itemID is also written in SET, so
        // the row is found by its current key and that key is rewritten unchanged. For example, a
        // Book with itemID 12 touches only the row whose itemID is 12.
        __stmt.bindLong(6, value.getItemID());
      }

      @Override
      protected String createQuery() {
        // With OR ABORT, a constraint violation stops this statement and throws. The caller then
        // never reaches setTransactionSuccessful, and the write is rolled back.
        return "UPDATE OR ABORT `download_book` SET `itemID` = ?,`bookID` = ?,`image` = ?,`title` = ?,`totalTracks` = ? WHERE `itemID` = ?";
      }
    };
    this.__updateAdapterOfTrack = new EntityDeletionOrUpdateAdapter<Track>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement __stmt, final Track value) {
        __stmt.bindLong(1, value.getBookID());
        __stmt.bindLong(2, value.getItemID());
        if (value.getId() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getId());
        }
        if (value.getDuration() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getDuration());
        }
        if (value.getPath() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getPath());
        }
        __stmt.bindLong(6, value.getSize());
        if (value.getPathLocal() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getPathLocal());
        }
        __stmt.bindLong(8, value.getCurrentPosition());
        __stmt.bindLong(9, value.getPlayerDuration());
        final int _tmp = value.getHasPlayed() ? 1 : 0;
        __stmt.bindLong(10, _tmp);
        // The eleventh placeholder is the WHERE key, taken from the same getItemID() as the
        // second.
        __stmt.bindLong(11, value.getItemID());
      }

      @Override
      protected String createQuery() {
        // Rows are found only by the Track's current itemID. For example, a track whose itemID was
        // changed from 4 to 9 before updating matches a row keyed 9, not the old row 4. With no
        // match, nothing changes.
        return "UPDATE OR ABORT `tracks` SET `bookID` = ?,`itemID` = ?,`id` = ?,`duration` = ?,`path` = ?,`size` = ?,`pathLocal` = ?,`currentPosition` = ?,`playerDuration` = ?,`hasPlayed` = ? WHERE `itemID` = ?";
      }
    };
    this.__preparedStmtOfDeleteAllTracks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in tracks is removed.
        final String _query = "DELETE FROM tracks";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBooks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in download_book. This does not touch tracks, which has its own
        // delete.
        final String _query = "DELETE FROM download_book";
        return _query;
      }
    };
  }

  @Override
  public void upsertBooks(final List<Book> books) {
    // A child span is created only when Sentry.getSpan() returns a parent. Every later use checks for
    // null, so untraced calls behave the same apart from tracing.
    final ISpan parentSpan_sentry = Sentry.getSpan();
    ISpan child = null;
    if (parentSpan_sentry != null) {
      child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
    }
    // Any BookDao method that the default body calls opens a transaction nested inside this one.
    // On Android, only the outermost endTransaction commits, so the whole upsert is kept or
    // dropped together.
    __db.beginTransaction();
    try {
      // The interface's default implementation does the work. Calling it here puts all of its
      // steps inside one beginTransaction/endTransaction bracket and one span.
      BookDao.DefaultImpls.upsertBooks(BookDaoImpl.this, books);
      // setTransactionSuccessful is reached only if the work returned normally. On an exception, endTransaction still runs in finally
      // and the span ends without the OK status.
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      // Runs on both success and failure, so every beginTransaction() is paired with endTransaction() even when the work
      // throws.
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public void insertBooks(final List<Book> books) {
    final ISpan parentSpan_sentry = Sentry.getSpan();
    ISpan child = null;
    if (parentSpan_sentry != null) {
      child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
    }
    // Room throws IllegalStateException here when the calling context belongs to a suspending
    // transaction but this thread is not inside it. Without this check, the write would run
    // outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(list) binds and runs the statement once per element inside this one transaction. A
      // conflicting Book is ignored alone. An empty list only opens and commits an empty
      // transaction.
      __insertAdapterOfBook.insert(books);
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public void insertTracks(final List<Track> tracks) {
    final ISpan parentSpan_sentry = Sentry.getSpan();
    ISpan child = null;
    if (parentSpan_sentry != null) {
      child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each Track is bound and executed in turn. An exception on any element rolls back those
      // already inserted in this call, because the transaction is then never marked successful.
      __insertAdapterOfTrack.insert(tracks);
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public void updateTrack(final Track track) {
    final ISpan parentSpan_sentry = Sentry.getSpan();
    ISpan child = null;
    if (parentSpan_sentry != null) {
      child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is discarded here. A track whose
      // itemID matches no row leaves the table unchanged and raises no error.
      __updateAdapterOfTrack.handle(track);
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public void updateTracks(final List<Track> tracks) {
    final ISpan parentSpan_sentry = Sentry.getSpan();
    ISpan child = null;
    if (parentSpan_sentry != null) {
      child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element within the single transaction. One aborting update throws
      // and rolls back every earlier update in the list.
      __updateAdapterOfTrack.handleMultiple(tracks);
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public void deleteAllTracks() {
    final ISpan parentSpan_sentry = Sentry.getSpan();
    ISpan child = null;
    if (parentSpan_sentry != null) {
      child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
    }
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from the shared SharedSQLiteStatement and handed back in the outer finally, after
    // the inner block is done. It is therefore returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTracks.acquire();
    try {
      // The transaction opens after the statement is acquired and closes before it is released.
      // This ordering keeps the inner finally ahead of the outer release.
      __db.beginTransaction();
      try {
        // The deleted-row count is ignored. Deleting from an empty table succeeds and affects 0
        // rows.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (child != null) {
          child.setStatus(SpanStatus.OK);
        }
      } finally {
        __db.endTransaction();
        if (child != null) {
          child.finish();
        }
      }
    } finally {
      __preparedStmtOfDeleteAllTracks.release(_stmt);
    }
  }

  @Override
  public void deleteAllBooks() {
    final ISpan parentSpan_sentry = Sentry.getSpan();
    ISpan child = null;
    if (parentSpan_sentry != null) {
      child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
    }
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, transaction and release nesting as deleteAllTracks; only the
    // statement differs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBooks.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (child != null) {
          child.setStatus(SpanStatus.OK);
        }
      } finally {
        __db.endTransaction();
        if (child != null) {
          child.finish();
        }
      }
    } finally {
      __preparedStmtOfDeleteAllBooks.release(_stmt);
    }
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<BookAndTrack>> getBooksWithTracks() {
    // The inner join yields one row per matching book-and-track pair. A book with three tracks
    // produces three entries, and a book with no tracks produces none.
    final String _sql = "SELECT * FROM download_book inner join tracks on download_book.bookID = tracks.bookID order by itemID DESC";
    // Pooled query with zero arguments. It returns to the pool in finalize below rather than after
    // the first run, because the Flow may run it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means each run is not wrapped in a transaction. Both tables are watched,
    // so a write to tracks alone still re-emits this list.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"download_book",
        "tracks"}, new Callable<List<BookAndTrack>>() {
      @Override
      public List<BookAndTrack> call() throws Exception {
        final ISpan parentSpan_sentry = Sentry.getSpan();
        ISpan child = null;
        if (parentSpan_sentry != null) {
          child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
        }
        // Passing false and null means the cursor is neither copied nor cancellable. It is closed
        // in the finally below whether mapping succeeds or throws, and the span is finished there
        // too.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException if a named column is absent from
          // the result, before any row is read.
          final int _cursorIndexOfItemID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
          final int _cursorIndexOfBookID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
          final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTotalTracks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalTracks");
          // Only these six columns feed BookAndTrack; the other track columns returned by the join
          // are ignored.
          final int _cursorIndexOfHasPlayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasPlayed");
          // The list is presized to the cursor's row count, so adding every row never grows it.
          final List<BookAndTrack> _result = new ArrayList<BookAndTrack>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookAndTrack _item;
            final int _tmpItemID;
            _tmpItemID = _cursor.getInt(_cursorIndexOfItemID);
            final int _tmpBookID;
            _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpTotalTracks;
            _tmpTotalTracks = _cursor.getInt(_cursorIndexOfTotalTracks);
            final boolean _tmpHasPlayed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPlayed);
            // Any nonzero stored value reads as true. For example, 1 gives true and 0 gives false.
            _tmpHasPlayed = _tmp != 0;
            _item = new BookAndTrack(_tmpItemID,_tmpBookID,_tmpImage,_tmpTitle,_tmpTotalTracks,_tmpHasPlayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (child != null) {
            child.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        // Releasing in finalize ties the pooled query to this callable, which the Flow reuses on
        // every rerun.
        _statement.release();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<Track>> getTracksByBookId(final int bookID) {
    final String _sql = "SELECT * FROM tracks WHERE bookID = ?";
    // bookID is bound once when the Flow is built, so every rerun queries the same book.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookID);
    // Only tracks is watched, since this query reads no other table.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"tracks"}, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        final ISpan parentSpan_sentry = Sentry.getSpan();
        ISpan child = null;
        if (parentSpan_sentry != null) {
          child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
          final int _cursorIndexOfItemID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfPathLocal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pathLocal");
          final int _cursorIndexOfCurrentPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "currentPosition");
          final int _cursorIndexOfPlayerDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playerDuration");
          final int _cursorIndexOfHasPlayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasPlayed");
          // Columns are looked up by name, so the cursor's column order does not have to match the
          // Track constructor's argument order used below.
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Track _item;
            final int _tmpBookID;
            _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
            final int _tmpItemID;
            _tmpItemID = _cursor.getInt(_cursorIndexOfItemID);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final int _tmpSize;
            // size, currentPosition and playerDuration are read as int, matching the int values
            // bound from the getters on write.
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final String _tmpPathLocal;
            if (_cursor.isNull(_cursorIndexOfPathLocal)) {
              _tmpPathLocal = null;
            } else {
              _tmpPathLocal = _cursor.getString(_cursorIndexOfPathLocal);
            }
            final int _tmpCurrentPosition;
            _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
            final int _tmpPlayerDuration;
            _tmpPlayerDuration = _cursor.getInt(_cursorIndexOfPlayerDuration);
            final boolean _tmpHasPlayed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPlayed);
            _tmpHasPlayed = _tmp != 0;
            _item = new Track(_tmpBookID,_tmpItemID,_tmpId,_tmpDuration,_tmpPath,_tmpSize,_tmpPathLocal,_tmpCurrentPosition,_tmpPlayerDuration,_tmpHasPlayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (child != null) {
            child.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.Flow<Book> getBookById(final int bookID) {
    final String _sql = "SELECT * FROM download_book WHERE bookID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookID);
    // Watches download_book only, so a change limited to tracks does not re-emit this book.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"download_book"}, new Callable<Book>() {
      @Override
      public Book call() throws Exception {
        final ISpan parentSpan_sentry = Sentry.getSpan();
        ISpan child = null;
        if (parentSpan_sentry != null) {
          child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfItemID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
          final int _cursorIndexOfBookID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
          final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTotalTracks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalTracks");
          final Book _result;
          // Only the first matching row is used, and any further rows with the same bookID are
          // ignored. With no row at all, the callable returns null to the Flow.
          if (_cursor.moveToFirst()) {
            // Book is filled through its no-argument constructor and setters, unlike Track and
            // BookAndTrack, which are built through constructors above.
            _result = new Book();
            final int _tmpItemID;
            _tmpItemID = _cursor.getInt(_cursorIndexOfItemID);
            _result.setItemID(_tmpItemID);
            final int _tmpBookID;
            _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
            _result.setBookID(_tmpBookID);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _result.setImage(_tmpImage);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final int _tmpTotalTracks;
            _tmpTotalTracks = _cursor.getInt(_cursorIndexOfTotalTracks);
            _result.setTotalTracks(_tmpTotalTracks);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (child != null) {
            child.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<Book>> searchBooksByTitle(final String query) {
    // The placeholder is wrapped in % on both sides, giving a substring match. For example, the
    // query "ring" matches the title "The Ring Cycle", because SQLite's LIKE ignores ASCII case by
    // default. A % or _ inside the query also acts as a wildcard.
    final String _sql = "SELECT * FROM download_book WHERE title LIKE '%' || ? || '%' order by itemID DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query binds SQL NULL. The concatenation then becomes NULL, LIKE matches nothing, and
    // the emitted list is empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Watches download_book only; this query never reads tracks.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"download_book"}, new Callable<List<Book>>() {
      @Override
      public List<Book> call() throws Exception {
        final ISpan parentSpan_sentry = Sentry.getSpan();
        ISpan child = null;
        if (parentSpan_sentry != null) {
          child = parentSpan_sentry.startChild("db.sql.room", "com.privanix.dataSource.local.dao.BookDao");
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfItemID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
          final int _cursorIndexOfBookID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
          final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTotalTracks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalTracks");
          // Rows arrive newest itemID first because of the ORDER BY, and the list keeps that
          // order.
          final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Book _item;
            _item = new Book();
            final int _tmpItemID;
            _tmpItemID = _cursor.getInt(_cursorIndexOfItemID);
            _item.setItemID(_tmpItemID);
            final int _tmpBookID;
            _tmpBookID = _cursor.getInt(_cursorIndexOfBookID);
            _item.setBookID(_tmpBookID);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item.setImage(_tmpImage);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final int _tmpTotalTracks;
            _tmpTotalTracks = _cursor.getInt(_cursorIndexOfTotalTracks);
            _item.setTotalTracks(_tmpTotalTracks);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (child != null) {
            child.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every column maps to an int, a String or a boolean stored as an
   * integer, and none of these needs a TypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
