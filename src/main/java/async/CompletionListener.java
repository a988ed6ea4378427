/*
 * Callback handed the finished PendingResult once its work has succeeded or failed.
 */
package async;

public interface CompletionListener<T> {
    void onComplete(PendingResult<T> result);
}
