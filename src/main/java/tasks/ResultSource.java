package tasks;

/* The producing side of a ResultTask. */
public final class ResultSource<T> {
    public final ResultTask<T> task = new ResultTask<>();

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception failure) {
        task.complete(null, failure);
    }
}
