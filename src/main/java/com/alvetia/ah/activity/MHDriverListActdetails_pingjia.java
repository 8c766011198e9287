/*
 * Shows a paged list of comments for one garage. onCreate builds the view, reads the garage id and
 * stored user key, and requests page 1 with 5 items per page. When the list asks for more,
 * onLoadMore bumps page and requests again, and RequestData replies through success or failure on
 * this activity. success parses the JSON into the result bean and then does one of three things:
 * shows the no-data image, toasts that loading is done, or hands the comments to initListData.
 * initListData creates the adapter once and afterwards swaps in each new page's data. The shared
 * fields page and isMore tell both callbacks whether a reply belongs to the first page or a later
 * one.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MHDriverListActdetails_pingjia_adapter;
import com.alvetia.ah.bean.MHDriverListActdetails_pingjia_bean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 司机列表详情页的评价详情
 *
 */
public class MHDriverListActdetails_pingjia extends BaseActivity implements
        SingleLayoutListView.OnLoadMoreListener, View.OnClickListener, RequestData.MyCallBack {

    private SingleLayoutListView mListView;

    /**
     * Page number sent with each request. It starts at 1, onLoadMore increments it, and failure
     * steps it back so that a failed page is requested again.
     */
    private int page = 1;
    /**
     * Page size sent to the server. initListData also compares the returned count with it to
     * decide whether more pages may exist.
     */
    private int limit = 5;
    private CustomProgress	customProgress		= null;
    private PreferenceService mPreferenceService;
    private String user_key = "";
    private int garage_id = 0;
    private ImageButton wifiLogo;
    /**
     * False until the first onLoadMore; after that, success and failure treat every reply as a
     * later page.
     */
    private boolean isMore = false;

    private MHDriverListActdetails_pingjia_bean mResultBean;
    private MHDriverListActdetails_pingjia_adapter mAdapter = null;
    private ArrayList<MHDriverListActdetails_pingjia_bean.Comments> mList = null;
    private RequestData mRequestData;

    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_dd_driver_comments);
        initView();
        setTitle("评价");
        // findview must run before requestData because it fills garage_id and user_key, which the
        // request parameters use.
        findview();
        requestData();
    }

    @SuppressWarnings("deprecation")
    private void findview() {

        try {
            Intent mIntent = getIntent();
            user_key = mIntent.getStringExtra("user_key");
            garage_id = mIntent.getIntExtra("garage_id", 0);
        } catch (NullPointerException e) {}

        backButton = (Button) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        mListView = (SingleLayoutListView) findViewById(R.id.listView);
        changeListViewScrollbar(mListView);
        mListView.setDivider(null);
        mListView.setCanLoadMore(true);
        mListView.setAutoLoadMore(true);
        mListView.setCanRefresh(false);
        mListView.setOnLoadListener(this);

        // The user key read from the intent above is replaced by the one kept in the isLogin
        // preferences, which defaults to an empty string.
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        wifiLogo = (ImageButton) findViewById(R.id.wifiLogo);
    }

    private void requestData() {

        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }

        // The first flag argument is false only for load-more requests; both kinds of request pass
        // true as the second.
        if (isMore) {
            mRequestData.setFlag(false, true);
        } else {
            mRequestData.setFlag(true, true);
        }

        Map<String, Object> params = new HashMap<String, Object>();

        // An empty key is left out of the parameters rather than sent as an empty value.
        if (!"".equals(user_key))
            params.put("user_key", user_key);

        params.put("garage_id", garage_id);
        params.put("page", page);
        params.put("limit", limit);

        mRequestData.getData("wxb_driver/garage_comment_list.do", params);
    }

    private void initListData() {

        // The first page creates the adapter and binds it. Later pages take the else branch and
        // replace the adapter's data with the newest page's list.
        if (mAdapter == null) {
            mAdapter = new MHDriverListActdetails_pingjia_adapter(
                    MHDriverListActdetails_pingjia.this, mList, true);
            mListView.setAdapter(mAdapter);
        } else {
            // A short page, for example 3 comments with a limit of 5, turns load-more off; a full
            // page of 5 keeps it on.
            if (mList.size() < limit) {
                mListView.setCanLoadMore(false);
            } else {
                mListView.setCanLoadMore(true);
            }
            mAdapter.setModeData(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        isMore = true;
        page++;
        requestData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void success(String json) {
        if (isMore) {
            // Ends the list's loading-more state only for later pages, since the first request
            // never started it.
            mListView.onLoadMoreComplete();
        }
        mResultBean = com.tt.tools.FastJsonTools.getBean(json,
                MHDriverListActdetails_pingjia_bean.class);
        if (mResultBean != null) {
            mList = mResultBean.getComments();
            // A null or empty list ends paging. On a later page only a toast saying loading is
            // finished appears; on the first page the no-data image replaces the list.
            if (mList == null || mList.size() == 0) {
                mListView.setCanLoadMore(false);

                if (isMore) {
                    ShowMessage.showToast(this, "数据加载完毕");
                } else {// 无数据时显示无数据图片
                    wifiLogo.setVisibility(View.VISIBLE);
                    wifiLogo.setBackgroundResource(R.drawable.nodata);
                    mListView.setVisibility(View.GONE);
                }
                return;
            }
            mListView.setVisibility(View.VISIBLE);
            mListView.setCanLoadMore(true);
            initListData();
        }
    }

    @Override
    public void failure(String json) {
        if (isMore) {
            // Undoes the bump from onLoadMore. For example, if page 2 fails, page goes back to 1,
            // so the next load-more asks for page 2 again.
            page--;
            mListView.onLoadMoreComplete();
        } else {
            wifiLogo.setVisibility(View.VISIBLE);
            wifiLogo.setBackgroundResource(R.drawable.nodata);
            ShowMessage.showToast(this, "查询失败");
        }
    }

}
