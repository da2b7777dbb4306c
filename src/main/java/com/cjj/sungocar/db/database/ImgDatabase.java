/*
 * Keeps one process-wide Room database over img.db, whose single DAO reads the imgDatas table.
 * Callers go through getInstance, which builds the database on first use with the 1-to-2 migration
 * registered and main-thread queries allowed.
 */
package com.cjj.sungocar.db.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import com.cjj.sungocar.db.dao.ImgDao;

public abstract class ImgDatabase extends RoomDatabase {
    private static final String DB_NAME = "img.db";
    private static volatile ImgDatabase instance;

    public static synchronized ImgDatabase getInstance(Context context) {
        // The null check runs under the class lock, so concurrent first callers still share one
        // instance.
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static ImgDatabase create(final Context context) {

        RoomDatabase.Builder builder = Room.databaseBuilder(
                context,
                ImgDatabase.class,
                DB_NAME);
        builder.allowMainThreadQueries();
        builder.addMigrations(MIGRATION_1_2);
        ImgDatabase imgDatabase = (ImgDatabase) builder.build();
        return imgDatabase;
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds the nullable name column. The result must match the four-column table that the
            // open helper validates after migrating.
            database.execSQL("ALTER TABLE imgDatas " + " ADD COLUMN name TEXT");
        }
    };


    public abstract ImgDao getImgDao();
}
