package n5;

/* Provides a value. */
public interface a_2<T> {
    T get();
}
