package provider;

public final class ConstantProvider<T> implements n5.a_2 {
  public final T value;

  public ConstantProvider(T value) {
    this.value = value;
  }

  @Override
  public T get() {
    return value;
  }
}
