package com.oblera.pulse.tracker.internal.di;

/**
 * Supplies a value on each get(); callers ask again when they need it instead of keeping it.
 */
public interface Provider<T> {
    /**
     * An implementation may create a new value on each call, as the data collector wrapper
     * provider does.
     */
    T get();
}
