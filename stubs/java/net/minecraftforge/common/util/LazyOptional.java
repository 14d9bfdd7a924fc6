// Stand-in for Forge's LazyOptional, the holder of a capability (Forge can't be had here).
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.function.Function;

public final class LazyOptional<T> {
    private final T value;

    private LazyOptional(T value) {
        this.value = value;
    }

    /** A holder of the value; empty when it is null. */
    public static <T> LazyOptional<T> of(T value) {
        return new LazyOptional<>(value);
    }

    /** The mapper must not return null: a null result throws NullPointerException. */
    public <U> LazyOptional<U> map(Function<T, U> mapper) {
        return new LazyOptional<>(value == null ? null : Objects.requireNonNull(mapper.apply(value)));
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
