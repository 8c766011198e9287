package com.alvetia.app;

import com.alvetia.host.AppDriver;
import com.alvetia.host.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the backend stand-in runs once per JVM; each test drives the app anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppDriver app;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void newDriver() {
        app = new AppDriver();
    }
}
