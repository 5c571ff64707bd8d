package com.galralix.xiashi.data;

import com.galralix.xiashi.data.room.AppDatabase;
import com.galralix.xiashi.data.room.dao.UserDao;
import com.galralix.xiashi.entity.UserDataBaseEntity;
import com.galralix.xiashi.entity.UserEntity;
import com.google.gson.Gson;

/**
 * The logged-in user, kept as one row of Gson JSON. Used from the UI thread and the chat socket
 * thread, hence synchronized. Each getUser() returns a new copy read from the database.
 */
public class UserRequest {
    private static final UserRequest instance = new UserRequest();
    private final Gson gson = new Gson();

    private UserRequest() {
    }

    public static UserRequest getInstance() {
        return instance;
    }

    /**
     * Null when nobody is logged in.
     */
    public synchronized UserEntity getUser() {
        UserDataBaseEntity row = dao().getUserJson();
        return row == null ? null : gson.fromJson(row.getJson(), UserEntity.class);
    }

    /**
     * The DAO's update matches rows by their json, so it cannot change one: the old row is deleted
     * and the new one inserted, in one transaction.
     */
    public synchronized void setUser(final UserEntity user) {
        final UserDao dao = dao();
        AppDatabase.getInstance().runInTransaction(new Runnable() {
            @Override
            public void run() {
                UserDataBaseEntity old = dao.getUserJson();
                if (old != null) {
                    dao.delete(old);
                }
                dao.insert(new UserDataBaseEntity(gson.toJson(user)));
            }
        });
    }

    public synchronized void exitLogon() {
        UserDataBaseEntity old = dao().getUserJson();
        if (old != null) {
            dao().delete(old);
        }
    }

    private UserDao dao() {
        return AppDatabase.getInstance().userDao();
    }
}
