/*
 * Stand-in for the work library's system-alarm intents (an AAR only): the intent that an alarm
 * delivers for a work item.
 */
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

import model.WorkId;

public final class CommandHandler {
    public static Intent createDelayMetIntent(Context context, WorkId workId) {
        return new Intent("ACTION_DELAY_MET")
                .setPackage(context.getPackageName())
                .putExtra("workSpecId", workId.workSpecId)
                .putExtra("generation", workId.generation);
    }
}
