package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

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
        SystemIdInfoDao dao = workDatabase.t();
        SystemIdInfo info = dao.getSystemIdInfo(workId);
        if (info != null) {
            cancelAlarm(context, workId, info.systemId);
            systemId = info.systemId;
        } else {
            IdGenerator idGenerator = new IdGenerator(workDatabase);
            Object result = ((WorkDatabase) idGenerator.database).o(new GenerateIdTask(idGenerator, 0));
            systemId = ((Number) result).intValue();
            dao.insertSystemIdInfo(new SystemIdInfo(workId.workSpecId, workId.generation, systemId));
        }
        setExactAlarm(context, workId, systemId, triggerAt);
    }

    public static void cancelAlarm(Context context, WorkId workId, int systemId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // FLAG_NO_CREATE, plus FLAG_IMMUTABLE on API 23+
        PendingIntent service = PendingIntent.getService(context, systemId,
                androidx.work.impl.background.systemalarm.a_2.b(context, workId),
                Build.VERSION.SDK_INT >= 23 ? 603979776 : 536870912);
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
                androidx.work.impl.background.systemalarm.a_2.b(context, workId),
                Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728);
        if (alarmManager != null) {
            ExactAlarmSetter.setExact(alarmManager, 0, triggerAt, service);
        }
    }

    public static final class ExactAlarmSetter {
        public static void setExact(AlarmManager alarmManager, int type, long triggerAt, PendingIntent pendingIntent) {
            alarmManager.setExact(type, triggerAt, pendingIntent);
        }
    }
}
