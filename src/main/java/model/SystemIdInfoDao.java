/*
 * Reads and writes SystemIdInfo rows with raw SQL on the WorkDatabase, keyed by a WorkId's spec id
 * and generation. A lookup gives null when no row matches. Inserts use replace-on-conflict, so a
 * row that clashes with a unique key overwrites the old one instead of failing.
 */
package model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

/* The system ids of work items, in the WorkDatabase's SystemIdInfo table. */
public final class SystemIdInfoDao {
    public final WorkDatabase database;

    public SystemIdInfoDao(WorkDatabase database) {
        this.database = database;
    }

    public SystemIdInfo getSystemIdInfo(WorkId workId) {
        // rawQuery takes only string arguments, so the generation goes in through String.valueOf.
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT system_id FROM SystemIdInfo WHERE work_spec_id = ? AND generation = ?",
                new String[] {workId.workSpecId, String.valueOf(workId.generation)})) {
            // Only the first matching row is read. The spec id and generation are copied from the
            // WorkId rather than read back from the row.
            return cursor.moveToFirst() ? new SystemIdInfo(workId.workSpecId, workId.generation, cursor.getInt(0)) : null;
        }
    }

    public void insertSystemIdInfo(SystemIdInfo info) {
        ContentValues values = new ContentValues();
        values.put("work_spec_id", info.workSpecId);
        values.put("generation", info.generation);
        values.put("system_id", info.systemId);
        database.getWritableDatabase().insertWithOnConflict("SystemIdInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
