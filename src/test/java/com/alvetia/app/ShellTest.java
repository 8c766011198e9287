/*
 * Drives the app through the app object from AppTestBase: it launches MainActivity, clicks
 * bottom-bar buttons by their view-id names, and checks which fragment is visible in main_content,
 * which activity is current, and what a login leaves in shared preferences.
 */
package com.alvetia.app;

import android.support.v4.app.Fragment;

import com.alvetia.ah.activity.CommunityAct;
import com.alvetia.ah.activity.NewsListFragmentAct;
import com.alvetia.ah.fragment.MainIndexFragment;
import com.alvetia.ah.fragment.PersonalFragment;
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
        // Right after launch, the fragment in main_content must be the home page.
        assertTrue(main.getSupportFragmentManager().findFragmentById(com.alvetia.app.agricultural.R.id.main_content) instanceof MainIndexFragment);
    }

    /** Each tab shows its page and only that one; the news tab opens the channel screen. */
    @Test
    public void tabsSwitchPages() {
        app.launch("MainActivity");
        MainActivity main = (MainActivity) app.current();
        app.click("btn_community");
        // shown() also fails if a second page is visible, so this checks that the previous page
        // was hidden, not just that the new one was added.
        assertTrue(shown(main) instanceof CommunityAct);
        assertTrue(main.findViewById(com.alvetia.app.agricultural.R.id.btn_community).isSelected());
        app.click("btn_mine");
        assertTrue(shown(main) instanceof PersonalFragment);
        // This test never logs in, so the name field on the personal page must still show the
        // login prompt.
        assertEquals("点击登录", ((android.widget.TextView) app.view("tv_name")).getText().toString());
        app.click("btn_home");
        assertTrue(shown(main) instanceof MainIndexFragment);
        assertTrue(!main.findViewById(com.alvetia.app.agricultural.R.id.btn_mine).isSelected());
        app.click("btn_news");
        // The news tab opens another activity instead of swapping a fragment, so the check is on
        // the current activity.
        assertEquals(NewsListFragmentAct.class, app.current().getClass());
    }

    /**
     * Returns the single non-hidden fragment in main_content, or null if none is visible, and
     * fails the test if two are visible; null list entries are skipped.
     */
    private static Fragment shown(MainActivity main) {
        Fragment seen = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == com.alvetia.app.agricultural.R.id.main_content && !f.isHidden()) {
                assertTrue("two pages shown", seen == null);
                seen = f;
            }
        }
        return seen;
    }

    @Test
    public void loginStoresTheUserKey() {
        loggedIn();
        assertEquals(MainActivity.class, app.current().getClass());
        // The empty default makes a missing key fail the length check below, the same as an empty
        // stored key.
        String key = app.current().getSharedPreferences("isLogin", 0).getString("userkey", "");
        assertTrue(key.length() > 0);
    }
}
