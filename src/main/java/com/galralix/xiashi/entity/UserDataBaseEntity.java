package com.galralix.xiashi.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The logged-in user (a UserEntity) as one row of Gson JSON. The json value is also the
 * primary key, so a row can only be replaced by delete and insert.
 */
@Entity
public class UserDataBaseEntity {
    @PrimaryKey
    @NonNull
    private String json;

    public UserDataBaseEntity(@NonNull String json) {
        this.json = json;
    }

    @NonNull
    public String getJson() {
        return json;
    }
}
