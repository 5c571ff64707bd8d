/*
 * Implements UserDao on a RoomDatabase. The constructor prepares one adapter per write operation,
 * and the read method runs a pooled query. Each write wraps its adapter call in a transaction that
 * commits only after the statement succeeds. All adapters bind a single value, the entity's json
 * string, or NULL when getJson() returns null.
 */
package com.galralix.xiashi.data.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galralix.xiashi.entity.UserDataBaseEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserDataBaseEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserDataBaseEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserDataBaseEntity;

  // The adapters are created here and held in final fields; createQuery gives each statement's
  // SQL, and bind fills its placeholders from the entity.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDataBaseEntity = new EntityInsertionAdapter<UserDataBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a conflicting row makes the statement throw, and insert then skips
        // marking the transaction successful.
        return "INSERT OR ABORT INTO `UserDataBaseEntity`(`json`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataBaseEntity value) {
        if (value.getJson() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJson());
        }
      }
    };
    this.__deletionAdapterOfUserDataBaseEntity = new EntityDeletionOrUpdateAdapter<UserDataBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by their json value alone, since it is the only column bound.
        return "DELETE FROM `UserDataBaseEntity` WHERE `json` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataBaseEntity value) {
        if (value.getJson() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJson());
        }
      }
    };
    this.__updateAdapterOfUserDataBaseEntity = new EntityDeletionOrUpdateAdapter<UserDataBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // SET takes placeholder 1 and WHERE takes placeholder 2; bind below fills both from
        // getJson().
        return "UPDATE OR ABORT `UserDataBaseEntity` SET `json` = ? WHERE `json` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataBaseEntity value) {
        if (value.getJson() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJson());
        }
        if (value.getJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJson());
        }
      }
    };
  }

  @Override
  public void insert(final UserDataBaseEntity user) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDataBaseEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserDataBaseEntity user) {
    // endTransaction in finally commits only if setTransactionSuccessful ran; an exception from
    // handle rolls the delete back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserDataBaseEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserDataBaseEntity user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserDataBaseEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserDataBaseEntity getUserJson() {
    final String _sql = "SELECT  * FROM UserDataBaseEntity Limit 1";
    // The query has no arguments, so the pooled statement is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final UserDataBaseEntity _result;
      // An empty table leaves moveToFirst false, and the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _result = new UserDataBaseEntity(_tmpJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both calls run even when reading throws, so the cursor is closed and the statement goes
      // back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
