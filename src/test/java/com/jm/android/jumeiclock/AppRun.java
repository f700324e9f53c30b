/*
 * Each test gets its own AppServer from startServer, and stopServer closes it, so tests share no
 * server state. The static AppConfig URL, the proxy system properties and the UpgradeCheckService
 * flag are JVM-wide, so they are overwritten on every run. The static helpers only make sense
 * after startServer has run.
 */
package com.jm.android.jumeiclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stub.server.AppServer;
import unnamed.AppConfig;

/** Test base: the server stand-in on loopback, the app pointed at it (and other hosts proxied to it), and a main looper run until a condition holds. */
public abstract class AppRun {
    protected AppServer server;

    @Before
    public void startServer() {
        server = AppServer.start();
        // Set before any activity is built, so the app's requests go to this test's server.
        AppConfig.currentBaseUrl = server.baseUrl();
        // 其他主机(如分享图的图片服务器)的请求经代理交给替身; 回环地址仍直连
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.baseUrl()).getPort()));
        UpgradeCheckService.dialogShown = false; // a new process
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (background threads post to it) until the condition holds; fails after 15 s. */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Checked before each idle, so a condition that already holds returns without running
            // the looper.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Running queued main-thread tasks lets results posted by worker threads arrive; the
            // 20 ms sleep gives those threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts, and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes it from the queue.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must be explicit.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            // setup moves the activity to resumed and visible; the extra idle runs tasks those
            // callbacks posted.
            shadowOf(Looper.getMainLooper()).idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
