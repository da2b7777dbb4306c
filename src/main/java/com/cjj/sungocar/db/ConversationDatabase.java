/*
 * Builds conversation.db for the Conversation entity at schema version 4. The database is created
 * once on the first getInstance call, and later callers get the cached copy and its
 * ConversationDao. The converters named on the class let Room store the entity's message fields in
 * columns.
 */
package com.cjj.sungocar.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.cjj.sungocar.db.entity.Conversation;

/**
 * Room database holding the conversations table; LastMsg and LatestMsgs are stored as JSON
 * through the two converters.
 */
@Database(entities = {Conversation.class}, version = 4)
@TypeConverters({ConversationConverter.class, ConversationListConverter.class})
public abstract class ConversationDatabase extends RoomDatabase {
    private static final String DB_NAME = "conversation.db";
    private static volatile ConversationDatabase instance;

    // Synchronized so that concurrent first calls build only one database. Once built, every
    // caller shares the same instance.
    public static synchronized ConversationDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    // Uses the application context, so the long-lived cached database does not hold a reference to
    // the caller's activity or service.
    private static ConversationDatabase create(final Context context) {
        RoomDatabase.Builder<ConversationDatabase> builder = Room.databaseBuilder(
                context.getApplicationContext(),
                ConversationDatabase.class,
                DB_NAME);
        // 会话列表在主线程读写
        builder.allowMainThreadQueries();
        return builder.build();
    }

    public abstract ConversationDao getConversationDao();
}
