/*
 * Room DAO for the protect_file table. insert replaces a row whose key conflicts and returns its
 * row id. queryPage and observePage run the same paged query, newest delete_time first: one
 * returns a single result, the other a LiveData. clearAll and deleteById remove rows.
 */
package com.tellalor.restore.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tellalor.restore.room.entity.ProtectFileEntity

@Dao
interface ProtectFileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(file: ProtectFileEntity): Long

    /**
     * Pages count from 1: the offset is (page - 1) * pageSize, so page 2 with pageSize 20 skips 20
     * rows and returns up to 20.
     */
    @Query("SELECT * FROM protect_file ORDER BY delete_time DESC LIMIT ((:page - 1) * :pageSize), :pageSize")
    suspend fun queryPage(page: Int, pageSize: Int): List<ProtectFileEntity>

    @Query("SELECT * FROM protect_file")
    suspend fun queryAll(): List<ProtectFileEntity>

    @Query("SELECT * FROM protect_file ORDER BY delete_time DESC LIMIT ((:page - 1) * :pageSize), :pageSize")
    fun observePage(page: Int, pageSize: Int): LiveData<List<ProtectFileEntity>>

    @Query("DELETE FROM protect_file")
    suspend fun clearAll()

    @Query("DELETE FROM protect_file WHERE id = :id")
    suspend fun deleteById(id: Long)
}
