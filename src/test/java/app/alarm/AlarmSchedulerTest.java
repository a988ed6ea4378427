/*
 * Robolectric tests for AlarmScheduler and the id counter behind it. The first test schedules,
 * reschedules and cancels alarms against the shadow AlarmManager and reads the assigned ids back
 * through SystemIdInfoDao. The second test seeds the IdCounter row at its largest value to watch
 * the counter wrap.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import idgen.IdGenerator;

import model.WorkId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    @Test
    public void schedulesOneExactAlarmPerItemWithStableIds() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        WorkDatabase database = new WorkDatabase(app);
        WorkId first = new WorkId("first", 0);
        WorkId second = new WorkId("second", 0);

        AlarmScheduler.scheduleAlarm(app, database, first, 1000L);
        AlarmScheduler.scheduleAlarm(app, database, second, 2000L);
        int firstId = database.systemIdInfoDao().getSystemIdInfo(first).systemId;
        int secondId = database.systemIdInfoDao().getSystemIdInfo(second).systemId;
        // Each work item gets its own system id from the alarms counter.
        assertNotEquals(firstId, secondId);

        // Rescheduling the same WorkId keeps its stored id and replaces the alarm held under that
        // id, so two alarms remain rather than three.
        AlarmScheduler.scheduleAlarm(app, database, first, 3000L);
        assertEquals(firstId, database.systemIdInfoDao().getSystemIdInfo(first).systemId);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        ScheduledAlarm moved = scheduled.stream().filter(a -> a.getTriggerAtMs() == 3000L).findFirst().get();
        // The moved alarm is exact, and its PendingIntent carries the spec id and is limited to
        // this app's package.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, moved.getWindowLengthMs());
        Intent delivered = shadowOf(moved.operation).getSavedIntent();
        assertEquals("first", delivered.getStringExtra("workSpecId"));
        assertEquals(app.getPackageName(), delivered.getPackage());

        // 99 is not the id stored for second, and second's alarm survives, so cancelling goes by
        // the id passed in.
        AlarmScheduler.cancelAlarm(app, second, 99);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // A fresh WorkDatabase on the same application must not hand second's id out again to a
        // new item.
        WorkDatabase reopened = new WorkDatabase(app);
        AlarmScheduler.scheduleAlarm(app, reopened, new WorkId("third", 0), 4000L);
        assertNotEquals(secondId, reopened.systemIdInfoDao().getSystemIdInfo(new WorkId("third", 0)).systemId);
    }

    @Test
    public void idsWrapToZeroAfterTheLargest() {
        WorkDatabase database = new WorkDatabase(RuntimeEnvironment.getApplication());
        // Seeds the counter at Integer.MAX_VALUE. nextId returns MAX_VALUE and stores 0 as the
        // next id, so the following call returns 0 rather than overflowing to a negative id.
        database.getWritableDatabase().execSQL("INSERT INTO IdCounter VALUES ('alarms', ?)",
                new Object[] {Integer.MAX_VALUE});
        IdGenerator ids = new IdGenerator(database);
        assertEquals(Integer.MAX_VALUE, ids.nextId("alarms"));
        assertEquals(0, ids.nextId("alarms"));
    }
}
