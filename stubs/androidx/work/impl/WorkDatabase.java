/*
 * Stand-in for the work library's database, which comes only as an AAR with another API:
 * a small SQLite database of the app holding the system ids of work items and the id counters.
 */
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.SystemIdInfoDao;

import java.util.concurrent.Callable;

public class WorkDatabase extends SQLiteOpenHelper {
    public WorkDatabase(Context context) {
        super(context, "work.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SystemIdInfo (work_spec_id TEXT NOT NULL, generation INTEGER NOT NULL, "
                + "system_id INTEGER NOT NULL, PRIMARY KEY (work_spec_id, generation))");
        db.execSQL("CREATE TABLE IdCounter (name TEXT NOT NULL PRIMARY KEY, next_id INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SystemIdInfoDao systemIdInfoDao() {
        return new SystemIdInfoDao(this);
    }

    /* Runs the callable in one transaction and gives back its result. */
    public <T> T runInTransaction(Callable<T> callable) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            T result = callable.call();
            db.setTransactionSuccessful();
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }
}
