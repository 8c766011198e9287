/*
 * Drives the app's media features under Robolectric: picking and uploading album pictures, the
 * picture viewers, recording video and voice, the user's QR card, sharing, web and ad pages, and
 * push notifications. Each test works the screens through the inherited `app` helper (open, click,
 * item, type, settle, waitFor). It then checks the result in the UI, through view text, toasts,
 * popups and dialogs, or in the `Backend` records left by the app's HTTP requests. Private helpers
 * build the fixtures: `album` writes PNGs of distinct widths into the media store, `mic` writes
 * known bytes where the recorder's file lies, `push` broadcasts a JPush message, and `fetch`
 * downloads an uploaded file so its bytes or width can be compared. Uploads finish off the main
 * thread, so several tests poll with timeouts.
 */
package com.alvetia.app;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.AdAct;
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.activity.ErWeiMaActivity;
import com.alvetia.ah.activity.FriendCirclePublishActivity;
import com.alvetia.ah.activity.HomePublicConsultationAct;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.activity.MoreCommentAct;
import com.alvetia.ah.activity.MyPhonePhotoActivity;
import com.alvetia.ah.activity.MyViewPagerDetailsActivity;
import com.alvetia.ah.activity.PhotoActivity;
import com.alvetia.ah.activity.ShareFragmentActivity;
import com.alvetia.ah.activity.WebViewAct;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.webview.other.PhotoBrowserActivity;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.Album;
import com.alvetia.host.Backend;
import com.alvetia.host.MediaProvider;
import com.easemob.chatuidemo.Constant;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tt.bean.ImageBucket;
import com.tt.bean.ImageItem;
import com.tt.tools.AlBumHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.jpush.android.api.JPushInterface;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U: pictures, video, voice, the user's QR code, sharing, web pages and pushes.
 */
public class MediaJobsTest extends AppTestBase {

	@Test
	public void photosPickedFromTheAlbumAreViewedLargeAndUploaded() throws Exception {
		login();
		// Three pictures of widths 40, 41 and 42, so the width of an uploaded file tells which one
		// was sent.
		List<String> album = album(3);
		app.open(FriendCirclePublishActivity.class, null);
		app.item("view_attachment", 0);
		// Tapping the first attachment slot shows a popup whose gallery button opens the album
		// screen.
		popup().findViewById(R.id.galleryButton).performClick();
		app.settle();
		// Confirming before anything is picked must only show a toast and leave the album open.
		app.click("tv_main_title_setting");
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		// Picks the third picture (width 42) and then the first (width 40); the title then counts
		// 2 of a limit of 9.
		app.item("gridview", at(album.get(2)));
		app.item("gridview", at(album.get(0)));
		assertEquals("完成(2/9)", text("tv_main_title_setting"));
		app.click("tv_main_title_setting");

		// The second attachment is the width-40 picture, picked last; opening it in the large
		// viewer shows "2/2".
		app.item("view_attachment", 1);
		assertEquals("2/2", text("tv_number"));
		app.click("photo_bt_del");

		app.type("et_emotion", "麦田");
		app.click("submitButton");
		// Submitting returns to MainActivity once the upload and the post are done, which can take
		// a while on a run's first request.
		app.waitFor("MainActivity", 15000);
		JSONObject moment = Backend.records("moment").get(0);
		assertEquals("麦田", moment.getString("content"));
		byte[] sent = fetch(moment.getString("photos"));
		assertEquals(42, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
	}

	/** Two screens uploading pictures at once: each hears of its own picture and of its own end. */
	@Test
	public void picturesUploadedAtOnceAnswerTheirOwnScreens() throws Exception {
		List<String> album = album(2);
		List<String> first = new ArrayList<>();
		List<String> second = new ArrayList<>();
		PhotoPost.postPicData(RuntimeEnvironment.getApplication(), "http://img2.agri-app.example/upload.php",
				pictures(album.get(0)), heard(first), "bang_share");
		PhotoPost.postPicData(RuntimeEnvironment.getApplication(), "http://img2.agri-app.example/upload.php",
				pictures(album.get(1)), heard(second), "bang_share");
		// Each handler must hear two messages, the picture's address and then the end code, before
		// both lists are checked; `app.idle` lets the main looper deliver them, and the loop gives
		// up after 20 seconds.
		for (long end = System.currentTimeMillis() + 20000; (first.size() < 2 || second.size() < 2)
				&& System.currentTimeMillis() < end; ) {
			app.idle(300);
		}
		assertEquals(2, first.size());
		assertEquals(2, second.size());
		// The second message of each list is the end code, which `heard` stores as the text of
		// `msg.what`.
		assertEquals("102", first.get(1));
		assertEquals("102", second.get(1));
		byte[] one = fetch(first.get(0));
		byte[] two = fetch(second.get(0));
		// Width 40 came from the first call and 41 from the second, so neither handler received
		// the other upload's address.
		assertEquals(40, BitmapFactory.decodeByteArray(one, 0, one.length).getWidth());
		assertEquals(41, BitmapFactory.decodeByteArray(two, 0, two.length).getWidth());
	}

	@Test
	public void albumGridKeepsItsLimitAndPicturesAreDeletedLarge() throws Exception {
		List<String> album = album(4);
		Constant.HashMapKey = "dd_add_three";
		Constant.drr.clear();
		app.open(MyPhonePhotoActivity.class, null);
		// Opens the album that holds the first picture; its pictures arrive in the new screen's
		// `imagelist` extra.
		app.item("gridview", at(album.get(0)));
		GridView grid = (GridView) app.view("gridview");
		List<?> shown = (List<?>) app.current().getIntent().getSerializableExtra("imagelist");
		// Taps pictures 0, 1 and 2, then 3, which is over the limit and only toasts, then 1 and 2
		// again; the expected `drr` of only picture 0 shows a second tap unselects.
		for (int k : new int[] {0, 1, 2, 3, 1, 2}) {
			int i = 0;
			// The grid's order need not follow the album's, so the loop finds the position of each
			// path in the list the screen was given.
			while (!album.get(k).equals(((ImageItem) shown.get(i)).imagePath)) {
				i++;
			}
			// `getView` with no view to reuse builds the cell afresh, and its image is clicked;
			// the looper is then run so the tap's posted work is done.
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
			ShadowLooper.idleMainLooper();
			if (k == 3) {
				assertEquals("最多只能选择3张", ShadowToast.getTextOfLatestToast());
			}
		}
		app.click("allBang");
		// Confirming closes the album screen, so no activity is current.
		assertNull(app.current());
		assertEquals(Arrays.asList(album.get(0)), Constant.drr);

		app.open(PhotoActivity.class, null);
		// Deleting the only chosen picture empties `drr` and closes the viewer since there is
		// nothing left to show.
		app.click("photo_bt_del");
		assertTrue(Constant.drr.isEmpty());
		assertNull(app.current());
		// Sets the key back to "image" for the tests that run after this one.
		Constant.HashMapKey = "image";
	}

	@Test
	public void viewersOpenAtThePictureTapped() {
		String[] urls = {"http://img.example/files/a.jpg", "http://img.example/files/b.jpg", "http://img.example/files/c.jpg"};
		// The current URL is the second of three, so the counter reads "2/3" and the pager sits on
		// page 1.
		app.open(PhotoBrowserActivity.class, new Intent().putExtra("imageUrls", urls).putExtra("curImageUrl", urls[1]));
		assertEquals("2/3", text("tv_number"));
		assertEquals(1, ((ViewPager) app.view("index_product_images_container")).getCurrentItem());

		ArrayList<TopPictureContentBean> pics = new ArrayList<>();
		for (String u : urls) {
			TopPictureContentBean b = new TopPictureContentBean();
			b.setUrl(u);
			pics.add(b);
		}
		// Position 2 opens on the last page; with `canEdit` 1 the delete button is hidden.
		app.open(BigPhotoAct.class, new Intent().putExtra("list", pics).putExtra("position", 2).putExtra("canEdit", 1));
		assertEquals("3/3", text("tv_number"));
		assertEquals(View.GONE, app.view("photo_bt_del").getVisibility());

		ArrayList<Map<String, Object>> maps = new ArrayList<>();
		for (String u : urls) {
			Map<String, Object> m = new HashMap<>();
			m.put("url", u);
			maps.add(m);
		}
		// The map list shows one indicator dot per picture, three here, with the pager on the
		// given position.
		app.open(MyViewPagerDetailsActivity.class, new Intent().putExtra("list", maps).putExtra("position", 1).putExtra("flag", ""));
		ViewGroup dots = (ViewGroup) app.view("index_product_images_indicator");
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(3, dots.getChildCount());
		assertEquals(1, ((ViewPager) app.view("index_product_images_container")).getCurrentItem());
	}

	@Test
	public void videoRecordedForACommentIsPlayedAndUploaded() throws Exception {
		// Writes a comment on the first news item, then opens the replies to it.
		replies(login());
		app.click("ll_video");
		Activity recorder = app.current();
		// Without the camera permission the first tap only requests it and the button keeps its
		// start label.
		app.click("btn_record");
		assertEquals(Manifest.permission.CAMERA, shadowOf(recorder).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals("开始录制", text("btn_record"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO);
		// Once camera and audio are granted, the second tap starts recording and the label changes
		// to stop.
		app.click("btn_record");
		assertEquals("停止录制", text("btn_record"));
		// the camera's frames go to the file the recorder was given (here it has no device to write them)
		MediaRecorder mr = ReflectionHelpers.getField(recorder, "mRecorder");
		// The shadow recorder keeps the path it was given; the 70000 bytes written there are what
		// the upload must carry.
		String path = shadowOf(mr).getOutputPath();
		byte[] video = bytes(70000);
		Files.write(Paths.get(path), video);
		// The third tap stops the recording.
		app.click("btn_record");

		// Registers the file with a one-hour duration and no preparation delay so the shadow
		// player can prepare and start it at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3600000, 0));
		app.click("fl_video");
		assertEquals(2, ((JCVideoPlayer) app.view("view_play")).currentState); // playing
		// Leaves the player screen before writing the comment text.
		app.back();

		app.type("edit_comment", "播种机作业视频");
		app.click("tv_sure");
		// Waits for the reply whose content matches, then compares its uploaded video to the bytes
		// written.
		JSONObject comment = await("comment", "播种机作业视频");
		assertTrue(Arrays.equals(video, fetch(comment.getString("video"))));
	}

	@Test
	public void spokenTextAndARecordedVoiceMakeAComment() throws Exception {
		replies(login());
		app.click("ll_conversion");
		// An empty `iflytek.text` leads to the no-speech toast; the set text that follows ends up
		// in the comment field after confirming.
		System.setProperty("iflytek.text", "");
		press(popup().findViewById(R.id.btn_voice));
		assertEquals("您好像没有说话哦.", ShadowToast.getTextOfLatestToast());
		System.setProperty("iflytek.text", "今天播种玉米");
		press(popup().findViewById(R.id.btn_voice));
		popup().findViewById(R.id.tv_sure).performClick();
		assertEquals("今天播种玉米", text("edit_comment"));

		app.click("ll_audio");
		View voice = popup().findViewById(R.id.btn_voice);
		// Holds the voice button down; while it is held, 9000 known bytes are put in the
		// recorder's file.
		touch(voice, MotionEvent.ACTION_DOWN);
		byte[] said = mic(9000);
		// 2.6 seconds of recording are shown as "2’", whole seconds only.
		Thread.sleep(2600);
		touch(voice, MotionEvent.ACTION_UP);
		assertEquals("2’", text("tv_time_end"));
		app.click("tv_sure");
		JSONObject comment = await("comment", "今天播种玉米");
		assertTrue(Arrays.equals(said, fetch(comment.getString("audio"))));
	}

	@Test
	public void voiceRecordedForAConsultationIsPlayedBackAndUploaded() throws Exception {
		login();
		// Consultations go to an agency, so the first agency record gives the id the screen needs.
		int agency = Backend.records("agency").get(0).getIntValue("id");
		app.open(HomePublicConsultationAct.class, new Intent().putExtra("id", agency).putExtra("color", "#3a9cf0"));
		app.click("voicImage");
		// Confirming right after opening is too short a recording and only toasts.
		popup().findViewById(R.id.sureBtn).performClick();
		assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
		Thread.sleep(500); // a moment later, as a user would: the first count stops on its next tick
		// Repeat starts a new recording; 7000 bytes stand for what the microphone gives, held for
		// 2.6 seconds.
		popup().findViewById(R.id.repeatBtn).performClick();
		byte[] said = mic(7000);
		Thread.sleep(2600);
		// The first confirm stops and shows the length of "2″"; the second accepts the recording.
		popup().findViewById(R.id.sureBtn).performClick();
		assertEquals("2\u2033", ((TextView) popup().findViewById(R.id.timeText)).getText().toString());
		popup().findViewById(R.id.sureBtn).performClick();

		// The recording lives at Record/recoder.amr under the image cache directory, the same file
		// `mic` writes.
		String path = new File(new ImageFileCache().getDirectory(), "Record/recoder.amr").getPath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3600000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener collects the shadow of every player created, so the one the voice button
		// starts can be checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		app.click("voiceImage");
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		int before = Backend.records("issue").size(); // other tests may have asked before
		app.click("addText");
		// Sending uploads the voice first; the loop waits up to 20 seconds for the issue count to
		// grow.
		for (long end = System.currentTimeMillis() + 20000; Backend.records("issue").size() == before
				&& System.currentTimeMillis() < end; ) {
			app.waitFor("-", 300);
		}
		// Takes the first issue record and compares its uploaded voice file to the bytes written
		// by `mic`.
		JSONObject issue = Backend.records("issue").get(0);
		assertTrue(Arrays.equals(said, fetch(issue.getString("voice_file"))));
	}

	@Test
	public void tooShortAVoiceIsNotConfirmed() throws Exception {
		int agency = Backend.records("agency").get(0).getIntValue("id");
		app.open(HomePublicConsultationAct.class, new Intent().putExtra("id", agency).putExtra("color", "#3a9cf0"));
		app.click("voicImage");
		// The first confirm only toasts too short; a second confirm closes the popup without a
		// recording.
		popup().findViewById(R.id.sureBtn).performClick();
		assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
		popup().findViewById(R.id.sureBtn).performClick();
		app.settle();
		// With no recording accepted, the playback button on the screen stays hidden.
		assertEquals(View.GONE, app.current().findViewById(R.id.voiceImage).getVisibility());
	}

	@Test
	public void qrCodeHoldsTheUsersCard() throws Exception {
		String mobile = login();
		JSONObject me = user(mobile);
		app.open(ErWeiMaActivity.class, new Intent().putExtra("im_username", me.getString("im_username"))
				.putExtra("avatar", "").putExtra("bangid", me.getString("id")).putExtra("nickname", ""));
		assertEquals("昵称", text("tv_username"));
		Bitmap qr = ((BitmapDrawable) ((ImageView) app.view("image_erweima")).getDrawable()).getBitmap();
		// The QR bitmap's pixels are read into an RGB source for ZXing's reader, which gives back
		// the text coded in it.
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		// The coded text is a JSON card carrying the user's id as `bangid`, the chat user name and
		// a gender of "0".
		JSONObject card = JSON.parseObject(read);
		assertEquals(me.getString("id"), card.getString("bangid"));
		assertEquals(me.getString("im_username"), card.getString("im_username"));
		assertEquals("0", card.getString("gender"));
	}

	@Test
	public void inviteSharesToWeChatAndToTheFriendCircle() {
		login();
		app.open(ShareFragmentActivity.class, null);
		app.click("friend_layout");
		// Sharing to the WEIXIN platform records the platform and media in static fields of
		// `ShareAction`, which the asserts read back.
		popup().findViewById(R.id.wechat).performClick();
		app.settle();
		assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.sLastPlatform);
		assertEquals("http://app.farmhelper.example/", ShareAction.sLastMedia.toUrl());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		app.click("friend_layout");
		popup().findViewById(R.id.nongjibang).performClick();
		// Cancelling the dialog for the app's own circle only toasts.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancelButton).performClick();
		app.settle();
		assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
		app.click("friend_layout");
		popup().findViewById(R.id.nongjibang).performClick();
		// The dialog's title holds the invite text, ending with the shared link; confirming posts
		// it as a moment.
		String title = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title)).getText().toString();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureButton).performClick();
		app.waitFor("FriendCirclesActivity", 10000);
		assertEquals("FriendCirclesActivity", app.current().getClass().getSimpleName());
		assertTrue(title.endsWith("http://app.farmhelper.example/"));
		// The moment's content is the dialog title followed by a space.
		assertTrue(Backend.records("moment").get(0).getString("content").startsWith(title + " "));
	}

	@Test
	public void webPagesCarryTheUserAndShowTheirTitles() {
		String mobile = login();
		String key = user(mobile).getString("user_key");
		app.open(WebViewAct.class, new Intent().putExtra("url", "http://shop.farmhelper.example/home/index")
				.putExtra("flag", "second").putExtra("id", ""));
		WebView page = (WebView) app.view("web_view");
		String url = shadowOf(page).getLastLoadedUrl();
		// The loaded URL is the page address with query parameters added, `bn` and `terminal`
		// first.
		assertTrue(url, url.startsWith("http://shop.farmhelper.example/home/index?bn=140617.2&terminal=21"));
		// The user's key is passed twice, as `user_key` inside the query and as `authid` at its
		// end.
		assertTrue(url, url.contains("&user_key=" + key) && url.endsWith("&authid=" + key));
		// The page's title, as the chrome client receives it, becomes the screen's title bar text.
		shadowOf(page).getWebChromeClient().onReceivedTitle(page, "农机商城");
		assertEquals("农机商城", text("tv_main_title_textview"));
		app.click("ll_left_layout");
		assertEquals("MainActivity", app.current().getClass().getSimpleName());

		JSONObject ad = Backend.records("ad").get(0);
		// With `isFirstIn` false and `jumbFrom` set to welcome, the ad's back button is expected
		// to lead to MainActivity.
		RuntimeEnvironment.getApplication().getSharedPreferences("welcome", 0).edit().putBoolean("isFirstIn", false).commit();
		app.open(AdAct.class, new Intent().putExtra("flag", ad.getString("id")).putExtra("jumbFrom", "welcome"));
		WebView adPage = (WebView) app.view("WebView");
		String adUrl = shadowOf(adPage).getLastLoadedUrl();
		// The ad page is loaded from the ad link path with the record's id.
		assertTrue(adUrl, adUrl.startsWith("http://api.adserver.example/rollingad/link/" + ad.getString("id") + "?"));
		// Finishing the page makes the screen fetch its title; the loop waits up to 10 seconds for
		// the title bar to match the ad record.
		shadowOf(adPage).getWebViewClient().onPageFinished(adPage, adUrl);
		for (long end = System.currentTimeMillis() + 10000; !ad.getString("title").equals(text("tv_main_title_textview"))
				&& System.currentTimeMillis() < end; ) {
			app.waitFor("-", 200);
		}
		assertEquals(ad.getString("title"), text("tv_main_title_textview"));
		app.click("ll_left_layout");
		assertEquals("MainActivity", app.current().getClass().getSimpleName());
	}

	@Test
	public void anAdCarriesTheLastKnownPositionThatFindsNoAddress() throws Exception {
		// A last known GPS fix of 34.75, 113.62 with the provider enabled.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(34.75);
		fix.setLongitude(113.62);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		app.open(AdAct.class, new Intent().putExtra("flag", Backend.records("ad").get(0).getString("id")));
		String adUrl = shadowOf((WebView) app.view("WebView")).getLastLoadedUrl();
		// The ad link carries the fix as `lat` and `lng` query parameters.
		assertTrue(adUrl, adUrl.contains("&lat=34.75&lng=113.62&"));
	}

	@Test
	public void pushedMessagesOpenTheirScreens() throws Exception {
		// A type-30 order push while no one is logged in opens the login screen when tapped.
		push("{\"type\":30,\"title\":\"订单\",\"content\":\"司机已报价\",\"oid\":5,\"dudu_user_type\":\"grower\",\"dudu_order_status\":200}");
		assertEquals(LoginActivity.class.getName(), tapped().getComponent().getClassName());
		// Clearing the notifications makes `tapped` read the next push's notification, which it
		// takes from index 0.
		manager().cancelAll();

		String mobile = login();
		// Creates a topic so the type-50 push can point at its id.
		JSONObject topic = post("http://api.agri.example/shequ/issue/create", "user_key=" + user(mobile).getString("user_key")
				+ "&content=" + URLEncoder.encode("玉米叶子发黄了", "UTF-8"));
		push("{\"type\":50,\"title\":\"话题回复\",\"content\":\"有人回复了你的话题\",\"topic_id\":\"" + topic.getString("id") + "\"}");
		Notification n = shadowOf(manager()).getAllNotifications().get(0);
		assertEquals("话题回复", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("有人回复了你的话题", n.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification opens the topic's detail screen showing the topic's text.
		app.start(tapped());
		assertEquals("CommunityDetailsAct", app.current().getClass().getSimpleName());
		assertEquals("玉米叶子发黄了", text("tv_content"));
	}

	/** A system push (type 20, no id) posts its notification, which opens the news details. */
	@Test
	public void systemPushOpensNewsDetails() {
		push("{\"type\":20,\"title\":\"系统通知\",\"content\":\"春耕补贴开始申报\"}");
		Notification n = shadowOf(manager()).getAllNotifications().get(0);
		assertEquals("系统通知", n.extras.getString(Notification.EXTRA_TITLE));
		app.start(tapped());
		assertEquals("NewsDetailsActivity", app.current().getClass().getSimpleName());
	}

	@Test
	public void pushTypeAndStatusChooseTheScreen() {
		login();
		// Type 30 is keyed by `dudu_user_type` and `dudu_order_status`, type 40 by `wxb_user_type`
		// and `wxb_order_status`; the third column is one extra the opened screen gets, as
		// `name=value`.
		String[][] cases = { // payload, screen, an extra it gets
				{"\"type\":10", "WelcomeActivity", null},
				{"\"type\":30,\"oid\":7,\"dudu_user_type\":\"driver\",\"dudu_order_status\":100", "DdOperationDetailsAct", "flag=bj"},
				{"\"type\":30,\"oid\":7,\"dudu_user_type\":\"grower\",\"dudu_order_status\":400", "DdGrowerOrderDetailsAct", "index=3"},
				{"\"type\":40,\"oid\":8,\"wxb_user_type\":\"garage\",\"wxb_order_status\":100", "MHRepairlistactdetailsr", "repair_info_id=8"},
				{"\"type\":40,\"oid\":8,\"wxb_user_type\":\"driver\",\"wxb_order_status\":200", "MHDriverrobwait_details", "id=8"}};
		for (String[] c : cases) {
			push("{" + c[0] + ",\"title\":\"t\",\"content\":\"c\"}");
			Intent open = tapped();
			// The class is matched by its simple name at the end, preceded by a dot, and the
			// payload is in the message.
			assertTrue(c[0] + " " + open, open.getComponent().getClassName().endsWith("." + c[1]));
			if (c[2] != null) {
				String[] kv = c[2].split("=");
				// For the third case this reads extra `index` and expects the text "3".
				assertEquals(c[0], kv[1], String.valueOf(open.getExtras().get(kv[0])));
			}
			// Cleared each round so the next push's notification is the only one shown.
			manager().cancelAll();
		}
	}

	/** Logs in and waits for the answer (the first request of a run may take a while). */
	private String login() {
		// `loggedIn` comes from the base class and returns the mobile number of the user.
		String mobile = loggedIn();
		app.waitFor("MainActivity", 15000);
		return mobile;
	}

	/** An album (the media store) of n pictures just taken; gives their paths. */
	private static List<String> album(int n) throws Exception {
		// Writing to the media store needs the storage permission granted first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MediaProvider.install();
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			String path = Album.photo("IMG_" + i);
			// each of its own width, to tell them apart
			try (OutputStream out = new FileOutputStream(path)) {
				// Picture i is a 30-pixel-high PNG of width 40 + i, so with n = 3 the widths are
				// 40, 41 and 42.
				Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			paths.add(path);
		}
		// the app reads the album once a run; a new run starts here
		AlBumHelper.getHelper().init(RuntimeEnvironment.getApplication());
		AlBumHelper.getHelper().getImagesBucketList(true);
		return paths;
	}

	/** The list of pictures to upload: the local files of the paths. */
	private static List<TopPictureContentBean> pictures(String... paths) {
		List<TopPictureContentBean> l = new ArrayList<>();
		for (String path : paths) {
			TopPictureContentBean b = new TopPictureContentBean();
			// Only the local path is set; no URL, so the pictures are read from the files.
			b.setLocalPath(path);
			l.add(b);
		}
		return l;
	}

	/** A screen's handler that keeps what it hears: an uploaded picture's address, or the code 102 of the end. */
	private static Handler heard(List<String> kept) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// `what` 100 carries the uploaded picture's address in `obj`; any other code, such
				// as 102, is kept as its number in text.
				kept.add(msg.what == 100 ? (String) msg.obj : String.valueOf(msg.what));
			}
		};
	}

	/** Where the album screen shows the picture (or its album) of the path. */
	private int at(String path) {
		Adapter list = ((AdapterView<?>) app.view("gridview")).getAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			Object o = list.getItem(i);
			// The grid holds albums or single pictures; an album matches when any of its pictures
			// has the path, and the first matching position is given.
			List<ImageItem> pics = o instanceof ImageBucket ? ((ImageBucket) o).imageList : Arrays.asList((ImageItem) o);
			for (ImageItem pic : pics) {
				if (path.equals(pic.imagePath)) {
					return i;
				}
			}
		}
		// A path not found fails the test here rather than tapping a wrong position.
		throw new AssertionError("not in the album: " + path);
	}

	/** The popup window last shown, its content. */
	private static View popup() {
		// Both popup windows and the views they hold come from the latest popup Robolectric
		// recorded.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private void touch(View v, int action) {
		// A touch at 0,0 with zero down and event times; the looper is then settled so handlers
		// posted by the touch run.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		app.settle();
	}

	/** Holds a button down and lets it go. */
	private void press(View v) {
		touch(v, MotionEvent.ACTION_DOWN);
		touch(v, MotionEvent.ACTION_UP);
	}

	/** What the microphone gives while recording: the recorder's file (the recorder has no device here). */
	private static byte[] mic(int n) throws Exception {
		byte[] b = bytes(n);
		// The bytes go to Record/recoder.amr under the image cache directory, the file the app
		// uploads as the voice.
		Files.write(Paths.get(new ImageFileCache().getDirectory(), "Record", "recoder.amr"), b);
		return b;
	}

	/** Opens the replies to a comment the user wrote on a news item, as the item's screen does. */
	private void replies(String mobile) throws Exception {
		String newsId = Backend.records("news").get(0).getString("id");
		// The comment is posted as the app would; its answer gives the id used as `reply_id`.
		JSONObject parent = post("http://api.agri.example/zhiliao/comment/create", "user_key="
				+ user(mobile).getString("user_key") + "&origin_id=" + newsId + "&content=" + URLEncoder.encode("怎么播种", "UTF-8"));
		app.open(MoreCommentAct.class, new Intent().putExtra("int_num", "0").putExtra("origin", "10")
				.putExtra("origin_id", newsId).putExtra("reply_id", parent.getJSONObject("comment").getString("id"))
				.putExtra("user_id", ""));
	}

	/** The stand-in's record of a user. */
	private static JSONObject user(String mobile) {
		// Searches the user records by mobile number and fails if none matches.
		for (JSONObject u : Backend.records("user")) {
			if (mobile.equals(u.getString("mobile"))) {
				return u;
			}
		}
		throw new AssertionError("no user " + mobile);
	}

	/** Posts a form to the stand-in as the app does; gives the answer. */
	private static JSONObject post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Setting output makes the connection send the form as a POST body, encoded in UTF-8.
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			// The answer is read whole and parsed as a JSON object.
			return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** Delivers a push with the payload as the push service does. */
	private void push(String payload) {
		JSONObject extra = new JSONObject();
		// The push service hands the payload inside the extra JSON, under `payload`.
		extra.put("payload", payload);
		// The broadcast is limited to the app's package and category so the app's own receiver
		// gets it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.addCategory(RuntimeEnvironment.getApplication().getPackageName())
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra.toJSONString()));
		// Running the main looper lets the receiver post its notification before the test reads
		// it.
		ShadowLooper.idleMainLooper();
	}

	private static NotificationManager manager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The screen the notification shown opens when tapped. */
	private static Intent tapped() {
		// The first notification's content intent is a pending intent; its shadow keeps the intent
		// it wraps.
		return shadowOf(shadowOf(manager()).getAllNotifications().get(0).contentIntent).getSavedIntent();
	}

	/** The newest record of an area with the content ("" for the newest record), waiting for the uploads before it. */
	private JSONObject await(String area, String content) {
		// Polls every 300 ms for up to 20 seconds; an empty content matches the first record of
		// the area.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
			for (JSONObject o : Backend.records(area)) {
				if (content.isEmpty() || content.equals(o.getString("content"))) {
					return o;
				}
			}
			app.waitFor("-", 300);
		}
		// On time-out the latest toast is put in the failure text, as the app's error messages
		// appear as toasts.
		throw new AssertionError("no " + area + " " + content + ": " + ShadowToast.getTextOfLatestToast());
	}

	private static byte[] bytes(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			// A fixed pattern that is never all zeros: i = 0 gives 7, i = 1 gives 38, and i = 9
			// gives 286, which wraps to 30 as a byte.
			b[i] = (byte) (i * 31 + 7);
		}
		return b;
	}

	private String text(String idName) {
		return ((TextView) app.view(idName)).getText().toString();
	}

	private static byte[] fetch(String url) throws Exception {
		// Downloads the file at the URL whole so its bytes or image width can be compared.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
