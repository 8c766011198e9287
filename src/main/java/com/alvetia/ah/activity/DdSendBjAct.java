/*
 * Lets the user send a quote for one operation: it shows the operation's name, price, logo and
 * rating passed in through the intent, loads a list of selectable advantages from the server, and
 * posts the entered price with the chosen advantage IDs. Both network calls go through one
 * RequestData with this activity as callback, and the isPostData flag, set just before each call,
 * tells success() which response it is handling. A tap on the advantage grid toggles both the
 * grid's own checked flag, which drives each cell's look, and mPositionList, which supplies the
 * submitted IDs. After a successful post a dialog is shown, and sure() then finishes the activity
 * with RESULT_OK.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdAdvasBean;
import com.alvetia.ah.bean.DdAdvasContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.WeiXiuBangNoScrollViewGridView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the dialog listener (sure/cancel) and as the network callback (success/failure) for its
 * own requests.
 */
public class DdSendBjAct extends BaseActivity implements CustomDialogs.MyDialog, RequestData.MyCallBack {

    private WeiXiuBangNoScrollViewGridView mGridView = null;
    private MyAdapter mAdapter = null;
    /**
     * Selected grid positions in tap order; no position appears twice, because a second tap
     * removes it.
     */
    private List<Integer> mPositionList = null;
    private AlertDialog dialog = null;
    private ImageView mOtherImage = null;
    private ImageButton mSendButton = null;
    private Map<String, Object> mParams = null;
    private PreferenceService mPreferenceService = null;
    private String user_key = "";
    /**
     * Advantages from the server; null until the first successful load, and the adapter is only
     * created when it holds at least one item.
     */
    private List<DdAdvasContentBean> mList = null;
    /**
     * Id of the operation being quoted, from the intent extra "id"; 0 when absent, and sent as
     * operation_id.
     */
    private int operation_id = 0;
    /**
     * Comma-separated advantage IDs, rebuilt from scratch on each send tap.
     */
    private String advantage = "";
    private EditText mPriceEditText = null;
    private float price = 0;
    private String name = "";
    private String mprice = "";
    private String logo = "";
    private CircleImageView mImageView = null;
    private TextView mNameTextView = null;
    private TextView mPriceTextView = null;
    private float ratings = 0;
    private ImageView mArrowsImageView;
    private RatingBar mRatingBar = null;
    private RequestData mRequestData = null;
    /**
     * False while the advantage list is being fetched, true once a quote is posted; success()
     * branches on it, so it must be set before each request starts.
     */
    private boolean isPostData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_bj);
        initView();
        setTitle("报价");
        initWidget();
        requestData();
    }

    /**
     * Fills the header from the intent, reads the stored user key and wires the send button and
     * the grid; it must run before requestData(), which reads user_key.
     */
    private void initWidget() {
        try {
            Intent intent = getIntent();
            name = intent.getStringExtra("name");
            operation_id = intent.getIntExtra("id", 0);
            mprice = intent.getStringExtra("price");
            logo = intent.getStringExtra("logo");
            // E.g. an extra of 9 is shown as 4.5 stars after the halving below.
            ratings = intent.getFloatExtra("ratings", 0);
            // 传入的评分折半后显示
            ratings = ratings / 2;
        } catch (NullPointerException e) {
        }

        mRatingBar = (RatingBar) findViewById(R.id.rationgBar);
        mRatingBar.setRating(ratings);
        mImageView = (CircleImageView) findViewById(R.id.imageView);
        mNameTextView = (TextView) findViewById(R.id.nameText1);
        mPriceTextView = (TextView) findViewById(R.id.priceText);
        if (logo != null && !logo.equals("")) {
            Glide.with(this).load(logo).dontAnimate().into(mImageView);
        } else {
            Glide.with(this).load(R.drawable.pc_grzy_tx).into(mImageView);
        }

        mNameTextView.setText(name);
        mPriceTextView.setText(mprice + "元/亩");

        mPriceEditText = (EditText) findViewById(R.id.priceEdit);
        Tools.setPricePoint(mPriceEditText);

        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        // Empty when no key is stored; requestData() then leaves the key out, while postData()
        // still sends it.
        user_key = mPreferenceService.getString(Constant.USERKEY, "");

        mSendButton = (ImageButton) findViewById(R.id.sendBjBtn);
        mSendButton.setOnClickListener(this);

        mArrowsImageView = (ImageView) findViewById(R.id.changJob);
        mArrowsImageView.setVisibility(View.GONE);

        mOtherImage = (ImageView) findViewById(R.id.otherImage);
        mOtherImage.setVisibility(View.GONE);

        mPositionList = new ArrayList<Integer>();
        mGridView = (WeiXiuBangNoScrollViewGridView) findViewById(R.id.ysGridView);
        // In multiple-choice mode the grid toggles an item's checked flag on each click, and
        // updateBackground() styles cells from those flags.
        mGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (mPositionList.contains(position)) {
                    // Removes by the index that indexOf finds, because remove(position) with an
                    // int would delete the element at that index, not the value; e.g. with [3,1],
                    // tapping position 1 again gives index 1 and leaves [3].
                    mPositionList.remove(mPositionList.indexOf(position));
                } else {
                    mPositionList.add(position);
                }
                // Redraws every cell so its style follows the new checked state.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 拿取数据
    private void requestData() {
        // Marks the coming response as the advantage list for success().
        isPostData = false;
        // One RequestData is reused for both the load and the later post.
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mParams = new HashMap<String, Object>();
        if (!user_key.equals("")) {
            mParams.put("user_key", user_key);
        }
        mRequestData.getData("dusystem/driver_advantage.do", mParams);
    }

    /**
     * Only reached once mList has at least one item, so the adapter can read it without a null
     * check.
     */
    private void initData() {
        mAdapter = new MyAdapter();
        mGridView.setAdapter(mAdapter);
    }

    // ---------定义一个Button的Adapter-------------------------------
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {

            // Cells are recycled through the holder kept in the view's tag, so each bind resets
            // both the text and the style.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(DdSendBjAct.this).inflate(R.layout.adapter_dd_sendbj_item, null);
                holder.categoryBtn = (Button) view.findViewById(R.id.hotButton);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.categoryBtn.setText(mList.get(position).getName());
            updateBackground(position, view, holder.categoryBtn);

            return view;
        }

    }

    class ViewHolder {
        Button categoryBtn;
    }

    /**
     * The base class sees every click first; only the send button is handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sendBjBtn:
                advantage = "";
                String bjPrice = mPriceEditText.getText().toString();
                // Checks run in order: empty text, the literal "0", no advantage chosen, then the
                // parsed value; the first one that fails shows its toast and stops the send.
                if ((bjPrice != null) && !"".equals(bjPrice)) {
                    // The exact entry "0" is turned away here; other zero values are caught once
                    // the text is parsed below.
                    if ("0".equals(bjPrice)) {
                        ShowMessage.showToast(DdSendBjAct.this, "报价结果要大于0");
                        return;
                    }
                } else {
                    ShowMessage.showToast(DdSendBjAct.this, "请输入您的报价");
                    return;
                }

                if (mPositionList == null || mPositionList.size() == 0) {
                    ShowMessage.showToast(DdSendBjAct.this, "请选择您的优势");
                    return;
                }
                price = Float.parseFloat(bjPrice);
                // Rejects entries such as "0.0" or "00" that parse to zero.
                if (price <= 0) {
                    ShowMessage.showToast(DdSendBjAct.this, "报价结果要大于0");
                    return;
                }
                // Joins the chosen IDs in tap order with a trailing comma, e.g. positions [2,0]
                // whose IDs are 7 and 3 give "7,3,".
                for (int i = 0; i < mPositionList.size(); i++) {
                    int position = mPositionList.get(i);
                    advantage += mList.get(position).getId() + ",";
                }


                // Strips the trailing comma, turning "7,3," into "7,3"; the length check keeps the
                // end index from going below zero.
                if (advantage.length() != 0) {
                    try {
                        advantage = advantage.substring(0, advantage.length() -1);
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                postData();
                break;
        }
    }

    /**
     * Expects onClick() to have set price and advantage already; flags the response as the quote
     * result so success() shows the confirmation dialog.
     */
    private void postData() {
        isPostData = true;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mParams = new HashMap<String, Object>();
        // Sent even when empty, unlike in requestData().
        mParams.put("user_key", user_key);
        mParams.put("price", price);
        mParams.put("advantage", advantage);
        mParams.put("operation_id", operation_id);
        mRequestData.postData("duoperation/quote.do", mParams);
    }

    @SuppressLint("NewApi")
    public void updateBackground(int position, View view, Button categoryBtn) {
        int resID = 0;
        // Uses the grid's own checked flag rather than mPositionList; one click toggles both, so
        // they agree as long as only taps change them. Checked cells get the highlighted circle
        // and orange text, all others the plain circle and grey text.
        if (mGridView.isItemChecked(position)) {
            resID = R.drawable.circle_dd_ys_pre;
            categoryBtn.setTextColor(Color.parseColor("#f08400"));
        } else {
            resID = R.drawable.circle_dd_ys;
            categoryBtn.setTextColor(Color.parseColor("#999999"));
        }
        Drawable selectDrawable = getResources().getDrawable(resID);
        view.setBackground(selectDrawable);
    }

    @Override
    public void sure() {
        // Reports success to a caller that started this screen for a result, then closes it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void success(String json) {
        // Both responses arrive here; the flag set by the most recent request decides which bean
        // the JSON is parsed into.
        if (!isPostData) {// 拿取数据
            DdAdvasBean bean = FastJsonTools.getBean(json, DdAdvasBean.class);
            if (bean != null) {
                mList = bean.getAdvas();
                // An empty or missing list leaves the grid without an adapter, so nothing can be
                // chosen and sending stops at the advantage check.
                if (mList != null && mList.size() != 0) {
                    initData();
                }
            }
        } else {// 提交数据成功
            DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
            if (bean != null) {
                String sendsuc = "发送成功";
                String content = "您的报价已成功发送给种植户"; // 弹出框显示内容
                String content_two = "请耐心等待种植户选择报价"; // 弹出框显示内容
                String one = "one";
                String success = "我知道了";
                String cancel = "";
                // This activity is passed as the dialog's callback object, and its sure() ends the
                // screen.
                CustomDialogs.showPubDialog(sendsuc, content, content_two, one, success, cancel, this, false);
            }
        }
    }

    /**
     * Does nothing for either request, so the screen keeps its current state.
     */
    @Override
    public void failure(String json) {

    }
}
