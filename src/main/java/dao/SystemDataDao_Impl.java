/*
 * Room's implementation of SystemDataDao over one shared RoomDatabase. Writes go through a single
 * prepared insertion adapter inside a transaction. Reads acquire a pooled RoomSQLiteQuery, bind
 * the attribute, take the first column of the first row, and then close the cursor and release the
 * statement in finally. The suspending methods hand their work to CoroutinesRoom.execute, while
 * count runs on the caller's thread.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import dk.velrimex.passvault.data.db.entities.SystemData;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of SystemDataDao (system_data_table).
 */
public final class SystemDataDao_Impl implements SystemDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SystemData> __insertionAdapterOfSystemData;

  public SystemDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO, so every insert reuses the same SQL and binding code.
    this.__insertionAdapterOfSystemData = new EntityInsertionAdapter<SystemData>(__db) {
      @Override
      public String createQuery() {
        // Matches OnConflictStrategy.REPLACE: an existing row with the same attribute is removed
        // and the new one written.
        return "INSERT OR REPLACE INTO `system_data_table` (`attribute`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemData value) {
        // Parameters are 1-based: 1 is attribute and 2 is value, and a null field is stored as SQL
        // NULL.
        if (value.attribute == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.attribute);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
  }

  @Override
  public Object insertAttribute(final SystemData attribute, final Continuation<? super Unit> continuation) {
    // true marks the work as transactional, so Room runs it on its transaction executor and the
    // coroutine suspends until it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful before endTransaction commits the write; if insert throws,
        // endTransaction in finally rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSystemData.insert(attribute);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int count(final String attribute) {
    final String _sql = "SELECT COUNT(*) FROM system_data_table WHERE attribute = ?";
    // Taken from Room's pool with one bind slot; it must be released, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (attribute == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attribute);
    }
    // count blocks, so Room refuses it on a thread that holds a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row, and the else branch gives 0 for an empty cursor. Since attribute
      // is the primary key, the result is 0 or 1.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getAttribute(final String attribute, final Continuation<? super String> continuation) {
    final String _sql = "SELECT value FROM system_data_table WHERE attribute = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (attribute == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attribute);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read; the cancellation signal lets a cancelled coroutine abort
    // the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // A missing row and a row whose value is NULL both give null; count is what tells them
            // apart.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released inside the callable, after the query on Room's executor has used it.
          _statement.release();
        }
      }
    }, continuation);
  }
}
