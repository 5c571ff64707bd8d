package com.galralix.xiashi.data.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.galralix.xiashi.data.room.dao.ChatDao;
import com.galralix.xiashi.data.room.dao.UserDao;
import com.galralix.xiashi.entity.ChatDataBaseEntity;
import com.galralix.xiashi.entity.UserDataBaseEntity;

/**
 * The local database: one table for the logged-in user, one for the chat history. App builds it
 * once; UserRequest and ChatRequest reach it through getInstance().
 */
@Database(entities = {UserDataBaseEntity.class, ChatDataBaseEntity.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    /**
     * Main-thread queries are allowed because the stores are read on the UI thread and on the chat
     * socket thread alike.
     */
    public static void init(Context context) {
        instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "xiashi.db")
                .allowMainThreadQueries()
                .build();
    }

    public static AppDatabase getInstance() {
        return instance;
    }

    public abstract UserDao userDao();

    public abstract ChatDao chatDao();
}
