/*
 * Tests SynchronizedLazy.getValue in two ways. Two threads that race on first use get one shared
 * object from a single run of the initializer. An initializer that throws leaves the value unset,
 * so the next call runs it again and succeeds.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;

public class SynchronizedLazyTest {

    @Test
    public void computesOnceAcrossTwoThreads() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        SynchronizedLazy lazy = new SynchronizedLazy(() -> {
            calls.incrementAndGet();
            // The 50 ms park keeps the first caller inside the initializer long enough for the
            // second thread to arrive and have to wait for it.
            LockSupport.parkNanos(50_000_000L);
            return new Object();
        });
        ExecutorService threads = Executors.newFixedThreadPool(2);
        Future<Object> first = threads.submit(lazy::getValue);
        Future<Object> second = threads.submit(lazy::getValue);
        assertSame(first.get(), second.get());
        assertSame(first.get(), lazy.getValue());
        assertEquals(1, calls.get());
        threads.shutdown();
    }

    @Test
    public void retriesAfterAThrowingInitializer() {
        AtomicInteger calls = new AtomicInteger();
        SynchronizedLazy lazy = new SynchronizedLazy(() -> {
            if (calls.incrementAndGet() == 1) throw new IllegalStateException();
            return "value";
        });
        assertThrows(IllegalStateException.class, lazy::getValue);
        // After the failed first call, toString still reports the uninitialized state instead of a
        // value.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("value", lazy.getValue());
        assertEquals(2, calls.get());
    }
}
