/*
 * Builds the Room database user.db over the User entity on first request, caches it in a static
 * field and serves its UserDao.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.cjj.sungocar.db.entity.User;

/**
 * Room database holding the users table; obtain it through getInstance so one instance is
 * shared per process.
 */
@Database(entities = {User.class}, version = 1)
public abstract class UserDatabase extends RoomDatabase {
    private static final String DB_NAME = "user.db";
    private static volatile UserDatabase instance;

    // Synchronized so that concurrent first calls build only one database. Every later call
    // returns the cached instance.
    public static synchronized UserDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    // Uses the application context, so the cached database does not hold on to the caller's
    // activity.
    private static UserDatabase create(final Context context) {
        RoomDatabase.Builder<UserDatabase> builder = Room.databaseBuilder(
                context.getApplicationContext(),
                UserDatabase.class,
                DB_NAME);
        // 登录成功后在主线程保存
        builder.allowMainThreadQueries();
        return builder.build();
    }

    public abstract UserDao getUserDao();
}
