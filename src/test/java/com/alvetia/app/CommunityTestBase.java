package com.alvetia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.CommunityArticlePublishActivity;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.activity.CommunityPublishDynamicAct;
import com.alvetia.ah.activity.CommunityQuestionPublishActivity;
import com.alvetia.ah.adapter.CommunityListAdapter;
import com.alvetia.ah.adapter.CummunityPagerAdapter;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.host.Backend;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps and view lookups the community job tests share: logging in, publishing, picking from a
 * list screen, the community tab's pages, rows of recycler lists.
 */
public abstract class CommunityTestBase extends AppTestBase {

    // ---- steps ----

    protected String login() {
        String mobile = loggedIn();
        app.waitFor("MainActivity", 15000);
        return mobile;
    }

    protected void loginAs(String mobile) {
        app.open(LoginActivity.class, null);
        app.type("emailEdit", mobile);
        app.type("passwordEdit", "secret123");
        app.click("loginBtn");
        app.waitFor("MainActivity", 15000);
    }

    protected static String unique(String text) {
        return text + System.nanoTime() % 100000;
    }

    /** Publishes a post through the dynamic screen into the circle of row n of the picker. */
    protected void publish(String text, int circleRow) {
        Activity pub = app.open(CommunityPublishDynamicAct.class, null);
        app.type("edit", text);
        pick(pub, "ll_circle", circleRow);
        app.click("tv_main_title_setting");
    }

    /** Publishes an article into the first circle with the second label. */
    protected void article(String title, String body) {
        Activity article = app.open(CommunityArticlePublishActivity.class, null);
        app.type("edit_title", title);
        editor().setText(body);
        pick(article, "ll_circle", 0);
        pick(article, "ll_label", 1);
        app.click("tv_main_title_setting");
    }

    /** Asks a question into the first circle. */
    protected void ask(String title, String content) {
        Activity ask = app.open(CommunityQuestionPublishActivity.class, null);
        app.type("edit_title", title);
        editor().setText(content);
        pick(ask, "ll_circle", 0);
        app.click("tv_main_title_setting");
    }

    /** Opens a picker (circles, labels) from the row, ticks row n and confirms. */
    protected void pick(Activity parent, String rowId, int n) {
        app.click(rowId);
        tap("view_recycler", n, null);
        app.click("bt_sure");
    }

    protected EditText editor() {
        return first(app.view("edit_content"), EditText.class);
    }

    /** The community tab's page n (0 circles, 1 followed, 2 posts, 3 articles, 4 questions). */
    protected View page(int n) {
        ViewPager pager = (ViewPager) app.view("id_stickynavlayout_viewpager");
        pager.setCurrentItem(n);
        app.settle();
        return ((CummunityPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
    }

    // ---- views ----

    /** The RecyclerView of a list (itself or inside its wrapper) under root, laid out with row n in view. */
    protected RecyclerView list(View root, String id, int n) {
        return list(root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())), n);
    }

    protected static RecyclerView list(View view, int n) {
        RecyclerView rv = first(view, RecyclerView.class);
        rv.scrollToPosition(n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    /** How many rows of the list under the view the screen itself lays out. */
    protected int shown(String id) {
        return first(app.view(id), RecyclerView.class).getChildCount();
    }

    protected static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A view of row n by id name, the row itself when the name is null. */
    protected static View rowView(RecyclerView rv, int n, String idName) {
        View row = list(rv, n).findViewHolderForAdapterPosition(n).itemView;
        return idName == null ? row : row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName()));
    }

    protected static String text(RecyclerView rv, int n, String idName) {
        return ((TextView) rowView(rv, n, idName)).getText().toString();
    }

    /** Clicks a view of row n of the list on screen (the row itself when idName is null), once the row is there. */
    protected void tap(String listId, int n, String idName) {
        for (int i = 0; i < 50 && list(app.view(listId), n).findViewHolderForAdapterPosition(n) == null; i++) {
            app.settle();
        }
        click(rowView(list(app.view(listId), n), n, idName));
    }

    protected void click(View v) {
        v.performClick();
        app.settle();
    }

    @SuppressWarnings("unchecked")
    protected static List<CommunityContentBean> rows(RecyclerView rv) {
        return ((CommunityListAdapter) rv.getAdapter()).getmList();
    }

    /** What the stand-in keeps of the user with this mobile. */
    protected static JSONObject user(String mobile) {
        return Backend.records("user").stream().filter(u -> mobile.equals(u.getString("mobile"))).findFirst().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getMessage().toString();
    }
}
