/*
 * Runnable that, for the FETCH_TOKEN code, fetches the messaging token with a blocking call on
 * whatever thread runs it and passes the outcome to a ResultSource, whose task then tells its
 * listeners.
 */
package runnables;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.ResultSource;

/* Work run on the messaging executor; the int picks it. */
public final class DispatchRunnable implements Runnable {
    public static final int FETCH_TOKEN = 5;

    public final FirebaseMessaging messaging;
    public final ResultSource<String> source;
    public final int work;

    public DispatchRunnable(FirebaseMessaging messaging, ResultSource<String> source, int work) {
        this.messaging = messaging;
        this.source = source;
        this.work = work;
    }

    @Override
    public void run() {
        // Any other code matches no case and does nothing, so the source's task is never
        // completed.
        switch (work) {
            case FETCH_TOKEN:
                try {
                    source.setResult(messaging.blockingGetToken());
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
        }
    }
}
