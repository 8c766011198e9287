/*
 * Drives the social screens end to end under Robolectric, checking both the views and the records
 * that Backend holds. Each test signs users in and creates friendships, moments and comments,
 * either by tapping through activities or by posting form requests as another user. The private
 * helpers share one pattern: they find a user's record in Backend by mobile and take its id, IM
 * name, key or password from it. Chat login is global: chatSession replaces the single
 * EMChatManager login, so befriend ends by signing the first user back in. Late replies are
 * awaited with until, which settles the app for up to 15 seconds.
 */
package com.alvetia.app;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.FriendCirclesActivity;
import com.alvetia.ah.activity.FriendsMessageActivity;
import com.alvetia.ah.activity.ImAddContactActivity;
import com.alvetia.ah.activity.ImVerificationActivity;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.activity.MyPhotoActivity;
import com.alvetia.ah.activity.PhotoSelectedAct;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.AddressBook;
import com.alvetia.host.Backend;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.NewBlackListActivity;
import com.easemob.chatuidemo.activity.NewFriendsMsgActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F: the friend circle, contacts, a friend's settings and chat. The main screen signs in to the chat
 * server after a login; the tests open another user's chat session on the IM stand-in themselves.
 */
public class FriendsJobsTest extends AppTestBase {

    /** F1: publish a moment, like and comment it, comment in the album, change the cover, delete it. */
    @Test
    public void friendCircle() throws Exception {
        String me = login();
        app.open(FriendCirclesActivity.class, null);
        // A fresh user has no moments, so the list shows its error image before anything is
        // posted.
        assertEquals(View.VISIBLE, app.view("errorImage").getVisibility());
        app.click("allBang");
        app.click("submitButton");
        // An empty editor is refused with a toast before any text is typed.
        assertEquals("发表内容不能为空", ShadowToast.getTextOfLatestToast());
        app.type("et_emotion", "Wheat is up");
        app.click("submitButton");
        // Backend keeps the newest moment at index 0, so this is the one just posted; the second
        // moment further down is read the same way.
        JSONObject moment = Backend.records("moment").get(0);
        assertEquals("Wheat is up", moment.getString("content"));
        ((FriendCirclesActivity) app.current()).onRefresh();
        app.settle();
        // row builds a detached row from the adapter; its more button opens a popup, and popup
        // finds the like button in it.
        row("friend_listview", 0, "wechat_more").performClick();
        popup("good_img").performClick();
        app.settle();
        row("friend_listview", 0, "wechat_more").performClick();
        popup("comment_img").performClick();
        app.settle();
        ((EditText) popup("et_sendmessage")).setText("Good rain");
        popup("btn_send").performClick();
        app.settle();
        // Leaving and reopening rebuilds the list from the backend, so the like and comment
        // asserted next are what was stored.
        app.back();
        app.open(FriendCirclesActivity.class, null);
        // The like is listed under the liker's masked mobile, e.g. 13812345678 shown as
        // 138****5678.
        assertEquals(masked(me), text(row("friend_listview", 0, "tv_zan_names")));
        assertTrue(app.screen().contains("tv_comment_content: Good rain"));
        // the album and a moment's details: one more comment
        row("friend_listview", 0, "friendCircleAvavtar").performClick();
        app.settle();
        app.item("photoListView", 2);
        assertEquals("Wheat is up", text(app.view("titleText")));
        app.click("MyPhoto_feedMore");
        popup("comment_img").performClick();
        ((EditText) popup("et_sendmessage")).setText("Second cut soon");
        popup("btn_send").performClick();
        // comments joins this moment's stored comments in backend order, which puts the newest
        // first.
        until(() -> comments(moment).equals("Second cut soon|Good rain"));
        // one's own comment tapped and its deletion cancelled: the moment's 删除 deletes the moment, not a comment,
        // and the album drops it
        app.item("commentListView", 0);
        app.click("button2");
        app.click("deleButton");
        app.click("button1");
        until(() -> Backend.records("moment").stream().noneMatch(m -> m.getString("id").equals(moment.getString("id"))));
        // comments filters by origin_id only, so the deleted moment's comments are still found in
        // the records.
        assertEquals("Second cut soon|Good rain", comments(moment));
        assertEquals(MyPhotoActivity.class, app.current().getClass());
        assertFalse(app.screen().contains("Wheat is up"));
        app.back();
        // the cover: a picture from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Kept before the tap, because the current activity becomes PhotoSelectedAct and picked
        // must answer the activity that started it.
        Activity circles = app.current();
        app.click("iv_mtopimg");
        popup("galleryButton").performClick();
        app.settle();
        assertEquals(PhotoSelectedAct.class, app.current().getClass());
        app.back();
        // Robolectric matches this result to the PhotoSelectedAct start made by the gallery
        // button, so that start must come first.
        picked(circles);
        until(() -> user(me).getString("album_cover") != null);
        // The cover is stored as a URL on the file host, not as the local temp path that picked
        // supplies.
        assertTrue(user(me).getString("album_cover").startsWith("http://img.example/files/"));
        // the list's own 删除, on a second moment
        app.click("allBang");
        app.type("et_emotion", "Rain tomorrow");
        app.click("submitButton");
        JSONObject second = Backend.records("moment").get(0);
        ((FriendCirclesActivity) app.current()).onRefresh();
        app.settle();
        row("friend_listview", 0, "friend_deleteZT").performClick();
        // The row's delete asks through a dialog with its own layout, so the confirm button is
        // found by id rather than as a positive button.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        until(() -> Backend.records("moment").stream().noneMatch(m -> m.getString("id").equals(second.getString("id"))));
    }

    /** F1: one's like and comment on a friend's moment are one's own; on one's own moment a comment after a reply is none. */
    @Test
    public void likesCommentsAndRepliesOnMoments() {
        String a = newMobile();
        // The nickname is set on the record before login, so this user's likes and comments show
        // Farmer Li rather than a masked mobile.
        Backend.addUser(a, "secret123").put("nickname", "Farmer Li");
        loginAs(a);
        String b = newUser();
        befriend(a, b);
        // b's moment is made over HTTP as if from b's own device, while the app stays signed in as
        // a.
        post(b, "circle/createmoment", "content", "Rain at last");
        // The album of another user is chosen by passing that user's user_key as the flag extra.
        app.open(MyPhotoActivity.class, new Intent().putExtra("flag", user(b).getString("user_key")));
        app.item("photoListView", 2);
        app.click("MyPhoto_feedMore");
        popup("good_img").performClick();
        app.settle();
        assertEquals("Farmer Li", text(app.view("zanText")).trim());
        app.click("MyPhoto_feedMore");
        popup("comment_img").performClick();
        ((EditText) popup("et_sendmessage")).setText("Nice");
        popup("btn_send").performClick();
        app.settle();
        // The comment row names the commenter followed by a colon, the same name as the like
        // above.
        assertEquals("Farmer Li : ", text(row("commentListView", 0, "tv_comment_name")));

        post(a, "circle/createmoment", "content", "Wheat is up");
        JSONObject mine = Backend.records("moment").get(0);
        post(b, "circle/comment", "moment_id", mine.getString("id"), "content", "Looks good");
        app.open(MyPhotoActivity.class, new Intent().putExtra("flag", user(a).getString("user_key")));
        app.item("photoListView", 2);
        // Tapping b's comment on a's own moment opens the reply popup, so Thanks is stored as a
        // reply to Looks good.
        app.item("commentListView", 0);
        ((EditText) popup("et_sendmessage")).setText("Thanks");
        popup("btn_send").performClick();
        app.settle();
        app.click("MyPhoto_feedMore");
        popup("comment_img").performClick();
        ((EditText) popup("et_sendmessage")).setText("Plain");
        popup("btn_send").performClick();
        until(() -> comments(mine).equals("Plain|Thanks|Looks good"));
        // Index 0 is Plain, sent from the more popup after the reply, so its empty reply_id shows
        // it targets no comment; index 1, Thanks, keeps its target.
        assertEquals("", Backend.records("comment").get(0).getString("reply_id"));
        assertFalse(Backend.records("comment").get(1).getString("reply_id").isEmpty());
    }

    /** F2: find by mobile and ask, the phone book's members and non-members, accept on the other side. */
    @Test
    public void contacts() {
        String a = login();
        String b = newUser();
        String c = newMobile();
        // The phone book holds b, a registered user, and c, a mobile never added to Backend, so
        // the two land in different lists.
        AddressBook.install();
        AddressBook.add("Bob", b);
        AddressBook.add("Carl", c);
        app.open(NewFriendsMsgActivity.class, null);
        app.click("search");
        assertEquals(app.current().getString(R.string.Please_enter_a_username),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        app.type("edit_note", b);
        app.click("search");
        // Searching b's mobile opens the profile screen once the backend answers.
        app.waitFor("ImAddContactActivity", 10000);
        assertEquals(masked(b), text(app.view("nickNameText")));
        app.click("addButton");
        app.type("verificationEdit", "I am A");
        app.click("sendButton");
        app.waitFor("ImAddContactActivity", 5000);
        assertEquals(app.current().getString(R.string.send_successful), ShadowToast.getTextOfLatestToast());
        app.back();
        app.click("phoneFriendLayout");
        // The adapter is set only after the phone book lookup answers, so it is polled for before
        // rows are read.
        until(() -> ((ListView) app.view("list")).getAdapter() != null);
        assertEquals("Bob", text(row("list", 0, "name")));
        // Bob is a member, so his row offers adding rather than inviting.
        assertEquals("添加", text(row("list", 0, "btn_tianjia")));
        app.back();
        app.click("inviteFriendLayout");
        until(() -> ((ListView) app.view("list")).getAdapter() != null);
        // Only Carl is listed for inviting; Bob, being a member, is left out.
        assertEquals(1, ((ListView) app.view("list")).getAdapter().getCount());
        assertEquals("Carl", text(row("list", 0, "name")));
        row("list", 0, "btn_tianjia").performClick();
        Intent sms = shadowOf(app.current()).getNextStartedActivity();
        // Inviting a non-member starts an SMS compose intent addressed to that mobile.
        assertEquals("smsto:" + c, sms.getData().toString());
        // b signs in and agrees
        loginAs(b);
        app.open(NewFriendsMsgActivity.class, null);
        assertEquals("I am A", text(row("list", 0, "message")));
        TextView agree = (TextView) row("list", 0, "user_state");
        agree.performClick();
        // The same row view is kept so that its text can be polled while the acceptance completes.
        until(() -> "已同意".contentEquals(agree.getText()));
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains(im(a)));
        // Acceptance writes both directional friend records, b's side and a's side.
        assertEquals(1, side(b, a).getIntValue("friendship"));
        assertEquals(1, side(a, b).getIntValue("friendship"));
    }

    /** F2: the way in to 新的朋友: Settings, once logged in. */
    @Test
    public void newFriendsFromSettings() {
        app.open(MainActivity.class, null);
        app.click("btn_mine");
        app.click("ll_my_share");
        app.click("newFriendsLayout");
        assertEquals("您没有登录无法使用该功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        app.back();
        // login ends on the main screen, so the same taps are repeated there.
        login();
        app.click("btn_mine");
        app.click("ll_my_share");
        app.click("newFriendsLayout");
        assertEquals(NewFriendsMsgActivity.class, app.current().getClass());
    }

    /** F3: star, authority, remark, blacklist and back, delete. */
    @Test
    public void friendSettings() {
        String a = login();
        String b = newUser();
        befriend(a, b);
        // The flag extra is the IM username; isFriend yes opens the page as a friend's.
        app.open(FriendsMessageActivity.class, new Intent().putExtra("flag", im(b)).putExtra("isFriend", "yes"));
        app.click("settingBtn");
        app.click("image_biaoxing");
        until(() -> "标星成功".equals(ShadowToast.getTextOfLatestToast()));
        app.click("image_noFirendLookToMeDongtai");
        // The privacy toggle sets prevented on a's side; the star asserted next was written by the
        // earlier tap.
        until(() -> side(a, b).getIntValue("prevented") == 1);
        assertEquals(1, side(a, b).getIntValue("star"));
        app.click("relative_beizhu");
        app.type("remarkEdit", "Old Wang");
        app.click("finishButton");
        until(() -> "Old Wang".equals(side(a, b).getString("remark_name")));
        app.click("image_blackTest");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitFor("FriendsMessageActivity", 5000);
        // With a remark set, the name reads remark(masked mobile), e.g. Old Wang(138****5678).
        assertEquals("Old Wang(" + masked(b) + ")", text(app.view("friend_nickname")));
        assertEquals(1, side(a, b).getIntValue("black"));
        // A blacklisted friend can't be messaged: the button shows an alert instead of opening
        // chat.
        app.click("friendMessage_sendMessage");
        assertEquals("该好友位于您的黑名单中,移出黑名单后才可通话",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        app.open(NewBlackListActivity.class, null);
        assertEquals("Old Wang", text(row("list", 0, "name")));
        app.item("list", 0);
        app.click("settingBtn");
        app.click("image_blackTest");
        app.waitFor("NewBlackListActivity", 5000);
        // Unblocking from the blacklist screen clears both the chat server's blacklist and a's
        // black flag.
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());
        assertEquals(0, side(a, b).getIntValue("black"));
        app.back();
        app.click("settingBtn");
        app.click("btn_delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> EMContactManager.getInstance().getContactUserNames().isEmpty());
        assertTrue(Backend.records("friend").stream().noneMatch(f -> f.getString("key").equals(id(a) + "/" + id(b))));
    }

    /** F3: two friends blocked, the one listed last then deleted: the blacklist shows the other. */
    @Test
    public void blacklistAfterDeletingABlockedFriend() {
        String a = login();
        // Sorted by IM username so the order matches the blacklist; the loop blocks both, and its
        // last pass leaves the page of two.get(1) open.
        List<String> two = Stream.of(newUser(), newUser()).sorted(Comparator.comparing(FriendsJobsTest::im))
                .collect(Collectors.toList());
        for (String f : two) {
            befriend(a, f);
            app.open(FriendsMessageActivity.class, new Intent().putExtra("flag", im(f)).putExtra("isFriend", "yes"));
            app.click("settingBtn");
            app.click("image_blackTest");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.waitFor("FriendsMessageActivity", 5000);
        }
        // These taps act on the page left open by the loop, so the later-listed friend is the one
        // deleted.
        app.click("settingBtn");
        app.click("btn_delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> EMContactManager.getInstance().getContactUserNames().size() == 1);
        app.open(NewBlackListActivity.class, null);
        until(() -> ((ListView) app.view("list")).getAdapter() != null);
        assertEquals(1, ((ListView) app.view("list")).getAdapter().getCount());
        // The blacklist keeps one row, the first friend, shown by masked mobile.
        assertEquals(masked(two.get(0)), text(row("list", 0, "name")));
    }

    /** F4: text and a picture to a friend, do-not-disturb, the chat's pictures, the friend reads them. */
    @Test
    public void chat() {
        String a = login();
        String b = newUser();
        befriend(a, b);
        app.open(FriendsMessageActivity.class, new Intent().putExtra("flag", im(b)).putExtra("isFriend", "yes"));
        app.click("friendMessage_sendMessage");
        // Kept because picked must answer the chat screen that started the picture picker.
        Activity chat = app.current();
        assertEquals(masked(b), text(app.view("main_center_logo")));
        // A send with an empty field adds no message: the count of 2 below is the text plus the
        // picture.
        app.click("btn_send");
        app.type("et_sendmessage", "Rain at noon");
        app.click("btn_send");
        app.click("btn_picture");
        app.back();
        picked(chat);
        app.settle();
        assertEquals(2, ((ListView) app.view("list")).getAdapter().getCount());
        app.click("chatInfoButton");
        app.click("disturbingLayout");
        // Do-not-disturb is stored as troublefree on a's side of the friendship.
        until(() -> side(a, b).getIntValue("troublefree") == 1);
        app.click("pictureLayout");
        assertEquals(1, ((AdapterView<?>) app.view("chatImageGridview")).getAdapter().getCount());
        // Switching the chat session to b lets b's ChatActivity load the conversation with a from
        // b's side.
        chatSession(b);
        app.open(ChatActivity.class, new Intent().putExtra("userId", im(a)));
        assertEquals(2, ((ListView) app.view("list")).getAdapter().getCount());
        // Rows follow sending order: the text at 0, the picture at 1.
        assertEquals("Rain at noon", text(row("list", 0, "tv_chatcontent")));
        assertEquals(View.VISIBLE, row("list", 1, "iv_picture").getVisibility());
    }

    /** The profile's button follows the friendship; asking oneself or a friend again is refused. */
    @Test
    public void addButtonAndRequestRules() {
        String a = login();
        String b = newUser();
        String c = newUser();
        befriend(a, b);
        // A stranger's profile offers adding; with isAdd true it offers to pass verification; a
        // friend's offers sending a message.
        assertEquals("添加到通讯录", addButton(c, false));
        assertEquals("通过验证", addButton(c, true));
        assertEquals("发送消息", addButton(b, false));
        app.open(ImVerificationActivity.class, new Intent().putExtra("flag", im(b)));
        // Asking an existing friend is refused with an alert.
        app.click("sendButton");
        assertEquals(app.current().getString(R.string.This_user_is_already_your_friend),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        app.open(ImVerificationActivity.class, new Intent().putExtra("flag", im(a)));
        app.click("sendButton");
        assertEquals(app.current().getString(R.string.not_add_myself),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Opens the profile by IM name; isAdd true marks an incoming request, and the button text
     * shows which state the profile chose.
     */
    private String addButton(String who, boolean asked) {
        app.open(ImAddContactActivity.class, new Intent().putExtra("im_username", im(who)).putExtra("isAdd", asked));
        return text(app.view("addButton"));
    }

    /** Logs in through the login screen (the main screen opens the chat session). */
    private String login() {
        // loggedIn logs a new user in; the wait covers the chat sign-in that the main screen
        // starts.
        String mobile = loggedIn();
        app.waitFor("MainActivity", 20000);
        return mobile;
    }

    /**
     * Only users created with the password secret123, as newUser and addUser in these tests do,
     * can sign in this way.
     */
    private void loginAs(String mobile) {
        app.open(LoginActivity.class, null);
        app.type("emailEdit", mobile);
        app.type("passwordEdit", "secret123");
        app.click("loginBtn");
        app.waitFor("MainActivity", 20000);
    }

    private static String newUser() {
        String mobile = newMobile();
        Backend.addUser(mobile, "secret123");
        return mobile;
    }

    private static JSONObject user(String mobile) {
        // Throws NoSuchElementException when no user has this mobile; id, im, side and post all go
        // through it.
        return Backend.records("user").stream().filter(u -> mobile.equals(u.getString("mobile"))).findFirst().get();
    }

    private static String id(String mobile) {
        return user(mobile).getString("id");
    }

    private static String im(String mobile) {
        return user(mobile).getString("im_username");
    }

    /** Signs the user in on the chat server stand-in. */
    private static void chatSession(String mobile) {
        // Replaces the one global EMChatManager login; the callbacks do nothing with the outcome.
        EMChatManager.getInstance().login(im(mobile), user(mobile).getString("im_password"), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** a's side of the friendship with b on the stand-in. */
    private static JSONObject side(String a, String b) {
        // Friend records are directional: key id(a)/id(b) is a's side and id(b)/id(a) is b's; get
        // throws if that side is missing.
        return Backend.records("friend").stream().filter(f -> f.getString("key").equals(id(a) + "/" + id(b))).findFirst().get();
    }

    /** b accepts a's request on the chat server and on the app server; a's session is on after. */
    private static void befriend(String a, String b) {
        try {
            // a sends the request and b accepts it; then a is signed in again so that the test
            // carries on as a.
            chatSession(a);
            EMContactManager.getInstance().addContact(im(b), "hi");
            chatSession(b);
            EMChatManager.getInstance().acceptInvitation(im(a));
            chatSession(a);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The app server's friendship is made separately, by b accepting a's IM name over HTTP.
        post(b, "friendships/accept", "im_username", im(a));
    }

    /** Posts to the stand-in as the user's own other device would. */
    private static void post(String mobile, String path, String... kv) {
        try {
            // The body starts with the user's key, then each name=value pair with only the value
            // URL-encoded; e.g. content "Looks good" is sent as content=Looks+good.
            StringBuilder body = new StringBuilder("user_key=" + user(mobile).getString("user_key"));
            // kv must hold name/value pairs; an odd length fails on kv[i + 1], and the error is
            // rethrown as IllegalStateException.
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/" + path).openConnection();
            // setDoOutput makes HttpURLConnection send a POST; reading the response below
            // completes the request.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("111111"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String masked(String mobile) {
        // Keeps the first three characters and everything from the eighth, e.g. 13812345678
        // becomes 138****5678; a mobile shorter than seven characters throws.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String comments(JSONObject moment) {
        StringBuilder s = new StringBuilder();
        Backend.records("comment").stream().filter(c -> moment.getString("id").equals(c.getString("origin_id")))
                .forEach(c -> s.append(s.length() == 0 ? "" : "|").append(c.getString("content")));
        return s.toString();
    }

    /** The album screen answers the caller with one new picture. */
    private void picked(Activity caller) {
        try {
            // An 8x8 black PNG in a temp file is enough for the upload paths.
            File f = File.createTempFile("pic", ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
            TopPictureContentBean bean = new TopPictureContentBean();
            bean.setLocalPath(f.getPath());
            ArrayList<TopPictureContentBean> list = new ArrayList<>();
            list.add(bean);
            // Robolectric uses this intent to find the request code of the earlier
            // PhotoSelectedAct start, then delivers RESULT_OK with a one-element list under the
            // extra list.
            shadowOf(caller).receiveResult(new Intent(caller, PhotoSelectedAct.class), Activity.RESULT_OK,
                    new Intent().putExtra("list", list));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void until(BooleanSupplier done) {
        // The condition is checked before each settle, so one that already holds returns at once;
        // the limit is 15 seconds of wall time.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            app.settle();
        }
    }

    /** A view of the nth row of a list, made as the list makes it. */
    private View row(String list, int n, String id) {
        ListView l = (ListView) app.view(list);
        // A ListView with headers counts them as adapter positions, so n is shifted past them; the
        // null convertView makes the adapter build a fresh, detached row.
        View r = l.getAdapter().getView(n + l.getHeaderViewsCount(), null, l);
        return r.findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()));
    }

    private View popup(String id) {
        // Looks only in the latest popup window shown in the app; an id missing there fails with
        // the id as the message.
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()));
        assertNotNull(id, v);
        return v;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
