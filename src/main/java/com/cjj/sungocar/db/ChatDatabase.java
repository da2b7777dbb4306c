/*
 * Builds the Room database chat.db over the Message entity on first request, caches it in a static
 * field and serves its ChatDao from there.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.cjj.sungocar.db.entity.Message;

/**
 * Room database holding the messages table; obtain it through getInstance so one instance is
 * shared per process.
 */
@Database(entities = {Message.class}, version = 1)
public abstract class ChatDatabase extends RoomDatabase {
    private static final String DB_NAME = "chat.db";
    private static volatile ChatDatabase instance;

    // Synchronized so that two threads calling this at the same time cannot both build a database.
    // Every later call returns the cached instance.
    public static synchronized ChatDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    // Builds with the application context, so the cached database does not keep alive whatever
    // activity or service was passed in.
    private static ChatDatabase create(final Context context) {
        RoomDatabase.Builder<ChatDatabase> builder = Room.databaseBuilder(
                context.getApplicationContext(),
                ChatDatabase.class,
                DB_NAME);
        // 消息在主线程写入
        builder.allowMainThreadQueries();
        return builder.build();
    }

    public abstract ChatDao getChatDao();
}
