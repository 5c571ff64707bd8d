/*
 * Builds the SQLite side of AppDatabase: the open helper creates the two single-column tables and
 * the master row, checks after a migration that the existing tables still have that shape, tracks
 * changes to both tables, and hands out one DAO of each kind, made on first use.
 */
package com.galralix.xiashi.data.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.galralix.xiashi.data.room.dao.ChatDao;
import com.galralix.xiashi.data.room.dao.ChatDao_Impl;
import com.galralix.xiashi.data.room.dao.UserDao;
import com.galralix.xiashi.data.room.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room.databaseBuilder finds this class by name (AppDatabase + "_Impl"). Both tables hold a single
 * json column that is also the primary key.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a DAO set by one thread is seen whole by another on the unlocked path of
   * userDao().
   */
  private volatile UserDao _userDao;

  private volatile ChatDao _chatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 given to the delegate matches @Database(version = 1) and is compared with the
    // version stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because json is both the only column and the primary key, two rows with identical JSON
        // cannot coexist, and a changed record becomes a new row rather than an update of the old
        // one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDataBaseEntity` (`json` TEXT NOT NULL, PRIMARY KEY(`json`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatDataBaseEntity` (`json` TEXT NOT NULL, PRIMARY KEY(`json`))");
        // room_master_table holds the schema hash, which is checked when the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same hash is given to RoomOpenHelper below. A file written with another schema
        // fails the check on open instead of being read wrongly.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c0fa5b09a1d0262782493232d29a2271\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two app tables are dropped; room_master_table stays and is rewritten by the
        // INSERT OR REPLACE when the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `UserDataBaseEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatDataBaseEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected shape: one column json, TEXT, not null, primary-key position 1, no foreign
        // keys and no indices; TableInfo.read builds the same description from the file, and
        // equals compares the two.
        final HashMap<String, TableInfo.Column> _columnsUserDataBaseEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsUserDataBaseEntity.put("json", new TableInfo.Column("json", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDataBaseEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDataBaseEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDataBaseEntity = new TableInfo("UserDataBaseEntity", _columnsUserDataBaseEntity, _foreignKeysUserDataBaseEntity, _indicesUserDataBaseEntity);
        final TableInfo _existingUserDataBaseEntity = TableInfo.read(_db, "UserDataBaseEntity");
        if (! _infoUserDataBaseEntity.equals(_existingUserDataBaseEntity)) {
          // A mismatch stops the open with a message listing the expected and found shapes, so no
          // DAO queries a table of another layout.
          throw new IllegalStateException("Migration didn't properly handle UserDataBaseEntity(com.galralix.xiashi.entity.UserDataBaseEntity).\n"
                  + " Expected:\n" + _infoUserDataBaseEntity + "\n"
                  + " Found:\n" + _existingUserDataBaseEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsChatDataBaseEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsChatDataBaseEntity.put("json", new TableInfo.Column("json", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatDataBaseEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatDataBaseEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatDataBaseEntity = new TableInfo("ChatDataBaseEntity", _columnsChatDataBaseEntity, _foreignKeysChatDataBaseEntity, _indicesChatDataBaseEntity);
        final TableInfo _existingChatDataBaseEntity = TableInfo.read(_db, "ChatDataBaseEntity");
        if (! _infoChatDataBaseEntity.equals(_existingChatDataBaseEntity)) {
          throw new IllegalStateException("Migration didn't properly handle ChatDataBaseEntity(com.galralix.xiashi.entity.ChatDataBaseEntity).\n"
                  + " Expected:\n" + _infoChatDataBaseEntity + "\n"
                  + " Found:\n" + _existingChatDataBaseEntity);
        }
      }
    }, "c0fa5b09a1d0262782493232d29a2271", "36b545541c87e19980b6b89a76297b67");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the tables whose writes the tracker watches; a new table has to be listed here as
    // well.
    return new InvalidationTracker(this, "UserDataBaseEntity","ChatDataBaseEntity");
  }

  @Override
  public void clearAllTables() {
    // Passes on any thread here, because the database is built with allowMainThreadQueries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so either both tables are emptied or, if one fails,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserDataBaseEntity`");
      _db.execSQL("DELETE FROM `ChatDataBaseEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes the changes into the main
      // file; VACUUM runs only outside any enclosing transaction, since SQLite refuses it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // The unlocked read serves the common case; the second null check under the lock keeps two
    // threads from each building a UserDao_Impl.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ChatDao chatDao() {
    // Same pattern for the chat DAO, so each DAO is built once per database instance.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }
}
