package com.g1677.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenvavex.sdk.util.Constants;
import com.zenvavex.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The stand-in server of this test JVM on a free loopback port, and waiting for the SDK's answers. */
public final class StandIn {

    private static StandInServer server;
    private static Application startedFor;

    private StandIn() {
    }

    /**
     * The server of the running test: each test (each new Application) gets a fresh one with only the seed data, on the port
     * of the first, since the SDK keeps its first base URL. Points the SDK at it before its init reads the asset's address.
     */
    public static synchronized StandInServer server() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null || startedFor != app) {
            try {
                int port = server == null ? 0 : server.port();
                if (server != null) {
                    server.stop();
                }
                server = new StandInServer();
                server.start(port);
                startedFor = app;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Constants.API_BASE_URL = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on background threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
