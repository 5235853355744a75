package com.oblera.pulse.tracker.internal.di;

/**
 * Creates its value on the first get() and returns that same value ever after. The constructor
 * does not call create(), because the modules build these before their own fields are set.
 */
public abstract class SingletonProvider<T> implements Provider<T> {

    private T instance;

    protected abstract T create();

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    @Override
    public synchronized T get() {
        // If create() returns null, it is called again on the next get().
        if (instance == null) {
            instance = create();
        }
        return instance;
    }
}
