/*
 * Collects a machine's brand, type, model, count and up to three photos, then posts them as a new
 * machine record. Brand and type come back from picker screens through onActivityResult; photos
 * come from the album picker, the camera or the large-photo viewer, and every photo change goes
 * through notifyData to refresh the horizontal attachment list. Submitting validates the form and
 * uploads the photos first, and mHandler collects each uploaded address into photos; only the
 * all-done message calls submitData, whose reply arrives in success or failure. The photo list is
 * kept in step with the static PhotoSelectedAdapter.mSelectedImage list, which onDestroy clears
 * along with the shared type selection in Constant.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.ClearEditText;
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
 * 添加机器
 *
 */
public  class DdAddMachineAct extends BaseActivity implements RequestData.MyCallBack, ShowUserPopWindow.PicOnClickListener {
    /**
     * One Intent is reused for every screen this activity starts, so extras put on it earlier are
     * still attached when it is sent again.
     */
    private Intent             mIntent              = null;
    private PreferenceService  mPreferenceService   = null;
    private String             user_key             = "";
    private int                brand_id             = 0;// 品牌id
    private int                category_id          = 0;// 机器类型id
    private String             model                = "";// 型号
    /**
     * Hyphen-joined upload addresses built by mHandler; while empty, submitData leaves out the
     * photos parameter.
     */
    private String             photos               = "";
    /**
     * Camera file path that onSaveInstanceState keeps, so it survives the activity being recreated
     * while the camera app is in front.
     */
    private String             path                 = "";
    /**
     * Machine count parsed at submit; 0 means no count was given, and submitData then omits it.
     */
    private int                number               = 0;
    private Button             mSubmitButton        = null;
    private Map<String, Object> mParams             = null;
    /**
     * Request codes routed by onActivityResult; REQUEST_TYPE_CODE is handled whatever the result
     * code, the others only on RESULT_OK.
     */
    private static final int   REQUEST_TYPE_CODE    = 0;
    private static final int   REQUEST_FROM_ALBUM   = 1;
    private static final int   REQUEST_TAKE_PIC     = 2;
    private static final int   REQUEST_BRAND_CODE   = 3;
    private static final int   REQUEST_BIGPIC_CODE  = 4;
    private RequestData        requestData          = null;
    private Button               mBackButton        = null;
    private LinearLayout       mBrandLayout         = null;
    private TextView           mBrandTextView       = null;
    private LinearLayout       mTypeLayout          = null;
    private TextView           mTypeTextView        = null;
    private LinearLayout       mXhLayout            = null;
    private ClearEditText        mXhEditText        = null;
    private LinearLayout         mNumberLayout      = null;
    private ClearEditText        mNumberEditText    = null;
    private ShowUserPopWindow  mPop                 = null;

    @Bind(R.id.view_attachment)
    RecyclerView view_attachment;
    /*
    图片列表
     */
    private List<TopPictureContentBean> mPicList = null;

    private AttachmentGridAdapter mAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_add_machine);
        ButterKnife.bind(this);
        // Restores the saved camera path into both fields, because the camera result reads
        // localPath while onSaveInstanceState writes path.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("ImageFilePath");
            localPath = savedInstanceState.getString("ImageFilePath", "");
        }
        initView();
        setTitle("添加机器");
        initWidget();
        initListener();
        Constant.HashMapKey = "dd_add_three";
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        mPop = new ShowUserPopWindow(this);
        mPop.initPhotoView();
        mPop.initListener();
        mPop.initPhotoCallBack(this);
        // Lays the attachments out as a single horizontal row with 5dp spacing between items.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_attachment.setLayoutManager(manager);
        int space = getResources().getDimensionPixelSize(
                com.example.library_tt.R.dimen.dp_5);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        view_attachment.addItemDecoration(itemDecoration);

        // Keeps an existing list instead of replacing it, so photos already held are not dropped.
        if(mPicList == null){
            mPicList = new ArrayList<>();
        }
        mAdapter = new AttachmentGridAdapter(this,mPicList,0);
        view_attachment.setAdapter(mAdapter);
        // The adapter is capped at three photos, the same limit fromAlbum passes to the album
        // picker.
        mAdapter.setLimit(3);
        mIntent = new Intent();
        // Reads the login key from the isLogin preferences; it is sent as user_key with the
        // submission.
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        mBackButton = (Button) findViewById(R.id.backButton);
        mBrandLayout = (LinearLayout) findViewById(R.id.brandLinear);
        mTypeLayout = (LinearLayout) findViewById(R.id.typeLinear);
        mXhLayout = (LinearLayout) findViewById(R.id.xhLinear);
        mNumberLayout = (LinearLayout) findViewById(R.id.numberLinear);

        ((TextView)mBrandLayout.findViewById(R.id.name)).setText("机器品牌");
        mBrandTextView = (TextView) mBrandLayout.findViewById(R.id.nameText1);
        mBrandTextView.setHint("请选择(必填)");
        ((TextView) mTypeLayout.findViewById(R.id.name)).setText("机器类型");
        mTypeTextView = (TextView) mTypeLayout.findViewById(R.id.nameText1);
        mTypeTextView.setHint("请选择(必填)");
        ((TextView) mXhLayout.findViewById(R.id.nameText1)).setText("机器型号");
        mXhEditText = (ClearEditText) mXhLayout.findViewById(R.id.editText);
        mXhEditText.setHint("请填写(必填)");
        ((TextView) mNumberLayout.findViewById(R.id.nameText1)).setText("机器数量");
        mNumberEditText = (ClearEditText) mNumberLayout.findViewById(R.id.editText);
        mNumberEditText.setHint("请填写台数");
        // Limits the count field to a numeric keyboard, though the text is still parsed and
        // checked on submit.
        mNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mSubmitButton = (Button) findViewById(R.id.submitBtn);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        mTypeLayout.setOnClickListener(this);
        mBrandLayout.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        // A tap at the index equal to the list size, one past the last photo, opens the photo
        // source popup; any other index opens the large-photo viewer at that photo with canEdit 0.
        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if(mPicList == null || postion == mPicList.size()){//选择
                    mPop.showUserPhotoPopupWindow();
                }else {//查看大图
                    mIntent.putExtra("list",(Serializable) mPicList);
                    mIntent.putExtra("position", postion);
                    mIntent.putExtra("canEdit", 0);
                    startActivityForResult(mIntent.setClass(DdAddMachineAct.this,
                            BigPhotoAct.class), REQUEST_BIGPIC_CODE);
                }
            }
        });
        mAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {
            @Override
            public void onDeleteClick(int positions) {
                // Removes the same index from the local list and from the static selected-image
                // list, so both lists must hold the photos in the same order.
                if(mPicList != null) {
                    mPicList.remove(positions);
                }
                PhotoSelectedAdapter.mSelectedImage.remove(positions);
                notifyData();
            }
        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in the order network, count, brand, type, model; the first failure shows
            // a toast and stops the submission.
            case R.id.submitBtn:// 提交
                if (!NetWork.checkNetwork(DdAddMachineAct.this)) {
                    ShowMessage.showToast(this, "请检查您的网络设置");
                    return;
                } else {
                    model = mXhEditText.getText().toString();
                    String num = mNumberEditText.getText().toString();
                    // An empty count leaves number at 0.
                    number = 0;
                    // For example "abc" fails to parse and aborts with a toast, while "5" sets
                    // number to 5.
                    if (num != null && !"".equals(num)) {
                        try {
                            number = Integer.valueOf(num);
                        } catch (NumberFormatException e) {
                            ShowMessage.showToast(DdAddMachineAct.this, "请填写正确的台数");
                            return;
                        }
                    }
                    if (brand_id == 0) {
                        ShowMessage.showToast(DdAddMachineAct.this, "请选择机器品牌");
                        return;
                    }
                    if (category_id == 0) {
                        ShowMessage.showToast(DdAddMachineAct.this, "请选择机器类型");
                        return;
                    }
                    if (model.equals("")) {
                        ShowMessage.showToast(DdAddMachineAct.this, "请填写机器型号");
                        return;
                    }
                    // Photos are uploaded before the form is sent; submitData runs later, from
                    // mHandler.
                    submitPicData();
                }
                break;
            case R.id.backButton:
                finish();
                break;
            case R.id.brandLinear://机器品牌
                startActivityForResult(mIntent.setClass(this,
                        BrandAct.class).putExtra("isMultiplechoice", false),
                        REQUEST_BRAND_CODE);
                break;
            case R.id.typeLinear:
                // 跳转到机器的类型
                Constant.isMaster = false;
                startActivityForResult(
                        mIntent.setClass(this,
                                AgriculturalMachineryTypeActivityGroup.class).putExtra("id", 0).putExtra("isBack", false),
                        REQUEST_TYPE_CODE);
                break;
        }
    }


    /**
     *  上传图片
     */
    private void submitPicData() {
        // The loading view stays up until success or failure dismisses it. photos is reset so that
        // addresses from an earlier attempt are not joined with new ones.
        showPostLoading(this);
        //图片
        photos = "";
        // Uploads the photos in mPicList and reports each finished upload, and the end of the
        // batch, to mHandler as messages.
        PhotoPost.postPicData(this, "http://img2.uploads.example/upload.php",mPicList,mHandler,"bang_breakdown");
    }

    /**
     *  提交数据到服务器
     */
    private void submitData() {
        // The request helper is created on first submit and reused for later attempts.
        if (requestData == null) {
            requestData = new RequestData(this);
        }
        requestData.setFlag(false, true);
        requestData.setParameter(false);
        mParams = new HashMap<String, Object>();
        mParams.put("user_key", user_key);
        mParams.put("brand_id", brand_id);
        mParams.put("category_id", category_id);
        mParams.put("model", model);
        // Count and photos are optional: a count of 0 or an empty photos string leaves that key
        // out of the request.
        if (number != 0){
            mParams.put("number", number);
        }
        if(!photos.equals("")){
            mParams.put("photos", photos );
        }
        requestData.postData("dudriver/machinery_add.do", mParams);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 机器类型
        switch (requestCode) {
            // The type screen's choice is read on any result code from the shared Constant values;
            // the placeholder text means nothing was chosen, and an id of 0 keeps the previous
            // category_id.
            case REQUEST_TYPE_CODE:
                if (!Constant.cate_name.equals("请选择农机类型")){
                    mTypeTextView.setText(Constant.cate_name);
                    if (Constant.cate_id != 0){
                        category_id = Constant.cate_id;
                    }
                }
                break;
        }

        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FROM_ALBUM://选择图片返回
                    if(data != null){
                        // The picker returns the full new selection, which replaces mPicList
                        // outright.
                        mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                        notifyData();
                    }
                    break;
                case REQUEST_TAKE_PIC://拍照返回
                    // Builds a photo from the path stored by takePic, or restored in onCreate, and
                    // adds it to both the local list and the static list.
                    TopPictureContentBean bean = new TopPictureContentBean();
                    bean.setLocalPath(localPath);
                    PhotoSelectedAdapter.mSelectedImage.add(localPath);
                    if(mPicList == null){
                        mPicList = new ArrayList<>();
                    }
                    mPicList.add(bean);
                    notifyData();
                    break;
                case REQUEST_BRAND_CODE://机器品牌
                    if(data != null){
                        String name = data.getStringExtra("brandName");
                        // A missing brandId gives 0, which the submit check then rejects as no
                        // brand chosen.
                        brand_id = data.getIntExtra("brandId",0);
                        mBrandTextView.setText(name);
                    }
                    break;
                case REQUEST_BIGPIC_CODE://查看大图
                    if(data != null){
                        // The viewer returns the list as it now stands; when it is not empty, the
                        // static selection is rebuilt from its local paths in the same order.
                        mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                        if(mPicList != null  && mPicList.size() != 0) {
                            clearSelectedPhoto();
                            for (int i = 0; i < mPicList.size(); i++) {
                                PhotoSelectedAdapter.mSelectedImage.add(mPicList.get(i).getLocalPath());
                            }
                        }
                        notifyData();
                    }
                    break;
            }
        }
    }

    /**
     * Rebinds the adapter to the current mPicList, which may be a new object, reapplies the
     * three-photo cap and registers the item listeners again.
     */
    private void notifyData() {
        mAdapter.setModeData(mPicList);
        mAdapter.setLimit(3);
        mAdapter.notifyDataSetChanged();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared type selection to its placeholder so a later screen does not see this
        // one's choice, and empties the static photo selection.
        Constant.cate_name = "请选择农机类型";
        Constant.cate_id = 0;
        if(PhotoSelectedAdapter.mSelectedImage != null){
            PhotoSelectedAdapter.mSelectedImage.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty camera path is saved, so onCreate finds the key only after takePic has
        // run.
        if (path != null && !"".equals(path)){
            outState.putString("ImageFilePath", path);
        }
    }

    @Override
    public void success(String json) {

        dismissPostLoading();
        // Any reply that parses to a DDResultBean counts as success: the activity returns
        // RESULT_OK to its caller and closes.
        DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
        if (bean != null){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void failure(String json) {
        // Shows the server's message when the reply parses, and dismisses the loading view either
        // way.
        DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
        if (bean != null) {
            String msg = bean.getMsg();
            ShowMessage.showToast(DdAddMachineAct.this, msg);
        }
        dismissPostLoading();
    }



    /**
     * 从相册选择
     */
    @Override
    public void fromAlbum() {
        // Passes the current list and the three-photo limit to the picker, which sends back the
        // whole new list under REQUEST_FROM_ALBUM.
        startActivityForResult(new Intent().setClass(this,PhotoSelectedAct.class).
                putExtra("limit",3).putExtra("list",(Serializable) mPicList), REQUEST_FROM_ALBUM);
    }
    /**
     * Path of the photo being taken; the camera result reads it to build the new photo.
     */
    private String localPath = "";
    /**
     * 拍照
     */
    @Override
    public void takePic() {
        //启动相机程序
        localPath = mPop.makePic();
        // Copied into path so that onSaveInstanceState can keep it if the activity is recreated
        // before the camera returns.
        path = localPath;
    }


    /**
     * Created with the looper of the thread that builds the activity, so the upload messages are
     * handled on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:// 单张图片上传完成，记录地址
                    String url = (String) msg.obj;
                    // Each finished upload appends its address and a hyphen, e.g. "a.jpg" then
                    // "b.jpg" give "a.jpg-b.jpg-".
                    photos += url + "-";
                    break;
                case 102:// 全部图片上传完成，提交数据
                    if (photos.length() != 0){
                        // Strips the trailing hyphen, so "a.jpg-b.jpg-" becomes "a.jpg-b.jpg";
                        // with no uploads photos stays empty and is not sent.
                        photos = photos.substring(0, photos.length()-1);
                    }
                    submitData();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the photo popup when the activity leaves the foreground.
        if(mPop != null){
            mPop.disPop();
        }
    }

    /**
     * Empties the static selected-image list before it is rebuilt from a returned photo list.
     */
    public void clearSelectedPhoto() {
        if(PhotoSelectedAdapter.mSelectedImage != null){
            PhotoSelectedAdapter.mSelectedImage.clear();
        }
    }
}
