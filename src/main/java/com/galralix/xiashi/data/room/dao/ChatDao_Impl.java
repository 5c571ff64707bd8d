/*
 * Implements ChatDao on a RoomDatabase by pairing each write method with a prepared-statement
 * adapter built once in the constructor, and by reading through a pooled query. Every write runs
 * inside its own transaction, so a statement that fails rolls back instead of committing. Each
 * adapter binds the entity's single json string to its fixed statement's placeholders, or SQL NULL
 * when the string is null.
 */
package com.galralix.xiashi.data.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galralix.xiashi.entity.ChatDataBaseEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class ChatDao_Impl implements ChatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfChatDataBaseEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatDataBaseEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatDataBaseEntity;

  // Builds the three adapters once. Each one supplies its SQL text through createQuery and fills
  // placeholders through bind, so the statements are reused across calls.
  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatDataBaseEntity = new EntityInsertionAdapter<ChatDataBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception, so insert
        // never reaches setTransactionSuccessful.
        return "INSERT OR ABORT INTO `ChatDataBaseEntity`(`json`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDataBaseEntity value) {
        if (value.getJson() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJson());
        }
      }
    };
    this.__deletionAdapterOfChatDataBaseEntity = new EntityDeletionOrUpdateAdapter<ChatDataBaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChatDataBaseEntity` WHERE `json` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDataBaseEntity value) {
        if (value.getJson() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJson());
        }
      }
    };
    this.__updateAdapterOfChatDataBaseEntity = new EntityDeletionOrUpdateAdapter<ChatDataBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the SET value and placeholder 2 is the WHERE value; bind below fills
        // both from getJson().
        return "UPDATE OR ABORT `ChatDataBaseEntity` SET `json` = ? WHERE `json` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDataBaseEntity value) {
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
  public void insert(final ChatDataBaseEntity user) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatDataBaseEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatDataBaseEntity user) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatDataBaseEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatDataBaseEntity user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfChatDataBaseEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatDataBaseEntity getChatJson() {
    final String _sql = "SELECT  * FROM ChatDataBaseEntity Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if the result set has no json column.
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final ChatDataBaseEntity _result;
      // moveToFirst is false on an empty table, so the method returns null rather than an entity.
      if(_cursor.moveToFirst()) {
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _result = new ChatDataBaseEntity(_tmpJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even
      // when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
