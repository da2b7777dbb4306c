/*
 * Builds identity.db over the Identity entity on first request, caches it in a static field and
 * serves its IdentityDao. AdminUserIds is stored through the list converter named on the class.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.cjj.sungocar.db.entity.Identity;

/**
 * Room database holding the identitys table; AdminUserIds is stored as JSON through
 * IdentityListConverter.
 */
@Database(entities = {Identity.class}, version = 1)
@TypeConverters({IdentityListConverter.class})
public abstract class IdentityDatabase extends RoomDatabase {
    private static final String DB_NAME = "identity.db";
    private static volatile IdentityDatabase instance;

    // Synchronized so that concurrent first calls build only one database. Later calls return the
    // same cached instance.
    public static synchronized IdentityDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    // Uses the application context, so the cached database outlives no caller's activity or
    // service.
    private static IdentityDatabase create(final Context context) {
        RoomDatabase.Builder<IdentityDatabase> builder = Room.databaseBuilder(
                context.getApplicationContext(),
                IdentityDatabase.class,
                DB_NAME);
        // Allows queries on the main thread; without it Room throws when a DAO call runs on the
        // main thread.
        builder.allowMainThreadQueries();
        return builder.build();
    }

    public abstract IdentityDao getIdentityDao();
}
