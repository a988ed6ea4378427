/*
 * Schedules an exact wake-up alarm that delivers a delay-met intent for a piece of work at a given
 * wall-clock time. scheduleAlarm looks up the system id stored in the database for the work id. If
 * one exists, the old alarm is cancelled and the id is reused. Otherwise a new id is generated in
 * a transaction and saved. The system id is the PendingIntent request code, so cancelAlarm and
 * setExactAlarm only match each other when given the same id and work id.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import idgen.IdGenerator;

import logging.WorkLogger;

import model.SystemIdInfo;
import model.SystemIdInfoDao;
import model.WorkId;

import worktasks.GenerateIdTask;

public final class AlarmScheduler {
    public static final String TAG = WorkLogger.makeTag("Alarms");

    public static void scheduleAlarm(Context context, WorkDatabase workDatabase, WorkId workId, long triggerAt) {
        int systemId;
        SystemIdInfoDao dao = workDatabase.systemIdInfoDao();
        SystemIdInfo info = dao.getSystemIdInfo(workId);
        // Reusing the stored id keeps one alarm per work id: the previous pending intent is
        // cancelled before the new trigger time is set.
        if (info != null) {
            cancelAlarm(context, workId, info.systemId);
            systemId = info.systemId;
        } else {
            IdGenerator idGenerator = new IdGenerator(workDatabase);
            // The mapping is inserted right after generation, so later calls for this work id take
            // the reuse branch above.
            systemId = idGenerator.database.runInTransaction(new GenerateIdTask(idGenerator, 0));
            dao.insertSystemIdInfo(new SystemIdInfo(workId.workSpecId, workId.generation, systemId));
        }
        setExactAlarm(context, workId, systemId, triggerAt);
    }

    public static void cancelAlarm(Context context, WorkId workId, int systemId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // FLAG_NO_CREATE, plus FLAG_IMMUTABLE on API 23+
        PendingIntent service = PendingIntent.getService(context, systemId,
                CommandHandler.createDelayMetIntent(context, workId),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_NO_CREATE);
        // With FLAG_NO_CREATE, a null result means no matching pending intent exists, so there is
        // nothing to cancel.
        if (service == null || alarmManager == null) {
            return;
        }
        WorkLogger logger = WorkLogger.get();
        logger.log(TAG, "Cancelling existing alarm with (workSpecId, systemId) (" + workId + ", " + systemId + ")");
        alarmManager.cancel(service);
    }

    public static void setExactAlarm(Context context, WorkId workId, int systemId, long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 23+
        PendingIntent service = PendingIntent.getService(context, systemId,
                CommandHandler.createDelayMetIntent(context, workId),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP reads triggerAt as milliseconds since the epoch and wakes the device.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching intent instead of
        // creating a second one.
        if (alarmManager != null) {
            ExactAlarmSetter.setExact(alarmManager, AlarmManager.RTC_WAKEUP, triggerAt, service);
        }
    }

    public static final class ExactAlarmSetter {
        public static void setExact(AlarmManager alarmManager, int type, long triggerAt, PendingIntent pendingIntent) {
            alarmManager.setExact(type, triggerAt, pendingIntent);
        }
    }
}
