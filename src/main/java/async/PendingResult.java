/*
 * Read side of a result that may still be pending, or may have failed.
 */
package async;

public interface PendingResult<T> {
    boolean isSuccessful();

    T getResult();
}
