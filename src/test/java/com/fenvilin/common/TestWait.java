/*
 * Polls a condition every 10 ms and runs the pending main-looper tasks between polls, so callbacks
 * posted to the main thread get delivered. It gives up after 8 seconds.
 */
package com.fenvilin.common;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: replies arrive on other threads. */
public final class TestWait {
    private TestWait() {
    }

    public static void until(Callable<Boolean> condition) {
        // The deadline is only checked after a failed poll, so a condition that is already true
        // returns at once.
        long end = System.currentTimeMillis() + 8000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(10);
                // Without idling, callbacks posted to the main looper would never run in a
                // Robolectric test, and the condition would never change.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            // fail throws an AssertionError, which is not an Exception, so a timeout passes
            // through unwrapped; only exceptions thrown by the condition are wrapped here.
            throw new AssertionError(e);
        }
    }
}
