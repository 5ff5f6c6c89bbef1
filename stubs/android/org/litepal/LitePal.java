// Stand-in for LitePal's org.litepal.LitePal: opens the app's own SQLite file (litepal.db) that LitePalSupport rows live in.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

public class LitePal {

    private static SQLiteOpenHelper helper;

    /**
     * Called once from the Application; opening again (a new app in the same data folder) sees
     * the rows saved before.
     */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        LitePalSupport.forgetTables();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    /**
     * The row with the lowest id as a new object holding its stored values, or null when the
     * table is empty.
     */
    public static <T> T findFirst(Class<T> modelClass) {
        return LitePalSupport.findFirstRow(modelClass);
    }
}
