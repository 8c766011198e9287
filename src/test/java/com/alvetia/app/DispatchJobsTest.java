package com.alvetia.app;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.DdPublishOperationAct;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * D: operation dispatch between a grower and a driver, through their screens against the stand-in.
 */
public class DispatchJobsTest extends AppTestBase {

    /** Logs in a new user and waits for the main screen. */
    private String login() {
        String mobile = loggedIn();
        app.waitFor("MainActivity", 10000);
        return mobile;
    }

    /** The edit field of a form row (rows share the id editText). */
    private void fill(String row, String text) {
        ((TextView) app.view(row).findViewById(R.id.editText)).setText(text);
    }

    /** Runs a step on a screen opened for a result and hands its result to the screen below, as Android does. */
    private void pick(Runnable step) {
        Activity child = app.current();
        step.run();
        shadowOf(app.current()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** D2: a grower publishes an operation: crop, type, plots and dates picked on their screens. */
    @Test
    public void growerPublishesAnOperation() {
        login();
        app.open(DdPublishOperationAct.class, null);
        fill("nameLiner", "张三");
        fill("telLiner", "13912345678");
        app.click("typeLinear");
        assertEquals("请选择具体的作物品种", toast());
        app.click("pzLinear");
        pick(() -> app.item("listView", 1));
        app.click("typeLinear");
        pick(() -> app.item("listView", 1));
        fill("areaLinear", "12.5");
        fill("priceLinear", "30");
        app.click("landLinear");
        pick(() -> app.item("listView", 0));
        app.click("fromLinear");
        pick(() -> app.click("monthDateView"));
        app.click("toLinear");
        pick(() -> { app.click("rightLayout"); app.click("monthDateView"); });
        app.click("bjTimeLinear");
        pick(() -> app.click("monthDateView"));
        app.click("submitBtn");
        JSONObject op = Backend.records("operation").get(0);
        assertEquals("71", op.getString("crop_id"));
        assertEquals("82", op.getString("type_id"));
        assertEquals("12.5", op.getString("area"));
        assertEquals("4", op.getString("plots_type"));
        System.out.println(op);
    }
}
