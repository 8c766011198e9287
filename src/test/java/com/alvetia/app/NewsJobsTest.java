/*
 * Robolectric tests that drive the news screens through the `app` helper and check what they show
 * against the records `Backend` holds. Each test opens an activity, clicks or types into views
 * found by id name, and waits with `settle` or `until`. It then compares screen text, started
 * intents or stored records. Tests that write comments or likes log in first, then find what they
 * wrote among the `Backend` records by its content. The private helpers at the end read the
 * details adapter, the all-comments list, and news ids and view counts by title or id.
 */
package com.alvetia.app;

import static com.alvetia.app.agricultural.R.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.AllCommentActivity;
import com.alvetia.ah.activity.MoreCommentAct;
import com.alvetia.ah.activity.NewsDetailsActivity;
import com.alvetia.ah.activity.NewsDetailsMoreCommentAct;
import com.alvetia.ah.activity.NewsListFragmentAct;
import com.alvetia.ah.adapter.CommunityCommentListAdapter;
import com.alvetia.ah.adapter.NewsDetailsAdapter;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.fragment.NewListsFragment;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.host.Backend;
import com.easemob.chatuidemo.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * N1-N4: the home page, news by channel, reading and liking a news item, comments on it.
 */
public class NewsJobsTest extends ListScreenTestBase {

	@Test
	public void homeShowsModulesOpensNewsAndDownloadsPageModules() throws Exception {
		// Declared outside the loop because the assertions below use the last attempt's views. If
		// none of the three attempts found a child in "fragment", they still hold that attempt's
		// views.
		RecyclerView home = null;
		View module = null;
		// Up to three openings of the main screen, stopping at the first whose "fragment"
		// container already has a child.
		for (int i = 0; i < 3; i++) {
			app.open(MainActivity.class, null);
			home = (RecyclerView) app.view("recycler_view");
			module = row(home, 1);
			if (((ViewGroup) app.view("fragment")).getChildCount() > 0) {
				break; // the ads came before the header was built
			}
		}
		home.requestLayout();
		app.settle(); // as the screen lays it out: both lines of icons, more than one item of a module
		assertEquals(10, ((ViewGroup) app.view("gv_top")).getChildCount());
		assertTrue(((ViewGroup) app.view("item_view")).getChildCount() > 1);
		List<JSONObject> news = Backend.records("news");
		assertEquals("农业资讯", text(module, id.fs_tv_type));
		assertTrue(texts(app.view("xx_tv_type")).contains(news.get(0).getString("title")));
		// The ads pager is the first child of the container's first child. If the retry loop never
		// saw a child, getChildAt(0) is null and this chain throws.
		ViewPager ads = (ViewPager) ((ViewGroup) ((ViewGroup) app.view("fragment")).getChildAt(0)).getChildAt(0);
		// The pager must hold one page for each ad record whose position equals "2001001", counted
		// with a stream filter.
		assertEquals(Backend.records("ad").stream().filter(a -> "2001001".equals(a.getString("position"))).count(),
				ads.getAdapter().getCount());

		// 查看 opens an announcement and, after the ticker has moved on once in 5 s, the next one; its row opens one too
		Activity main = app.current();
		app.view("xx_tv_chakan").performClick();
		String first = Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("id");
		// The position in the news records of whichever announcement the ticker showed first.
		int at = news.indexOf(news.stream().filter(n -> n.getString("id").equals(first)).findFirst().get());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		app.view("xx_tv_chakan").performClick();
		// The modulo makes the ticker wrap over the first three records. If the first one opened
		// was at index 2, the next expected is index 0.
		assertEquals(news.get((at + 1) % 3).getString("id"), Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("id"));
		app.click("rl_dianji");
		assertEquals(NewsDetailsActivity.class, app.current().getClass());
		app.back();

		// The first row of the module's own inner list must open the first news record.
		row((RecyclerView) module.findViewById(id.item_view), 0).performClick();
		app.settle();
		assertEquals(NewsDetailsActivity.class, app.current().getClass());
		assertEquals(news.get(0).getString("id"), app.current().getIntent().getStringExtra("id"));
		app.back();
		tap(module, id.moreLinear);
		assertEquals(NewsListFragmentAct.class, app.current().getClass());

		// the page module newer than the app's copy lands under the mall directory, and its date is kept
		File page = new File(new ImageFileCache().getMallDirectory() + "/www/hybrid/hp/theme/index.html");
		// Empty until the app writes the date, so the loop below keeps polling while it stays
		// empty.
		String kept = "";
		// Polls at most 50 times with 100 ms sleeps, about 5 s. It stops at the first non-empty
		// value of "update" in the "mallUpdate" preferences.
		for (int i = 0; i < 50 && kept.isEmpty(); i++) {
			Thread.sleep(100);
			kept = app.current().getSharedPreferences("mallUpdate", 0).getString("update", "");
		}
		assertEquals("2017-03-01 09:00:00", kept);
		// The downloaded page is read as UTF-8 so the Chinese text can be matched.
		assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("机构主页"));
	}

	@Test
	public void newsByChannelWithSecondPage() {
		app.open(NewsListFragmentAct.class, null);
		ViewPager pager = (ViewPager) app.view("vp_content");
		List<JSONObject> labels = Backend.records("news_label");
		// The pager shows one page for each news_label record, in record order.
		assertEquals(labels.size(), pager.getAdapter().getCount());
		assertEquals(labels.get(1).getString("name"), pager.getAdapter().getPageTitle(1).toString());
		List<String> titles = new ArrayList<>();
		// Collects the titles of news in the second label's channel. More than 10 guarantees a
		// second page after a first page of 10.
		for (JSONObject n : Backend.records("news")) {
			if (labels.get(1).getString("label_id").equals(n.getString("label_id"))) {
				titles.add(n.getString("title"));
			}
		}
		assertTrue(titles.size() > 10);

		pager.setCurrentItem(1);
		app.settle();
		// Relies on the adapter's getItem returning the fragment already on screen, since the test
		// reads that fragment's view.
		NewListsFragment channel = (NewListsFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
		RecyclerView list = (RecyclerView) channel.getView().findViewById(id.rv_news);
		assertEquals(10, rows(list, 10));
		String first = text(row(list, 0), id.tv_title);
		assertTrue(Backend.records("news").stream().anyMatch(n -> first.equals(n.getString("title"))));
		// True is the answer that more is being loaded. The paging test further down expects false
		// where nothing remains.
		assertTrue(channel.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) channel.getView().findViewById(id.refresh_layout)));
		app.settle();
		// Waits until the adapter holds more than the first page's 10 items.
		until(() -> list.getAdapter().getItemCount() > 10); // the second page came in
		String eleventh = text(row(list, 10), id.tv_title);
		assertTrue(titles.contains(eleventh) || Backend.records("news").stream().anyMatch(n -> eleventh.equals(n.getString("title"))));

		row(list, 10).performClick();
		app.settle();
		assertEquals(NewsDetailsActivity.class, app.current().getClass());
		// The details list puts the news item itself in its first row.
		assertEquals(eleventh, text(row("rv_news", 0), id.tv_title));
	}

	@Test
	public void readAndLikeNewsItem() {
		Intent item = extras("id", newsId("小麦赤霉病防治要点"));
		app.open(NewsDetailsActivity.class, item);
		// Without a login the like button only shows the dialog, and the label keeps its unliked
		// text.
		app.click("ll_laud");
		assertEquals("您还未登录，无法使用该功能", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("点赞", likeLabel());

		login();
		// Read before the details open, so the expected count is this number plus one.
		int views = viewNumber(item.getStringExtra("id"));
		app.open(NewsDetailsActivity.class, item);
		View top = row("rv_news", 0);
		assertEquals("小麦赤霉病防治要点", text(top, id.tv_title));
		assertShows(String.valueOf(views + 1), () -> String.valueOf(viewNumber(item.getStringExtra("id"))));
		app.click("ll_laud");
		assertShows("已点赞", () -> likeLabel());
		app.back();
		// Reopening the details must show the like read back from the server, and a second tap
		// undoes it.
		app.open(NewsDetailsActivity.class, item);
		assertShows("已点赞", () -> likeLabel());
		app.click("ll_laud");
		assertShows("点赞", () -> likeLabel());
	}

	@Test
	public void newsDetailsListLaysOutItsRows() {
		app.open(NewsDetailsActivity.class, extras("id", newsId("小麦赤霉病防治要点")));
		RecyclerView list = (RecyclerView) app.view("rv_news");
		// Waits for rows, so the height check below is made after a layout pass.
		until(() -> list.getChildCount() > 0);
		assertTrue(list.getHeight() > 0);
		assertTrue(list.getChildCount() > 0);
		assertEquals("小麦赤霉病防治要点", text(list.getChildAt(0), id.tv_title));
	}

	@Test
	public void commentReplyLikeAndDeleteOnNews() {
		Intent item = extras("id", newsId("拖拉机日常保养指南"));
		login();
		app.open(NewsDetailsActivity.class, item);
		// An empty box is refused with a toast before anything is sent.
		app.click("tv_publish");
		assertToast("请输入你要发布的内容");
		app.type("edit_comment", "换季时要换机油");
		app.click("tv_publish");
		assertToast("评论成功，请等待审核...");
		// Found in `Backend` by its text, which also proves the server stored it.
		JSONObject theirs = stored("comment", "content", "换季时要换机油");
		assertEquals(item.getStringExtra("id"), theirs.getString("origin_id"));

		// another user likes and answers that comment
		login();
		app.open(NewsDetailsActivity.class, item);
		// In rv_news the comment rows start at adapter position 4, so comment index `at` sits in
		// row 4 + at.
		int at = commentIndex(theirs.getString("id"));
		tap(row("rv_news", 4 + at), id.rl_laud);
		assertShows("Y", () -> adapter().getCommentList().get(at).getLaud());
		tap(row("rv_news", 4 + at), id.rl_reply);
		app.type("edit_comment", "谢谢提醒");
		app.click("tv_publish");
		JSONObject reply = stored("comment", "content", "谢谢提醒");
		assertEquals(theirs.getString("id"), reply.getString("reply_id"));

		// the replies of the comment, where the reply is deleted again
		app.back();
		app.open(NewsDetailsActivity.class, item);
		// The index is looked up again because reopening reloads the comment list.
		View commentRow = row("rv_news", 4 + commentIndex(theirs.getString("id")));
		assertEquals("共1条回复 >", text(commentRow, id.tv_more));
		tap(commentRow, id.tv_more);
		assertEquals(NewsDetailsMoreCommentAct.class, app.current().getClass());
		assertEquals("换季时要换机油", text(row("rv_news", 0), id.tv_content));
		assertEquals("谢谢提醒", text(row("rv_news", 1), id.tv_content));
		tap(row("rv_news", 1), id.rl_del);
		sure();
		assertToast("删除成功");
		// The reply must be gone from the stored comments, not just from the screen.
		assertTrue(Backend.records("comment").stream().noneMatch(c -> c.getString("id").equals(reply.getString("id"))));
	}

	@Test
	public void repliesOfACommentWithSecondPage() {
		Intent item = extras("id", newsId("农机购置补贴政策解读"));
		login();
		app.open(NewsDetailsActivity.class, item);
		app.type("edit_comment", "补贴怎么申请？");
		app.click("tv_publish");
		String parent = stored("comment", "content", "补贴怎么申请？").getString("id");
		// The same extras the replies screens receive elsewhere: the news id as origin_id and the
		// parent comment as reply_id.
		Intent replies = extras("int_num", "0", "origin", "10", "origin_id", item.getStringExtra("id"), "reply_id", parent,
				"user_id", "");
		app.open(NewsDetailsMoreCommentAct.class, replies);
		// Eleven replies are one more than a page of 10, so a second page exists.
		for (int i = 1; i <= 11; i++) {
			app.type("edit_comment", "回复" + i);
			app.click("tv_publish");
			stored("comment", "content", "回复" + i);
		}
		app.back();
		app.open(NewsDetailsMoreCommentAct.class, replies);
		RecyclerView list = (RecyclerView) app.view("rv_news");
		// Row 0 is the parent comment and rows 1 to 10 are replies 1 to 10. Row 10 therefore reads
		// "回复10".
		assertEquals(11, rows(list, 11));
		assertEquals("回复10", text(row(list, 10), id.tv_content));
		assertTrue(((BGARefreshLayout.BGARefreshLayoutDelegate) app.current())
				.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) app.view("refresh_layout")));
		app.settle();
		// the second page repeats the comment itself before its last reply
		assertEquals(13, rows(list, 13));
		assertEquals("回复11", text(row(list, 12), id.tv_content));
	}

	@Test
	public void moreCommentsOfAPostWriteReplyAndLike() {
		Intent item = extras("id", newsId("春耕备耕进入关键期"));
		String mobile = login();
		app.open(NewsDetailsActivity.class, item);
		app.type("edit_comment", "今年墒情不错");
		app.click("tv_publish");
		JSONObject parent = stored("comment", "content", "今年墒情不错");
		Intent replies = extras("int_num", "0", "origin", "10", "origin_id", item.getStringExtra("id"), "reply_id",
				parent.getString("id"), "user_id", "");
		// MoreCommentAct is fed the same extras as the other replies screen.
		app.open(MoreCommentAct.class, replies);
		app.click("tv_sure");
		assertToast("请输入您要发布的内容");
		app.type("edit_comment", "同意");
		app.click("tv_sure");
		assertToast("提交成功");
		// The title counts the replies, here the single one just sent.
		assertEquals("1条回复", ((TextView) app.view("tv_main_title_textview")).getText().toString());
		JSONObject reply = stored("comment", "content", "同意");
		assertEquals(parent.getString("id"), reply.getString("reply_id"));

		app.back();
		app.open(MoreCommentAct.class, replies);
		CommunityCommentListAdapter rows = (CommunityCommentListAdapter) ((RecyclerView) app.view("rv_news")).getAdapter();
		// Row 0 holds the parent comment, so row 1 is the reply "同意".
		tap(row("rv_news", 1), id.rl_praise);
		assertShows("Y", () -> rows.getmList().get(1).getLaud());
		tap(row("rv_news", 1), id.rl_reply);
		app.type("edit_comment", "收到");
		app.click("tv_sure");
		// a reply to a reply stays under the same comment, naming whom it answers
		assertEquals(parent.getString("id"), stored("comment", "content", "回复" + mobile.substring(0, 3) + "****" + mobile.substring(7) + ":收到")
				.getString("reply_id"));
		// after that reply, an ordinary comment goes out as typed
		assertShows("", () -> ((TextView) app.view("edit_comment")).getText().toString());
		app.type("edit_comment", "已经补种");
		app.click("tv_sure");
		assertEquals(parent.getString("id"), stored("comment", "content", "已经补种").getString("reply_id"));
	}

	@Test
	public void allCommentsListWriteAndReply() {
		String news = newsId("小麦赤霉病防治要点");
		login();
		// The id is passed as an int extra, hence the parse of the string id.
		app.open(AllCommentActivity.class, extras("newsId", Integer.parseInt(news)));
		app.click("pinglunRelative");
		popupSend("");
		assertToast("请输入你要发布的内容");
		popupSend("防治要趁早");
		assertToast("发布成功");
		JSONObject comment = stored("comment", "content", "防治要趁早");
		assertEquals(news, comment.getString("origin_id"));
		// Builds row 0 straight from the unwrapped adapter, so no layout pass is needed to read
		// it.
		View first = comments().getView(0, null, (ViewGroup) app.view("allcommentListView"));
		assertTrue(texts(first).contains("防治要趁早"));
		// The reply icon on that row aims the next popup message at this comment.
		tap(first, id.hfImage);
		popupSend("药剂用哪种？");
		assertEquals(comment.getString("id"), stored("comment", "content", "药剂用哪种？").getString("reply_id"));
	}

	@Test
	public void pagingStopsWhereTheListsEnd() {
		// fewer than 5 comments on the last page: the details ask for no more
		app.open(NewsDetailsActivity.class, extras("id", newsId("农机保养：入库存放")));
		// The first row is fetched before paging is asked, so the details have loaded.
		row("rv_news", 0);
		assertFalse(((NewsDetailsActivity) app.current()).onBGARefreshLayoutBeginLoadingMore(
				(BGARefreshLayout) app.view("refresh_layout")));
		// a channel's empty second page keeps what is listed
		app.open(NewsListFragmentAct.class, null);
		ViewPager pager = (ViewPager) app.view("vp_content");
		pager.setCurrentItem(2);
		app.settle();
		NewListsFragment channel = (NewListsFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
		RecyclerView list = (RecyclerView) channel.getView().findViewById(id.rv_news);
		until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		int listed = list.getAdapter().getItemCount();
		// Channel 2 lists between 1 and 9 items, fewer than a full page of 10.
		assertTrue(listed > 0 && listed < 10);
		assertTrue(channel.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) channel.getView().findViewById(id.refresh_layout)));
		app.settle();
		// Loading more on an empty second page must leave the count unchanged.
		assertEquals(listed, list.getAdapter().getItemCount());
	}

	private ListAdapter comments() {
		ListAdapter a = ((ListView) app.view("allcommentListView")).getAdapter();
		// Positions passed to getView must be data positions, so a header-wrapping adapter is
		// unwrapped.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The like label of the bottom bar (the comment rows have labels of their own). */
	private String likeLabel() {
		return text((View) app.view("ll_laud").getParent(), id.tv_laud);
	}

	/** The news item's id on the stand-in. */
	private static String newsId(String title) {
		// findFirst().get() throws NoSuchElementException for an unknown title. With duplicate
		// titles the first record wins.
		return Backend.records("news").stream().filter(n -> title.equals(n.getString("title"))).findFirst().get()
				.getString("id");
	}

	private static int viewNumber(String id) {
		// fastjson's getIntValue gives 0 when view_number is absent.
		return Backend.records("news").stream().filter(n -> id.equals(n.getString("id"))).findFirst().get()
				.getIntValue("view_number");
	}

	private NewsDetailsAdapter adapter() {
		return (NewsDetailsAdapter) ((RecyclerView) app.view("rv_news")).getAdapter();
	}

	/**
	 * A linear scan of the adapter's comment list that compares string ids.
	 */
	private int commentIndex(String commentId) {
		List<?> l = adapter().getCommentList();
		for (int i = 0; i < l.size(); i++) {
			if (commentId.equals(((com.alvetia.ah.bean.CommentListBean) l.get(i)).getId())) {
				return i;
			}
		}
		// Fails the test with the id rather than returning -1, which would turn into a wrong row
		// offset.
		throw new AssertionError("comment " + commentId + " not listed");
	}
}
