package com.alvetia.app;

import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.AppDriver;
import com.alvetia.host.Backend;
import com.alvetia.host.Camera;
import com.alvetia.host.HostRunner;
import com.alvetia.host.MediaProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs once per JVM; each test drives the app anew.
 */
@RunWith(HostRunner.class)
public abstract class AppTestBase {
    private static final AtomicInteger USERS = new AtomicInteger();
    protected AppDriver app;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void newDriver() {
        app = new AppDriver();
    }

    /** A new mobile number no test has used. */
    protected static String newMobile() {
        return String.format("139%08d", USERS.incrementAndGet() + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Registers a user on the stand-in and logs in through the login screen; returns the mobile. */
    protected String loggedIn() {
        String mobile = newMobile();
        Backend.addUser(mobile, "secret123");
        app.open(LoginActivity.class, null);
        app.type("emailEdit", mobile);
        app.type("passwordEdit", "secret123");
        app.click("loginBtn");
        app.waitFor("MainActivity", 20000);
        return mobile;
    }

    /** Takes a picture with the camera the photo pop-up of the current screen starts. */
    protected void camera() throws Exception {
        MediaProvider.install();
        shadowOf(app.current().getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.makePictrueButton).performClick();
        app.settle();
        for (AppDriver.Request r : new java.util.ArrayList<>(app.outsideRequests())) Camera.answer(app, r);
        app.settle();
    }
}
