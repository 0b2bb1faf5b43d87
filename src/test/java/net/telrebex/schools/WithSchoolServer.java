package net.telrebex.schools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.BeforeClass;

import stubs.server.SchoolServer;

/**
 * Starts the school server stand-in of stubs/server once, on a free loopback port, on a copy of
 * its data, and points the app's backend setting at it before the app's Constants are read.
 */
public abstract class WithSchoolServer {
    protected static SchoolServer server = null;
    private static Path data = null;

    @BeforeClass
    public static void startSchoolServer() throws Exception {
        if (server == null) {
            data = Files.createTempDirectory("school-data");
            Path shipped = Paths.get("stubs/server/data");
            try (Stream<Path> files = Files.walk(shipped)) {
                for (Path from : (Iterable<Path>) files::iterator) {
                    Path to = data.resolve(shipped.relativize(from).toString());
                    if (Files.isDirectory(from)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(from, to);
                    }
                }
            }
            server = new SchoolServer(0, data);
            System.setProperty("apps4schools.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    // has the stand-in answer a school's list (or school_detail) with this JSON
    protected static void serve(String code, String list, String json) throws IOException {
        Files.createDirectories(data.resolve(code));
        Files.writeString(data.resolve(code).resolve(list + ".json"), json);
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
