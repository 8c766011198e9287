/*
 * Lets the user rate a repair order on three star bars, write a text comment, optionally attach
 * photos and post the comment anonymously. onCreate binds the views, reads the stored user key and
 * role, takes the order bean from the intent and fills the header. The submit button validates
 * input and then uploads attached photos through PhotoPost. Its handler messages collect the
 * returned URLs, and only the final message posts the comment through RequestData, whose success
 * or failure callback closes the loading dialog. The attachment list mPicList is shared with the
 * adapter and is replaced or extended by picker, camera and viewer results.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.MHOrderYesContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own rating, click, network-result and photo-source listener, so every
 * callback below updates this instance's fields.
 */
public class MHCommentWriteAct extends BaseActivity implements RatingBar.OnRatingBarChangeListener,
        RequestData.MyCallBack, ShowUserPopWindow.PicOnClickListener {
    private RatingBar mItem1RatingBar = null;
    private RatingBar mItem2RatingBar = null;
    private RatingBar mItem3RatingBar = null;
    private CheckBox cbBox;
    private ImageView mPicImageView = null;
    private Button mSubmitBtn = null;
    private Map<String, Object> mParams = null;
    private PreferenceService mPreferenceService = null;
    private String user_key = "";
    private int repair_info_id = 0;
    /**
     * Star scores per bar, truncated to whole numbers in onRatingChanged; 0 means not yet rated
     * and blocks submit for role 1.
     */
    private int item1 = 0;
    private int item2 = 0;
    private int item3 = 0;
    private String content = "";
    /**
     * Uploaded photo URLs joined by '-', rebuilt on each submit attempt.
     */
    private String photos = "";
    private int identity = 1; // 1 代表车主角色 2 代表维修店角色
    private EditText mCommentEditText = null;
    private MHOrderYesContentBean mDriverBean = null;
    private String avatar = "";
    private String name = "";
    private String time = "";
    private String price = "";
    private int rz = 0;
    private TextView tv_number = null;
    private View mDriverView = null;
    private TextView tv_msg;
    private TextView tv_pay;
    private TextView tv_work;
    @Bind(R.id.view_attachment)
    RecyclerView view_attachment;
    private int anonymous = 0; // 1 代表匿名
    private static final int REQUEST_FROM_ALBUM = 1;
    private static final int REQUEST_TAKE_PIC = 2;
    private static final int REQUEST_BIGPIC_CODE = 4;

    private ShowUserPopWindow mPop = null;
    /**
     * Path returned by mPop.makePic in takePic, read back when the REQUEST_TAKE_PIC result
     * arrives.
     */
    private String localPath = "";
    /**
     * Created empty in initWidget and handed to the picker and viewer, so each starts from the
     * current attachments.
     */
    private List<TopPictureContentBean> mPicList = null;
    private AttachmentGridAdapter mAdapter = null;
    private RequestData mRequestData = null;
    /**
     * Launch intent, later reused to open BigPhotoAct, so that request also carries the original
     * extras.
     */
    private Intent mIntent = null;
    TextView rzTextView;
    TextView nameTextView;
    TextView priceText;
    TextView createText;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mh_write_comment);
        // Binding must come before initWidget, which configures view_attachment.
        ButterKnife.bind(this);

        initView();
        setTitle("写评价");
        initWidget();
        initListener();
    }

    private void initWidget() {
        cbBox = (CheckBox) findViewById(R.id.ck_nm);
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Sent as the anonymous parameter: 1 while checked, 0 otherwise.
                    anonymous = 1;
                } else {
                    anonymous = 0;
                }

            }
        });
        mPop = new ShowUserPopWindow(this);
        mPop.initPhotoView();
        mPop.initListener();
        mPop.initPhotoCallBack(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_attachment.setLayoutManager(manager);
        // Gap between horizontal thumbnails, taken from the library's 5dp dimension.
        int space = getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_5);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        view_attachment.addItemDecoration(itemDecoration);

        if (mPicList == null) {
            mPicList = new ArrayList<TopPictureContentBean>();
        }
        mAdapter = new AttachmentGridAdapter(this, mPicList, 2);
        view_attachment.setAdapter(mAdapter);

        mDriverView = findViewById(R.id.driver);

        /* 获取用户参数 */
        mPreferenceService = new PreferenceService(this);
        // User key and role come from the 'isLogin' preference store, and the role defaults to 1
        // when absent.
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        identity = mPreferenceService.getInt("wxb_identity", 1);

        // Any NullPointerException while reading extras is swallowed, leaving repair_info_id at 0
        // and mDriverBean unchanged.
        try {
            mIntent = getIntent();
            repair_info_id = mIntent.getIntExtra("id", 0);
            /* 获取维修数据 */
            switch (identity) {
                // Only role 1 reads the order bean, so other roles keep mDriverBean null.
                case 1:
                    mDriverBean = (MHOrderYesContentBean) mIntent
                            .getSerializableExtra("bean");
                    break;
            }
        } catch (NullPointerException e) {
        }

        tv_number = (TextView) findViewById(R.id.textView);
        imageView = (ImageView) findViewById(R.id.imageView);
        rzTextView = (TextView) findViewById(R.id.rzText);
        nameTextView = (TextView) findViewById(R.id.nameText);
        priceText = (TextView) findViewById(R.id.priceText);
        createText = (TextView) findViewById(R.id.timeText);
        mItem1RatingBar = (RatingBar) findViewById(R.id.rb_msg);
        mItem2RatingBar = (RatingBar) findViewById(R.id.rb_pay);
        mItem3RatingBar = (RatingBar) findViewById(R.id.rb_work);
        mSubmitBtn = (Button) findViewById(R.id.submitBtn);
        mCommentEditText = (EditText) findViewById(R.id.editText);
        mPicImageView = (ImageView) findViewById(R.id.picImage);
        mPicImageView.setOnClickListener(this);

        mCommentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                    int arg3) {
                // Counts characters as they are typed, so 15 characters shows '15/200'; the text
                // itself is not cut here.
                if (s != null) {
                    int number = s.toString().length();
                    tv_number.setText(number + "/200");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_work = (TextView) findViewById(R.id.tv_work);
        // The three bar labels depend on role; any role other than 1 or 2 keeps the layout's text.
        switch (identity) {
            case 1:
                tv_msg.setText("服务态度");
                tv_pay.setText("专业程度");
                tv_work.setText("维修费用");
                break;
            case 2:
                tv_msg.setText("服务态度");
                tv_pay.setText("服务质量");
                tv_work.setText("工作效率");
        }

        // Runs last because it writes into the views found above.
        initData();
    }

    /**
     * 设置数据
     */
    private void initData () {
        // Only role 1 copies header data; for other roles the fields keep their empty defaults and
        // rz stays 0.
        switch (identity) {
            case 1:
                avatar = mDriverBean.getAvatar();
                rz = mDriverBean.getGarage_certified_status();
                name = mDriverBean.getName();
                price = mDriverBean.getExpense();
                time = mDriverBean.getUpdated();
                break;
        }

        // 显示头像
        if (avatar == null || avatar.equals("")) {
            Glide.with(this).load(R.drawable.pc_bjzl_tx).dontAnimate()
                    .into(imageView);
        } else {
            Glide.with(this).load(avatar).dontAnimate()
                    .placeholder(R.drawable.pc_bjzl_tx).into(imageView);
        }

        // 显示认证
        switch (rz) {
            case 0:
                rzTextView.setVisibility(View.GONE);
                break;
            case 20:
                rzTextView.setVisibility(View.VISIBLE);
                break;
        }

        nameTextView.setText(name);
        priceText.setText(price);
        createText.setText(time);
    }

    private void initListener() {
        mSubmitBtn.setOnClickListener(this);
        mItem1RatingBar.setOnRatingBarChangeListener(this);
        mItem2RatingBar.setOnRatingBarChangeListener(this);
        mItem3RatingBar.setOnRatingBarChangeListener(this);
        mAdapter.setOnItemClick(new MyItemClickListener() {

            @Override
            public void onItemClick(View view, int postion) {
                // Opens the viewer read-only at the tapped position with the current list, and its
                // returned list arrives under REQUEST_BIGPIC_CODE.
                mIntent.putExtra("list", (Serializable) mPicList);
                mIntent.putExtra("position", postion);
                mIntent.putExtra("canEdit", 0);
                mIntent.setClass(MHCommentWriteAct.this, BigPhotoAct.class);
                startActivityForResult(mIntent, REQUEST_BIGPIC_CODE);
            }
        });

        mAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {

            @Override
            public void onDeleteClick(int positions) {
                // Removes by adapter position, so positions must match mPicList indices.
                if (mPicList != null) {
                    mPicList.remove(positions);
                }
                notifyData();
            }
        });
    }

    private void notifyData() {
        // Passes the list again because onActivityResult may swap mPicList for a new object, which
        // would leave the adapter holding the old one.
        mAdapter.setModeData(mPicList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submitBtn:
                // Checks run in order: network, then the three ratings (role 1 only), then
                // non-empty text; the first failure shows a toast and stops.
                if (!NetWork.checkNetwork(this)) {
                    ShowMessage.showToast(this, "请检查您的网络设置");
                    break;
                }

                switch (identity) {
                    case 1:
                        if (item1 == 0) {
                            ShowMessage.showToast(this, "请对服务态度进行评星");
                            return;
                        }

                        if (item2 == 0) {
                            ShowMessage.showToast(this, "请对专业程度进行评星");
                            return;
                        }

                        if (item3 == 0) {
                            ShowMessage.showToast(this, "请对维修费用进行评星");
                            return;
                        }
                        break;

                }

                // Whitespace-only text passes, since only the empty string is rejected.
                content = mCommentEditText.getText().toString();

                if (content == null || "".equals(content)) {
                    ShowMessage.showToast(this, "请输入您的评价");
                    return;
                }

                // The loading dialog stays up across both the upload and the post, and success or
                // failure dismisses it.
                showPostLoading(this);

                submitPicData();

                break;
            case R.id.picImage:
                mPop.showUserPhotoPopupWindow();
                break;
        }
    }

    private void submitPicData() {
        // Reset so URLs from an earlier attempt are not sent again.
        photos = "";
        PhotoPost.postPicData(this, "http://img2.farmshare.example/upload.php", mPicList, mHandler,
                "bang_share");

    }

    // 100：单张图片上传完成；102：全部上传结束
    private Handler mHandler = new Handler () {

        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Each 100 message appends one URL plus '-', so uploads 'a' and 'b' give 'a-b-'.
            case 100:
                String url = (String) msg.obj;
                photos += url + "-";
                break;
            case 102:
                // 102 ends the batch: 'a-b-' becomes 'a-b' and an empty string stays empty, then
                // the comment is posted.
                if (photos.length() != 0) {
                    photos = photos.substring(0, photos.length() - 1);
                }
                submitData();
                break;

            default:
                break;
            }
        };
    };

    private void submitData() {
        // Created once and reused on later attempts; this activity receives its success and
        // failure callbacks.
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setFlag(false, true);

        mParams = new HashMap<String, Object>();
        mParams.put("user_key", user_key);
        mParams.put("repair_info_id", repair_info_id);
        mParams.put("item1", item1);
        mParams.put("item2", item2);
        mParams.put("item3", item3);
        mParams.put("anonymous", anonymous);
        mParams.put("content", content);
        // Left out when no photo URL came back, so the request then has no photos key.
        if (!photos.equals("")) {
            mParams.put("photos", photos);
        }

        String url = "";

        // Only role 1 sets an endpoint, so other roles leave url empty.
        switch (identity) {
            case 1:
                url = "wxb_driver/repair_comment.do";
                break;
        }

        mRequestData.postData(url, mParams);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_FROM_ALBUM:
                    if (data != null) {
                        // Picker results are appended to the current list; the picker was given
                        // that list and a limit of 9.
                        List<TopPictureContentBean> list = (List<TopPictureContentBean>) data
                                .getSerializableExtra("list");
                        if (mPicList == null) {
                            mPicList = list;
                        } else {
                            mPicList.addAll(list);
                        }
                        notifyData();
                    }
                    break;
                case REQUEST_TAKE_PIC:
                    // 拍照
                    TopPictureContentBean bean = new TopPictureContentBean();
                    bean.setLocalPath(localPath);
                    if (mPicList == null) {
                        mPicList = new ArrayList<TopPictureContentBean>();
                    }
                    mPicList.add(bean);
                    notifyData();
                    break;
                case REQUEST_BIGPIC_CODE:
                    if (data != null) {
                        // The viewer's list replaces the whole current list.
                        mPicList = (List<TopPictureContentBean>) data
                                .getSerializableExtra("list");
                        notifyData();
                    }
                    break;
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult on return, so it reflects the latest list: hidden with no
        // pictures, shown otherwise.
        if (mPicList == null || mPicList.size() == 0) {
            mDriverView.setVisibility(View.GONE);
        } else {
            mDriverView.setVisibility(View.VISIBLE);
        }

    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
        // Ratings are truncated to int, so 3.5 stars becomes 3 and a lone half star becomes 0,
        // which submit treats as unrated.
        switch (arg0.getId()) {
            case R.id.rb_msg:
                item1 = (int) arg1;
                break;
            case R.id.rb_pay:
                item2 = (int) arg1;
                break;
            case R.id.rb_work:
                item3 = (int) arg1;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(String json) {
        dismissPostLoading();
        // The activity closes with RESULT_OK only when the response parses to a bean; an
        // unparseable body only dismisses the dialog.
        DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
        if (bean != null) {
            ShowMessage.showToast(this, "评价成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void failure(String json) {
        dismissPostLoading();

        // Shows the server's message when the body parses, and nothing otherwise.
        DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);

        if (bean != null) {
            String msg = bean.getMsg();

            ShowMessage.showToast(this, msg);
        }
    }

    @Override
    public void fromAlbum() {
        // Clears the picker's shared static selection before launching, so earlier picks do not
        // carry over.
        if (PhotoSelectedAdapter.mSelectedImage != null) {
            PhotoSelectedAdapter.mSelectedImage.clear();
        }

        startActivityForResult(new Intent().setClass(this,
                PhotoSelectedAct.class).putExtra("limit", 9).putExtra("list",
                        (Serializable) mPicList), REQUEST_FROM_ALBUM);
    }

    @Override
    public void takePic() {
        // Stores the new file path for the REQUEST_TAKE_PIC result handler.
        localPath = mPop.makePic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the photo-source popup so it does not stay open over the paused screen.
        if (mPop != null) {
            mPop.disPop();
        }
    }

}
