package provider;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> delegate;
  public volatile Object value = UNINITIALIZED;

  public ScopedProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
    return (delegate instanceof ScopedProvider) ? delegate : new ScopedProvider<T>(delegate);
  }

  @Override
  public T get() {
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          /* 
           * We check the delegate returns the same instance the second time that 
           * it is called so as to maintain the scoping. A cycle can, for example,
           * occur if a scoped instance was not used to resolve all of its 
           * dependencies. In the case of the example, suppose that A depends a scoped
           * instance of B and vice versa. In this case:
           * A.get() -> B.get() -> A.get. For the first `A.get` call, `value` would be 
           * UNINITIALIZED. As  such `B.get()` would be called, where value 
           * is UNINITIALIZED for B and where the delegate 
           * returns a new instance of A, rather than B trying to 
           * re-use the scoped instance of A (first call of A.get).  In this case 
           * we throw an exception so that the user knows that there is a problem.
           */
          value = checkNotRecursive(value, result);
          delegate = null;
        }
      }
    }
    return (T) result;
  }

  public static Object checkNotRecursive(Object currentValue, Object delegateValue) {
    if (currentValue != UNINITIALIZED && currentValue != delegateValue) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + currentValue
              + " & "
              + delegateValue
              + ". This is likely due to a circular dependency.");
    }
    return delegateValue;
  }
}
