package com.alvetia.app;

import com.alvetia.ah.fragment.MainIndexFragment;
import com.easemob.chatuidemo.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A1: the launcher screen leads to MainActivity with its first tab shown.
 */
public class ShellTest extends AppTestBase {

    @Test
    public void startReachesMainWithFirstTab() {
        app.launch("MainActivity");
        assertEquals(MainActivity.class, app.current().getClass());
        MainActivity main = (MainActivity) app.current();
        assertTrue(main.getSupportFragmentManager().findFragmentById(com.alvetia.app.agricultural.R.id.main_content) instanceof MainIndexFragment);
    }

    @Test
    public void loginStoresTheUserKey() {
        loggedIn();
        assertEquals(MainActivity.class, app.current().getClass());
        String key = app.current().getSharedPreferences("isLogin", 0).getString("userkey", "");
        assertTrue(key.length() > 0);
    }
}
