package com.alvetia.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.DdAllOrderFragmentAct;
import com.alvetia.ah.activity.DdGrowerRzAct;
import com.alvetia.ah.activity.DdIdentityChoiceAct;
import com.alvetia.ah.activity.DdOperationBaojiaFramentActivity;
import com.alvetia.ah.activity.DdPersonCommentFragmentAct;
import com.alvetia.ah.activity.DdPublishOperationAct;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.Backend;

import org.junit.Test;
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

    /** Logs in a user already registered (the password loggedIn gives). */
    void loginAs(String mobile) {
        app.open(LoginActivity.class, null);
        app.type("emailEdit", mobile);
        app.type("passwordEdit", "secret123");
        app.click("loginBtn");
        app.waitFor("MainActivity", 10000);
    }

    /** The key of the user logged in now. */
    String key() {
        return app.current().getSharedPreferences("isLogin", 0).getString("userkey", "");
    }

    /** Enters the dispatch screens as driver (1) or grower (2) through the identity choice. */
    private void enterAs(int identity) {
        app.open(DdIdentityChoiceAct.class, null);
        app.click(identity == 1 ? "driverImage" : "growerIamge");
    }

    /** A request to the stand-in as a user: for what an earlier job already drives through the screens. */
    static JSONObject api(String key, String path, Object... kv) throws Exception {
        StringBuilder q = new StringBuilder("user_key=").append(key);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.farm-service.example:7080/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(q.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Clicks a view of row n (counting data rows) of a list. */
    private void rowClick(String list, int n, int id) {
        ListView lv = (ListView) app.view(list);
        View row = lv.getAdapter().getView(n + lv.getHeaderViewsCount(), null, lv);
        row.findViewById(id).performClick();
        app.settle();
    }

    /** Presses the button labelled so in the first row of the order list shown. */
    private void press(String label) {
        ListView lv = (ListView) app.view("listView");
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        for (int id : new int[] {R.id.sureB, R.id.cancelB, R.id.bt_qianyue, R.id.bt_reselect}) {
            View b = row.findViewById(id);
            if (b != null && b.getVisibility() == View.VISIBLE && label.equals(((TextView) b).getText().toString())) {
                b.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Opens a side's orders on a tab (0 all, 1 signing, 2 operating, 3 receipt, 4 rating, 5 finished, 6 canceled). */
    void orders(int identity, int tab) {
        enterAs(identity);
        Intent i = new Intent();
        i.putExtra("index", tab);
        app.open(DdAllOrderFragmentAct.class, i);
    }

    /** A new grower's operation that a new certified driver quoted and the grower picked: an order to sign.
     *  Gives the grower's and the driver's mobiles, the order id and their keys; the driver is logged in. */
    String[] orderToSign() throws Exception {
        String grower = login();
        String gk = key();
        int op = api(gk, "duoperation/publish.do", "crop_id", 71, "type_id", 82, "area", 10, "phone", "13900000005",
                "contact", "周五", "expected_price", 70).getIntValue("operation_id");
        String driver = login();
        api(key(), "dudriver/auth_modify.do", "name", "钱师傅", "phone", "13900000006");
        api(key(), "duoperation/quote.do", "operation_id", op, "price", 60, "advantage", "91");
        int quote = api(gk, "dugrower/quoted_detail.do", "operation_id", op).getJSONArray("operation_quote_map")
                .getJSONObject(0).getIntValue("id");
        api(gk, "dugrower/select_quoted.do", "operation_quote_id", quote);
        return new String[] {grower, driver, String.valueOf(op), gk, key()};
    }

    private static JSONObject operation(String id) {
        return Backend.records("operation").stream().filter(x -> x.getString("id").equals(id)).findFirst().get();
    }

    /** Presses a button of the dialog shown last. */
    private void dialog(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
        app.settle();
    }

    /** Picks a picture for an image slot: the photo popup's album button, then the album's answer (a picture file). */
    private void photo(String slot) throws Exception {
        shadowOf(app.current().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.click(slot);
        PopupWindow pop = shadowOf(app.current().getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.galleryButton).performClick();
        app.settle();
        File f = File.createTempFile("cert", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TopPictureContentBean pic = new TopPictureContentBean();
        pic.setLocalPath(f.getPath());
        pick(() -> {
            app.current().setResult(Activity.RESULT_OK, new Intent().putExtra("list", new ArrayList<>(Collections.singletonList(pic))));
            app.current().finish();
            app.settle();
        });
    }

    /** Presses the button so labelled in the popup shown last. */
    private void popupButton(String label) {
        View v = shadowOf(app.current().getApplication()).getLatestPopupWindow().getContentView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        v.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        app.settle();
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

    /** Waits for uploads on worker threads (they poll once a second) until the toast shows. */
    private void awaitToast(String text) throws InterruptedException {
        for (int i = 0; i < 50 && !text.equals(toast()); i++) {
            Thread.sleep(200);
            app.settle();
        }
        assertEquals(text, toast());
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
    }

    /** D4: a certified driver quotes on an operation; the grower reads the quotes and picks this one. */
    @Test
    public void driverQuotesAndGrowerPicksTheQuote() throws Exception {
        String grower = login();
        int op = api(key(), "duoperation/publish.do", "crop_id", 71, "type_id", 81, "area", 20, "phone", "13900000001",
                "contact", "李四", "expected_price", 50, "plots_type", 4).getIntValue("operation_id");
        login();
        api(key(), "dudriver/auth_modify.do", "name", "王师傅", "phone", "13900000002");
        enterAs(1);
        System.out.println(app.screen());
        app.item("listView", 2);
        System.out.println(app.screen());
        app.click("bjButton");
        app.type("priceEdit", "45");
        app.click("sendBjBtn");
        assertEquals("请选择您的优势", toast());
        app.item("ysGridView", 1);
        pick(() -> { app.click("sendBjBtn"); dialog(DialogInterface.BUTTON_POSITIVE); });
        JSONObject q = Backend.records("quote").get(0);
        assertEquals(String.valueOf(op), q.getString("operation_id"));
        assertEquals("92", q.getString("advantage"));
        System.out.println(q);
        loginAs(grower);
        enterAs(2);
        app.open(DdOperationBaojiaFramentActivity.class, null);
        System.out.println(app.screen());
        rowClick("listView", 0, R.id.bt_sure);
        System.out.println(app.screen());
        pick(() -> rowClick("listView", 0, R.id.bt_sure));
        System.out.println(app.screen());
        JSONObject o = Backend.records("operation").stream().filter(x -> x.getIntValue("id") == op).findFirst().get();
        assertEquals("signing", o.getString("status"));
        assertEquals("45.0", o.getString("price"));
    }

    /** D3 and D4 (direct order): a grower browses drivers, reads one's page, machines and ratings, and orders him. */
    @Test
    public void growerBrowsesDriversAndOrdersOne() throws Exception {
        login();
        String driverKey = key();
        api(driverKey, "dudriver/auth_modify.do", "name", "赵师傅", "phone", "13900000003");
        api(driverKey, "dudriver/type_add.do", "type_ids", "83,84", "crop_id", 72);
        api(driverKey, "dudriver/machinery_add.do", "category_id", 43, "brand_id", 51, "model", "LX904");
        login();
        int op = api(key(), "duoperation/publish.do", "crop_id", 72, "type_id", 83, "area", 8, "phone", "13900000004")
                .getIntValue("operation_id");
        enterAs(2);
        System.out.println(app.screen());
        app.item("listView", 2);
        System.out.println(app.screen());
        app.click("saveImage");
        assertEquals("收藏成功", toast());
        app.click("moreText");
        System.out.println(app.screen());
        app.back();
        app.click("moreCommentText");
        System.out.println(app.screen());
        app.back();
        app.click("orderOperationer");
        System.out.println(app.screen());
        app.click("submitBtn");
        assertEquals("无法获取您的作业ID，请选择", toast());
        app.item("listView", 0);
        app.click("submitBtn");
        assertEquals("预约成功", toast());
        JSONObject o = Backend.records("operation").stream().filter(x -> x.getIntValue("id") == op).findFirst().get();
        assertEquals("signing", o.getString("status"));
    }

    /** D5: the driver signs with a deposit; WeChat leaves it unpaid; he cancels the order and the grower deletes it. */
    @Test
    public void depositStaysUnpaidAndTheOrderIsCancelledAndDeleted() throws Exception {
        String[] o = orderToSign();
        orders(1, 1);
        System.out.println(app.screen());
        press("签约");
        System.out.println(app.screen());
        app.click("bt_qianyue");
        assertEquals("请阅读并同意协议", toast());
        app.click("cb_agree");
        app.click("bt_qianyue");
        dialog(DialogInterface.BUTTON_POSITIVE);
        System.out.println(app.screen());
        app.click("bt_confirmPay");
        assertEquals("请选择支付方式", toast());
        app.click("cb_choice");
        app.click("bt_confirmPay");
        assertEquals("用户取消支付", toast());
        assertEquals("20", operation(o[2]).getString("dudriver_sign"));
        assertEquals("signing", operation(o[2]).getString("status"));
        app.back();
        System.out.println(app.screen());
        press("取消");
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("取消成功", toast());
        assertEquals("canceled", operation(o[2]).getString("status"));
        loginAs(o[0]);
        orders(2, 6);
        System.out.println(app.screen());
        press("删除");
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功", toast());
        assertEquals("Y", operation(o[2]).getString("dugrower_deleted"));
    }

    /** D5: both sign offline; the driver finishes the work, the grower pays what he enters, the driver confirms receipt. */
    @Test
    public void offlineOrderRunsFromSigningToReceipt() throws Exception {
        String[] o = orderToSign();
        orders(1, 1);
        press("签约");
        app.click("cb_agree");
        app.click("bt_xx");
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("已选择线下签约，等待对方确认", toast());
        loginAs(o[0]);
        orders(2, 1);
        System.out.println(app.screen());
        app.item("listView", 1);
        System.out.println(app.screen());
        app.back();
        press("签约");
        System.out.println(app.screen());
        app.click("cb_agree");
        app.click("bt_xx");
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("签约成功", toast());
        assertEquals("operating", operation(o[2]).getString("status"));
        loginAs(o[1]);
        orders(1, 2);
        System.out.println(app.screen());
        app.item("listView", 1);
        System.out.println(app.screen());
        app.back();
        press("作业完成");
        assertEquals("提交成功", toast());
        assertEquals("receipt", operation(o[2]).getString("status"));
        loginAs(o[0]);
        orders(2, 3);
        System.out.println(app.screen());
        press("付款");
        System.out.println(app.screen());
        app.type("et_price", "55");
        app.click("bt_xianxiapay");
        assertEquals("选择成功", toast());
        assertEquals("55", operation(o[2]).getString("expense"));
        loginAs(o[1]);
        orders(1, 3);
        System.out.println(app.screen());
        press("确认收款");
        assertEquals("提交成功", toast());
        assertEquals("rating", operation(o[2]).getString("status"));
    }

    /** D6: on a paid order the driver complains and rates, the grower rates; both read the ratings. */
    @Test
    public void bothSidesRateAndTheDriverComplains() throws Exception {
        String[] o = orderToSign();
        api(o[4], "dudriver/cofirm_signing.do", "operation_id", o[2], "opt_type", 30);
        api(o[3], "dugrower/confirm_signing.do", "operation_id", o[2], "opt_type", 30);
        api(o[4], "dudriver/finish_operation.do", "operation_id", o[2]);
        api(o[3], "dugrower/confirm_paying.do", "operation_id", o[2]);
        api(o[4], "dudriver/confirm_received.do", "operation_id", o[2]);
        orders(1, 4);
        System.out.println(app.screen());
        press("投诉");
        System.out.println(app.screen());
        app.click("submitBtn");
        assertEquals("请输入您的投诉原因", toast());
        app.type("editText", "来晚了");
        app.click("submitBtn");
        awaitToast("提交成功");
        assertEquals("来晚了", Backend.records("complaint").get(0).getString("reason"));
        press("去评价");
        System.out.println(app.screen());
        app.click("submitBtn");
        assertEquals("请对信息真实性进行评星", toast());
        ((RatingBar) app.view("rb_msg")).setRating(5);
        ((RatingBar) app.view("rb_pay")).setRating(4);
        ((RatingBar) app.view("rb_work")).setRating(5);
        app.type("editText", "好种植户");
        app.click("submitBtn");
        awaitToast("评价成功");
        loginAs(o[0]);
        orders(2, 4);
        press("去评价");
        ((RatingBar) app.view("rb_msg")).setRating(5);
        ((RatingBar) app.view("rb_pay")).setRating(5);
        ((RatingBar) app.view("rb_work")).setRating(5);
        app.type("editText", "干得好");
        app.click("submitBtn");
        awaitToast("评价成功");
        assertEquals("finished", operation(o[2]).getString("status"));
        app.open(DdPersonCommentFragmentAct.class, null);
        System.out.println(app.screen());
        app.click("operationBtn");
        System.out.println(app.screen());
    }

    /** D1: from his dispatch page a grower applies for certification (name, identity, phone, home, two certificate pictures). */
    @Test
    public void growerIsCertified() throws Exception {
        login();
        enterAs(2);
        app.click("otherImage");
        System.out.println(app.screen());
        app.click("rzLinear");
        fill("nameLinear", "孙六");
        fill("telLinear", "123");
        app.click("submitBtn");
        assertEquals("请输入正确格式的联系方式", toast());
        fill("telLinear", "13900000007");
        app.click("sfLayout");
        pick(() -> app.item("listView", 1));
        fill("addressLinear", "东街1号");
        photo("oneImage");
        photo("twoImage");
        app.click("submitBtn");
        awaitToast("审核中。。。");
        JSONObject g = Backend.records("grower").get(0);
        assertEquals("孙六", g.getString("name"));
        assertEquals("20", g.getString("type"));
        app.back();
        app.click("otherImage");
        System.out.println(app.screen());
    }

    /** D9: the driver's personal centre: order counts, income, notifications, favourites. */
    @Test
    public void driverReadsHisPersonalCentre() throws Exception {
        String[] o = orderToSign();
        api(o[4], "dudriver/cofirm_signing.do", "operation_id", o[2], "opt_type", 30);
        api(o[3], "dugrower/confirm_signing.do", "operation_id", o[2], "opt_type", 30);
        api(o[4], "dudriver/finish_operation.do", "operation_id", o[2]);
        api(o[3], "dugrower/confirm_paying.do", "operation_id", o[2], "expense", 80);
        api(o[3], "duoperation/publish.do", "crop_id", 72, "type_id", 84, "area", 30, "phone", "13900000008");
        enterAs(1);
        app.item("listView", 2);
        app.click("otherImage");
        assertEquals("收藏成功", toast());
        app.back();
        app.click("otherImage");
        System.out.println(app.screen());
        app.click("srLinear");
        System.out.println(app.screen());
        app.back();
        app.click("tzLinear");
        System.out.println(app.screen());
        app.back();
        app.click("scLinear");
        System.out.println(app.screen());
    }

    /** D7: a driver fills in his certification, then picks the operation types he takes. */
    @Test
    public void driverIsCertifiedAndAddsOperationTypes() throws Exception {
        login();
        enterAs(1);
        app.click("otherImage");
        app.click("rzLinear");
        System.out.println(app.screen());
        fill("nameLinear", "吴师傅");
        app.click("continueBtn");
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
        System.out.println(d);
        assertEquals("吴师傅", d.getString("name"));
        assertEquals("5", d.getString("working_years"));
        System.out.println(app.screen());
        app.click("addTypeLinear");
        app.item("listView", 1);
        app.item("listView", 0);
        app.item("listView", 1);
        app.click("otherText");
        app.back();
        app.click("rzLinear");
        app.click("operationBtn");
        System.out.println(app.screen());
    }

    /** D8: a driver adds a machine (brand and category picked on their screens), sees it listed and deletes it. */
    @Test
    public void driverAddsAndDeletesAMachine() throws Exception {
        login();
        String me = key();
        enterAs(1);
        app.click("otherImage");
        app.click("glLinear");
        app.click("addButton");
        fill("xhLinear", "LX1000");
        app.click("submitBtn");
        assertEquals("请选择机器品牌", toast());
        app.click("brandLinear");
        pick(() -> app.item("listView", 1));
        app.click("typeLinear");
        app.item("fanweiListView", 2);
        pick(() -> app.back());
        fill("numberLinear", "2");
        pick(() -> {
            app.click("submitBtn");
            app.waitFor("DdMachineManagerAct", 10000);
        });
        JSONObject m = Backend.records("dudriver/machinery").get(0);
        System.out.println(m);
        System.out.println(app.screen());
        rowClick("listView", 0, R.id.deleImage);
        dialog(DialogInterface.BUTTON_POSITIVE);
        System.out.println(app.screen());
    }
}
