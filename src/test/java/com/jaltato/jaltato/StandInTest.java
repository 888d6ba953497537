package com.jaltato.jaltato;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltato.jaltato.api.Api;
import com.jaltato.stub.ApiStubServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the API stand-in: one stand-in server for the test JVM's
 * sandbox, reseeded for each test, and Api.HOST / HOST_H5 pointed at it before the first request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected static ApiStubServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (server == null) {
            server = new ApiStubServer();
            server.start();
            Api.HOST = server.baseUrl();
            Api.HOST_H5 = server.h5Url();
        } else {
            server.reset();
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }
}
