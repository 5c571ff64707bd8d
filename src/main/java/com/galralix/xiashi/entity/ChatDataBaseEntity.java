package com.galralix.xiashi.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The whole local chat history (a ChatEntity) as one row of Gson JSON. The json value is also the
 * primary key, so a row can only be replaced by delete and insert.
 */
@Entity
public class ChatDataBaseEntity {
    @PrimaryKey
    @NonNull
    private String json;

    public ChatDataBaseEntity(@NonNull String json) {
        this.json = json;
    }

    @NonNull
    public String getJson() {
        return json;
    }
}
