/*
 * Shows one community topic or question with its header, images and paged comment list. It lets
 * the user comment or reply, favorite, follow, laud, reward points, mark a best answer, report and
 * share. Every network call goes through one shared RequestData whose success and failure
 * callbacks are routed by the tag field. Each request method (or its caller) therefore sets tag
 * before posting, and a later request changes how an earlier reply is handled. The adapter reports
 * user actions back through mHandler messages, which set shared fields such as parent_id,
 * laud_position and origin that later requests and success branches read. A start_type of "10"
 * selects topic endpoints and fields; the other branches use question-and-answer ones.
 */
package com.alvetia.ah.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.CommunityDetailsAdapter;
import com.alvetia.ah.bean.CommentBestResult;
import com.alvetia.ah.bean.CommunityCommentPostResult;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityDetailsCommentBean;
import com.alvetia.ah.bean.CommunityPicContentBean;
import com.alvetia.ah.bean.CommunityTopicbean;
import com.alvetia.ah.bean.Communitycirclesbean;
import com.alvetia.ah.bean.Communitydetails_bean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.Userbeans;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.network.VoicePost;
import com.alvetia.ah.tools.AudioPlayTools;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.MSCUtils;
import com.alvetia.ah.utils.utils.BaseUrl;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseSubmitAct;
import com.alvetia.ui.base.CommonShare;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.KeyBoardTools;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityDetailsAct extends BaseSubmitAct implements PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack, Dialogs_Playmoney.MyDialog {
    private static final int REQUEST_TAKE_PIC = 2;
    public static final int REQUEST_CODE_VIDEO = 10;

    /**
     * Called when the reward dialog is confirmed. It keeps the chosen points, then posts message 9
     * so that postMoney runs from the handler after this callback returns.
     */
    @Override
    public void dialogsure(String str) {
        point = str;
        Message message = new Message();
        message.what = 9;
        mHandler.sendMessage(message);
    }

    /**
     * Cancelling the reward dialog leaves point and every other field as they were.
     */
    @Override
    public void dialogcancel(String str) {

    }

    @Bind(R.id.view_recycler)
    PullLoadMoreRecyclerView view_recycler;
    private CommunityDetailsAdapter mAdapter = null;
    /**
     * Id of the shown topic or question, taken from the "id" extra; requests send it as id,
     * topic_id, qa_id or origin_id.
     */
    private String origin_id = "";
    /**
     * Origin code sent with laud requests. btn_edit resets it to "10301", and handler cases 1 and
     * 3 replace it with the value from the adapter's bundle.
     */
    private String origin = "10301";
    private Bundle mBundle = null;
    private RequestData mRequestData = null;
    /**
     * Picks the success branch for the next response: 0 detail or page load, 1 favorite, 2 posted
     * comment, 3 comment laud, 33 topic laud, 4 best answer, 5 follow, 7 reward.
     */
    private int tag = 0;
    private String user_key = "";
    private PreferenceService mService = null;
    /**
     * Scroll hint. 1 (from the "flag" extra) scrolls toward position 3 and opens the keyboard at
     * start. After initData rebuilds the list, 2 scrolls to position 3 and 5 scrolls to 0.
     */
    private int flag = 0;
    /**
     * "0" marks a top-level comment. Any other value is the comment being replied to: postData
     * then prefixes the text, and a tag 2 success raises that comment's reply count instead of
     * adding a row.
     */
    private String parent_id = "0";
    private String content = "";
    private CommonShare mShare = null;
    private String start_type = "";

    private List<CommunityContentBean> mCommentList = null;
    /**
     * Set by onLoadMore. While true, requestData fetches comment pages instead of the full
     * details; only the best-answer success resets it.
     */
    private boolean isMore = false;
    /**
     * Page number for comment paging. It starts at 1, onLoadMore() adds one before the request,
     * and failure() takes one back when a page request fails while isMore is set.
     */
    private int p = 1;
    private Communitydetails_bean details_bean = null;
    private CommunityDetailsCommentBean commentBean = null;
    @Bind(R.id.iv_top)
    ImageView iv_top;
    /**
     * Index in the adapter's list of the comment last chosen for a reply or laud; the tag 2 and
     * tag 3 success branches update that entry.
     */
    private int laud_position = 0;
    private String avatar = "";
    private String action = "com.broadcast.action";
    private String nickname = "";
    private String reply_name = "";
    private String count = "";
    private String user_id = "";
    private String post_id = "";
    private String favorite = "N";
    private String has_best = "";
    @Bind(com.taobao.taorecorder.R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @Bind(R.id.ll_comment)
    RelativeLayout ll_comment;
    private Intent mIntent = null;
    private boolean isLogin = false;
    private CommunityTopicbean tipobjict = null;
    /**
     * Points chosen in the reward dialog. postMoney sends them, and a successful reward subtracts
     * them from shequ_bean's integral.
     */
    private String point = "";
    private String point_orgid = "";
    /**
     * The current user's community profile, parsed from the details response only when the server
     * reports a logged-in user; the reward flow reads its integral.
     */
    private Userbeans shequ_bean = null;
    private static final int REQUEST_BIGPIC_CODE = 6;
    @Bind(R.id.edit_comment)
    EditText edit_comment;
    @Bind(R.id.iv_save)
    ImageView iv_save;
    @Bind(R.id.tv_save)
    TextView tv_save;
    private AudioPlayTools mAudioPlayTools = null;
    private final int REQUEST_FROM_ALBUM = 1;
    private List<TopPictureContentBean> mPicList = null;
    private ShowUserPopWindow mPop = null;
    private MSCUtils mscUtils = null;
    private AttachmentGridAdapter mPicAdapter = null;
    private boolean canPostMedia = true;
    private VoicePost mVoicePost = null;
    /**
     * content and these media fields are filled by the submit listener just before postData runs;
     * postData sends each string only when it is non-empty.
     */
    private String thumb = "";
    private String localPath = "";
    private String videoPath = "";
    private String video = "";
    private String mVoicePath = "";
    private String images = "";
    private String mRecordPath = "";
    private String audio = "";
    private String money_num = "";
    private String news_summary = "";
    private String news_avatar = "";
    private String news_title = "";
    private String news_nickname = "";
    private String news_thumb = "";
    private String news_id = "";
    private String news_origion = "";
    private String comment_id = "";
    private int duration = 0;

    @Override
    @OnClick({R.id.iv_top, R.id.ll_save, R.id.ll_share, R.id.btn_edit
    })
    public void onClick(View view) {
        // The base class gets the click first, so its own handling happens before the cases below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_top:
                view_recycler.scrollToTop();
                break;
            case R.id.ll_save:
                // Saving needs a login; without one a dialog is shown and no request is sent.
                isLogin = isLogin();
                if (isLogin == false) {
                    CustomDialogs.noLogion(this, "提示", "您还未登录，无法使用该功能");
                    return;
                }
                postSaveData();
                break;
            case R.id.ll_share:
                // Sharing needs both the header object and the details from a finished load;
                // before that, the tap does nothing.
                if (tipobjict == null || details_bean == null) {
                    break;
                }
                String title = tipobjict.getTitle();
                String content = tipobjict.getSummary();
                String thumb = tipobjict.getThumb();
                String nickname = tipobjict.getNickname();
                String avatar = tipobjict.getAvatar();
                // For topics, the summary becomes the title. If both are empty, the title becomes
                // a fixed phrase with the nickname, chosen by whether the header has a video. The
                // description is replaced by a fixed source line. The thumbnail is the first
                // image's 120x120 version, falling back to the author's avatar.
                if (start_type.equals("10")) {
                    if (!"".equals(content)) {
                        title = content;
                    }
                    if ("".equals(title)) {
                        String video = tipobjict.getVideo();
                        if (!"".equals(video)) {
                            title = "分享" + nickname + "发布的视频";
                        } else {
                            title = "分享" + nickname + "发布的图片";
                        }
                    }
                    content = "来自于：" + "青禾乡邻社区";
                    List<CommunityPicContentBean> imagelist = details_bean.getThumbs();
                    if (imagelist != null && imagelist.size() != 0) {
                        thumb = imagelist.get(0).get_120x120();
                    }
                    if ("".equals(thumb)) {
                        thumb = avatar;
                    }
                } else {
                    // For questions, an empty description or title falls back to the fixed source
                    // line, and an empty thumbnail falls back to the avatar.
                    if (content.equals("")) {
                        content = "来自于：" + "青禾乡邻社区";
                    }
                    if (title.equals("")) {
                        title = "来自于：" + "青禾乡邻社区";
                    }
                    if ("".equals(thumb)) {
                        thumb = avatar;
                    }
                }
                // The shared link is jifenLoadUrl followed by "view/" and origin_id.
                mShare.setShareResource(title, content, thumb, BaseUrl.jifenLoadUrl
                        + "view/" + origin_id, "sq");
                mShare.showSharePopup();
                break;
            case R.id.btn_edit:
                isLogin = isLogin();
                if (isLogin == false) {
                    CustomDialogs.noLogion(this, "提示", "您还未登录，无法使用该功能");
                    return;
                }
                // Resetting origin and parent_id makes the next submitted comment top-level, even
                // if a reply target was left over from handler message 0.
                origin = "10301";
                parent_id = "0";
                edit_comment.setHint("请输入...");
                KeyBoardTools.showKeyboard(this, edit_comment);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user key is read again so that requests made after returning from another screen,
        // such as a login, use the current key.
        user_key = getUserKey();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_details);
        // Views must be bound before initWidget touches them, and initWidget must read the intent
        // extras before requestData uses origin_id and start_type.
        ButterKnife.bind(this);
        initHeaderView("详情");
        initLoaMoreRecycler(view_recycler, false, false);
        initView();
        initWidget();
        initListener();
        requestData();
        initBroadcast();
    }


    @Override
    public void initWidget() {
        try {
            mIntent = getIntent();
            // If any of these lookups throws NullPointerException, the remaining assignments are
            // skipped and those fields keep their defaults.
            origin_id = mIntent.getStringExtra("id");
            flag = mIntent.getIntExtra("flag", 0);
            start_type = mIntent.getStringExtra("type");
        } catch (NullPointerException e) {

        }

        mBundle = new Bundle();
        mShare = new CommonShare(this);
        mShare.initShareView();
        iv_top.setVisibility(View.VISIBLE);
        view_recycler.setOnPullLoadMoreListener(this);
        rl_bottom.setVisibility(View.VISIBLE);
        // A caller passing flag 1 opens the screen near the comments with the keyboard up, ready
        // to write.
        if (flag == 1) {
            view_recycler.getRecyclerView().scrollToPosition(3);
            KeyBoardTools.showKeyboard(this, edit_comment);
        }
        setVisibileComment(ll_comment);
        mService = new PreferenceService(this);
        mService.open("isLogin");
        user_key = getUserKey();
        // Any change in scroll state stops the adapter's audio and pauses mVoice, so playback
        // never continues off-screen while scrolling.
        view_recycler.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mAdapter != null) {
                    mAdapter.audioCompletion();
                }
                if (mVoice != null) {
                    mVoice.pauseVoice();
                }
            }
        });
        // The submit listener copies the composed text and uploaded media into fields; postData
        // then builds the request from those fields.
        setOnSubmitClickListener(new SubmitClickListener() {
            @Override
            public void submitData(String content, String video, String audio, String images, String thumb, int duration) {
                CommunityDetailsAct.this.content = content;
                CommunityDetailsAct.this.video = video;
                CommunityDetailsAct.this.audio = audio;
                CommunityDetailsAct.this.images = images;
                CommunityDetailsAct.this.thumb = thumb;
                CommunityDetailsAct.this.duration = duration;
                postData();
            }
        });
    }

    @Override
    public void onLoadMore() {
        isMore = true;
        // The page number is raised before the request and lowered again in failure. For example,
        // p goes from 1 to 2 for page 2 and back to 1 if that load fails.
        p++;
        requestData();
    }

    /**
     * Pull-to-refresh is left empty, so a refresh gesture reloads nothing.
     */
    @Override
    public void onRefresh() {

    }


    private void initBroadcast() {
        // Listens for action, "com.broadcast.action". It is registered once in onCreate and
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(action);
        registerReceiver(broadcastReceiver, filter);
    }


    private void requestData() {
        // tag 0 makes success parse either the full details or a page, depending on isMore.
        tag = 0;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        if (isMore) {
            mRequestData.setFlag(false, true);
        } else {
            mRequestData.setFlag(true, false);
        }
        mRequestData.setParameter(true);
        mRequestData.setBasicUrl("http://api.agri.example/");
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<>();
        String url;
        // A full load posts the item id to the view endpoint. A page load posts p plus topic_id or
        // qa_id to the paginator endpoint for the type.
        if (!isMore) {
            map.put("id", origin_id);
            if ("10".equals(start_type)) {
                url = "shequ/view";
            } else {
                url = "shequ/qa/view";
            }
        } else {
            map.put("p", p);
            if ("10".equals(start_type)) {
                map.put("topic_id", origin_id);
                url = "shequ/view/paginator";
            } else {
                map.put("qa_id", origin_id);
                url = "shequ/qa/paginatorReply";
            }
        }
        map.put("user_key", user_key);
        mRequestData.postData(url, map);
    }

    /**
     * 关注
     */
    private void postFollowData() {
        // The follow branch of success flips the header's follow state from the "switch" value in
        // the reply.
        tag = 5;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("http://api.agri.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("user_id", user_id);
        mRequestData.postData("shequ/u/follow", map);
    }

    /**
     * 收藏
     */
    private void postSaveData() {
        // The server's "switch" value in the reply gives the new favorite state, so the button
        // shows whatever the server reports.
        tag = 1;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);

        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("http://api.agri.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        // The origin code depends on the type: "10" sends 10301 and "20" sends 10303; any other
        // type sends no origin.
        if ("10".equals(start_type)) {
            map.put("origin", "10301");
        } else if ("20".equals(start_type)) {
            map.put("origin", "10303");
        }
        map.put("origin_id", origin_id);
        mRequestData.postData("shequ/view/favorite", map);
    }

    private void postData() {
        // tag 2 makes success insert the new comment, or raise a reply count, and makes failure
        // dismiss the posting loader.
        tag = 2;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);

        }
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        mRequestData.setFlag(false, true);
        mRequestData.setBasicUrl("http://api.agri.example/");
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        String con;
        if (!"".equals(content)) {
            // Example of a reply: with parent_id "57", reply_name "n" and content "ok", the sent
            // text is "回复n:ok". A top-level comment is sent as typed.
            if (parent_id.equals("") || parent_id.equals("0")) {
                con = content;
            } else {
                con = "回复" + reply_name + ":" + content;
            }
            map.put("content", con);
        }
        if (!"".equals(images)) {
            map.put("images", images);
        }
        if (!"".equals(video)) {
            map.put("video", video);
        }
        if (!"".equals(thumb)) {
            map.put("thumb", thumb);
        }
        if (!"".equals(audio)) {
            map.put("audio", audio);
        }
        // duration and parent_id are sent on every post, even with no media; parent_id is "0" for
        // a top-level comment.
        map.put("duration", duration);
        map.put("parent_id", parent_id);
        if ("10".equals(start_type)) {
            map.put("topic_id", origin_id);
            mRequestData.postData("shequ/view/post", map);
        } else {
            map.put("qa_id", origin_id);
            mRequestData.postData("shequ/qa/reply", map);
        }

    }

    /**
     * Sends parent_id as origin_id and sets no tag. Callers set tag to 3 or 33 first, and swap
     * parent_id for the laud target around this call.
     */
    private void postLaudData() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("http://api.agri.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("origin_id", parent_id);
        map.put("origin", origin);
        mRequestData.postData("shequ/view/laud", map);
    }

    private void postLaudData_list() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("http://api.agri.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        mRequestData.postData("shequ/comment/laud", map);
    }

    /**
     * 设置最佳答案
     */
    public void postBestData() {
        // reply_id is post_id, taken from handler message 2.
        tag = 4;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("http://api.agri.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("qa_id", origin_id);
        map.put("reply_id", post_id);
        mRequestData.postData("shequ/qa/best", map);
    }

    /**
     * 打赏积分
     */
    private void postMoney() {
        // origin is point_orgid from handler message 7, and point is the amount chosen in the
        // dialog.
        tag = 7;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("http://api.agri.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("origin", point_orgid);
        map.put("origin_id", origin_id);
        map.put("point", point);
        mRequestData.postData("shequ/view/reward", map);
    }

    @Override
    public void success(String json) {
        if (tag == 1) {
            try {
                JSONObject object = new JSONObject(json);
                favorite = object.getString("switch");
                // "Y" means the item is now saved; the icon and label change to the saved state,
                // and anything else restores the unsaved look.
                if (favorite.equals("Y")) {
                    ShowMessage.showToast(this, "收藏成功");
                    iv_save.setBackgroundResource(R.mipmap.icon_precollec);
                    tv_save.setText("取消收藏");
                } else {
                    ShowMessage.showToast(this, "取消收藏成功");
                    iv_save.setBackgroundResource(R.mipmap.icon_collec);
                    tv_save.setText("收藏");

                }
            } catch (JSONException e) {

            }
        } else if (tag == 2) {
            dismissPostLoading();
            ShowMessage.showToast(this, "发送成功");
            CommunityCommentPostResult bean = FastJsonTools.getBean(json, CommunityCommentPostResult.class);
            CommunityContentBean contentBean = new CommunityContentBean();
            // The poster's nickname and avatar are read from the "isLogin" preferences, so the new
            // row shows without reloading the list.
            mService.open("isLogin");
            nickname = mService.getString(Constant.USERNAME, "");
            avatar = mService.getString(Constant.PHOTPURL, "");
            CommunityCommentPostResult.CommunityCommentPostContentBean post_list;
            String id;
            List<TopPictureContentBean> picList;
            // Topic replies carry a post object with post_id and images; question replies carry a
            // reply object with id, and the images sit at the top level of the response.
            if ("10".equals(start_type)) {
                post_list = bean.getPost();
                id = post_list.getPost_id();
                picList = post_list.getImages();
            } else {
                post_list = bean.getReply();
                id = post_list.getId();
                picList = bean.getImages();
            }
            String ext = post_list.getExt();
            String video = post_list.getVideo();
            String thumb = post_list.getThumb();
            String level = getLevel();
            int duration = post_list.getDuration();
            if (picList != null && picList.size() != 0) {
                contentBean.setImages(picList);
            }
            // Creation time of the local row, in seconds since the epoch.
            String created = (System.currentTimeMillis() / 1000) + "";
            contentBean.setNickname(nickname);
            contentBean.setContent(content);
            contentBean.setAvatar(avatar);
            contentBean.setId(id);
            contentBean.setLaud("N");
            contentBean.setReply_number("0");
            contentBean.setCreated(created);
            contentBean.setLevel(level);
            contentBean.setClass1("");
            if ("10".equals(start_type)) {
                contentBean.setTopic_id(origin_id);
            } else {
                contentBean.setQa_id(origin_id);
            }
            contentBean.setExt(ext);
            contentBean.setVideo(video);
            contentBean.setThumb(thumb);
            contentBean.setDuration(duration + "");
            // A top-level comment goes to index 0. If the adapter has no list yet, mCommentList is
            // used (created if needed), so the first comment on an empty item still shows. The
            // count becomes the list size; for example, 4 comments become "5".
            if (parent_id.equals("0")) {
                if (mAdapter.getmList() == null) {
                    if (mCommentList == null) {
                        mCommentList = new ArrayList<>();
                    }
                    mCommentList.add(0, contentBean);
                    mAdapter.setNotifyData(mCommentList);
                    mAdapter.setCommentNumber(mCommentList.size() + "");
                } else {
                    mAdapter.getmList().add(0, contentBean);
                    mAdapter.setNotifyData(mAdapter.getmList());
                    mAdapter.setCommentNumber(mAdapter.getmList().size() + "");
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // A reply adds no row; it raises the reply count of the comment at laud_position,
                // for example from "2" to "3".
                int reply_number = (Integer.valueOf(mAdapter.getmList().get(laud_position).getReply_number())) + 1;
                mAdapter.getmList().get(laud_position).setReply_number(reply_number + "");
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
            }
            // The input box and the base screen's composed state are cleared, so the next
            // submission starts empty.
            edit_comment.setText("");
            clearState();

        } else if (tag == 0) {
            // The load-more indicator is finished first, whether this was a full load or a page.
            view_recycler.setPullLoadMoreCompleted();
            if (isMore == false) {
                details_bean = FastJsonTools.getBean(json, Communitydetails_bean.class);

                if (details_bean != null) {
                    boolean LOGINED = details_bean.getLOGINED();
                    // The user object is read only when the server reports a logged-in user. It is
                    // cast to a fastjson JSONObject, and its "shequ" entry is parsed as the
                    // profile.
                    if (true == LOGINED) {
                        com.alibaba.fastjson.JSONObject result_user = (com.alibaba.fastjson.JSONObject) details_bean.getUser();
                        com.alibaba.fastjson.JSONObject bean = result_user;
                        shequ_bean = FastJsonTools.getBean(bean.getString("shequ"), Userbeans.class);
                    }
                    initData(json);
                }
            } else {
                // The page's items replace mCommentList and are handed to the adapter. An empty or
                // missing page shows a toast and switches off load-more.
                commentBean = FastJsonTools.getBean(json, CommunityDetailsCommentBean.class);
                if ("10".equals(start_type)) {
                    mCommentList = commentBean.getPosts();
                } else {
                    mCommentList = commentBean.getReplies();
                }
                if (mCommentList == null || mCommentList.size() == 0) {
                    ShowMessage.showToast(this, "数据已全部加载");
                    view_recycler.setHasMore(false);
                }
                mAdapter.setModeData(mCommentList);
                mAdapter.notifyDataSetChanged();
            }
        } else if (tag == 3) {
            try {
                JSONObject object = new JSONObject(json);
                String flag = object.getString("switch");
                // laud_number comes from handler message 1. "Y" stores it plus one and anything
                // else stores it minus one; for example, 7 becomes 8 or 6.
                if (flag.equals("Y")) {
                    mAdapter.getmList().get(laud_position).setLaud("Y");
                    mAdapter.getmList().get(laud_position).setLaud_number(laud_number + 1);

                } else {
                    mAdapter.getmList().get(laud_position).setLaud("N");
                    mAdapter.getmList().get(laud_position).setLaud_number(laud_number - 1);
                }
                mAdapter.setCommentList(mAdapter.getmList(), count);
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {

            }
        } else if (tag == 5) {
            // Setting flag 5 makes a later initData scroll back to the top.
            flag = 5;
            try {
                JSONObject object = new JSONObject(json);
                String flag = object.getString("switch");
                // On "Y" the header is fetched from the adapter first; on "N" the tipobjict field
                // is updated as it stands. Both paths broadcast a refresh.
                if (flag.equals("Y")) {
                    tipobjict = mAdapter.getmtipobjict();
                    tipobjict.setFollow("Y");
                    ShowMessage.showToast(this, "关注成功");
                } else {
                    tipobjict.setFollow("N");
                    ShowMessage.showToast(this, "取消关注成功");
                }
                mAdapter.setTopView(tipobjict);
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent("com.broadcast.refresh");
                sendBroadcast(intent);
            } catch (JSONException e) {

            }
        } else if (tag == 33) {
            flag = 33;
            try {
                JSONObject object = new JSONObject(json);
                String flag = object.getString("switch");
                // Only "Y" marks the header as lauded; other replies leave it unchanged.
                if ("Y".equals(flag)) {
                    tipobjict = mAdapter.getmtipobjict();
                    tipobjict.setLaud("Y");
                    mAdapter.setTopView(tipobjict);
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent("com.broadcast.refresh");
                    sendBroadcast(intent);
                }
            } catch (JSONException e) {

            }
        } else if (tag == 4) {
            try {
                JSONObject object = new JSONObject(json);
                String flag = object.getString("switch");
                if (flag.equals("Y")) {
                    ShowMessage.showToast(this, "设置成功");
                } else {
                    ShowMessage.showToast(this, "取消成功");
                }
                // After the best answer is set or cleared, isMore is reset and flag is set to 2.
                // The full reload then rebuilds the adapter and scrolls to position 3.
                isMore = false;
                this.flag = 2;
                requestData();
                Intent intent = new Intent("com.broadcast.refresh");
                sendBroadcast(intent);
            } catch (JSONException e) {

            }

        } else if (tag == 7) {
            try {
                JSONObject object = new JSONObject(json);
                String flag = object.getString("message");
                ShowMessage.showToast(this, flag);
                // Success is recognised only by the reply message matching this exact text. The
                // reward count is raised by one and the points are subtracted locally; for
                // example, integral "20" with point "5" becomes "15". Any exception here,
                // including a number that fails to parse, is swallowed.
                if (flag.equals("打赏成功")) {
                    tipobjict = mAdapter.getmtipobjict();
                    int num = Integer.parseInt(tipobjict.getReward_number());
                    tipobjict.setReward_number((num + 1) + "");
                    if (shequ_bean != null && !"".equals(point)) {
                        int nums = Integer.parseInt(shequ_bean.getIntegral());
                        int smallnum = Integer.parseInt(point);
                        shequ_bean.setIntegral((nums - smallnum) + "");
                    }
                    mAdapter.setTopView(tipobjict);
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent("com.broadcast.refresh");
                    sendBroadcast(intent);
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void failure(String json) {
        // tag 2 dismisses the posting loader, and the load-more indicator is always finished. p is
        // lowered only for a failed page load, meaning tag 0 with isMore set. The server's message
        // is shown only when the reply parses and the message is non-empty.
        if (tag == 2) {
            dismissPostLoading();
        }
        view_recycler.setPullLoadMoreCompleted();
        if (isMore && tag == 0) {
            p--;
        }
        ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
        String message = bean == null ? "" : bean.getMessage();
        if (!"".equals(message)) {
            ShowMessage.showToast(this, message);
        }
    }

    private void initData(String json) {
        // A new adapter is built on every full load, so a reload after a best-answer change
        // replaces the previous list state.
        mAdapter = new CommunityDetailsAdapter(this, mHandler);
        if ("10".equals(start_type)) {
            tipobjict = details_bean.getTopic();
            mCommentList = details_bean.getPosts();

        } else {
            tipobjict = details_bean.getQa();
            mCommentList = details_bean.getReplies();
        }
        // The header sets the author id and favorite state; the save button's look is only updated
        // when a header is present.
        if (tipobjict != null) {
            user_id = tipobjict.getUser_id();
            favorite = tipobjict.getFavorite();
            mAdapter.setTopView(tipobjict);
            mAdapter.setType(start_type, user_id);
            if ("Y".equals(favorite)) {
                iv_save.setBackgroundResource(R.mipmap.icon_precollec);
                tv_save.setText("取消收藏");
            } else {
                iv_save.setBackgroundResource(R.mipmap.icon_collec);
                tv_save.setText("收藏");
            }
        }
        count = details_bean.getCount();
        List<TopPictureContentBean> imagelist = details_bean.getImages();
        List<Communitycirclesbean> circles = details_bean.getCircles();
        // An empty comment list switches off load-more; setCommentList is only called with a
        // non-empty list.
        if (mCommentList == null || mCommentList.size() == 0) {
            view_recycler.setHasMore(false);
        }
        if (mCommentList != null && mCommentList.size() != 0) {
            mAdapter.setCommentList(mCommentList, count);
        }
        mAdapter.setType(start_type, user_id);
        mAdapter.setCircles(circles);
        // Only for type "20": when has_best is "Y", the whole response is parsed again as
        // CommentBestResult to get the best answer. Otherwise bestBean keeps its previous value,
        // which is null before any best answer has loaded.
        if (start_type.equals("20")) {
            has_best = details_bean.getHas_best();
            if ("Y".equals(has_best)) {
                CommentBestResult best = FastJsonTools.getBean(json, CommentBestResult.class);
                bestBean = best.getBest();
            }
            mAdapter.setInvitesList(bestBean, has_best);
        }

        if (!"".equals(imagelist) && imagelist != null && imagelist.size() != 0) {
            mAdapter.setImages(imagelist);
        }


        // The adapter is attached only after all of its data is set, and then the scroll hint in
        // flag is applied.
        view_recycler.setAdapter(mAdapter);
        if (flag == 2) {
            view_recycler.getRecyclerView().scrollToPosition(3);
        }
        if (flag == 5) {
            view_recycler.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 comes from the report screen opened by handler message 8; an OK
                // result marks the header as reported.
                case 1:
                    tipobjict = mAdapter.getmtipobjict();
                    tipobjict.setReport("Y");
                    mAdapter.setTopView(tipobjict);
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }

    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("flag");
            int position = intent.getIntExtra("position", 0);
            // The position must be inside the adapter's current list, otherwise the broadcast is
            // ignored.
            if (mAdapter == null || mAdapter.getmList() == null || position < 0 || position >= mAdapter.getmList().size()) {
                return;
            }
            // "comment" raises that comment's reply count by one. Any other flag marks it lauded
            // without changing the laud count.
            if ("comment".equals(flag)) {
                String number = mAdapter.getmList().get(position).getReply_number();
                int reply_number = Integer.valueOf(number);
                reply_number = reply_number + 1;
                mAdapter.getmList().get(position).setReply_number(reply_number + "");
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.getmList().get(position).setLaud("Y");
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Laud count passed with handler message 1; the tag 3 success branch adds or subtracts one
     * from it.
     */
    private int laud_number = 0;
    private CommunityContentBean bestBean = null;
    // Handles actions sent from the adapter: reply, laud, best answer, follow, reward, report
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Starting a reply needs a login. It stores the target comment id as parent_id,
                // plus its index and nickname, which postData and the tag 2 success branch use.
                case 0:
                    isLogin = isLogin();
                    if (isLogin == false) {
                        CustomDialogs.noLogion(CommunityDetailsAct.this, "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    mBundle = msg.getData();
                    parent_id = mBundle.getString("parent_id");
                    laud_position = mBundle.getInt("index");
                    reply_name = mBundle.getString("nickname");
                    edit_comment.setHint("回复" + reply_name);
                    KeyBoardTools.showKeyboard(CommunityDetailsAct.this, edit_comment);
                    break;
                case 1:
                    // parent_id is swapped for the bundle's topic_id only while postLaudData reads
                    // it as origin_id. It is then restored, so a pending reply target survives the
                    // laud.
                    tag = 3;
                    mBundle = msg.getData();
                    String laud_parent = parent_id;
                    parent_id = mBundle.getString("topic_id");
                    origin = mBundle.getString("origin");
                    laud_position = mBundle.getInt("index");
                    mBundle.getString("type");
                    laud_number = mBundle.getInt("laud_number");
                    comment_id = mAdapter.getmList().get(laud_position).getId();
                    postLaudData();
                    parent_id = laud_parent;
                    break;
                case 2:
                    // msg.obj carries the id of the reply to mark as best.
                    post_id = (String) msg.obj;
                    postBestData();
                    break;
                case 3:
                    // The topic itself is the laud target: origin_id stands in for parent_id
                    // during the call.
                    tag = 33;
                    mBundle = msg.getData();
                    String topic_parent = parent_id;
                    parent_id = origin_id;
                    origin = mBundle.getString("origin");
                    postLaudData();
                    parent_id = topic_parent;
                    break;
                case 4:
                    // Following needs a login. arg2 becomes the scroll hint, and postFollowData
                    // replaces tag 44 with 5 before posting.
                    isLogin = isLogin();
                    if (isLogin == false) {
                        CustomDialogs.noLogion(CommunityDetailsAct.this, "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    tag = 44;
                    user_id = (String) msg.obj;
                    flag = msg.arg2;
                    postFollowData();
                    break;
                case 5:
                    KeyBoardTools.showKeyboard(CommunityDetailsAct.this, edit_comment);
                    // Opens the keyboard for a top-level comment by clearing any reply target.
                    parent_id = "0";
                    break;
                case 6:
                    // Destroys the adapter's WebView; onDestroy posts this message, so it runs
                    // after the activity's own teardown.
                    try {
                        WebView view = mAdapter.getWebView();
                        if (view != null) {
                            view.destroy();
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 7:
                    mBundle = msg.getData();
                    String origin = mBundle.getString("origin");
                    money_num = mBundle.getString("money_num");
                    point_orgid = origin;
                    // Rewarding needs a loaded profile; without one nothing happens. Fewer than 5
                    // points, or an empty balance, shows a toast. Otherwise the dialog opens with
                    // the balance, and its confirmation returns through dialogsure and message 9.
                    if (shequ_bean != null) {
                        String money = shequ_bean.getIntegral();
                        if (!"".equals(money)) {
                            int num = Integer.parseInt(money);
                            if (5 > num) {
                                ShowMessage.showToast(CommunityDetailsAct.this, "积分不足");
                            } else {
                                Dialogs_Playmoney.Dialogs_Money(CommunityDetailsAct.this, money);
                            }
                        } else {
                            ShowMessage.showToast(CommunityDetailsAct.this, "积分不足");
                        }
                    }

                    break;
                case 9:
                    postMoney();
                    break;
                case 10:
                    // Audio playback for an item is handed to playAudio along with the whole
                    // message.
                    playAudio(msg);
                    break;
                case 11:
                    // Reports a single comment, using its id as origin_id and flag "true". The
                    // report screen is opened without a result, so no reported state is updated
                    // here.
                    mBundle = msg.getData();
                    String name1 = mBundle.getString("nickname");
                    String id1 = mBundle.getString("id");
                    mBundle.putString("origin_id", id1);
                    mBundle.putString("nickname", name1);
                    mBundle.putString("type", start_type);
                    mBundle.putString("flag", "true");
                    IntentTools.getInstance().openActivity(CommunityReportAct.class,
                            mBundle, CommunityDetailsAct.this);
                    break;
                case 8:
                    // Reports the item itself. The screen is started for result code 1, so
                    // onActivityResult can mark the header as reported.
                    mBundle = msg.getData();
                    String name = mBundle.getString("nickname");
                    String type = mBundle.getString("type");
                    mBundle.putString("origin_id", origin_id);
                    mBundle.putString("nickname", name);
                    mBundle.putString("type", type);
                    Intent intent = new Intent(CommunityDetailsAct.this, CommunityReportAct.class);
                    if (mBundle != null) {
                        intent.putExtras(mBundle);
                    }
                    startActivityForResult(intent, 1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed through handler message 6; the receiver registered in onCreate
        // is removed, the share API is released and the adapter's audio is shut down.
        Message message = new Message();
        message.what = 6;
        mHandler.sendMessage(message);
        unregisterReceiver(broadcastReceiver);
        UMShareAPI.get(this).release();
        if (mAdapter != null) {
            mAdapter.audioDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio in the list is paused whenever the screen leaves the foreground.
        if (mAdapter != null) {
            mAdapter.audioPause();
        }
    }
}
