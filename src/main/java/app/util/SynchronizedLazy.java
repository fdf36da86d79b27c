/*
 * Computes a value once, on first request, and caches it using double-checked locking. A volatile
 * read returns the cached value without locking, and only callers that find the sentinel
 * synchronize to run the initializer, which is then dropped.
 */
package app.util;

import kotlin.jvm.functions.Function0;

import checks.Equality;

import java.io.Serializable;

public final class SynchronizedLazy implements Serializable {
    public Function0 initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        Sentinel v = Sentinel.UNINITIALIZED;
        this.value = v;
        this.lock = this;
    }

    public final Object getValue() {
        Object result = value;
        Sentinel uninitialized = Sentinel.UNINITIALIZED;
        if (result != uninitialized) return result;

        Object computed;
        synchronized(lock) {
            computed = value;
            // Rechecked under the lock because another thread may have stored the value after the
            // first read. If invoke throws, the sentinel stays and the next call retries.
            if (computed == uninitialized) {
                Function0 init = initializer;
                Equality.checkNotNull(init);
                computed = init.invoke();
                value = computed;
                initializer = null;
            }
        }
        return computed;
    }
    @Override
    public final String toString() {
        if (this.value != Sentinel.UNINITIALIZED) {
            // Reached only once a value is stored, so getValue takes its lock-free path here.
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }
}
