/*
 * Drives the account and profile screens end to end through AppDriver: it opens activities, types
 * into views found by id name, clicks, and then waits for a toast, a dialog or a target screen.
 * After each step it checks the user, feedback and SMS records Backend keeps, and the "isLogin"
 * shared preferences where the app stores the user key and profile values. Backend is started once
 * per JVM by the base class, so its records outlive each test; every test therefore makes new
 * numbers with newMobile() and finds its user by mobile. The last tests check Tools' phone and
 * password rules and RequestData against a local HttpServer that records the posted form and
 * replies with a body and status the test can change between calls. Each wait pumps app.settle()
 * until its condition holds or ten seconds pass.
 */
package com.alvetia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.AboutActivity;
import com.alvetia.ah.activity.ChangeParameterActivity;
import com.alvetia.ah.activity.ChangePersonCenterActivity;
import com.alvetia.ah.activity.ChangePersonSignActivity;
import com.alvetia.ah.activity.DdDriverListAct;
import com.alvetia.ah.activity.DdIdentityChoiceAct;
import com.alvetia.ah.activity.DdIdentitySelectAct;
import com.alvetia.ah.activity.FeedBackActivity;
import com.alvetia.ah.activity.FindPassWord_TypeTwoActivity;
import com.alvetia.ah.activity.FindPassWork_TypeThreeAcitivity;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.activity.MHDriverListAct;
import com.alvetia.ah.activity.MhIdentityselection;
import com.alvetia.ah.activity.NewMessageRemindActivity;
import com.alvetia.ah.activity.RegisterActivity;
import com.alvetia.ah.activity.ServiceActivity;
import com.alvetia.ah.activity.SettingActivity;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.AppDriver;
import com.alvetia.host.Backend;
import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.tt.tools.AppTools;
import com.tt.tools.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs A2-A9: account and profile screens driven against the backend stand-in; then the rules they
 * rest on (phone and password checks, what RequestData sends and how it hands answers back).
 */
public class AccountJobsTest extends AppTestBase {

    /**
     * Registration is reached from the mine tab's personal row; a wrong SMS code must be refused
     * before the right one is accepted.
     */
    @Test
    public void registerWithSmsCode() {
        app.open(MainActivity.class, null);
        app.click("btn_mine");
        app.click("rl_personal");
        app.click("registerBtn");
        String mobile = newMobile();
        app.type("registers_telphone", mobile);
        app.click("getCodeButton");
        toastIs("发送成功");
        // Backend records the code it sent to this number, so the test types it directly; wrong()
        // first yields a six-digit code that cannot match.
        String code = Backend.lastSmsCode(mobile);
        app.type("registers_SMSCode", wrong(code));
        app.type("registers_password1", "pass_123");
        app.type("registers_passwrod2", "pass_123");
        app.click("registers_button");
        toastIs("请输入正确的验证码");
        app.type("registers_SMSCode", code);
        app.click("registers_button");
        // A finished registration lands on the profile screen, and the stored userkey must equal
        // the key Backend gave the new user.
        on(ChangePersonCenterActivity.class);
        assertEquals(user(mobile).getString("user_key"), prefs().getString("userkey", ""));
    }

    /**
     * A wrong password must answer with a dialog, not a toast, and a logout must clear both login
     * values in the prefs.
     */
    @Test
    public void loginThenLogout() {
        String mobile = newMobile();
        Backend.addUser(mobile, "secret123");
        app.open(LoginActivity.class, null);
        app.type("emailEdit", mobile);
        app.type("passwordEdit", "secret999");
        app.click("loginBtn");
        dialogIs("用户名或密码错误");
        app.type("passwordEdit", "secret123");
        app.click("loginBtn");
        on(MainActivity.class);
        JSONObject u = user(mobile);
        assertEquals(u.getString("user_key"), prefs().getString("userkey", ""));
        // The user's stored lat and lng must equal, within 1e-6, what a newly constructed location
        // object holds.
        assertEquals(new BDLocation().getLatitude(), u.getDoubleValue("lat"), 1e-6);
        assertEquals(new BDLocation().getLongitude(), u.getDoubleValue("lng"), 1e-6);
        app.click("btn_mine");
        app.click("ll_my_share");
        // Logout is the exit row on the settings screen reached from ll_my_share, and it must
        // return to the login screen.
        app.click("exitLayout");
        on(LoginActivity.class);
        assertFalse(prefs().getBoolean("isLogin", false));
        assertEquals("", prefs().getString("userkey", ""));
    }

    /** Opened by the mall, a login hands the mall isLogin=true instead of opening the main screen. */
    @Test
    public void loginFromTheMallAnswersTheMall() {
        // The "tel" extra set to "mall" switches the login screen into answering its caller.
        String mobile = newMobile();
        Backend.addUser(mobile, "secret123");
        Activity login = app.open(LoginActivity.class, new Intent().putExtra("tel", "mall"));
        app.type("emailEdit", mobile);
        app.type("passwordEdit", "secret123");
        app.click("loginBtn");
        // Instead of starting the main screen, the login activity finishes itself; the test then
        // reads the result it set.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("isLogin", false));
    }

    /** The login signs in to the chat server with the account it carries and keeps the nickname; logout signs out. */
    @Test
    public void loginSignsInToChat() {
        String mobile = newMobile();
        // addUser returns the user's record, and the test relies on a nickname put into it being
        // what Backend serves at login.
        Backend.addUser(mobile, "secret123").put("nickname", "Farmer Li");
        assertLogsIn(mobile, "secret123");
        // The chat manager's current user must be the im_username Backend assigned, not the
        // mobile.
        assertEquals(user(mobile).getString("im_username"), EMChatManager.getInstance().getCurrentUser());
        app.click("btn_mine");
        assertEquals("Farmer Li", text("tv_name"));
        app.click("ll_my_share");
        app.click("exitLayout");
        on(LoginActivity.class);
        // After logout the chat manager reports no current user.
        assertNull(EMChatManager.getInstance().getCurrentUser());
    }

    /** Each login comes back to the one main screen: chat signs in as the user just logged in, and a logout asks once to log in. */
    @Test
    public void loginsComeBackToTheOneMainScreen() {
        // The login screen is opened once from the personal row; each round after that returns to
        // it through a logout.
        app.open(MainActivity.class, null);
        app.click("btn_mine");
        app.click("rl_personal");
        for (String name : new String[] {"Farmer Li", "Farmer Wang", "Farmer Zhao"}) {
            String mobile = newMobile();
            Backend.addUser(mobile, "secret123").put("nickname", name);
            app.type("emailEdit", mobile);
            app.type("passwordEdit", "secret123");
            app.click("loginBtn");
            on(MainActivity.class);
            assertEquals(user(mobile).getString("im_username"), EMChatManager.getInstance().getCurrentUser());
            app.click("btn_mine");
            assertEquals(name, text("tv_name"));
            // The count is taken just before logout, so exactly one new toast, the login prompt,
            // must appear per logout.
            int toasts = ShadowToast.shownToastCount();
            app.click("ll_my_share");
            app.click("exitLayout");
            on(LoginActivity.class);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("请先登录", toast());
        }
        // Only the login screen and one main screen may remain after three rounds, so two backs
        // leave no activity at all.
        app.back();
        app.back();
        assertNull(app.current());
    }

    /**
     * The password-recovery flow goes from number, to SMS code, to new password, then proves the
     * new password logs in.
     */
    @Test
    public void findLostPassword() throws Exception {
        String mobile = newMobile();
        Backend.addUser(mobile, "oldpass1");
        app.open(LoginActivity.class, null);
        app.click("forgetPas");
        // Recovery rows are compound layouts whose inner box is reached through edit(), so setText
        // is used instead of app.type.
        edit("telLayout").setText(mobile);
        app.click("nextButton");
        on(FindPassWord_TypeTwoActivity.class);
        app.click("getButton");
        String code = Backend.lastSmsCode(mobile);
        app.type("editText", wrong(code));
        app.click("nextTypeButton");
        toastIs("验证码错误");
        app.type("editText", code);
        app.click("nextTypeButton");
        on(FindPassWork_TypeThreeAcitivity.class);
        edit("newPassLayout").setText("newpass2");
        edit("repeatPassLayout").setText("newpass2");
        app.click("sureButton");
        toastIs("找回密码成功，请重新登录");
        assertLogsIn(mobile, "newpass2");
        // a number that had its three codes today is refused, and the button can be used again
        String spent = newMobile();
        Backend.addUser(spent, "oldpass1");
        for (int i = 0; i < 3; i++) {
            // Three direct requests to the SMS endpoint use up the number's allowance before the
            // screen asks for a fourth.
            post("reg/sms/code", "type=6&mobile=" + spent);
        }
        app.open(LoginActivity.class, null);
        app.click("forgetPas");
        edit("telLayout").setText(spent);
        app.click("nextButton");
        app.click("getButton");
        toastIs("获取失败请联系工作人员");
        assertTrue(app.view("getButton").isEnabled());
    }

    /**
     * login() creates a user whose password is secret123, so that text is the correct old password
     * here.
     */
    @Test
    public void changePassword() {
        String mobile = login();
        app.click("btn_mine");
        app.click("ll_my_share");
        app.click("privacyLayout");
        edit("oldPasLinear").setText("notmine1");
        edit("newPasLinear").setText("fresh_99");
        edit("repeatPasLinear").setText("fresh_99");
        app.click("sureButton");
        // A wrong old password is refused with a dialog, and the same new values are then kept for
        // the retry.
        dialogIs("原密码输入有误");
        edit("oldPasLinear").setText("secret123");
        app.click("sureButton");
        toastIs("修改成功");
        // A successful change returns to the settings screen, and the new password must then log
        // in.
        on(SettingActivity.class);
        assertLogsIn(mobile, "fresh_99");
    }

    /**
     * Edits nickname, introduction, avatar, occupation and a group nickname, then checks them in
     * Backend's user record and in the prefs.
     */
    @Test
    public void editProfile() throws Exception {
        String mobile = login();
        app.click("btn_mine");
        app.click("ll_my_service");
        // The profile activity is kept because its shadow later gives the popup, the album intent
        // it starts, and the result it receives.
        Activity center = app.current();
        app.click("rl_nick");
        // An empty nickname must be refused with a dialog before any request is sent.
        app.type("parameterEdit", "");
        app.click("allBang");
        dialogIs("没有输入昵称，请填写");
        app.type("parameterEdit", "老王");
        app.click("allBang");
        assertEquals("老王", text("tv_nick"));
        app.click("rl_introduce");
        app.type("et_text", "种地二十年");
        app.click("allBang");
        assertEquals("种地二十年", text("tv_introduce"));
        // storage allowed, the album hands back one picture: it is uploaded and becomes the avatar
        shadowOf(center.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.click("rl_avatar");
        // The gallery button lives in the popup shown after the avatar row click, so it is found
        // through the application's latest popup.
        shadowOf(center.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.galleryButton).performClick();
        // The started album intent is captured so that the result below answers exactly that
        // request.
        Intent album = shadowOf(center).getNextStartedActivity();
        TopPictureContentBean pic = new TopPictureContentBean();
        pic.setLocalPath(picture().getPath());
        ArrayList<TopPictureContentBean> picked = new ArrayList<>();
        picked.add(pic);
        // The picked picture travels as a list of TopPictureContentBean under the "list" extra,
        // with its local path set.
        shadowOf(center).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("list", picked));
        // The upload runs asynchronously, so the test waits until Backend stores a non-empty
        // avatar, which must be an http address.
        waitUntil(() -> !user(mobile).getString("avatar").isEmpty());
        assertTrue(user(mobile).getString("avatar").startsWith("http"));
        // occupation and a group nickname
        app.open(ChangePersonSignActivity.class, new Intent().putExtra("flag", "job").putExtra("job", ""));
        // Choosing the second job row must store occupation "20" on Backend and the job name in
        // the prefs.
        app.item("listView_job", 1);
        app.open(ChangeParameterActivity.class, new Intent().putExtra("flag", "groupNickName").putExtra("distance", "g7"));
        app.type("parameterEdit", "王师傅");
        app.click("allBang");
        JSONObject u = user(mobile);
        assertEquals("老王", u.getString("nickname"));
        assertEquals("种地二十年", u.getString("mood"));
        assertEquals("20", u.getString("occupation"));
        assertEquals("王师傅", u.getString("group_nickname_g7"));
        // The avatar address must also be copied into the prefs under photourl.
        assertEquals("机手", prefs().getString("job", ""));
        assertEquals(u.getString("avatar"), prefs().getString("photourl", ""));
    }

    /**
     * Walks through the about page, the reminder switches, feedback and the service terms page as
     * one logged-in user.
     */
    @Test
    public void settingsAboutFeedbackReminders() {
        String mobile = login();
        app.click("btn_mine");
        app.click("ll_my_share");
        app.click("aboutLayout");
        on(AboutActivity.class);
        String version = AppTools.getAppVersionName(app.current(), app.current().getPackageName());
        // The version row shows "v" plus the version name, or nothing when the name is empty.
        assertEquals(version.isEmpty() ? "" : "v" + version, text("versonNameText"));
        app.back();
        app.click("newNewsLayout");
        on(NewMessageRemindActivity.class);
        app.click("cb_notify");
        // Reminder switches live in their own "remind" prefs file; turning notify off also
        // disables the sound box.
        assertFalse(AppDriver.context().getSharedPreferences("remind", 0).getBoolean("notify", true));
        assertFalse(app.view("cb_sound").isEnabled());
        app.back();
        // Reopening the reminder screen must read the stored false back into the checkbox.
        app.click("newNewsLayout");
        assertFalse(((CheckBox) app.view("cb_notify")).isChecked());
        app.open(FeedBackActivity.class, null);
        // Submitting empty feedback is refused with a toast; a filled one gets a success dialog.
        app.click("submitButton");
        toastIs("请输入您要提交的意见");
        app.type("feedBackEdit", "希望增加天气预报");
        app.click("submitButton");
        dialogIs("提交成功");
        // The feedback record must carry the content and the id of the user who was logged in.
        JSONObject fb = Backend.records("feedback").get(0);
        assertEquals("希望增加天气预报", fb.getString("content"));
        assertEquals(user(mobile).getString("id"), fb.getString("user_id"));
        app.open(RegisterActivity.class, null);
        app.click("serviceText");
        on(ServiceActivity.class);
        // The service link must load a page whose address ends in html/service.htm.
        assertTrue(shadowOf((WebView) app.view("webView")).getLastLoadedUrl().endsWith("html/service.htm"));
    }

    /**
     * The saved-items row needs a login, and the personal tab's counters must match what was
     * posted for the user beforehand.
     */
    @Test
    public void personalCentre() throws Exception {
        app.open(MainActivity.class, null);
        app.click("btn_mine");
        app.click("ll_my_save");
        dialogIs("未登录无法查看此功能");
        String mobile = newMobile();
        String key = Backend.addUser(mobile, "secret123").getString("user_key");
        // One issue and one question give the submit counter 2, and one circle join gives the
        // circle counter 1; the values are already URL-encoded.
        post("shequ/issue/create", "user_key=" + key + "&content=%E9%BA%A6%E5%AD%90");
        post("shequ/qa/create", "user_key=" + key + "&title=%E7%97%85%E8%99%AB");
        post("shequ/circle/join", "user_key=" + key + "&id=11");
        // the personal tab fetches its counts when the login comes back to the main screen
        assertLogsIn(mobile, "secret123");
        app.click("btn_mine");
        assertEquals("2", text("tv_submit_number"));
        assertEquals("1", text("tv_circle_number"));
        assertEquals("0", text("tv_funs_number"));
        // The expert row's label is read from its inner tv_content view.
        assertEquals("申请专家认证", ((TextView) app.view("ll_ex").findViewById(R.id.tv_content)).getText().toString());
        app.click("ll_my_share");
        on(SettingActivity.class);
    }

    @Test
    public void chooseIdentity() {
        app.open(MainActivity.class, null);
        // The first top grid item leads to the identity choice; picking driver stores dd_identity
        // 1.
        app.item("gv_top", 0);
        on(DdIdentityChoiceAct.class);
        app.click("driverImage");
        on(DdDriverListAct.class);
        assertEquals(1, prefs().getInt("dd_identity", 0));
        // The user logs in between the two choices, and the second grid item leads to the other
        // identity screen.
        login();
        app.item("gv_top", 1);
        on(MhIdentityselection.class);
        app.click("growerIamge");
        on(MHDriverListAct.class);
        assertEquals(1, prefs().getInt("wxb_identity", 0));
        // The selection screen answers its caller with the chosen name in the "name" extra rather
        // than moving on.
        Activity sf = app.open(DdIdentitySelectAct.class, null);
        app.item("listView", 0);
        assertEquals("种植户", shadowOf(sf).getResultIntent().getStringExtra("name"));
    }

    // ---- rules the jobs rest on

    @Test
    public void phoneAndPasswordChecks() {
        // Spaces around a number are tolerated; a number starting 129, 10 or 12 digits, a letter,
        // empty and null are refused.
        for (String ok : new String[] {"13912345678", "18800000000", " 15012345678 "}) {
            assertTrue(ok, Tools.isPhoneNumberValid(ok));
        }
        for (String bad : new String[] {"12912345678", "1391234567", "139123456789", "1391234567a", "", null}) {
            assertFalse(bad, Tools.isPhoneNumberValid(bad));
        }
        // Passwords pass at 6 and 16 characters, underscores included, and fail at 5 and 18
        // characters, with a space, with non-ASCII text, or when null.
        for (String ok : new String[] {"abc123", "A_b_c_1234567890"}) {
            assertTrue(ok, Tools.isPasswordValid(ok));
        }
        for (String bad : new String[] {"abc12", "abc_12345678901234", "abc 123", "密码123456", null}) {
            assertFalse(bad, Tools.isPasswordValid(bad));
        }
    }

    /**
     * Checks the extra fields RequestData adds to every post, as the local server decodes them
     * from the form body.
     */
    @Test
    public void requestDataSendsTokenAndUserKey() throws Exception {
        // RequestData reads the user key from the "isLogin" prefs, so storing it there must make
        // it appear as user_key.
        prefs().edit().putString("userkey", "k42").commit();
        Map<String, String> sent = new HashMap<>();
        Probe p = serve("{\"code\":111111}", sent);
        RequestData rd = p.request();
        // The parameter flag adds the timestamp and token fields checked below.
        rd.setParameter(true);
        Map<String, Object> params = new HashMap<>();
        params.put("content", "x");
        rd.postData("probe", params);
        waitUntil(() -> p.ok.size() == 1);
        assertEquals("k42", sent.get("user_key"));
        assertEquals("x", sent.get("content"));
        // terminal and _origin are fixed values sent with every post.
        assertEquals("21", sent.get("terminal"));
        assertEquals("100", sent.get("_origin"));
        long ts = Long.parseLong(sent.get("timestamp"));
        // The timestamp is in seconds and must lie within a minute of the test clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - ts) < 60);
        // The token is the SHA-1 of a fixed prefix followed by the very timestamp string that was
        // sent.
        assertEquals(new AppTools().sha1("TOKEN_SALT_PLACEHOLDER" + ts), sent.get("token"));
        // without the parameter flag no token goes, and no key when none is stored
        prefs().edit().clear().commit();
        sent.clear();
        // Null parameters are accepted; only the fixed fields go out.
        p.request().postData("probe", null);
        waitUntil(() -> p.ok.size() == 2);
        assertEquals("100", sent.get("_origin"));
        assertFalse(sent.containsKey("token") || sent.containsKey("user_key"));
    }

    /**
     * Checks which callback an answer reaches: success only for the success code, failure with a
     * toast or raw body otherwise.
     */
    @Test
    public void requestDataAnswers() throws Exception {
        // A body whose code is 111111 must reach success; extra fields such as data do not matter.
        Probe p = serve("{\"code\":111111,\"data\":1}", null);
        p.request().postData("x", null);
        waitUntil(() -> p.ok.size() == 1);
        // status instead of code
        p.answer = "{\"status\":111111}";
        RequestData byStatus = p.request();
        // With setCode(false) the success value is read from status instead of code.
        byStatus.setCode(false);
        byStatus.postData("x", null);
        waitUntil(() -> p.ok.size() == 2);
        // a failure shows its msg, else its message, else a fixed text; or goes back when asked
        p.answer = "{\"code\":100000,\"msg\":\"请先登录\"}";
        p.request().postData("x", null);
        toastIs("请先登录");
        p.answer = "{\"status\":100000,\"message\":\"积分不足\"}";
        byStatus.postData("x", null);
        toastIs("积分不足");
        p.answer = "{\"code\":100000}";
        p.request().postData("x", null);
        toastIs("获取失败，请联系管理人员");
        RequestData back = p.request();
        // With the second flag set, a failing body is handed unchanged to failure instead of being
        // shown as a toast.
        back.setFlag(false, true);
        back.postData("x", null);
        waitUntil(() -> p.bad.size() == 1);
        assertEquals(p.answer, p.bad.get(0));
        // no answer at all: the failure callback gets the network message
        p.code = 500;
        p.request().postData("x", null);
        waitUntil(() -> p.bad.size() == 2);
        JSONObject f = JSONObject.parseObject(p.bad.get(1));
        assertEquals(1000001, f.getIntValue("code"));
        assertEquals("网速不给力呀", f.getString("msg"));
        // ok still holds only the first two answers, so none of the failures reached success.
        assertEquals(2, p.ok.size());
    }

    // ---- helpers

    /** A page of the test's own that records the callbacks, and a server that answers it. */
    public static class Probe extends Fragment implements RequestData.MyCallBack {
        /**
         * ok and bad collect each body given to success and failure, in arrival order, for the
         * waits to count.
         */
        final List<String> ok = new ArrayList<>();
        final List<String> bad = new ArrayList<>();
        /**
         * answer and code are volatile because the server thread reads them while the test thread
         * changes them between calls.
         */
        volatile String answer;
        volatile int code;
        String url;

        /**
         * Each call builds a new RequestData aimed at this probe's server, with both flags off, so
         * per-call settings do not leak.
         */
        RequestData request() {
            RequestData rd = new RequestData(AppDriver.context(), this);
            rd.setFlag(false, false);
            rd.setBasicUrl(url);
            return rd;
        }

        @Override
        public void success(String json) {
            ok.add(json);
        }

        @Override
        public void failure(String json) {
            bad.add(json);
        }
    }

    /**
     * Binding port 0 lets the system pick a free port, which is then written into p.url.
     */
    private static Probe serve(String answer, Map<String, String> sent) throws Exception {
        Probe p = new Probe();
        p.code = 200;
        p.answer = answer;
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Pairs without a key (eq not above 0) are skipped; with sent null nothing is
            // recorded.
            for (String kv : body.split("&")) {
                int eq = kv.indexOf('=');
                if (sent != null && eq > 0) {
                    sent.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            // p.answer and p.code are read per request, so a test can change the reply between
            // posts.
            byte[] out = p.answer.getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(p.code, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        s.start();
        p.url = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        return p;
    }

    /**
     * The app keeps login state, user key, job, photo address and identities in the prefs file
     * named "isLogin".
     */
    private static SharedPreferences prefs() {
        return AppDriver.context().getSharedPreferences("isLogin", 0);
    }

    /**
     * Scans Backend's user records by mobile and returns null when none matches.
     */
    private static JSONObject user(String mobile) {
        for (JSONObject u : Backend.records("user")) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /**
     * Returns a six-digit code other than the given one: "000001" for "000000", else "000000".
     */
    private static String wrong(String code) {
        return "000000".equals(code) ? "000001" : "000000";
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text satisfies it at
     * once.
     */
    private void toastIs(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** The latest dialog shows the message (answers may take a while to come). */
    private void dialogIs(String text) {
        // String.valueOf turns a missing message into "null", so a dialog without a message never
        // matches.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    private void on(Class<? extends Activity> screen) {
        // waitFor matches by simple name for up to ten seconds; the class check then rejects a
        // same-named screen of another package.
        assertEquals(screen, app.waitFor(screen.getSimpleName(), 10000).getClass());
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** The edit box of a labelled row (rows share the ids nameText1 and editText). */
    private EditText edit(String row) {
        // Finds the inner editText inside the row with that id, since many rows share that inner
        // id.
        return (EditText) app.view(row).findViewById(R.id.editText);
    }

    /** A new user logged in through the login screen, on the main screen; returns the mobile. */
    private String login() {
        // Unlike loggedIn(), this also asserts that the main screen is on top.
        String mobile = loggedIn();
        on(MainActivity.class);
        return mobile;
    }

    /**
     * Used as an assertion: a login that fails never reaches the main screen, and on() then fails.
     */
    private void assertLogsIn(String mobile, String password) {
        app.open(LoginActivity.class, null);
        app.type("emailEdit", mobile);
        app.type("passwordEdit", password);
        app.click("loginBtn");
        on(MainActivity.class);
    }

    /**
     * Pumps the app until done holds or ten seconds pass; the final check turns a timeout into a
     * failed assertion.
     */
    private void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            app.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A small picture file as a camera leaves it. */
    private static File picture() throws Exception {
        // Writes an 8 by 8 RGB PNG into the app's cache directory, overwriting any earlier copy.
        File f = new File(AppDriver.context().getCacheDir(), "pick.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /**
     * Posts a form straight to the server on local port 7080, skipping the app; it needs HTTP 200
     * and a body containing 111111.
     */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:7080/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("111111"));
    }
}
