package net.telrebex.schools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import stubs.server.SchoolServer;

/**
 * Starts the school server stand-in of stubs/server once, on a free loopback port, and points
 * the app's backend setting at it before the app's Constants are read.
 */
public abstract class WithSchoolServer {
    protected static SchoolServer server = null;

    @BeforeClass
    public static void startSchoolServer() throws Exception {
        if (server == null) {
            server = new SchoolServer(0, Paths.get("stubs/server/data"));
            System.setProperty("apps4schools.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    // runs the main looper until the app's background work has come back
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
