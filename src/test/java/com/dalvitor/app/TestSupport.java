package com.dalvitor.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvitor.app.net.Constant;
import com.dalvitor.stub.CourseServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the stub course server, and Retrofit's Android behaviour.
 */
public final class TestSupport {
    private static CourseServer server;

    private TestSupport() {
    }

    /**
     * Starts the stub course server once, on a free port with the given catalogue, and points the
     * app at it. Retrofit calls back on the main thread only when it takes the JVM for Dalvik as
     * it first loads, so that is done here first.
     */
    public static void startServer(Path catalogue) throws IOException, ClassNotFoundException {
        if (server == null) {
            String vmName = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } finally {
                System.setProperty("java.vm.name", vmName);
            }
            server = new CourseServer(0, catalogue);
        }
        Constant.PS_URL = server.url();
    }

    /**
     * A catalogue of 3 SALON courses (ids 1 to 3), 210 MANICURE (1001 to 1210) and 210 MAKEUP
     * (2001 to 2210), named by classify and number, e.g. "MANICURE 101".
     */
    public static Path testCatalogue() throws IOException {
        StringBuilder lines = new StringBuilder();
        String[] classifies = {"SALON", "MANICURE", "MAKEUP"};
        int[] sizes = {3, 210, 210};
        for (int c = 0; c < 3; c++) {
            for (int i = 1; i <= sizes[c]; i++) {
                int id = c * 1000 + i;
                lines.append(id).append('\t').append(classifies[c]).append('\t').append(classifies[c]).append(' ').append(i)
                        .append("\thttp://video.test/").append(id).append(".mp4\n");
            }
        }
        return Files.writeString(Paths.get("target/test-catalogue.tsv"), lines);
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
