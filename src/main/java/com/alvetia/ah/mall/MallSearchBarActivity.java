/*
 * Search screen for the mall. It returns the chosen term to the caller through
 * setResult(RESULT_OK) with a "data" extra and then finishes. Terms come from four places: a
 * hot-word grid loaded from the "hotUrl" extra, a suggestion list loaded from "thinkApi" and
 * filtered as the user types, history buttons rebuilt from a comma-joined preference string, and
 * text typed into the box. Adapter clicks and history clicks all post what 0 to mHandler, which is
 * the single exit path for picked terms. Only the search button writes the typed term into
 * history.
 */
package com.alvetia.ah.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.custom.WeiXiuBangNoScrollViewGridView;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.utils.OkHttp3Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MallSearchBarActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, CommonBaiDuMap.GetLocationDataInterface, CustomDialogs.MyDialog {

    private ClearEditText mSearchEdit = null;
    private WeiXiuBangNoScrollViewGridView mSearchGridView = null;
    private MallHotCategoryAdapter mAdapter;
    private MallSearchBean mBean;
    private String hotUrl = "";
    private String mThinkApi = "";
    private MallHotCategoryAdapter mLikeAdapter;
    private String hint = "";
    private MallHotCategoryAdapter mHistoryAdapter = null;
    private MallSearchBean mLikeBean = null;//搜索元素
    private Button mSearchButton = null;
    private ListView mListView = null;
    private Button mBackButton = null;
    private Button mClearButton = null;
    private List<String> mHistoryList = null;
    private PreferenceService mPreferenceService = null;
    private LinearLayout mHotLinearLayout = null;
    private LinearLayout mNearLinearLayout = null;
    private LineBreakLayout mNearSearchLayout = null;

    /**
     * Created on the main thread during construction, so the adapters' click messages are handled
     * on the UI thread. Case 0 expects obj to be the picked String.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 0:

                    String message = (String) msg.obj;
                    // The caller receives the term under the "data" key.
                    setResult(RESULT_OK, new Intent().putExtra("data", message));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_searchbar);
        initStatistics("MallSearchBarActivity");
        initControl();
    }

    protected void initControl() {

        try {
            Intent intent = getIntent();
            hotUrl = intent.getStringExtra("hotUrl");
            mThinkApi = intent.getStringExtra("thinkApi");
            hint = intent.getStringExtra("hint");
        } catch (NullPointerException e) {
        }


        mHotLinearLayout = (LinearLayout) findViewById(R.id.hotLinear);
        mNearLinearLayout = (LinearLayout) findViewById(R.id.nearLinear);
        mNearSearchLayout = (LineBreakLayout) findViewById(R.id.nearSearchLinear);

        //热词数据
        if (hotUrl != null && !"".equals(hotUrl)) {

            requestHotHotData();
        } else {

            mHotLinearLayout.setVisibility(View.GONE);
        }
        //联想词请求
        if (mThinkApi != null && !"".equals(mThinkApi)) {

            requestThinkData();
        }
        mClearButton = (Button) findViewById(R.id.clearHitoryBtn);
        mClearButton.setOnClickListener(this);
        mSearchButton = (Button) findViewById(R.id.searchButton);
        mListView = (ListView) findViewById(R.id.list);
        mBackButton = (Button) findViewById(R.id.backButton);
        mBackButton.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mSearchButton.setOnClickListener(this);
        mSearchEdit = (ClearEditText) findViewById(R.id.searchEdit);
        mSearchEdit.setHint(hint);
        mSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Clearing the box hides the suggestion list. Typing shows it and filters it, but
                // only once the suggestion request has returned and mLikeAdapter exists.
                if (s == null || "".equals(s.toString())) {

                    mListView.setVisibility(View.GONE);
                } else {

                    mListView.setVisibility(View.VISIBLE);
                    if (mLikeAdapter != null) {

                        // mLikeAdapter comes from the four-argument constructor, so its filter has
                        // a snapshot to search and to restore.
                        mLikeAdapter.getFilter().filter(s);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //软键盘搜索事件
        mSearchEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean flag = false;
                        // Only the keyboard's search action is consumed. It returns true even when
                        // the box is empty and a toast is shown instead.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            InputMethodManager imm = (InputMethodManager) mSearchEdit.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            String text = mSearchEdit.getText().toString();
                            // Unlike the search button, this path finishes without adding the term
                            // to history.
                            if (text != null && !text.equals("")) {
                                setResult(RESULT_OK, new Intent().putExtra("data", text));
                                finish();
                            } else {
                                ShowMessage.showToast(MallSearchBarActivity.this,
                                        "请输入您要搜索的内容");
                            }
                            flag = true;
                        }
                        return flag;
                    }
                });
        mSearchGridView = (WeiXiuBangNoScrollViewGridView) findViewById(R.id.hotGridView);
        mSearchGridView.setFocusable(true);
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("mall_search_type");
        // History is stored newest first with a trailing comma, for example "corn,rice,".
        String localType = mPreferenceService.getString("type", "");
        //搜索历史词
        if (localType.length() != 0) {

            mNearLinearLayout.setVisibility(View.VISIBLE);
            mClearButton.setVisibility(View.VISIBLE);
            // The trailing comma is cut before splitting. For example, "rice,corn,rice," becomes
            // ["rice","corn","rice"], and the loop keeps ["rice","corn"], dropping later
            // duplicates so the newest order stays.
            String[] array = convertStrToArray(localType.substring(0, localType.length() - 1));
            mHistoryList = new ArrayList<String>();
            for (int i = 0; i < array.length; i++) {

                if (mHistoryList.size() == 0) {

                    mHistoryList.add(array[i]);
                } else if (!mHistoryList.contains(array[i])) {

                    mHistoryList.add(array[i]);
                }
            }
            // Only the ten most recent distinct terms are shown, and subList keeps the first ten.
            if (mHistoryList.size() > 10) {

                mHistoryList = mHistoryList.subList(0, 10);
            }
            for (int j = 0; j < mHistoryList.size(); j++) {

                Button button = new Button(this);
                button.setText("" + mHistoryList.get(j));
                button.setPadding(20, 20, 20, 20);
                button.setTextAppearance(this, R.style.FontStyleNormalGrayBig);
                button.setBackgroundResource(com.example.library_tt.R.color.transparent);
                mNearSearchLayout.addView(button);
                // A history button posts its own text through mHandler, the same way as a grid
                // click.
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {

                            Message message = new Message();
                            message.obj = "" + ((Button) v).getText();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {

            mNearLinearLayout.setVisibility(View.GONE);
            mClearButton.setVisibility(View.GONE);
        }
    }

    public static String[] convertStrToArray(String str) {
        // Splits on every comma, so a term that itself contained a comma comes back as separate
        // entries.
        return str.split(",");
    }

    /**
     * @Title: requestHotHotData
     * @Description: 请求热搜词数据
     */
    private void requestHotHotData() {

        // With no network nothing is requested, the hot section keeps its layout visibility, and
        // errors are ignored.
        if (OkHttp3Utils.isNetworkReachable(this)) {

            NetWorks.getData(hotUrl, new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    mBean = FastJsonTools.getBean(s, MallSearchBean.class);
                    if (mBean != null) {

                        mHotLinearLayout.setVisibility(View.VISIBLE);
                        // Built with the three-argument constructor. This grid is only clicked,
                        // never filtered.
                        mAdapter = new MallHotCategoryAdapter(MallSearchBarActivity.this, mBean.getItems(), mHandler);
                        mSearchGridView.setAdapter(mAdapter);
                    }
                }
            });
        }
    }

    /**
     * @Title: requestThinkData
     * @Description: 请求联想词数据
     */
    private void requestThinkData() {

        if (OkHttp3Utils.isNetworkReachable(this)) {

            NetWorks.getData(mThinkApi, new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {

                    mLikeBean = FastJsonTools.getBean(s, MallSearchBean.class);
                    if (mLikeBean != null) {
                        // The four-argument constructor takes the snapshot that text-change
                        // filtering depends on.
                        mLikeAdapter= new MallHotCategoryAdapter(MallSearchBarActivity.this, mLikeBean.getItems(), "", mHandler);
                        mListView.setAdapter(mLikeAdapter);
                   }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {

            case R.id.backButton:
                finish();
                break;
            case R.id.clearHitoryBtn:
                //弹出提示语
                CustomDialogs.showNoticeDialog("确定删除？", "确定", "取消", this);
                break;
            case R.id.searchButton:
                String text = mSearchEdit.getText().toString();
                if (text != null && !text.equals("")) {

                    setResult(RESULT_OK, new Intent().putExtra("data", text));
                    mPreferenceService.open("mall_search_type");
                    String localType = mPreferenceService.getString("type", "");
                    // The new term is prepended to the stored string. For example, "wheat" with
                    // stored "corn,rice," gives "wheat,corn,rice,", which keeps the trailing comma
                    // that initControl strips.
                    text = text + "," + localType;
                    mPreferenceService.putString("type", text);
                    mPreferenceService.commit();
                    finish();
                } else {

                    ShowMessage.showToast(this, "请输入您要搜索的内容");

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


        // The position refers to the adapter's current, possibly filtered, list.
        String text = "" + mLikeAdapter.getItem(position);
        if (text != null && !"".equals(text)) {
            // setText fires the TextWatcher, which shows and refilters the list. Hiding it must
            // therefore come after this call.
            mSearchEdit.setText(text);
            mListView.setVisibility(View.GONE);
            Editable etext = mSearchEdit.getText();
            // Puts the cursor after the inserted suggestion.
            Selection.setSelection(etext, etext.length());
        }
    }

    @Override
    public void location(AddressContentBean bean,
                         String latitude) {


    }

    @Override
    public void failure() {


    }

    @Override
    public void sure() {

        // Called when the clear-history dialog is confirmed. It empties the whole
        // "mall_search_type" store and removes the history buttons.
        mPreferenceService.open("mall_search_type");
        mPreferenceService.clear();
        mPreferenceService.commit();
        mHistoryList.clear();
        mNearSearchLayout.removeAllViews();
        mClearButton.setVisibility(View.GONE);
    }

    @Override
    public void cancel() {


    }

}
