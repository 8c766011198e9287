/*
 * Drives the community screens with several users in turn: one publishes a post, article or
 * question through the base-class helpers, then a second login() acts on it from the tab lists and
 * detail screens. Results are checked in list rows, toasts, dialogs and the topic, news, qa,
 * comment and report records Backend stores; records(...).get(0) is read as the newest record. The
 * lists are RecyclerViews found inside the community tab's pages, and rows are addressed by index,
 * with actions reached by child id. The last tests cover the publish forms' step-by-step
 * validation and how a reward moves points from giver to author.
 */
package com.alvetia.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.CommunityArticlePublishActivity;
import com.alvetia.ah.activity.CommunityDetailsAct;
import com.alvetia.ah.activity.CommunityMyPublishAct;
import com.alvetia.ah.activity.CommunityPublishDynamicAct;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.utils.utils.BaseUrl;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.Backend;
import com.alvetia.host.MediaProvider;
import com.easemob.chatuidemo.activity.MainActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community jobs C1-C4 and C8: the feed, a post's details, answers, publishing, my posts.
 */
public class CommunityJobsTest extends CommunityTestBase {

    // ---- jobs ----

    /** C1: the posts tab lists a new post; liking and following from the list; the followed tab shows the author's posts. */
    @Test
    public void feedListsLikesAndFollows() {
        // Publishing from the community tab without a login must stop at a dialog.
        app.open(MainActivity.class, null);
        app.click("btn_community");
        app.click("ll_release");
        assertEquals("您还未登录，无法使用发布功能", dialogMessage());
        String text = unique("麦苗返青");
        // Each login() signs in a new user, so the post is published by one user and seen by the
        // next.
        login();
        publish(text, 0);
        login();
        app.click("btn_community");
        // Page 2 is the posts tab and page 1 the followed tab; the newest post is row 0.
        RecyclerView posts = list(page(2), "rv_news", 0);
        CommunityContentBean post = rows(posts).get(0);
        assertEquals(text, post.getContent());
        click(rowView(posts, 0, "rl_more"));
        popup().findViewById(R.id.rl_share).performClick();
        app.settle();
        popup().findViewById(R.id.wechat).performClick();
        app.settle();
        // Sharing to the chat app must share the address of the post's view page, built from its
        // id.
        assertEquals(BaseUrl.jifenLoadUrl + "view/" + post.getId(), ShareAction.sLastMedia.toUrl());
        click(rowView(posts, 0, "rl_praise"));
        click(rowView(posts, 0, "rl_follow"));
        // Rows are read again after the clicks, so the "Y" flags come from the list's refreshed
        // data.
        assertEquals("Y", rows(posts).get(0).getLaud());
        assertEquals("Y", rows(posts).get(0).getFollow());
        assertEquals(text, rows(list(page(1), "rv_news", 0)).get(0).getContent());
    }

    /** C2: another user follows the author, likes, favourites and reports a post; rewarding without points is refused. */
    @Test
    public void detailsFollowLikeFavouriteReport() {
        String text = unique("收割机保养");
        login();
        publish(text, 1);
        login();
        app.click("btn_community");
        // A null child id clicks the row itself, which opens the post's details.
        click(rowView(list(page(2), "rv_news", 0), 0, null));
        Activity details = app.current();
        assertEquals(CommunityDetailsAct.class, details.getClass());
        // On the details list, row 0 carries the author's follow button and row 2 the like, reward
        // and report actions.
        tap("view_recycler", 0, "ll_follow");
        assertEquals("关注成功", toast());
        tap("view_recycler", 2, "rl_zan");
        assertEquals("已点赞", text(list(app.view("view_recycler"), 2), 2, "tv_zan"));
        app.click("ll_save");
        assertEquals("收藏成功", toast());
        assertEquals("取消收藏", ((TextView) app.view("tv_save")).getText().toString());
        // A user who has just signed up has no points, so a reward is refused.
        tap("view_recycler", 2, "rl_playmoney");
        assertEquals("积分不足", toast());
        tap("view_recycler", 2, "rl_report");
        // The second reason in the grid is stored as reason "2", with the typed text as extra.
        app.item("gv_gridciew", 1);
        app.click("submitBtn");
        assertEquals("请填写举报理由", toast());
        app.type("et_ticps", "内容与农业无关");
        app.click("submitBtn");
        assertEquals("举报成功", toast());
        JSONObject rec = Backend.records("report").get(0);
        assertEquals(Backend.records("topic").get(0).getString("id"), rec.getString("origin_id"));
        assertEquals("2", rec.getString("reason"));
        assertEquals("内容与农业无关", rec.getString("extra"));
        assertEquals("已举报", text(list(app.view("view_recycler"), 2), 2, "tv_report"));
    }

    /** C2: a comment written after liking the post is a comment on the post, not a reply. */
    @Test
    public void commentAfterLikeIsNoReply() {
        login();
        publish(unique("深翻整地"), 0);
        login();
        app.click("btn_community");
        click(rowView(list(page(2), "rv_news", 0), 0, null));
        // Liking first must not leave a reply target behind: the comment's reply_id stays empty.
        tap("view_recycler", 2, "rl_zan");
        app.type("edit_comment", "学习了");
        app.click("tv_sure");
        assertEquals("发送成功", toast());
        JSONObject c = Backend.records("comment").get(0);
        assertEquals("学习了", c.getString("content"));
        assertEquals("", c.getString("reply_id"));
    }

    /** C2: a comment with an audio file picked from the phone gives its length in seconds, as a recording does. */
    @Test
    public void pickedAudioCommentHasItsSeconds() throws Exception {
        login();
        publish(unique("深翻整地"), 0);
        login();
        app.click("btn_community");
        click(rowView(list(page(2), "rv_news", 0), 0, null));
        // The media provider is installed so an audio row with a 5000 ms duration can be inserted
        // and read back.
        MediaProvider.install();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, "song.amr");
        v.put(MediaStore.Audio.Media.DURATION, 5000);
        Uri song = app.current().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = app.current().getContentResolver().query(song, new String[] {MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            // A 3000-byte file is written at the row's DATA path so the picked audio exists on
            // disk.
            new File(c.getString(0)).getParentFile().mkdirs();
            Files.write(Paths.get(c.getString(0)), new byte[3000]);
        }
        app.click("ll_audio");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_audio).performClick();
        app.settle();
        // The picker request the app started is answered with the inserted row's uri.
        app.deliverResult(app.outsideRequests().get(0), Activity.RESULT_OK, new Intent().setData(song));
        String text = unique("听听这个");
        app.type("edit_comment", text);
        app.click("tv_sure");
        // Polls up to 60 times; a name with '-' is never a class name, so each waitFor just runs
        // the app for 300 ms.
        for (int i = 0; i < 60 && Backend.records("comment").stream().noneMatch(o -> text.equals(o.getString("content"))); i++) {
            app.waitFor("-", 300);
        }
        JSONObject c = Backend.records("comment").stream().filter(o -> text.equals(o.getString("content"))).findFirst().get();
        // 5000 ms of duration must be sent as "5" seconds.
        assertEquals("5", c.getString("duration"));
    }

    /** C2: a report reason pasted past 140 characters is cut to its first 140. */
    @Test
    public void reportReasonStopsAt140() {
        login();
        publish(unique("化肥涨价"), 0);
        login();
        app.click("btn_community");
        click(rowView(list(page(2), "rv_news", 0), 0, null));
        tap("view_recycler", 2, "rl_report");
        app.item("gv_gridciew", 1);
        // Four characters repeated 35 times make exactly 140, so everything typed after them must
        // be dropped.
        String reason = "内容无关".repeat(35);
        app.type("et_ticps", reason + "还有别的话");
        app.click("submitBtn");
        assertEquals("举报成功", toast());
        assertEquals(reason, Backend.records("report").get(0).getString("extra"));
    }

    /** C2: on an article's details another user follows the author, favourites it and comments. */
    @Test
    public void articleDetailsFollowFavouriteComment() {
        String title = unique("秸秆还田");
        login();
        article(title, "粉碎长度10厘米以下");
        login();
        app.click("btn_community");
        // Page 3 lists articles; row 0 opens the newest one.
        click(rowView(list(page(3), "rv_news", 0), 0, null));
        app.click("rl_right");
        assertEquals("已关注", ((TextView) app.view("tv_notice")).getText().toString());
        app.click("rl_pinglun");
        assertEquals("收藏成功", toast());
        app.click("tv_comment");
        app.type("edit_comment", "学习了");
        app.click("tv_sure");
        JSONObject c = Backend.records("comment").get(0);
        assertEquals("学习了", c.getString("content"));
        // The comment's origin_id must be the article's id.
        assertEquals(Backend.records("news").get(0).getString("id"), c.getString("origin_id"));
    }

    /** C3: a user answers a question and replies to the answer; the asker picks the best answer. */
    @Test
    public void answerReplyAndBestAnswer() {
        String title = unique("玉米叶子发黄怎么办");
        // The asker's mobile is kept so loginAs can return to that user to pick the best answer.
        String asker = login();
        ask(title, "叶片从下往上黄");
        login();
        app.click("btn_community");
        click(rowView(list(page(4), "rv_news", 0), 0, null));
        // An empty answer is refused before anything is sent.
        app.click("tv_sure");
        assertEquals("请输入您要发布的内容", toast());
        app.type("edit_comment", "缺氮，追施尿素");
        app.click("tv_sure");
        assertEquals("发送成功", toast());
        JSONObject answer = Backend.records("comment").get(0);
        assertEquals("缺氮，追施尿素", answer.getString("content"));
        assertEquals(Backend.records("qa").get(0).getString("id"), answer.getString("origin_id"));
        // Row 3 holds the first answer; rr_left starts a reply to it.
        tap("view_recycler", 3, "rr_left");
        app.type("edit_comment", "每亩多少");
        app.click("tv_sure");
        JSONObject reply = Backend.records("comment").get(0);
        assertEquals(answer.getString("id"), reply.getString("reply_id"));
        // The reply text is stored after a prefix ending in a colon.
        assertTrue(reply.getString("content").endsWith(":每亩多少"));
        tap("view_recycler", 3, "tv_more");
        assertEquals("1条回复", ((TextView) app.view("tv_main_title_textview")).getText().toString());
        // A reply made from the reply list still points at the original answer.
        tap("view_recycler", 0, "rl_reply");
        app.type("edit_comment", "十斤");
        app.click("tv_sure");
        assertEquals("发送成功", toast());
        assertEquals(answer.getString("id"), Backend.records("comment").get(0).getString("reply_id"));
        loginAs(asker);
        app.click("btn_community");
        click(rowView(list(page(4), "rv_news", 0), 0, null));
        // Only the asker sets the best answer; its id must be stored as the question's best_id.
        tap("view_recycler", 3, "btn_best");
        assertEquals("设置成功", toast());
        assertEquals(answer.getString("id"), Backend.records("qa").get(0).getString("best_id"));
    }

    /** C4: publishing a dynamic (text is needed), an article with a label and a question into circles. */
    @Test
    public void publishDynamicArticleAndQuestion() {
        login();
        app.open(CommunityPublishDynamicAct.class, null);
        // An empty dynamic is refused; back leaves the form before publish() opens it again.
        app.click("tv_main_title_setting");
        assertEquals("请输入您要发布的内容", toast());
        app.back();
        String text = unique("今天小麦出苗了");
        publish(text, 1);
        assertEquals("发布成功", toast());
        JSONObject topic = Backend.records("topic").get(0);
        assertEquals(text, topic.getString("content"));
        assertEquals("12", topic.getString("circles"));

        article("深松整地要点", "深松深度30厘米");
        JSONObject news = Backend.records("news").get(0);
        assertEquals("深松整地要点", news.getString("title"));
        // Articles store circles as an array of objects with ids, while posts store a plain
        // string.
        assertEquals("11", news.getJSONArray("circles").getJSONObject(0).getString("id"));
        assertEquals("32", news.getString("labels"));
        assertTrue(news.getString("content").contains("深松深度30厘米"));

        String title = unique("拖拉机打不着火");
        ask(title, "冬天早上");
        JSONObject qa = Backend.records("qa").get(0);
        assertEquals(title, qa.getString("title"));
        // Question content is stored wrapped in a paragraph tag.
        assertEquals("<p>冬天早上</p>", qa.getString("content"));
    }

    /** C1: a video recorded for a post is uploaded with it and plays on the post's details. */
    @Test
    public void videoPostPlaysOnItsDetails() throws Exception {
        login();
        // Camera and audio permissions are granted so the recorder screen can start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Activity pub = app.open(CommunityPublishDynamicAct.class, null);
        app.type("edit", unique("播种视频"));
        app.click("ll_video");
        Activity recorder = app.current();
        app.click("btn_record");
        // The recorder is read from the activity's field; 50000 bytes are written at its output
        // path between start and stop, so the post has a video file to upload.
        MediaRecorder mr = ReflectionHelpers.getField(recorder, "mRecorder");
        byte[] video = new byte[50000];
        Arrays.fill(video, (byte) 7);
        Files.write(Paths.get(shadowOf(mr).getOutputPath()), video);
        app.click("btn_record");
        pick(pub, "ll_circle", 1);
        app.click("tv_main_title_setting");
        app.waitFor("MainActivity", 20000); // the upload runs on a thread of its own
        String address = Backend.records("topic").get(0).getString("video");
        // Media info registered for the uploaded address lets the media player prepare it: 60000
        // ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(60000, 0));

        app.click("btn_community");
        click(rowView(list(page(2), "rv_news", 0), 0, null));
        assertEquals(2, ((JCVideoPlayer) app.view("videoPlayer")).currentState); // playing
    }

    /** C8: my posts list the user's own post; deleting it after confirming removes it. */
    @Test
    public void myPostsDelete() {
        String text = unique("我的第一条动态");
        login();
        publish(text, 2);
        app.open(CommunityMyPublishAct.class, null);
        // The user's posts are the first list inside the sticky layout's inner scroll view.
        RecyclerView mine = list(app.view("id_stickynavlayout_innerscrollview"), 0);
        assertEquals(1, mine.getAdapter().getItemCount());
        // rl_add on the user's own row asks for confirmation; the positive button deletes.
        click(rowView(mine, 0, "rl_add"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("删除成功", toast());
        // The post's text must be gone from every topic record.
        assertTrue(Backend.records("topic").stream().noneMatch(o -> text.equals(o.getString("content"))));
    }

    // ---- rules ----

    /** The publish screens refuse an incomplete form step by step: title, circle, content, label. */
    @Test
    public void publishFormsRefuseWhatIsMissing() {
        // Each click fixes one missing field, so the toasts show the order of the checks.
        login();
        Activity article = app.open(CommunityArticlePublishActivity.class, null);
        app.click("tv_main_title_setting");
        assertEquals("请输入文章标题", toast());
        app.type("edit_title", "标题");
        app.click("tv_main_title_setting");
        assertEquals("请选择您要发布到的圈子", toast());
        pick(article, "ll_circle", 0);
        app.click("tv_main_title_setting");
        assertEquals("请输入文章内容", toast());
        // The article body is set through the editor() view, not a plain edit box.
        editor().setText("正文");
        app.click("tv_main_title_setting");
        assertEquals("请选择文章标签", toast());
        app.open(CommunityPublishDynamicAct.class, null);
        app.type("edit", "没有选圈子");
        app.click("tv_main_title_setting");
        assertEquals("请选择您要发布到的圈子", toast());
    }

    /** A reward needs 5 points; after the daily sign-in the points chosen move from the giver to the author. */
    @Test
    public void rewardMovesPointsToTheAuthor() {
        String author = login();
        publish(unique("稻田养鸭"), 0);
        String giver = login();
        app.click("btn_community");
        // The daily sign-in gives the giver points before the reward is tried.
        app.click("ll_sign");
        app.click("tv_qiandao");
        app.back();
        click(rowView(list(page(2), "rv_news", 0), 0, null));
        tap("view_recycler", 2, "rl_playmoney");
        // The reward dialog is measured and laid out by hand, 1080 wide and at most 2000 high, so
        // its grid creates the child buttons.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 1080, 2000);
        // The first grid choice is the reward amount sent.
        click(((ViewGroup) dialog.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.bt_button));
        assertEquals("打赏成功", toast());
        assertEquals("1人打赏", text(list(app.view("view_recycler"), 2), 2, "tv_playmoney"));
        // The author gains the 5 given on top of 2, and the giver is left with no points.
        assertEquals(2 + 5, user(author).getIntValue("integral"));
        assertEquals(0, user(giver).getIntValue("integral"));
    }

    /**
     * Returns the content of the latest popup window the application showed.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
