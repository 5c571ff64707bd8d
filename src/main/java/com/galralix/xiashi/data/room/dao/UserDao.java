/*
 * Declares Room access to UserDataBaseEntity rows: getUserJson returns at most one row, and
 * insert, delete and update each act on one entity passed in.
 */
package com.galralix.xiashi.data.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galralix.xiashi.entity.UserDataBaseEntity;

@Dao
public interface UserDao {
    @Query("SELECT  * FROM UserDataBaseEntity Limit 1")
    public UserDataBaseEntity getUserJson();
    @Insert
    public void insert(UserDataBaseEntity user);
    @Delete
    public void delete(UserDataBaseEntity user);
    @Update
    public void update(UserDataBaseEntity user);
}
