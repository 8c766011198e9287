package com.alvetia.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.CommunityAllExpertAct;
import com.alvetia.ah.activity.CommunityArticlePublishActivity;
import com.alvetia.ah.activity.CommunityChoiceExpertAct;
import com.alvetia.ah.activity.CommunityMyCircleAct;
import com.alvetia.ah.activity.CommunityMyCircleDetailsAct;
import com.alvetia.ah.activity.CommunityMyNoticeAct;
import com.alvetia.ah.activity.Community_JiFenAct;
import com.alvetia.ah.activity.Community_RenZ_Act;
import com.alvetia.ah.adapter.CommunityAllExpertAdapter;
import com.alvetia.ah.adapter.CommunityAllFriendsAdapter;
import com.alvetia.ah.adapter.CommunityChoiceExpertAdapter;
import com.alvetia.ah.adapter.CommunityMyCircleAdapter;
import com.alvetia.ah.adapter.CommunityMyCircleDetailsAdapter;
import com.alvetia.ah.adapter.CommunityPublishAdapter;
import com.alvetia.ah.adapter.MyRedManAdapter;
import com.alvetia.ah.bean.CommunityAllExpertsBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Community jobs C5-C7, C9 and C10: circles, experts, people, search, points.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, as the console's
public class CommunityMoreJobsTest extends CommunityTestBase {

    /** C5: my circles are empty at first; joining a circle from all circles; its page lists its posts and its members, most points first. */
    @Test
    public void circlesJoinAndCirclePage() {
        String text = unique("玉米螟防治");
        String author = login();
        publish(text, 2);
        app.click("btn_community");
        app.click("circle_all");
        tap("view_recycler", 2, "rl_add");
        String member = login();
        app.open(CommunityMyCircleAct.class, new Intent().putExtra("flag", 0));
        assertEquals("抱歉，未找到相关结果", ((TextView) app.view("ll_error").findViewById(R.id.tv_notice)).getText().toString());
        app.back();
        app.click("btn_community");
        app.click("circle_all");
        assertTrue(shown("view_recycler") > 1);
        tap("view_recycler", 2, "rl_add");
        assertEquals("加入圈子成功", toast());
        assertEquals("Y", ((CommunityMyCircleAdapter) list(app.view("view_recycler"), 2).getAdapter()).getmList().get(2).getUser_join());
        tap("view_recycler", 2, null);
        assertEquals(CommunityMyCircleDetailsAct.class, app.current().getClass());
        assertEquals(text, ((CommunityMyCircleDetailsAdapter) list(app.view("view_recycler"), 0).getAdapter()).getmList().get(0).getContent());
        assertTrue(shown("view_photo") > 1);
        tap("view_recycler", 0, "rl_all_friends");
        assertTrue(shown("view_recycler") > 1);
        assertTrue("more points first", members().indexOf(masked(author)) < members().indexOf(masked(member)));
        app.back();
        publish(unique("秸秆还田"), 0);
        publish(unique("秸秆还田"), 0);
        tap("view_recycler", 0, "rl_all_friends");
        assertTrue("more points first", members().indexOf(masked(member)) < members().indexOf(masked(author)));
    }

    /** The nicknames of the circle's members, in the list's order. */
    private List<String> members() {
        List<CommunityContentBean> members = ((CommunityAllFriendsAdapter) list(app.view("view_recycler"), 0).getAdapter()).getmList();
        return members.stream().map(CommunityContentBean::getNickname).collect(Collectors.toList());
    }

    /** C6: applying to be an expert needs a field and an introduction; the expert then shows in the lists and can be chosen. */
    @Test
    public void expertApplyListAndChoose() {
        String mobile = login();
        Activity apply = app.open(Community_RenZ_Act.class, null);
        assertEquals("对不起，您还没有申请为专家的资格！", textOf("tv_result"));
        app.click("submitBtn");
        assertEquals("请选择擅长领域", toast());
        pick(apply, "rl_fields", 1);
        assertEquals("农机", textOf("tv_fields"));
        app.type("et_ticps", "二十年农机维修经验");
        app.click("submitBtn");
        JSONObject expert = Backend.records("expert").get(0);
        assertEquals("22", expert.getString("field_ids"));
        assertEquals("二十年农机维修经验", expert.getString("description"));
        app.open(CommunityAllExpertAct.class, null);
        assertEquals(masked(mobile), text(list(app.view("view_recycler"), 0), 0, "tv_name"));
        assertEquals("", reboundWithoutFields(list(app.view("view_recycler"), 0)));
        app.open(CommunityChoiceExpertAct.class, null);
        tap("view_recycler", 0, null);
        assertEquals("确定(1/5)", textOf("bt_sure"));
        List<CommunityAllExpertsBean> chosen = ((CommunityChoiceExpertAdapter) list(app.view("view_recycler"), 0).getAdapter()).getmList();
        assertTrue(chosen.get(0).isChoice());
        assertEquals("", reboundWithoutFields(list(app.view("view_recycler"), 0)));
    }

    /** The fields a row shows once it held expert 0 (with fields) and is bound again for expert 1 that has none. */
    @SuppressWarnings("unchecked")
    private static String reboundWithoutFields(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder row = a.createViewHolder(rv, a.getItemViewType(0));
        a.bindViewHolder(row, 0);
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_content)).getText().length() > 0);
        Object shown = rv.getAdapter();
        List<CommunityAllExpertsBean> experts = shown instanceof CommunityChoiceExpertAdapter
                ? ((CommunityChoiceExpertAdapter) shown).getmList() : ((CommunityAllExpertAdapter) shown).getmList();
        experts.get(1).setFields(null);
        a.bindViewHolder(row, 1);
        return ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    /** C7: the followed list is empty at first; a user follows an author from his page; the followed list, top users and week's pick then show him. */
    @Test
    public void peoplePagesFollowAndTopUsers() {
        String author = login();
        publish(unique("机插秧经验"), 0);
        login();
        app.open(CommunityMyNoticeAct.class, new Intent().putExtra("flag", 2));
        assertEquals("抱歉，未找到相关结果", ((TextView) app.view("ll_error").findViewById(R.id.tv_notice)).getText().toString());
        app.back();
        app.click("btn_community");
        click(rowView(list(page(2), "rv_news", 0), 0, "iv_photo"));
        assertEquals(masked(author), textOf("tv_name"));
        app.click("rl_add");
        assertEquals("已关注", textOf("tv_add_notice"));
        app.open(CommunityMyNoticeAct.class, new Intent().putExtra("flag", 2));
        assertEquals(masked(author), text(list(app.view("view_recycler"), 0), 0, "tv_name"));
        app.back();
        app.back();
        app.click("notice_my");
        assertTrue(list(app.view("rv_news"), 0).getAdapter().getItemCount() > 0);
        app.back();
        app.click("circle_my");
        assertTrue(list(app.view("rv_news"), 0).getAdapter().getItemCount() > 0);
    }

    /** C7: a user's page opened from top users shows his header and his posts. */
    @Test
    public void userPageFromTopUsers() {
        String author = login();
        String text = unique("旋耕深度");
        publish(text, 0);
        login();
        app.click("btn_community");
        app.click("notice_my");
        assertTrue(shown("rv_news") > 1);
        List<CommunityContentBean> top = ((MyRedManAdapter) list(app.view("rv_news"), 0).getAdapter()).getList();
        int row = top.indexOf(top.stream().filter(u -> masked(author).equals(u.getNickname())).findFirst().get());
        tap("rv_news", row, null);
        RecyclerView page = list(app.view("view_recycler"), 0);
        assertEquals(masked(author), text(page, 0, "tv_name"));
        assertEquals("关注", text(page, 0, "tv_add_notice"));
        assertEquals(text, ((CommunityMyCircleDetailsAdapter) page.getAdapter()).getmList().get(0).getContent());
    }

    /** C10: the point tasks count the user's posts against their targets; a task opens its publish screen. */
    @Test
    public void pointTasksCountPostsAndOpenPublishing() {
        login();
        publish(unique("追肥"), 0);
        app.click("btn_community");
        app.click("ll_sign");
        assertTrue(shown("RecyclerView") > 1);
        RecyclerView tasks = list(app.view("RecyclerView"), 0);
        assertEquals(3, tasks.getAdapter().getItemCount());
        assertEquals("1", text(tasks, 0, "tv_yellow"));
        assertEquals("0", text(tasks, 1, "tv_yellow"));
        tap("RecyclerView", 1, "btt_bt");
        assertEquals(CommunityArticlePublishActivity.class, app.current().getClass());
    }

    /** C9: searching needs a word; a post is found by a word of its text. */
    @Test
    public void searchFindsPosts() {
        String text = unique("深松机调试");
        login();
        publish(text, 0);
        app.click("btn_community");
        app.click("btn_query");
        app.click("tv_right");
        assertEquals("请输入您要搜索的内容", toast());
        app.type("edit_query", text.substring(3));
        app.click("tv_right");
        List<CommunityContentBean> found = ((CommunityPublishAdapter) list(app.view("view_recycler"), 0).getAdapter()).getmList();
        assertEquals(1, found.size());
        assertEquals(text, found.get(0).getContent());
    }

    /** C10: the daily sign-in gives points once a day; a second sign-in the same day is refused. */
    @Test
    public void pointsSignInOncePerDay() {
        String mobile = login();
        app.click("btn_community");
        app.click("ll_sign");
        assertEquals("签到", textOf("tv_qiandao"));
        app.click("tv_qiandao");
        assertEquals(4, shown("RecyclerView")); // the sign-in dialog's days
        assertEquals(3, shown("RecyclerView2"));
        assertEquals("您已连续签到1天", textOf("tv_strqiandao"));
        assertEquals(5, user(mobile).getIntValue("integral"));
        app.back();
        app.click("ll_sign");
        assertEquals("今日5经验值", textOf("tv_now_jingyan"));
        app.click("tv_qiandao");
        assertEquals("您今天已经签过到，明天再来吧", toast());
        // 签到 tapped while the task list is still on its way: each answer is read as what it answers
        login();
        Activity early = Robolectric.buildActivity(Community_JiFenAct.class).create().start().resume().get();
        early.findViewById(R.id.tv_qiandao).performClick();
        TextView days = early.findViewById(R.id.tv_strqiandao);
        RecyclerView tasks = early.findViewById(R.id.RecyclerView);
        for (int i = 0; i < 50 && (tasks.getAdapter() == null || !days.getText().toString().equals("您已连续签到1天")); i++) {
            app.idle(200);
        }
        assertEquals("您已连续签到1天", days.getText().toString());
        assertTrue(tasks.getAdapter() != null);
    }

    private String textOf(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** How the community shows a user without a nickname. */
    private static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
