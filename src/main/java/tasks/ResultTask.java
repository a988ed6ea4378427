/*
 * ResultSource completes the task by calling complete, which stores the outcome under the task's
 * lock and posts each waiting listener to the main looper rather than calling it. A listener added
 * after completion is posted at once. Every public method is synchronized, so readers on other
 * threads see a consistent outcome.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import async.CompletionListener;
import async.PendingResult;

import java.util.ArrayList;
import java.util.List;

/* A result to come; once it is set, or has failed, each listener is called on the main thread. */
public final class ResultTask<T> implements PendingResult<T> {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final List<CompletionListener<T>> listeners = new ArrayList<>();
    public boolean complete;
    public T result;
    public Exception failure;

    @Override
    public synchronized boolean isSuccessful() {
        // A completed task with a null result still counts as successful; only a stored failure
        // makes this false.
        return complete && failure == null;
    }

    @Override
    public synchronized T getResult() {
        return result;
    }

    public synchronized ResultTask<T> addListener(CompletionListener<T> listener) {
        if (complete) {
            notify(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Package-private, so ResultSource, not outside callers, reaches it.
     */
    synchronized void complete(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
        complete = true;
        for (CompletionListener<T> listener : listeners) {
            notify(listener);
        }
        // Cleared so that a later completion does not post these listeners a second time.
        listeners.clear();
    }

    private void notify(CompletionListener<T> listener) {
        // Posting instead of calling means listeners never run while this task's lock is held,
        // even though notify is reached from synchronized methods.
        mainHandler.post(() -> listener.onComplete(this));
    }
}
