// Stand-in for Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.common.util;

import java.util.Optional;

/** The supplier runs on first use, and its value is kept. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T value;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T getValue() {
        // A null from the supplier is asked for again on each use here; Forge throws
        // IllegalStateException.
        if (value == null && supplier != null) {
            value = supplier.get();
        }
        return value;
    }

    public boolean isPresent() {
        // Runs the supplier here, which Forge's isPresent does not.
        return getValue() != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T present = getValue();
        if (present != null) {
            consumer.accept(present);
        }
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        T present = getValue();
        return present == null ? empty() : LazyOptional.of(() -> mapper.apply(present));
    }

    public T orElse(T other) {
        T present = getValue();
        return present != null ? present : other;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }
}
