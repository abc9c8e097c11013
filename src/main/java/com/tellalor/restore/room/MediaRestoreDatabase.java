/*
 * Room database with one entity table, opened once per process through double-checked locking on a
 * volatile field, so concurrent first callers share one instance. It is at version 1 with no
 * migrations given, so a schema change needs a version bump and a migration.
 */
package com.tellalor.restore.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tellalor.restore.room.dao.ProtectFileDao;
import com.tellalor.restore.room.entity.ProtectFileEntity;

/**
 * The recycle bin's database: the files the protection kept after their deletion.
 */
@Database(entities = {ProtectFileEntity.class}, version = 1, exportSchema = false)
public abstract class MediaRestoreDatabase extends RoomDatabase {

    public static volatile MediaRestoreDatabase instance;

    public static MediaRestoreDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaRestoreDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            MediaRestoreDatabase.class, "media_restore.db").build();
                }
            }
        }
        return instance;
    }

    public abstract ProtectFileDao protectFileDao();
}
