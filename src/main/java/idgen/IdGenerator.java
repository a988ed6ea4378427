package idgen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

/* Hands out system ids from counters kept in the WorkDatabase, so they stay distinct across restarts. */
public final class IdGenerator {
    public final WorkDatabase database;

    public IdGenerator(WorkDatabase database) {
        this.database = database;
    }

    /* The counter's next id, from 0 up and back to 0 after Integer.MAX_VALUE. */
    public int nextId(String counter) {
        SQLiteDatabase db = database.getWritableDatabase();
        int id = 0;
        try (Cursor cursor = db.rawQuery("SELECT next_id FROM IdCounter WHERE name = ?", new String[] {counter})) {
            if (cursor.moveToFirst()) {
                id = (int) cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", counter);
        values.put("next_id", id == Integer.MAX_VALUE ? 0 : id + 1);
        db.insertWithOnConflict("IdCounter", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return id;
    }
}
