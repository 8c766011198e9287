/*
 * Robolectric tests for the consultation screens: asking an agency a question, paging its question
 * list, reading a question's answer, likes and comments, and following or searching agencies. Each
 * test opens screens through the shared app driver, with extras built by extras(...), and acts on
 * views by their id names. Results are checked twice, on screen and in the records read back
 * through Backend.records, matched by agency, question or user id. Tests that need a user call
 * login() first, and a few check what a screen does before that.
 */
package com.alvetia.app;

import static com.alvetia.app.agricultural.R.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.HomeAgencyQueryAct;
import com.alvetia.ah.activity.HomeConsultationAct;
import com.alvetia.ah.activity.HomeConsultationDetailAct;
import com.alvetia.ah.activity.HomeFollowedAct;
import com.alvetia.ah.activity.HomeFollowedAgencyAct;
import com.alvetia.ah.activity.HomePublicConsultationAct;
import com.alvetia.ah.activity.IndexTopAct;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.host.Backend;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * H1-H3: questions to an agency, a question's details, followed agencies.
 */
public class ConsultationJobsTest extends ListScreenTestBase {

	/**
	 * Agency 62 is passed as the "id" extra, and both the stored question and the list that is
	 * read later are filtered by that id.
	 */
	@Test
	public void askAnAgencyAndReadTheSecondPage() throws Exception {
		String mobile = login();
		Intent agency = extras("id", 62, "color", "#3399ff");
		app.open(HomeConsultationAct.class, agency);
		app.click("addText");
		assertEquals(HomePublicConsultationAct.class, app.current().getClass());
		app.click("addText");
		assertToast("请输入您要咨询的问题");
		app.type("et_emotion", "秸秆还田后小麦出苗差怎么办？");
		// The camera and storage permissions are granted before picImage is pressed, so taking
		// each picture goes ahead without a permission request.
		Shadows.shadowOf(app.current().getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Two rounds of picImage and camera give the question two pictures, which the details
		// screen checks at the end as two children of picRecycleView.
		for (int i = 0; i < 2; i++) {
			app.click("picImage");
			camera();
		}
		app.click("addText");
		// the pictures and the voice are uploaded first, on worker threads
		app.waitFor("HomeConsultationAct", 10000);
		assertToast("提交成功");
		// The question is found among the issue records by its text; its homepage_id must be the
		// agency's id, and its user_id the id stored for the logged-in mobile.
		JSONObject asked = stored("issue", "issue", "秸秆还田后小麦出苗差怎么办？");
		assertEquals("62", asked.getString("homepage_id"));
		assertEquals(userId(mobile), asked.getString("user_id"));

		// the driver hands back no activity results, so the list is opened anew
		app.back();
		app.open(HomeConsultationAct.class, agency);
		// The expected order is that of agency 62's issue records: row 0 shows the first, and
		// after one onLoadMore row 5 shows the sixth. The count is capped at the number of
		// questions, so 7 questions give 7 rows, not 10.
		List<String> questions = Backend.records("issue").stream().filter(i -> "62".equals(i.getString("homepage_id")))
				.map(i -> i.getString("issue")).collect(Collectors.toList());
		RecyclerView list = ((PullLoadMoreRecyclerView) app.view("recyView")).getRecyclerView();
		assertEquals(5, rows(list, 5));
		assertTrue(texts(row(list, 0)).contains(questions.get(0)));
		((PullLoadMoreRecyclerView.PullLoadMoreListener) app.current()).onLoadMore();
		app.settle();
		assertEquals(Math.min(10, questions.size()), rows(list, Math.min(10, questions.size())));
		assertTrue(texts(row(list, 5)).contains(questions.get(5)));

		row(list, 0).performClick();
		app.settle();
		assertEquals(HomeConsultationDetailAct.class, app.current().getClass());
		// The details screen receives the clicked question's id as its "id" extra, and here it
		// must equal the id of the question just asked.
		assertEquals(asked.getIntValue("id"), app.current().getIntent().getIntExtra("id", 0));
		assertEquals(2, ((RecyclerView) app.view("picRecycleView")).getChildCount());
	}

	@Test
	public void questionDetailsAnswerReplyAndLike() {
		Intent question = extras("id", 65, "color", "#3399ff");
		app.open(HomeConsultationDetailAct.class, question);
		app.click("pinglunRelative");
		// Without a login, tapping the comment area only shows an alert dialog with this message.
		assertEquals("您还未登录无法评论", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		login();
		app.open(HomeConsultationDetailAct.class, question);
		assertTrue(texts(row("recyView", 0)).contains("玉米苗期缺苗怎么补救？"));
		String answer = Backend.records("answer").stream().filter(a -> "65".equals(a.getString("issue_id"))).findFirst()
				.get().getString("reply");
		assertTrue(texts(row("recyView", 1)).contains(answer));
		// The like count is read by stripping every non-digit from zanText, so "赞（3）" gives 3, and
		// one tap must show "赞（4）".
		int lauds = Integer.parseInt(text(row("recyView", 2), id.zanText).replaceAll("\\D", ""));
		tap(row("recyView", 2), id.zanLayout);
		assertShows("赞（" + (lauds + 1) + "）", () -> text(row("recyView", 2), id.zanText));

		app.click("pinglunRelative");
		popupSend("");
		assertToast("请输入你要发布的内容");
		popupSend("补种用什么品种？");
		JSONObject comment = stored("comment", "content", "补种用什么品种？");
		assertEquals("65", comment.getString("origin_id"));
		// at counts the top-level comments on question 65 (those with an empty reply_id) minus
		// one. Rows 0 to 2 hold the question, the answer and the likes, so with two earlier
		// comments at is 2 and the new comment sits in row 5.
		int at = (int) Backend.records("comment").stream()
				.filter(c -> "65".equals(c.getString("origin_id")) && c.getString("reply_id").isEmpty()).count() - 1;
		assertShows("补种用什么品种？", () -> text(row("recyView", 3 + at), id.contentText));
		tap(row("recyView", 3 + at), id.commentLinear);
		popupSend("选早熟品种");
		// A reply sent from a comment's row is stored with that comment's id as its reply_id.
		assertEquals(comment.getString("id"), stored("comment", "content", "选早熟品种").getString("reply_id"));
		tap(row("recyView", 3 + at), id.zanLinear);
		assertShows("1", () -> text(row("recyView", 3 + at), id.zanText));

		// everyone who liked the question
		app.open(HomeFollowedAct.class, extras("cityId", 65, "city", "#3399ff"));
		// The likers list of question 65 must have one row per like, so lauds + 1 rows after the
		// tap above.
		assertEquals(lauds + 1, rows((RecyclerView) app.view("recyView"), lauds + 1));
	}

	@Test
	public void followSearchAndUnfollowAgencies() {
		// Before login, the follow icon only shows a toast and moves to LoginActivity.
		app.open(HomeAgencyQueryAct.class, extras("id", 1));
		tap(row("recylerView", 0), id.gzImageView);
		assertToast("您还未登录无法使用该功能");
		assertEquals(LoginActivity.class, app.current().getClass());

		login();
		app.open(HomeFollowedAgencyAct.class, null);
		// With nothing followed yet, the empty notice shows and the list holds every agency
		// record.
		assertEquals(View.VISIBLE, app.view("noAttentionLayout").getVisibility());
		List<JSONObject> agencies = Backend.records("agency");
		RecyclerView list = (RecyclerView) app.view("recylerView");
		assertEquals(agencies.size(), rows(list, agencies.size()));
		// sorted by first letter: N before X
		assertEquals("农机服务中心", text(row(list, 0), id.name));
		tap(row(list, 0), id.gzImageView);
		assertToast("提交成功");
		// Once an agency is followed the screen lists just that one, and the empty notice is
		// hidden.
		assertEquals(1, rows(list, 1));
		assertEquals(View.GONE, app.view("noAttentionLayout").getVisibility());

		// the followed agency's home page gets its key
		row(list, 0).performClick();
		app.settle();
		assertEquals("62", ((IndexTopAct) app.current()).mObject.optString("uk"));
		app.back();

		// The first click of searchBtn opens the query field and the second runs the search; "推广"
		// matches a single agency.
		app.click("searchBtn");
		app.type("edit_query", "推广");
		app.click("searchBtn");
		list = (RecyclerView) app.view("recylerView");
		assertEquals(1, rows(list, 1));
		assertEquals("县农技推广站", text(row(list, 0), id.name));
		tap(row(list, 0), id.gzImageView);
		assertShows("已关注", () -> text(row("recylerView", 0), id.gzImageView));
		// A second tap on the icon reverses the follow; the test polls with until for the text to
		// change before checking it.
		tap(row("recylerView", 0), id.gzImageView);
		until(() -> !"已关注".equals(text(row("recylerView", 0), id.gzImageView)));
		assertFalse("已关注".equals(text(row("recylerView", 0), id.gzImageView)));

		app.type("edit_query", "不存在的机构");
		app.click("searchBtn");
		assertToast("抱歉，未找到相关结果");
	}

	@Test
	public void loadingPastTheLastQuestionStops() {
		// Agency 61 has fewer than five questions, so the first page already shows all of them,
		// and loading more only shows the finished toast.
		app.open(HomeConsultationAct.class, extras("id", 61));
		int asked = (int) Backend.records("issue").stream().filter(i -> "61".equals(i.getString("homepage_id"))).count();
		assertTrue(asked < 5);
		RecyclerView list = ((PullLoadMoreRecyclerView) app.view("recyView")).getRecyclerView();
		assertEquals(asked, rows(list, asked));
		((PullLoadMoreRecyclerView.PullLoadMoreListener) app.current()).onLoadMore();
		assertToast("数据加载完毕");
		assertEquals(asked, list.getAdapter().getItemCount());
	}

	/**
	 * Looks up the id of the user record stored with this mobile; get() throws
	 * NoSuchElementException when no record matches.
	 */
	private static String userId(String mobile) {
		return Backend.records("user").stream().filter(u -> mobile.equals(u.getString("mobile"))).findFirst().get()
				.getString("id");
	}
}
