/*
 * Shows the details of one garage. onCreate finds the views, wires the click listeners and
 * requests the garage by the id passed in the Intent; success() then parses the reply and fills in
 * the header, store photos, description, latest comment, certificates and masters. The same
 * success() also handles the reply to the favorite toggle sent from the header's right button, and
 * isPostSave tells the two replies apart. The Intent that started this activity is kept and
 * changed for every screen opened from here (dialer, map, all comments, big photo), so extras put
 * by earlier clicks stay on it. The map needs lat and lng, so when they are empty the address is
 * geocoded first and the click is replayed.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.MHDriverCommentBean;
import com.alvetia.ah.bean.MHDriverDetailsBean;
import com.alvetia.ah.bean.MHDriverDetailsContentBean;
import com.alvetia.ah.bean.MHDriverMastersBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.NoScrollListView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.CustomAdPagerUtil;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

public class MHDriverListActdetails extends BaseAct implements View.OnClickListener,
        RequestData.MyCallBack, CustomAdPagerUtil.AdCallBack {
    /**
     * ButterKnife binds this to the same view id as mViewPagerLayout; the photo pager draws into
     * this container.
     */
    @Bind(R.id.fragment)
    RelativeLayout rl_ad;
    private TextView timeText;
    //评价
    private TextView tv_pingfen;
    private TextView mh_r1_tv_guimo;
    private TextView tv_income;
    //修车类型
    private TextView typeT1;
    //精确品牌
    private TextView typeT2;
    private TextView nameText1;
    private TextView rzText;
    //规模──
    private TextView mh_linner_tv_guimo;
    private TextView nameText2;
    private ImageView mh_iv_shifu = null;
    private CustomAdPagerUtil pagerUtil;
    /**
     * Stays "" until a detail reply sets it; the call button checks for "" to choose between the
     * dialer and a notice.
     */
    private String Phone = "";    //获取的电话
    //查看全部评论
    private TextView chakanpingjia;
    private CircleImageView imageView;
    private boolean isLogin = false;
    //地址
    private TextView mh_r3_tvaddress = null;
    private TextView tv_fen;
    private RatingBar rationgBar = null;
    //内容描述
    private CollapsibleTextView contentTextView;
    private CollapsibleTextView descriptionText = null;
    private String user_key = null;
    /**
     * The garage to show, read from the "garage_id" extra. It is 0 when the extra is absent, and
     * then requestData sends no garage_id.
     */
    private int garage_id = 0;
    /**
     * Holds the Intent this activity was started with. It is reused and changed for each
     * navigation, so its component, action, data and extras carry over between clicks.
     */
    private  Intent intent;
    /**
     * When true, cancelling the favorite closes this screen with RESULT_OK.
     */
    private boolean isSave;
    private  ImageView otherImage;
    private ACache mCache = null;
    private AddressContentBean mAddressContentBean = null;
    private MHDriverDetailsContentBean garage = null;
    /**
     * Favorite state, sent as "cancel" by postSaveData: 0 means not favorited and 1 means
     * favorited. The detail reply sets it, and each successful toggle flips it.
     */
    private int favorited = 0;
    private MHDriverDetailsBean mBean = null;
    private DDResultBean mResultBean = null;
    private List<String> store_photos = null;
    private ImageView mh_r3_imagecall = null;
    private TextView typeT3 = null;
    private RatingBar rationgBar_pingjia = null;
    //有没有师傅
    private TextView  dds = null;
    //师傅列表
    private NoScrollListView listView2 =null;
    private MHDriverListActdetails_shifu_adapter adapter = null;
    private List<MHDriverMastersBean> masterslist = null;
    //点击事件
    private  RelativeLayout el_chaokanpingjia =null;
    private  Button orderOperationer;
    private  TextView mh_xiangqing_zhankai;
    private  View inclults ;
    //证件
    private  List<String> picimagelist_zili_list = null;
    private  AttachmentGridAdapter adapter_certificate;
    private   RecyclerView view_certificate = null;
    private   RecyclerView view_comment = null;
    /**
     * Shared by the comment photos and the certificate photos; it holds whichever list SetPingjia
     * or the certificate block in success() built last.
     */
    private  List<TopPictureContentBean> list_certificate = null;
    private List<String> picimagelist = null;
    private LinearLayoutManager manager2 = null;
    private RelativeLayout mAddressLayout = null;
    private String substring1 ;
    /**
     * lat and lng start as the user's cached "homeLocation" and go out with the detail request.
     * The garage's coordinates from the reply then replace them, and the map click uses those.
     */
    private String lat = "" ;
    private String lng = "" ;
    /**
     * Garage address from the reply. The map click splits it on its first "-" to get the parts
     * used for geocoding.
     */
    private String address = "";
    private String distance = "";
    private String stationName = "";
    private RelativeLayout rl_tv_pingjia = null;
  //评论内容
    private View rl_rl_pingjia = null;
    private RelativeLayout rl_rl_id = null;
    private ImageView pjImage = null;
    private PreferenceService mPreferenceService = null;
  //评论
    private MHDriverCommentBean MHDriverCommentBeanlist = null;
    private  String substring2= null;
  //广告
    private RelativeLayout mViewPagerLayout ;
    private RequestData mRequestData = null;
    /**
     * Tells success() which request a reply belongs to: true after postSaveData, false after
     * requestData. It is a single flag, so it reflects only the request sent last.
     */
    private boolean isPostSave = false;
    /**
     * Rebuilt for each request, so keys from one request never leak into the next.
     */
    private Map<String, Object> params = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_driverlistactdetails);
        ButterKnife.bind(this);
        initHeaderView("详情");
        setRightImage(R.drawable.dd_sc);
        // initWidget must run before setweight and requestData. It finds the views that setweight
        // wires, and it loads the garage_id, user_key, lat and lng that the request sends.
        initWidget();
        setweight();
        requestData();

    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Login state and user key are read again on each tap, so a login made after this screen
        // opened counts here. The call button instead uses the value that initWidget read.
        mPreferenceService.open("isLogin");
        isLogin = mPreferenceService.getBoolean("isLogin", false);
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        if (isLogin) {
            // Sends the favorite toggle; the isPostSave branch of success() handles its reply.
            postSaveData();
        } else {
            CustomDialogs.noLogion(MHDriverListActdetails.this, "提示", "未登录无法使用该功能");
        }
    }

    @Override
    public void initWidget() {
        try {
            intent = getIntent();
            // A missing extra gives 0.
            garage_id = intent.getIntExtra("garage_id", 0);
            isSave = intent.getBooleanExtra("isSave", false);
        } catch (NullPointerException e) {
           
        }
        //轮播广告图
        pagerUtil = new CustomAdPagerUtil();
        // Registers this activity to receive adClickEvent when a pager photo is tapped.
        pagerUtil.initCallBack(this);
        //判断用户是否登录
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        isLogin = mPreferenceService.getBoolean("isLogin", false);
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
       orderOperationer = (Button) findViewById(R.id.orderOperationer);
        inclults = findViewById(R.id.includ2);
      // Here inclults is the included comment row (R.id.includ2), and inclult2 below is the
      // content area. The comment widgets are looked up in the first and the shop widgets in the
      // second.
      contentTextView = (CollapsibleTextView) inclults.findViewById(R.id.contentText);
        imageView =(CircleImageView)  inclults.findViewById(R.id.imageViewall);
        timeText = (TextView) inclults.findViewById(R.id.timeText);
         rationgBar_pingjia = (RatingBar) inclults.findViewById(R.id.rationgBar);
        //内容区
        // 有没有师傅
        View inclult2 = findViewById(R.id.inclults);
        mh_iv_shifu = (ImageView) inclult2.findViewById(R.id.mh_iv_shifu);
         dds = (TextView) inclult2.findViewById(R.id.dds);
         rl_rl_id = (RelativeLayout) inclult2.findViewById(R.id.id);
         pjImage = (ImageView) inclult2.findViewById(R.id.pjImage);
        rl_tv_pingjia = (RelativeLayout)inclult2.findViewById(R.id.commentLayout);
         rl_rl_pingjia = inclult2.findViewById(R.id.includ2);
         tv_fen = (TextView) inclults.findViewById(R.id.tv_fen);
        mAddressLayout = (RelativeLayout) findViewById(R.id.r3);
        mAddressLayout.setOnClickListener(this);
        descriptionText = (CollapsibleTextView) findViewById(R.id.mh_tv_xiangqing_shuoming);
        nameText2 = (TextView) inclults.findViewById(R.id.nameText1);
        //广告
       mViewPagerLayout = (RelativeLayout)findViewById(R.id.fragment);
        //查看评论s
        chakanpingjia = (TextView)inclult2.findViewById(R.id.chakanpingjia);

        // 证件图片
        view_certificate = (RecyclerView) inclult2.findViewById(R.id.typeLinear);


        //评论图片
        view_comment = (RecyclerView) inclults.findViewById(R.id.recyclerview);
        //评论图片用SpaceItemDecoration
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_size_20);
        // The same spacing, taken from the text_size_20 dimension, separates both photo rows.
        view_comment.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        view_comment.setVisibility(View.VISIBLE);
        //评论图片横向排列
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_comment.setLayoutManager(manager);
//证件图片用
        view_certificate.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        //证件图片横向排列
        manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Both photo rows scroll horizontally, each with its own layout manager, because a
        // RecyclerView cannot share one.
        view_certificate.setLayoutManager(manager2);

//师傅列表
        listView2 = (NoScrollListView) findViewById(R.id.listView2);
        //修车类型↓↓
        typeT1 = (TextView) findViewById(R.id.mh_xinxi_tv_wxlx);
        //精确品牌
        typeT2 = (TextView) findViewById(R.id.mh_xinxi_tv_jqpp);
        //精确类型
        typeT3 = (TextView) findViewById(R.id.mh_xinxi_tv_jqlx);
        // 点击事件
        el_chaokanpingjia = (RelativeLayout) findViewById(R.id.id);
        //定位
        mCache = ACache.get(this);
        try {
            // Reads the cached home location. When it is absent, lat and lng stay "" and
            // requestData leaves them out.
            mAddressContentBean = (AddressContentBean) mCache.getAsObject("homeLocation");
            if (mAddressContentBean == null) {
                lat = "";
                lng = "";
            } else {
                lat = mAddressContentBean.getLocationLat();
                lng = mAddressContentBean.getLocationLng();
            }
        } catch (NullPointerException e) {
            
        }
    	// 头部右侧图片
        otherImage = (ImageView) findViewById(R.id.iv_right_view);
        nameText1 = (TextView) findViewById(R.id.nameText1);
        rzText = (TextView) findViewById(R.id.rzText);
        mh_linner_tv_guimo = (TextView) findViewById(R.id.mh_linner_tv_guimo);
        rationgBar = (RatingBar) findViewById(R.id.rationgBar);
        tv_pingfen = (TextView) findViewById(R.id.tv_pingfen);
        mh_r1_tv_guimo = (TextView) findViewById(R.id.mh_r1_tv_guimo);
        tv_income = (TextView) findViewById(R.id.tv_income);
        mh_r3_tvaddress = (TextView) findViewById(R.id.mh_r3_tvaddress);
        mh_r3_imagecall = (ImageView) findViewById(R.id.mh_r3_imagecall);
    }


    private void setweight() {
        //监听
        mh_r3_imagecall.setOnClickListener(this);
        el_chaokanpingjia.setOnClickListener(this);
        chakanpingjia.setOnClickListener(this);

        // The bottom button always dials; its click goes to the orderOperationer case of onClick.
        orderOperationer.setText("拨打电话");
        orderOperationer.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.orderOperationer:    //拨打电话
                // Relies on isLogin as read in initWidget or on the last right-button tap.
                if (!isLogin) {
                    CustomDialogs.noLogion(this, "提示", "未登录无法使用该功能");
                } else {
                    if (Phone.equals("")) {
                        CustomDialogs.failDialog(this, "提示", "暂未提供联系方式");
                    } else {
                        // Clearing the component removes the class target that an earlier
                        // navigation left on the reused Intent, so ACTION_DIAL resolves to a
                        // dialer. For example, a phone of "123" gives the URI "tel:123".
                        intent.setComponent(null);
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + Phone));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.r3:  //地址的监听
               // Splits the address at its first "-": for "AB-C", substring1 is "AB" and
               // substring2 is "C".
               int sep = address.indexOf("-");
               substring1 = sep < 0 ? address : address.substring(0, sep);
                substring2 = sep < 0 ? address : address.substring(sep + 1);
                // Marks the map request as coming from this detail screen.
                intent.putExtra("flag","mh_driver_details");
                     // With a coordinate missing, this pass only starts geocoding and breaks
                     // without opening anything; the replayed click comes back with both filled.
                     // If the geocode finds no location, no map opens.
                     if ( lng.equals("") ||lat.equals("") ) {
                         // The geocode result arrives later through the listener, which opens the
                         // map once the coordinates are known.
                         BaiDuMap();
                         intent.putExtra("lng", lng);
                         intent.putExtra("lat",lat);
                         break;
                     }else {
                         intent.putExtra("lng", lng);
                         intent.putExtra("lat",lat);
                     }
                intent.putExtra("lng", lng);
                intent.putExtra("lat",lat);
                intent.putExtra("address",address);
                intent.putExtra("distance",distance);
                intent.putExtra("name",stationName);
                // The map receives the coordinates, the address, the distance from the reply and
                // the garage name.
                intent.setClass(this, MHMapAct.class);
                startActivity(intent);
                break;
            case R.id.id:   //全部评价
                    // Opens the full comment list for this garage and passes the user key as well.
                    intent.setClass(this,MHDriverListActdetails_pingjia.class);
                    intent.putExtra("garage_id",garage_id);
                    intent.putExtra("user_key",user_key);
                   startActivity(intent);
                    break;
        }
    }
    /**
     * Looks up coordinates from the city and street parts taken from the address, stores them
     * as strings in lat and lng, and then opens the map.
     */
    private void BaiDuMap(){
        final GeoCoder geocode =   GeoCoder.newInstance();
        // substring1 goes in as the city and substring2 as the street address. An address with no
        // "-" is sent whole in both.
        GeoCodeOption GeoOption = new GeoCodeOption().city(substring1).address(substring2);
        geocode.geocode(GeoOption);
        geocode.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // The coder is released as soon as any result arrives, so each tap without
                // coordinates creates a new one.
                geocode.destroy();
                if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
                    return;
                }
                System.out.println("地理编码查询结果"+geoCodeResult.getLocation().latitude);
                // Coordinates are stored as decimal strings, the same form the reply and the cache
                // provide.
                lat = geoCodeResult.getLocation().latitude+"";
                lng = geoCodeResult.getLocation().longitude+"";
                // Replays the address click, which now finds both coordinates and opens the map.
                mAddressLayout.performClick();
                
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
               
            }
        });

    }

    /**
     * 保存内容到服务器
     */
    private void postSaveData() {
        // The flag is set before sending so that success() treats the reply as the favorite
        // toggle.
        isPostSave = true;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        params = new HashMap<>();
        params.put("user_key", user_key);
        params.put("garage_id", garage_id);
        // Sends the current state: favorited 0 asks the server to add the favorite, and 1 asks it
        // to remove it. success() flips the value afterwards.
        params.put("cancel", favorited);
        mRequestData.postData("wxb_driver/favorite_garage.do", params);
    }
    private void requestData() {
        isPostSave = false;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        params = new HashMap<>();
        // Only non-empty values are sent. For example, a guest with no cached location sends only
        // garage_id.
        if (!user_key.equals("")) {
            params.put("user_key", user_key);
        }
        if (garage_id != 0) {
            params.put("garage_id", garage_id);
        }

        // The location is sent only when both lat and lng are present.
        if (!lng.equals("")) {
            if (!lat.equals("")) {
                params.put("lng", lng);
                params.put("lat", lat);
            }
        }

        mRequestData.getData("wxb_driver/garage_detail.do", params);
    }
    //评论类1
    public void SetPingjia(){
        try {
            // An avatar that is null or "" shows the default drawable. Any other value is loaded
            // as a URL, with a placeholder shown while it loads.
            if (MHDriverCommentBeanlist.getAvatar() == null) {
                Glide.with(this).load(R.drawable.newlist_img).dontAnimate()
                        .into(imageView);
            }else if (MHDriverCommentBeanlist.getAvatar().equals("")) {
                Glide.with(this).load(R.drawable.newlist_img).dontAnimate()
                        .into(imageView);
            }else {
                Glide.with(this).load(MHDriverCommentBeanlist.getAvatar()).dontAnimate()
                        .placeholder(R.drawable.pc_bjzl_tx)
                        .into(imageView);
            }
        } catch (Exception e) {

        }
        
        try {
            //将内容描述以及emoji表情匹配到textview上
            Spannable span = SmileUtils.getSmiledText(this, MHDriverCommentBeanlist.getContent() + "");

            contentTextView.setDesc(span, TextView.BufferType.SPANNABLE);
        } catch (NullPointerException e) {
           
        }
        timeText.setText(MHDriverCommentBeanlist.getComment_time());
        rationgBar_pingjia.setRating(MHDriverCommentBeanlist.getRating());
        tv_fen.setVisibility(View.VISIBLE);
        tv_fen.setTextColor(0xffef8200);
        // Shows the rating halved with "分" appended, the same scale as the shop rating in
        // SetReeds.
        tv_fen.setText(MHDriverCommentBeanlist.getRating()/2 + "分");
        nameText2.setText(MHDriverCommentBeanlist.getName());
         
        picimagelist = MHDriverCommentBeanlist.getPhotos();
        // Each photo URL is wrapped in a TopPictureContentBean for the adapter. A comment without
        // photos hides the row.
        if (picimagelist != null && picimagelist.size() != 0) {
           list_certificate = new ArrayList<TopPictureContentBean>();
            for (int i = 0; i < picimagelist.size(); i++) {
                TopPictureContentBean mBean = new TopPictureContentBean();
                mBean.setThumb(picimagelist.get(i));
                list_certificate.add(mBean);
            }
            adapter_certificate = new AttachmentGridAdapter(this, list_certificate,1);
            view_comment.setAdapter(adapter_certificate);
            // The listener reads list_certificate when tapped, not when created, so it sends
            // whatever list that field holds at that moment.
            adapter_certificate.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    intent.putExtra("list", (Serializable) list_certificate);
                    intent.putExtra("position", postion);
                    intent.putExtra("canEdit", 1);
                    intent.setClass(MHDriverListActdetails.this, BigPhotoAct.class);
                    startActivityForResult(intent,0);
                }
            });
        }else {
            view_comment.setVisibility(View.GONE);
        }

        
    }
    //车行信息
    public void SetReeds(){
       // Status 10 hides the certified label and 20 shows it; any other value leaves it as the
       // layout set it.
       if (garage.getGarage_certified_status() == 10){
           rzText.setVisibility(View.GONE);
       }
        if (garage.getGarage_certified_status() == 20){
            rzText.setVisibility(View.VISIBLE);
        }
        store_photos = garage.getStore_photos();
        // A missing or empty photo list hides the pager.
        if (store_photos != null && store_photos.size() != 0) {
            mViewPagerLayout.setVisibility(View.VISIBLE);
            mAdList = new ArrayList<TopPictureContentBean>();
            for (int i = 0; i < store_photos.size(); i++) {
                String mImageUrl = store_photos.get(i);
                if (mImageUrl.equals("")) {
                    // An empty URL becomes a drawable resource URI, so that slot still shows an
                    // image.
                    mImageUrl = "drawable://2130838164";
                }
                TopPictureContentBean mBean = new TopPictureContentBean();
                mBean.setThumb(mImageUrl);
                mAdList.add(mBean);
            }
            //轮播广告图
            pagerUtil.setUrl(mAdList);
            pagerUtil.initViews(this, rl_ad);



        }else {
            mViewPagerLayout.setVisibility(View.GONE);
        }
        
        //车行名称
       nameText1.setText(garage.getName());
        //地址
         address = garage.getAddress();
        mh_r3_tvaddress.setText(address);
//评分
        rationgBar.setRating(garage.getRating());
        // Shown halved with "分" appended.
        tv_pingfen.setText(garage.getRating()/2+"分");
        //全部评论
       mh_r1_tv_guimo.setText("("+garage.getRating_number()+"人评价)");
        chakanpingjia.setText("查看全部"+garage.getRating_number()+"人评价");
        //规模
        mh_linner_tv_guimo.setText("规模"+garage.getStaff());
        //成立时间
        tv_income.setText("成立于"+garage.getFounded_in());
        //描述
        try {
            //将内容描述以及emoji表情匹配到textview上
            Spannable span = SmileUtils.getSmiledText(this, garage.getDescription());

            descriptionText.setDesc(span, TextView.BufferType.SPANNABLE);
        } catch (NullPointerException e) {
           
        }
        //修車类型
        typeT1.setText(garage.getRepair_types());
        //精准品牌
        typeT2.setText(garage.getBrands());
        //精确类型
        typeT3.setText(garage.getCategories());

    }

    @Override
    public void success(String json) {
       if(isPostSave) {
            mResultBean = FastJsonTools.getBean(json, DDResultBean.class);
            mResultBean.getCode();
            // favorited 0 means the request just added the favorite: show the filled icon and
            // store 1. Otherwise 1 means it removed the favorite: show the outline icon and store
            // 0.
            if (favorited == 0) {
                otherImage.setImageResource(R.drawable.dd_driver_ysc);
                otherImage.setColorFilter(getResources().getColor(com.example.library_tt.R.color.black));
                ShowMessage.showToast(this, "收藏成功");
                favorited = 1;
            } else if (favorited == 1) {
                otherImage.setImageResource(R.drawable.dd_sc);
                otherImage.setColorFilter(getResources().getColor(com.example.library_tt.R.color.black));
                ShowMessage.showToast(this, "取消收藏成功");
                favorited = 0;
                // When the screen was opened with isSave, removing the favorite returns RESULT_OK
                // to the caller and closes this screen.
                if (isSave) {
                    setResult(RESULT_OK);
                    this.finish();
                }
            }
        }else {
            try {
                // A parse error leaves mBean as it was, which is null on the first reply, so
                // nothing below runs.
                mBean = FastJsonTools.getBean(json, MHDriverDetailsBean.class);
            } catch (Exception e) {

            }

            if (mBean != null) {
                garage = mBean.getGarage();
                if (garage != null) {
                    //获取电话
                    Phone = garage.getPhone();
                    SetReeds();
                        masterslist = garage.getMasters();
                    favorited = garage.getFavorited();
                    MHDriverCommentBeanlist = garage.getComment();
                    picimagelist_zili_list = garage.getCertificates();
                    // Replaces the cached home coordinates with the garage's own, so a later map
                    // click opens at the garage. When these come back empty, the click falls back
                    // to geocoding.
                    lat = garage.getLat();
                    lng = garage.getLng();
                    distance = garage.getDistance();
                    stationName = garage.getName();
                }

                //证件图片
                if(picimagelist_zili_list != null && picimagelist_zili_list.size() != 0) {
                    list_certificate = new ArrayList<TopPictureContentBean>();
                    for (int i = 0; i < picimagelist_zili_list.size(); i++) {
                        TopPictureContentBean mBean = new TopPictureContentBean();
                        mBean.setThumb(picimagelist_zili_list.get(i));
                        list_certificate.add(mBean);
                    }
                    // This final local copy keeps the certificate list for certificate taps,
                    // because SetPingjia below may point list_certificate at the comment photos.
                    final List<TopPictureContentBean> certificates = list_certificate;
                    adapter_certificate = new AttachmentGridAdapter(this, list_certificate, 1);
                    view_certificate.setAdapter(adapter_certificate);
                    adapter_certificate.setOnItemClick(new MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            intent.putExtra("list", (Serializable) certificates);
                            intent.putExtra("position", postion);
                            intent.putExtra("canEdit", 1);
                            intent.setClass(MHDriverListActdetails.this, BigPhotoAct.class);
                            startActivityForResult(intent, 0);
                        }
                    });
                }
                // The comment views are shown, and SetPingjia called, only when a comment exists;
                // SetPingjia relies on this check.
                if (MHDriverCommentBeanlist != null) {
                    rl_rl_id.setVisibility(View.VISIBLE);
                    pjImage.setVisibility(View.VISIBLE);
                    //评论内容
                    rl_tv_pingjia.setVisibility(View.VISIBLE);
                    rl_rl_pingjia.setVisibility(View.VISIBLE);
                    SetPingjia();
                }

                // An absent or empty master list hides the masters icon and title.
                if (masterslist == null || masterslist.size() == 0) {
                    mh_iv_shifu.setVisibility(View.GONE);
                    dds.setVisibility(View.GONE);

                } else {
                    mh_iv_shifu.setVisibility(View.VISIBLE);
                    dds.setVisibility(View.VISIBLE);
                    adapter = new MHDriverListActdetails_shifu_adapter(this, masterslist);
                    listView2.setAdapter(adapter);
                }

                // Matches the header icon to the server's favorited value. Values other than 0 and
                // 1 leave the icon unchanged, but postSaveData still sends them as "cancel".
                switch (favorited) {
                    case 0:
                        otherImage.setImageResource(R.drawable.dd_sc);
                        otherImage.setColorFilter(getResources().getColor(com.example.library_tt.R.color.black));
                        favorited = 0;
                        break;
                    case 1:
                        otherImage.setImageResource(R.drawable.dd_driver_ysc);
                        otherImage.setColorFilter(getResources().getColor(com.example.library_tt.R.color.black));
                        favorited = 1;
                        break;
                }
            }
        }
    }

    @Override
    public void failure(String json) {
        
    }
    /**
     * Pager items that SetReeds builds. adClickEvent sends this list, not its mList argument.
     */
    private List<TopPictureContentBean> mAdList = null;
    @Override
    public void adClickEvent(int position, List<TopPictureContentBean> mList) {
        // Opens the tapped store photo in BigPhotoAct with startActivity, so no result comes back
        // here, unlike the comment and certificate photo taps.
        intent.putExtra("list", (Serializable) mAdList);
        intent.putExtra("position", position);
        intent.putExtra("canEdit", 1);
        intent.setClass(MHDriverListActdetails.this, BigPhotoAct.class);
        startActivity(intent);
    }

}
