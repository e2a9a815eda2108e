package com.taltevio.screenmirroring;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Starts the backend stand-in from stubs/backend and sends the app's URLs to it through the JVM's proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    HttpServer backend;

    void startBackend(String credentials, Properties data) throws IOException {
        // Port 0 takes any free port, which is read back below.
        backend = Backend.start(0, credentials, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getAddress().getPort()));
    }

    @After
    public void stopBackend() {
        if (backend != null)
            backend.stop(0);
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of a 50 ms sleep, which give background threads real time, each also move the
        // looper on by 250 ms.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
