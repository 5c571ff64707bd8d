package com.galralix.xiashi;

import android.app.Application;

import com.galralix.xiashi.data.room.AppDatabase;

/**
 * Opens the local database before any screen reads the stored user or chat history.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppDatabase.init(this);
    }
}
