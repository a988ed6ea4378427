/*
 * Provider that returns the value fixed at construction on every get().
 */
package provider;

import javax.inject.Provider;

public final class ConstantProvider<T> implements Provider<T> {
  public final T value;

  public ConstantProvider(T value) {
    this.value = value;
  }

  @Override
  public T get() {
    return value;
  }
}
