/*
 * Drives the operation-dispatch flows end to end under Robolectric. Each test makes fresh users
 * through login(), sets up earlier stages over HTTP with api(), and then walks the screens by
 * view-id names through the inherited app helper. Results are checked three ways: toasts through
 * ShadowToast, screen text through shows(), and stored records read back through Backend.records.
 * Order builders return a String array whose slots later steps index directly, so its order must
 * stay fixed: grower mobile, driver mobile, operation id, grower key, driver key. key() and every
 * screen act for whoever logged in last, so switching sides goes through loginAs before enterAs or
 * orders.
 */
package com.alvetia.app;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.BrandsManagerAct;
import com.alvetia.ah.activity.CalendarAct;
import com.alvetia.ah.activity.CategoryManagerAct;
import com.alvetia.ah.activity.CropVarietiesActivity;
import com.alvetia.ah.activity.DdAllOrderFragmentAct;
import com.alvetia.ah.activity.DdIdentityChoiceAct;
import com.alvetia.ah.activity.DdOperationChoiceAct;
import com.alvetia.ah.activity.DdPlotsTypeAct;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.Backend;
import com.easemob.chatuidemo.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D: operation dispatch between a grower and a driver (two users), through their screens against
 * the stand-in. What an earlier job drives through the screens, a later one sets up with a request.
 */
public class DispatchJobsTest extends AppTestBase {

    /**
     * Logs in as a newly made user through loggedIn and waits up to 10 s for MainActivity before
     * going on. The mobile is returned so that loginAs can switch back to this user later.
     */
    private String login() {
        String mobile = loggedIn();
        app.waitFor("MainActivity", 10000);
        return mobile;
    }

    /** Logs in again as a user loggedIn made. */
    private void loginAs(String mobile) {
        app.open(LoginActivity.class, null);
        app.type("emailEdit", mobile);
        app.type("passwordEdit", "secret123");
        app.click("loginBtn");
        // Waiting for MainActivity makes the steps that follow run as the user just logged in.
        app.waitFor("MainActivity", 10000);
    }

    /**
     * Reads the key from the current activity's "isLogin" preferences, with an empty string when
     * none is stored. It belongs to whoever logged in last, so read it before the next login.
     */
    private String key() {
        return app.current().getSharedPreferences("isLogin", 0).getString("userkey", "");
    }

    /** Enters dispatch as driver (1) or grower (2): the identity choice opens the list of operations or drivers. */
    private void enterAs(int identity) {
        app.open(DdIdentityChoiceAct.class, null);
        // Any value other than 1 picks the grower image, so enterAs(2) enters as grower.
        app.click(identity == 1 ? "driverImage" : "growerIamge");
    }

    /** A request to the stand-in as a user. */
    private static JSONObject api(String key, String path, Object... kv) throws Exception {
        // The body starts with user_key and then adds each name=value pair. Only values are
        // URL-encoded as UTF-8; names and the key go in as given. Example: api("k", "p.do",
        // "area", 10) sends user_key=k&area=10.
        StringBuilder q = new StringBuilder("user_key=").append(key);
        // The bound i + 1 < kv.length drops a trailing name that has no value. For example, three
        // varargs send only the first pair.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.farm-service.example:7080/" + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST carrying the form
        // body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(q.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as one JSON object, and callers pick fields such as operation_id
        // from it. An error status surfaces as an IOException from getInputStream.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A new grower's operation that a new certified driver quoted (60) and the grower picked: an order to sign.
     *  Gives the grower's and driver's mobiles, the order id, the grower's and driver's keys; the driver is logged in. */
    private String[] orderToSign() throws Exception {
        // The first login makes the grower. Its key is kept in gk because key() returns the
        // driver's key once the second login has run.
        String grower = login();
        String gk = key();
        // publish answers with the new operation's id, which every later call on this order uses.
        int op = api(gk, "duoperation/publish.do", "crop_id", 71, "type_id", 82, "area", 10, "phone", "13900000005",
                "contact", "周五", "expected_price", 70).getIntValue("operation_id");
        // The second login makes the driver, so each key() call from here on, including the last
        // slot, is the driver's.
        String driver = login();
        // The name set here is what the grower's order screens later show as the counterpart, for
        // example tv_order_name in the offline test.
        api(key(), "dudriver/auth_modify.do", "name", "钱师傅", "phone", "13900000006");
        api(key(), "duoperation/quote.do", "operation_id", op, "price", 60, "advantage", "91");
        // Takes the id of the first quote on the operation, which is the single quote the driver
        // just made.
        int quote = api(gk, "dugrower/quoted_detail.do", "operation_id", op).getJSONArray("operation_quote_map")
                .getJSONObject(0).getIntValue("id");
        // Picking the quote puts the order into signing, and the driver stays logged in for the
        // caller.
        api(gk, "dugrower/select_quoted.do", "operation_quote_id", quote);
        return new String[] {grower, driver, String.valueOf(op), gk, key()};
    }

    /** The order signed offline by both, worked and paid (expense): it waits for the driver's receipt. */
    private String[] paidOrder(String expense) throws Exception {
        String[] o = orderToSign();
        // Both sides sign with the same opt_type 30, the driver first. signingAndQuoteRules shows
        // that a grower meeting a different method is refused.
        api(o[4], "dudriver/cofirm_signing.do", "operation_id", o[2], "opt_type", 30);
        api(o[3], "dugrower/confirm_signing.do", "operation_id", o[2], "opt_type", 30);
        // finish_operation moves the order to receipt, and confirm_paying records the expense. For
        // example, paidOrder("80") later shows as ￥80.00 income in d9.
        api(o[4], "dudriver/finish_operation.do", "operation_id", o[2]);
        api(o[3], "dugrower/confirm_paying.do", "operation_id", o[2], "expense", expense);
        return o;
    }

    /**
     * Compares string forms, so both an int id from publish and the String slot o[2] match. get()
     * throws NoSuchElementException when no record has the id.
     */
    private static JSONObject operation(Object id) {
        return Backend.records("operation").stream().filter(x -> x.getString("id").equals(String.valueOf(id))).findFirst().get();
    }

    /** Opens a side's orders on a tab (0 all, 1 signing, 2 operating, 3 receipt, 4 rating, 5 finished, 6 canceled). */
    private void orders(int identity, int tab) {
        // The side is chosen first so that the order list opens for it; the tab goes to the screen
        // as the "index" extra.
        enterAs(identity);
        app.open(DdAllOrderFragmentAct.class, new Intent().putExtra("index", tab));
    }

    /** Clicks a view of data row n of a list. */
    private void rowClick(String list, int n, int id) {
        // n counts data rows only, and the header count is added, so n = 0 reaches the first data
        // row even under a filter header.
        ListView lv = (ListView) app.view(list);
        // Builds a fresh row view from the adapter with no recycled view, then clicks its child
        // with the given id. settle then lets any screen or request that the click started run.
        lv.getAdapter().getView(n + lv.getHeaderViewsCount(), null, lv).findViewById(id).performClick();
        app.settle();
    }

    /** Presses the button so labelled in the first row of the list shown. */
    private void press(String label) {
        ListView lv = (ListView) app.view("listView");
        // Looks only at the first data row, so the order being acted on must be first in the list
        // shown.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        // Tries these ids in this order and clicks the first visible one whose text equals the
        // label exactly. Hidden buttons are skipped, so rows that show only some of them still
        // work.
        for (int id : new int[] {R.id.sureB, R.id.cancelB, R.id.bt_qianyue, R.id.bt_reselect, R.id.bt_sure}) {
            View b = row.findViewById(id);
            if (b != null && b.getVisibility() == View.VISIBLE && label.equals(((TextView) b).getText().toString())) {
                b.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private void confirm() {
        // Needs a dialog to have been shown; it clicks the positive button of the most recent
        // AlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** Presses the button so labelled in the popup shown last. */
    private void popupButton(String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the label, and the
        // first view found is clicked. An empty result throws IndexOutOfBoundsException at
        // found.get(0).
        shadowOf(app.current().getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        app.settle();
    }

    /** Picks a picture for an image slot: the photo popup's album button, then the album answers with a picture file. */
    private void photo(String slot) throws Exception {
        // The storage permission is granted before the slot is clicked, so the album path is not
        // held up on a permission request.
        shadowOf(app.current().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.click(slot);
        // The gallery button opens the album screen, which is app.current() after settle. The
        // lines below answer on its behalf.
        shadowOf(app.current().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.galleryButton).performClick();
        app.settle();
        File f = File.createTempFile("cert", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x8 bitmap compressed as JPEG at quality 90 gives a real image file for the form
            // to read and upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TopPictureContentBean pic = new TopPictureContentBean();
        pic.setLocalPath(f.getPath());
        // The album's answer is a one-element ArrayList of TopPictureContentBean under "list".
        // RESULT_OK and then finish deliver it to the form, and settle lets the form handle it.
        app.current().setResult(Activity.RESULT_OK, new Intent().putExtra("list", new ArrayList<>(Collections.singletonList(pic))));
        app.current().finish();
        app.settle();
    }

    /** Types into the edit field of a form row (rows share the id editText). */
    private void fill(String row, String text) {
        ((TextView) app.view(row).findViewById(R.id.editText)).setText(text);
    }

    /**
     * Sets the three rating bars directly, then types the text and submits. d6 shows that
     * submitting with no stars is refused.
     */
    private void rate(int a, int b, int c, String text) {
        ((RatingBar) app.view("rb_msg")).setRating(a);
        ((RatingBar) app.view("rb_pay")).setRating(b);
        ((RatingBar) app.view("rb_work")).setRating(c);
        app.type("editText", text);
        app.click("submitBtn");
    }

    private static String toast() {
        // Gives the text of the latest toast, or null when none has been shown, so comparisons put
        // the expected text first.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for uploads on worker threads (they poll once a second) until the toast shows. */
    private void awaitToast(String text) throws InterruptedException {
        // Polls up to 50 times at 200 ms, about 10 s in all, settling each time so callbacks
        // posted from upload threads run. The final assert reports the last toast seen if time ran
        // out.
        for (int i = 0; i < 50 && !text.equals(toast()); i++) {
            Thread.sleep(200);
            app.settle();
        }
        assertEquals(text, toast());
    }

    /** The position of the driver's row in the list, header rows included. */
    private int listed(String name) {
        ListView list = (ListView) app.view("listView");
        // Rebuilds the rows on each pass because the list fills when its answer arrives. It keeps
        // trying for 10 s, giving the app up to 300 ms through waitFor between passes.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; app.waitFor("-", 300)) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nameText1);
                // Rows without nameText1, such as headers, give null and are skipped.
                if (t != null && name.equals(t.getText().toString())) {
                    // The position includes header rows, matching how app.item takes positions (in
                    // d3 position 0 is the filter header).
                    return i;
                }
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private void shows(String... texts) {
        // Rechecks the screen dump for up to 10 s until every text is present. Entries may carry a
        // view id prefix, for example "tv_zheng: ￥6.00".
        String screen = app.screen();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !java.util.Arrays.stream(texts).allMatch(screen::contains); ) {
            app.waitFor("-", 300); // a list's answer may still be on its way
            screen = app.screen();
        }
        // Each text is asserted separately, so a failure names the missing text and shows the
        // whole dump.
        for (String t : texts) {
            assertTrue(t + " not on " + screen, screen.contains(t));
        }
    }

    /**
     * Grower certification: a malformed phone is refused first, then the complete form with a
     * province and two pictures is stored.
     */
    @Test
    public void d1GrowerIsCertified() throws Exception {
        login();
        enterAs(2);
        app.click("otherImage");
        shows("未认证");
        app.click("rzLinear");
        fill("nameLinear", "孙六");
        // "123" fails the phone format check, so the submit below only raises the format toast.
        fill("telLinear", "123");
        app.click("submitBtn");
        assertEquals("请输入正确格式的联系方式", toast());
        fill("telLinear", "13900000007");
        app.click("sfLayout");
        // Position 1 of the province list is picked for the form.
        app.item("listView", 1);
        fill("addressLinear", "东街1号");
        photo("oneImage");
        photo("twoImage");
        app.click("submitBtn");
        // The pictures upload on worker threads, so the success toast comes later and is awaited.
        awaitToast("审核中。。。");
        JSONObject g = Backend.records("grower").get(0);
        assertEquals("孙六 20 13900000007 东街1号", g.getString("name") + " " + g.getString("type") + " " + g.getString("phone")
                + " " + g.getString("address"));
        // Certificate URLs are stored in one string joined by '-'. Splitting before each "http"
        // gives one part per picture, so two pictures give 2.
        assertEquals(2, g.getString("certificates").split("-(?=http)").length);
        // Going back and reopening the personal screen shows the certified status read anew.
        app.back();
        app.click("otherImage");
        shows("otherText: 已认证");
    }

    /**
     * Publishing: choosing a type before a crop and submitting without plots are both refused,
     * then the stored record is checked.
     */
    @Test
    public void d2GrowerPublishesAnOperation() {
        login();
        enterAs(2);
        app.click("submitImage");
        fill("nameLiner", "张三");
        fill("telLiner", "13912345678");
        app.click("typeLinear");
        // The type picker will not open until a crop has been chosen.
        assertEquals("请选择具体的作物品种", toast());
        app.click("pzLinear");
        app.item("listView", 1);
        app.click("typeLinear");
        // The first crop and first type picked here are stored as crop_id 71 and type_id 82.
        app.item("listView", 1);
        fill("areaLinear", "12.5");
        fill("priceLinear", "30");
        app.click("submitBtn");
        assertEquals("请选择地块分布", toast());
        app.click("landLinear");
        // Plot position 0 is stored as plots_type 4.
        app.item("listView", 0);
        app.click("fromLinear");
        app.click("monthDateView");
        app.click("toLinear");
        // rightLayout moves the calendar forward before the day is picked, so the end date comes
        // after the start. Both share one format, so comparing the strings works.
        app.click("rightLayout");
        app.click("monthDateView");
        app.click("bjTimeLinear");
        app.click("monthDateView");
        app.click("submitBtn");
        // The record already exists before the dialog is confirmed; confirming leads on to the
        // matching screen.
        JSONObject op = Backend.records("operation").get(0);
        assertEquals("张三 71 82 12.5 30.0 4", op.getString("contact") + " " + op.getString("crop_id") + " "
                + op.getString("type_id") + " " + op.getString("area") + " " + op.getString("expected_price") + " "
                + op.getString("plots_type"));
        assertTrue(op.getString("start_date").compareTo(op.getString("end_date")) < 0);
        confirm();
        shows("main_center_logo: 匹配机手");
    }

    /**
     * Browsing drivers: a driver made over HTTP is found in the grower's list, favourited and
     * booked for the grower's operation.
     */
    @Test
    public void d3GrowerBrowsesDriversAndOrdersOne() throws Exception {
        login();
        String driver = key();
        // The types on crop 72 and the machine given here are what the detail shows below as
        // crops, types and the tractor line.
        api(driver, "dudriver/auth_modify.do", "name", "赵师傅", "phone", "13900000003");
        api(driver, "dudriver/type_add.do", "type_ids", "83,84", "crop_id", 72);
        api(driver, "dudriver/machinery_add.do", "category_id", 43, "brand_id", 51, "model", "LX904");
        // The second login is the grower, whose operation uses type 83, one of the driver's types.
        login();
        int op = api(key(), "duoperation/publish.do", "crop_id", 72, "type_id", 83, "area", 8, "phone", "13900000004")
                .getIntValue("operation_id");
        enterAs(2);
        app.item("listView", 1); // the filter header above the rows opens nothing
        assertEquals("DdDriverListAct", app.current().getClass().getSimpleName());
        // listed gives the raw row position, headers included, which app.item takes as is.
        app.item("listView", listed("赵师傅"));
        shows("玉米：植保、播种", "预约机手");
        app.click("saveImage");
        assertEquals("收藏成功", toast());
        app.click("moreText");
        shows("东方红LX904轮式拖拉机(1台)");
        app.back();
        app.click("moreCommentText");
        shows("main_center_logo: 评价");
        app.back();
        // 选好了 tapped before the operations have come: their answer fills the list and books nothing
        Activity early = Robolectric.buildActivity(DdOperationChoiceAct.class,
                new Intent().putExtra("driver_user_key", driver)).create().get();
        // The submit is clicked right after create, before the operations' answer can arrive.
        early.findViewById(R.id.submitBtn).performClick();
        ListView rows = early.findViewById(R.id.listView);
        // Waits up to 50 × 200 ms through app.idle for the list to get an adapter or for the
        // screen to finish.
        for (int i = 0; i < 50 && rows.getAdapter() == null && !early.isFinishing(); i++) app.idle(200);
        // The late answer must fill the list and leave the screen open, with nothing booked.
        assertTrue(rows.getAdapter() != null && !early.isFinishing());
        app.click("orderOperationer");
        // Submitting with no operation selected is refused.
        app.click("submitBtn");
        assertEquals("无法获取您的作业ID，请选择", toast());
        app.item("listView", 0);
        app.click("submitBtn");
        assertEquals("预约成功", toast());
        // Booking puts the grower's operation straight into signing.
        assertEquals("signing", operation(op).getString("status"));
    }

    /**
     * Quoting: the driver quotes 45 through the screens, and the grower reviews and picks that
     * quote.
     */
    @Test
    public void d4DriverQuotesAndGrowerPicksTheQuote() throws Exception {
        String grower = login();
        int op = api(key(), "duoperation/publish.do", "crop_id", 71, "type_id", 81, "area", 20, "phone", "13900000001",
                "contact", "李四", "expected_price", 50, "plots_type", 4).getIntValue("operation_id");
        login();
        api(key(), "dudriver/auth_modify.do", "name", "王师傅", "phone", "13900000002");
        enterAs(1);
        app.item("listView", 2);
        // The published phone shows masked, and plots_type 4 shows as its plot label.
        shows("pzText: 小麦", "typeText: 耕地", "fbText: 集中连片", "telText: 139****0001");
        app.click("bjButton");
        app.type("priceEdit", "45");
        app.click("sendBjBtn");
        // A quote with no advantage chosen is refused until a grid item is picked.
        assertEquals("请选择您的优势", toast());
        app.item("ysGridView", 1);
        app.click("sendBjBtn");
        confirm();
        shows("bjButton: 已报价");
        loginAs(grower);
        enterAs(2);
        app.click("otherImage");
        app.click("bjLinear");
        // The first row's button counts the quotes. The first click opens the quote detail, and
        // the second click picks it.
        shows("bt_sure: 1人报价");
        rowClick("listView", 0, R.id.bt_sure);
        shows("tv_name: 王师傅", "tv_baojiaprice: 45.0", "机器新");
        rowClick("listView", 0, R.id.bt_sure);
        JSONObject o = operation(op);
        // The order takes the quoted 45, not the expected price of 50.
        assertEquals("signing 45.0", o.getString("status") + " " + o.getString("price"));
    }

    /**
     * Deposit signing: the driver signs by deposit but the payment is cancelled. The driver then
     * cancels the order and the grower deletes it.
     */
    @Test
    public void d5DepositStaysUnpaidThenTheOrderIsCancelledAndDeleted() throws Exception {
        String[] o = orderToSign();
        orders(1, 1);
        press("签约");
        app.click("bt_qianyue");
        // The agreement checkbox must be ticked before signing.
        assertEquals("请阅读并同意协议", toast());
        app.click("cb_agree");
        app.click("bt_qianyue");
        confirm();
        // The deposit shown against the quoted 60 is ￥6.00.
        shows("tv_zheng: ￥6.00");
        app.click("bt_confirmPay");
        assertEquals("请选择支付方式", toast());
        app.click("cb_choice");
        app.click("bt_confirmPay");
        assertEquals("用户取消支付", toast());
        // The driver's sign is stored as 20 while the order stays in signing and no paid field is
        // written.
        assertEquals("20 signing false", operation(o[2]).getString("dudriver_sign") + " " + operation(o[2]).getString("status")
                + " " + operation(o[2]).containsKey("paid"));
        app.back();
        press("取消");
        confirm();
        assertEquals("取消成功", toast());
        assertEquals("canceled", operation(o[2]).getString("status"));
        loginAs(o[0]);
        orders(2, 6);
        press("删除");
        confirm();
        assertEquals("删除成功", toast());
        // Deleting only marks the grower's side with dugrower_deleted = Y; the record stays.
        assertEquals("Y", operation(o[2]).getString("dugrower_deleted"));
    }

    /**
     * Offline signing: both sides sign offline, the driver finishes the work, and the grower pays
     * 55 offline. The driver's confirmation then moves the order to rating.
     */
    @Test
    public void d5OfflineOrderRunsFromSigningToReceipt() throws Exception {
        String[] o = orderToSign();
        // The order number shown is "DD" followed by the operation id, for example DD7 for id 7.
        String no = "DD" + o[2];
        orders(1, 1);
        press("签约");
        app.click("cb_agree");
        app.click("bt_xx");
        confirm();
        assertEquals("已选择线下签约，等待对方确认", toast());
        loginAs(o[0]);
        orders(2, 1);
        app.item("listView", 1);
        shows("tv_order_num: 订单号：" + no, "tv_order_name: 钱师傅", "tv_order_price: 60");
        app.back();
        press("签约");
        // The grower's sign screen shows the method the driver chose first.
        shows("对方选择了线下签约");
        app.click("cb_agree");
        app.click("bt_xx");
        confirm();
        assertEquals("签约成功", toast());
        loginAs(o[1]);
        // Tab 2 holds signed orders waiting for work, from the driver's side.
        orders(1, 2);
        app.item("listView", 1);
        shows("tv_order_num: 订单号：" + no, "tv_order_qian: 待作业", "typeText: 收割");
        app.back();
        press("作业完成");
        assertEquals("提交成功", toast());
        assertEquals("receipt", operation(o[2]).getString("status"));
        loginAs(o[0]);
        orders(2, 3);
        press("付款");
        // The payment field starts at the quoted 60; the 55 typed over it becomes the stored
        // expense.
        shows("et_price: 60");
        app.type("et_price", "55");
        app.click("bt_xianxiapay");
        assertEquals("选择成功", toast());
        loginAs(o[1]);
        orders(1, 3);
        shows("tv_waitqian: 待确认收款");
        press("确认收款");
        assertEquals("提交成功", toast());
        assertEquals("rating 55", operation(o[2]).getString("status") + " " + operation(o[2]).getString("expense"));
    }

    @Test
    public void d6BothSidesRateAndTheDriverComplains() throws Exception {
        // Rating: after payment and receipt the driver complains and rates, then the grower rates
        // and the order finishes.
        String[] o = paidOrder("60");
        // Confirming receipt over HTTP puts the order on the rating tab without going through the
        // screens.
        api(o[4], "dudriver/confirm_received.do", "operation_id", o[2]);
        orders(1, 4);
        press("投诉");
        app.click("submitBtn");
        assertEquals("请输入您的投诉原因", toast());
        app.type("editText", "来晚了");
        app.click("submitBtn");
        // The complaint is sent off the main thread, so its toast is awaited before the record is
        // read.
        awaitToast("提交成功");
        assertEquals("来晚了", Backend.records("complaint").get(0).getString("reason"));
        press("去评价");
        app.click("submitBtn");
        // Submitting with no stars is refused.
        assertEquals("请对信息真实性进行评星", toast());
        rate(5, 4, 5, "好种植户");
        awaitToast("评价成功");
        loginAs(o[0]);
        orders(2, 4);
        press("去评价");
        rate(5, 5, 5, "干得好");
        awaitToast("评价成功");
        // The status is finished once the grower's rating follows the driver's.
        assertEquals("finished", operation(o[2]).getString("status"));
        app.open(com.alvetia.ah.activity.DdPersonCommentFragmentAct.class, null);
        shows("contentText: 干得好");
        // The comment screen first lists the grower's comment, and operationBtn switches to the
        // list holding the driver's comment.
        app.click("operationBtn");
        shows("contentText: 好种植户");
    }

    /**
     * Driver certification: a birthday is required. The stored driver is checked, then two
     * operation types are added for one crop.
     */
    @Test
    public void d7DriverIsCertifiedAndTakesOperationTypes() throws Exception {
        login();
        enterAs(1);
        app.click("otherImage");
        app.click("rzLinear");
        fill("nameLinear", "吴师傅");
        app.click("continueBtn");
        // Continuing without a birthday is refused.
        assertEquals("请选择您的出生年月", toast());
        app.click("birthdayLinear");
        popupButton("确定");
        fill("workYearLinear", "5");
        fill("telLinear", "13900000009");
        fill("cooperativeLinear", "红旗合作社");
        photo("oneImage");
        photo("twoImage");
        app.click("continueBtn");
        awaitToast("发布成功");
        JSONObject d = Backend.records("driver").get(0);
        // A submitted certification is stored with certified_status 1.
        assertEquals("吴师傅 5 红旗合作社 1", d.getString("name") + " " + d.getString("working_years") + " "
                + d.getString("cooperative") + " " + d.getString("certified_status"));
        assertEquals(2, Backend.records("driver").get(0).getString("certificates").split("-(?=http)").length);
        app.click("addTypeLinear");
        // Position 1 picks the crop, then positions 0 and 1 pick two types; otherText takes them.
        app.item("listView", 1);
        app.item("listView", 0);
        app.item("listView", 1);
        app.click("otherText");
        shows("玉米", "播种", "植保");
        // Only this driver's rows are counted, and one is expected per type picked.
        assertEquals(2, Backend.records("driver_type").stream().filter(t -> t.getString("user_id").equals(d.getString("user_id"))).count());
    }

    /** D7: the birthday pop-up's buttons by their ids: 取消 leaves the birthday unset, 确定 takes the wheels' day (today). */
    @Test
    public void d7BirthdayPickerButtons() {
        login();
        enterAs(1);
        app.click("otherImage");
        app.click("rzLinear");
        fill("nameLinear", "吴师傅");
        app.click("birthdayLinear");
        // Cancelling the pop-up leaves the birthday unset, which the refused continue below
        // proves.
        app.click("cancelButton");
        app.click("continueBtn");
        assertEquals("请选择您的出生年月", toast());
        app.click("birthdayLinear");
        app.click("sureButton");
        // Confirming takes today's date, formatted yyyy-MM-dd, into the row's nameText1.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                ((TextView) app.view("birthdayLinear").findViewById(R.id.nameText1)).getText().toString());
    }

    /**
     * Machines: a machine needs a brand. It is stored with brand, category, model and count, shown
     * in the list, then deleted.
     */
    @Test
    public void d8DriverAddsAndDeletesAMachine() throws Exception {
        login();
        enterAs(1);
        app.click("otherImage");
        app.click("glLinear");
        app.click("addButton");
        fill("xhLinear", "LX1000");
        app.click("submitBtn");
        assertEquals("请选择机器品牌", toast());
        app.click("brandLinear");
        app.item("listView", 1);
        app.click("typeLinear");
        // The type at position 2 is stored as category_id 43, and brand position 1 as brand_id 52.
        app.item("fanweiListView", 2);
        // the picked type closes the type screens; the form reads the pick when they are gone
        app.back();
        fill("numberLinear", "2");
        app.click("submitBtn");
        // Submitting returns to the machine manager, which lists the new machine.
        app.waitFor("DdMachineManagerAct", 10000);
        JSONObject m = Backend.records("dudriver/machinery").get(0);
        assertEquals("52 43 LX1000 2", m.getString("brand_id") + " " + m.getString("category_id") + " "
                + m.getString("model") + " " + m.getString("number"));
        shows("brandText: 雷沃", "typeText: 轮式拖拉机", "numberText: 2");
        rowClick("listView", 0, R.id.deleImage);
        confirm();
        // Deleting removes the stored record and the model from the screen.
        assertTrue(Backend.records("dudriver/machinery").stream().noneMatch(x -> x.getString("id").equals(m.getString("id"))));
        assertTrue(!app.screen().contains("LX1000"));
    }

    /** D8: a count typed before a refused submit and then cleared is left out of the machine. */
    @Test
    public void d8ClearedMachineCountIsLeftOut() {
        login();
        enterAs(1);
        app.click("otherImage");
        app.click("glLinear");
        app.click("addButton");
        fill("xhLinear", "LX700");
        fill("numberLinear", "3");
        app.click("submitBtn");
        assertEquals("请选择机器品牌", toast());
        // The count typed before the refused submit is cleared before the final submit.
        fill("numberLinear", "");
        app.click("brandLinear");
        app.item("listView", 1);
        app.click("typeLinear");
        app.item("fanweiListView", 2);
        app.back();
        app.click("submitBtn");
        app.waitFor("DdMachineManagerAct", 10000);
        JSONObject m = Backend.records("dudriver/machinery").stream().filter(x -> "LX700".equals(x.getString("model"))).findFirst().get();
        // With the field empty, the stored machine has no number key at all.
        assertTrue(!m.containsKey("number"));
    }

    /**
     * Personal centre: a paid order of 80 and a favourited operation feed the driver's counters,
     * income, notices and favourites.
     */
    @Test
    public void d9DriverReadsHisPersonalCentre() throws Exception {
        String[] o = paidOrder("80");
        // The grower's key publishes a second operation while the driver stays logged in.
        api(o[3], "duoperation/publish.do", "crop_id", 72, "type_id", 84, "area", 30, "phone", "13900000008");
        enterAs(1);
        app.item("listView", 2);
        app.click("otherImage");
        // On the operation's detail, otherImage favourites it.
        assertEquals("收藏成功", toast());
        app.back();
        app.click("otherImage");
        shows("tv4: 1", "skText: 待收款", "otherText: 已认证");
        app.click("srLinear");
        // The income line shows the expense of 80 with the order number and the offline payment
        // method.
        shows("srTextView: ￥80.00", "ddText: DD" + o[2], "fangshiText: 线下支付");
        app.back();
        app.click("tzLinear");
        shows("种植户已付款，请确认收款", "机手已完成作业，请付款");
        app.back();
        app.click("scLinear");
        // The favourite is the operation just published, listed by crop, type and area 30.
        shows("contentText: 玉米植保30亩");
    }

    /** Rules the orders rest on: sign methods must match; a grower may pick another quote; a driver withdraws a quote. */
    @Test
    public void signingAndQuoteRules() throws Exception {
        String[] o = orderToSign();
        // The driver signs by deposit (20) over HTTP, so the grower's offline choice below is
        // refused.
        api(o[4], "dudriver/cofirm_signing.do", "operation_id", o[2], "opt_type", 20);
        loginAs(o[0]);
        orders(2, 1);
        press("签约");
        shows("对方选择了保证金签约");
        app.click("cb_agree");
        app.click("bt_xx");
        confirm();
        assertEquals("对方已选择其他签约方式", toast());
        app.back();
        press("重选报价");
        assertEquals("提交成功", toast());
        // Reselecting puts the operation back to publish, so other quotes can be picked.
        assertEquals("publish", operation(o[2]).getString("status"));
        loginAs(o[1]);
        enterAs(1);
        app.click("otherImage");
        app.click("bjLinear");
        // The driver's withdrawn quote shows as expired. Deleting it removes every quote record
        // for the operation.
        shows("tv_waitqian: 已失效");
        press("删除");
        confirm();
        assertEquals("删除成功", toast());
        assertTrue(Backend.records("quote").stream().noneMatch(q -> q.getString("operation_id").equals(o[2])));
    }

    /** The pickers' data and rules: crops and types from the app's resources, scattered plots need a count. */
    @Test
    public void pickerRules() {
        // The "flag" extra picks which list opens. Type position 3 sets the static
        // Constant.type_id to 84.
        app.open(CropVarietiesActivity.class, new Intent().putExtra("flag", "type"));
        app.item("toutiaoListView", 3);
        assertEquals(84, Constant.type_id);
        app.open(CropVarietiesActivity.class, new Intent().putExtra("flag", "crop"));
        app.item("toutiaoListView", 1);
        assertEquals("玉米", Constant.crop_name);
        Activity plots = app.open(DdPlotsTypeAct.class, null);
        app.item("listView", 1);
        // Plot position 1 asks for a count in a dialog. 0 is refused with a toast, and 3 comes
        // back as the "number" extra.
        View pop = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ((TextView) pop.findViewById(R.id.editText)).setText("0");
        pop.findViewById(R.id.sureButton).performClick();
        assertEquals("地块数目需大于0", toast());
        ((TextView) pop.findViewById(R.id.editText)).setText("3");
        pop.findViewById(R.id.sureButton).performClick();
        assertEquals(3, shadowOf(plots).getResultIntent().getIntExtra("number", 0));
        // the other calendar: today, its month unpadded
        Activity calendar = app.open(CalendarAct.class, null);
        app.click("monthDateView");
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The month is 1-based and neither month nor day is zero-padded, so March gives "-3-"
        // rather than "-03-".
        assertEquals(now.get(java.util.Calendar.YEAR) + "-" + (now.get(java.util.Calendar.MONTH) + 1) + "-"
                + now.get(java.util.Calendar.DAY_OF_MONTH), shadowOf(calendar).getResultIntent().getStringExtra("time"));
    }

    /** D8: the brand and category managers (a garage's registration uses them): pick several, remove one. */
    @Test
    public void d8BrandAndCategoryManagers() {
        // Starting with an empty list, two brands are picked and one removed from the grid. The
        // title button returns the one left as "list".
        Activity brands = app.open(BrandsManagerAct.class, new Intent().putExtra("list", new ArrayList<>()));
        app.click("addButton");
        app.item("listView", 0);
        app.item("listView", 2);
        app.click("addText");
        app.item("gridView", 0);
        assertEquals("删除成功", toast());
        app.click("tv_main_title_setting");
        List<?> kept = (List<?>) shadowOf(brands).getResultIntent().getSerializableExtra("list");
        assertEquals(1, kept.size());
        // Constant.allResult is static and shared across screens and tests, so it is reset before
        // the category manager opens.
        Constant.allResult = new ArrayList<>();
        app.open(CategoryManagerAct.class, null);
        app.click("addButton");
        app.item("listView", 0);
        app.item("listView", 0);
        // Three picks at position 0 go down to the named category shown below.
        app.item("listView", 0);
        shows("name: 大型轮式拖拉机");
        // opening the picker again and backing out keeps the category added
        app.click("addButton");
        app.click("backButton");
        // After reopening and backing out, the first entry still holds its 3 items. Removing it
        // from the grid empties the list.
        assertEquals(3, Constant.allResult.get(0).size());
        app.item("gridView", 0);
        assertEquals(0, Constant.allResult.size());
    }
}
