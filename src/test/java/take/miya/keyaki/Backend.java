package take.miya.keyaki;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test support: the backend stand-in at the port that R.string.endpoint names, started once for
 * the test JVM (or already running from the README's command), and a wait for the answers that
 * reach the main looper from Retrofit's and RxJava's threads.
 */
final class Backend {

    static BackendServer server;

    static synchronized void start() {
        if (server != null) return;
        try {
            server = BackendServer.start(8765, Paths.get("stubs/backend/data"));
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof BindException)) throw e;
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
