package com.alvetia.app;

import static com.alvetia.app.agricultural.R.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.host.Backend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * What the news and consultation job tests share: rows of lists, pop-up comment boxes, dialogs.
 */
public abstract class ListScreenTestBase extends AppTestBase {

	/** A new user logged in, on the main screen; returns the mobile. */
	String login() {
		String mobile = loggedIn();
		app.waitFor("MainActivity", 15000);
		return mobile;
	}

	static Intent extras(Object... kv) {
		Intent i = new Intent();
		for (int k = 0; k + 1 < kv.length; k += 2) {
			if (kv[k + 1] instanceof Integer) {
				i.putExtra((String) kv[k], (int) (Integer) kv[k + 1]);
			} else {
				i.putExtra((String) kv[k], String.valueOf(kv[k + 1]));
			}
		}
		return i;
	}

	/** Runs the screen until the condition holds (answers of the stand-in may come late), at most 5 s. */
	void until(BooleanSupplier condition) {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			app.settle();
		}
	}

	void assertToast(String expected) {
		until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	void assertShows(String expected, Supplier<String> shown) {
		until(() -> expected.equals(shown.get()));
		assertEquals(expected, shown.get());
	}

	/** The newest record of the area whose field has the value, once the stand-in has it. */
	JSONObject stored(String area, String field, String value) {
		until(() -> newest(area, field, value) != null);
		JSONObject o = newest(area, field, value);
		assertNotNull(area + " " + field + "=" + value, o);
		return o;
	}

	private static JSONObject newest(String area, String field, String value) {
		return Backend.records(area).stream().filter(o -> value.equals(o.getString(field))).findFirst().orElse(null);
	}

	/** Row n of a list, once it is there. */
	View row(String listId, int n) {
		until(() -> holder(app.view(listId), n) != null);
		return row(app.view(listId), n);
	}

	static View row(View list, int n) {
		RecyclerView.ViewHolder h = holder(list, n);
		assertNotNull("row " + n, h);
		return h.itemView;
	}

	/** The holder of row n, after laying the list out tall enough to hold it. */
	private static RecyclerView.ViewHolder holder(View list, int n) {
		RecyclerView rv = list instanceof PullLoadMoreRecyclerView ? ((PullLoadMoreRecyclerView) list).getRecyclerView()
				: (RecyclerView) list;
		rv.measure(0, 0);
		rv.layout(0, 0, 1080, 12000);
		return rv.findViewHolderForAdapterPosition(n);
	}

	/** The number of rows of a list, once it has the count expected. */
	int rows(RecyclerView list, int expected) {
		until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected);
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	void tap(View root, int viewId) {
		root.findViewById(viewId).performClick();
		app.settle();
	}

	void sure() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
	}

	/** Types into the comment pop-up of the screen and sends. */
	void popupSend(String text) {
		PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((TextView) pop.getContentView().findViewById(id.et_sendmessage)).setText(text);
		tap(pop.getContentView(), id.btn_send);
	}

	static String text(View root, int viewId) {
		return ((TextView) root.findViewById(viewId)).getText().toString();
	}

	/** The texts shown under a view. */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
