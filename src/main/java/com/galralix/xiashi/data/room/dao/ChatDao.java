/*
 * Declares the Room access methods for the ChatDataBaseEntity table: one query returning at most
 * one row, plus insert, delete and update, each acting on a single entity.
 */
package com.galralix.xiashi.data.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galralix.xiashi.entity.ChatDataBaseEntity;

@Dao
public interface ChatDao {
    @Query("SELECT  * FROM ChatDataBaseEntity Limit 1")
    public ChatDataBaseEntity getChatJson();
    @Insert
    public void insert(ChatDataBaseEntity user);
    @Delete
    public void delete(ChatDataBaseEntity user);
    @Update
    public void update(ChatDataBaseEntity user);
}
