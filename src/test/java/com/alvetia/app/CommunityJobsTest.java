package com.alvetia.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.ah.activity.CommunityPublishDynamicAct;
import com.alvetia.host.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class CommunityJobsTest extends AppTestBase {

    private void login() {
        loggedIn();
        app.waitFor("MainActivity", 15000);
    }

    /** The list's RecyclerView (itself or inside its wrapper), laid out. */
    private RecyclerView list(String id, int n) {
        RecyclerView rv = find(app.view(id));
        rv.scrollToPosition(n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Clicks a view of row n (the row itself when idName is null). */
    private void tap(String listId, int n, String idName) {
        View row = list(listId, n).findViewHolderForAdapterPosition(n).itemView;
        Activity a = app.current();
        (idName == null ? row : row.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()))).performClick();
        app.settle();
    }

    /** Hands the result of the screen that just closed back to the screen that opened it. */
    private void result(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void explore() {
        login();
        Activity pub = app.open(CommunityPublishDynamicAct.class, null);
        app.click("tv_main_title_setting");
        System.out.println("TOAST " + toast());
        app.type("edit", "今天小麦出苗了");
        app.click("ll_circle");
        System.out.println("SCREEN " + app.screen());
        Activity pick = app.current();
        tap("view_recycler", 1, null);
        System.out.println("SCREEN " + app.screen());
        app.click("bt_sure");
        result(pub, pick);
        System.out.println("SCREEN " + app.screen());
        app.click("tv_main_title_setting");
        System.out.println("TOAST " + toast() + " " + Backend.records("topic"));
        System.out.println("SCREEN " + app.screen());
    }
}
