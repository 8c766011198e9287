package com.alvetia.app;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alvetia.ah.activity.MHDriverpublish_weixiu;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class RepairJobsTest extends AppTestBase {
	@Test
	public void diag() {
		ShadowLog.stream = System.out;
		loggedIn();
		app.waitFor("MainActivity", 15000);
		app.open(MHDriverpublish_weixiu.class, null);
		System.out.println("SCREEN " + app.screen());
		app.click("submitBtn");
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		in("nameLiner", "editText").setText("王师傅");
		in("telLiner", "editText").setText("13800001111");
		app.click("submitBtn");
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		Activity form = app.current();
		app.click("brandLinear");
		System.out.println("SCREEN " + app.screen());
		Activity brand = app.current();
		app.item("listView", 0);
		deliver(form, brand);
		app.click("landLinear");
		Activity cat = app.current();
		System.out.println("SCREEN " + app.screen());
		app.item("listView", 0);
		System.out.println("SCREEN " + app.screen());
		app.item("listView", 0);
		System.out.println("SCREEN " + app.screen());
		app.item("listView", 0);
		deliver(form, cat);
		System.out.println("SCREEN " + app.screen());
		app.type("descriptionEdit", "发动机无法启动");
		app.click("submitBtn");
		app.waitFor("MHDriver_Paymoney", 10000);
		System.out.println("SCREEN " + app.screen());
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		System.out.println("REC " + Backend.records("repair"));
		app.click("bt_keepPay");
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		System.out.println("SCREEN " + app.screen());
		app.click("bt_notkeepPay");
		System.out.println("SCREEN " + app.screen());
	}

	private TextView in(String row, String id) {
		View v = app.view(row);
		return (TextView) v.findViewById(v.getResources().getIdentifier(id, "id", v.getContext().getPackageName()));
	}

	/** Hands a finished picker's result to the screen that opened it. */
	private void deliver(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		app.settle();
	}
}
