/*
 * Drives the home screen: a RecyclerView shows the home modules and the rolling ads. Both are
 * cached as raw JSON in the "save" preferences, so cached content appears before the network
 * replies. The fragment also keeps a local web package: it starts ModelCopyService when the
 * package's index.html is missing, and on a background thread it downloads files listed by a
 * download endpoint newer than a stored timestamp. It posts a device tracking record at most once
 * every few hours. onActivityCreated sets the order: view setup, cached list then request,
 * tracking, the package check, cached ads then request. mAdapter and mAdList are shared by the
 * list path and the ad path, and isRefresh and isHashLocalData decide the loading flag and the
 * error display.
 */
package com.alvetia.ah.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MainIndexAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.Home_modules_bean;
import com.alvetia.ah.bean.Index_Home_modo_bean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.bean.TopPictureBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.service.ModelCopyService;
import com.alvetia.ah.vshop.VsLoadPathsContentBean;
import com.alvetia.ah.vshop.VshopModelLoadBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tencent.tauth.Tencent;
import com.tt.network.HttpDownLoader;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.AppTools;
import com.tt.tools.FastJsonTools;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

import rx.Observer;

/**
 * 说明:首页Fragment
 */
public class MainIndexFragment extends BaseFragment implements RequestData.MyCallBack {
    /**
     * These three fields are filled by ButterKnife.bind in onCreateView.
     */
    @Bind(R.id.ll_error)
    LinearLayout ll_error;
    @Bind(R.id.iv_notice)
    ImageView iv_notice;
    @Bind(R.id.tv_notice)
    TextView tv_notice;
    private SwipeRefreshLayout ll_refresh;
    //全局View
    private View mView = null;
    //列表View
    private RecyclerView mRecyvlerView;
    //Adapter
    private MainIndexAdapter mAdapter = null;
    //网络请求
    private RequestData mRequest = null;
    //用户标识
    private String user_key = "";
    //本地参数获取
    private PreferenceService mService = null;
    //Json
    private String json = "";
    //判断登录状态
    private boolean isLogin = false;
    //腾讯对象
    public static Tencent mTencent = null;
    //ACache
    private ACache mCache = null;
    //地址信息
    private AddressContentBean mAddressContentBean = null;
    //纬度
    private String mLat = "";
    //经度
    private String mLng = "";
    //解析实体
    private Index_Home_modo_bean mResultBean = null;
    //列表数据
    private List<Home_modules_bean> mList = null;
    //下载
    private VshopModelLoadBean mDownLoadBean = null;
    //Path
    private String mDownloadPath = "";
    //模型下载类
    private HttpDownLoader mDownLoader = null;
    //下载目标路径 这里没有拼接/www
    private String mMallPath = "";
    //是否刷新
    private boolean isRefresh = false;
    //轮播广告
    private TopPictureBean mBean = null;
    //广告列表
    private List<TopPictureContentBean> mAdList = null;
    //Imei
    private String mImei = "";
    //用来区分缓存的key
    public final String SAVE_AD = "save_ad";
    /**
     * Together with SAVE_AD, this is a key in the "save" preferences that holds the raw JSON of
     * the last list response.
     */
    public final String SAVE_LIST = "save_list";
    //接收轮播数据
    private String data_ad = "";
    //接收数据
    private String data_list = "";
    //判断有无本地数据---如果有则不必显示加载圈
    private boolean isHashLocalData = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMallPath must be set before copyMallToSd, which builds the index.html path from it; an
        // IOException from either call is only logged.
        try {
            mMallPath = new ImageFileCache().getMallDirectory();
            copyMallToSd();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_index, container, false);
        // Binding after inflating fills the annotated fields from this fragment's own view.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates mService and loads the cached location, which the later steps read.
        // initLocalListData runs before initLocalAdData, so user_key is already loaded when the ad
        // request is built.
        initView();
        //获取本地数据
        initLocalListData();
        //统计卸载与安装
        initWriteData();
        //请求模型数据
        if (!isRefresh) {
            getModel();
        }
        //获取广告本地数据
        initLocalAdData();
        // Static, so all instances share one Tencent object, created the first time any of them
        // reaches this point.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        }
    }

    /**
     * 说明: 控件初始化
     */
    private void initView() {
        mImei = AppTools.getImie(getActivity());
        mService = new PreferenceService(getActivity());
        ll_refresh = (SwipeRefreshLayout) mView.findViewById(R.id.freshLayout);
        ll_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        ll_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the request as a refresh, so requestListData passes false as the first
                // setFlag argument and failure only stops the spinner.
                isRefresh = true;
                requestListData();
            }
        });
        //获取缓存经纬度等
        mCache = ACache.get(getActivity());
        // With no cached "homeLocation", mLat and mLng stay empty and requestListData leaves the
        // coordinates out.
        mAddressContentBean = (AddressContentBean) mCache.getAsObject("homeLocation");
        if (mAddressContentBean != null) {
            mLat = mAddressContentBean.getLocationLat();
            mLng = mAddressContentBean.getLocationLng();
        }
        //初始化
        mRecyvlerView = (RecyclerView) mView.findViewById(com.example.library_tt.R.id.recycler_view);
        //这里用线性显示 类似于list view
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyvlerView.setLayoutManager(manager);
    }


    /**
     * 说明: 请求数据
     */
    private void requestListData() {
        if (mRequest == null) {
            mRequest = new RequestData(getActivity(), this);
        }
        // mRequest is reused across calls, so its base URL and flags are set again on every
        // request.
        mRequest.setBasicUrl("http://api.home-service.example:7080/");
        mRequest.setCode(true);
        mRequest.setHasSuccessState(true);
        // The first argument is true only on a cold start with no cached list, which matches the
        // note on isHashLocalData about the loading circle.
        if (isRefresh) {
            mRequest.setFlag(false, true);
        } else if (isHashLocalData) {
            mRequest.setFlag(false, true);
        } else {
            mRequest.setFlag(true, true);
        }
        Map<String, Object> internal = new HashMap<String, Object>();
        mService.open("isLogin");
        isLogin = mService.getBoolean("isLogin", false);
        json = "[1,2,3,4,5,6,7,8,9]";
        // Exactly one of the two is sent: logged-out requests carry the fixed json string, and
        // logged-in requests carry user_key.
        if (!isLogin) {
            internal.put("json", json);
        } else {
            user_key = mService.getString(Constant.USERKEY, "");
            internal.put("user_key", user_key);
        }
        // Coordinates are sent only when both are present.
        if (!"".equals(mLat) && !"".equals(mLng)) {
            internal.put("lat", mLat);
            internal.put("lng", mLng);
        }
        mRequest.getData("home_module/data.do", internal);
    }

    /**
     * 说明: 初始化本地广告数据
     */
    private void initLocalAdData() {
        mService.open("save");
        data_ad = mService.getString(SAVE_AD, "");
        // Cached ads are shown at once; the network request below runs either way.
        if (!"".equals(data_ad)) {
            initAdData(data_ad);
        }
        requestAdvertisement();
    }

    /**
     * 说明: 初始化本地数据
     */
    private void initLocalListData() {
        mService.open("save");
        data_list = mService.getString(SAVE_LIST, "");
        if (!"".equals(data_list)) {
            // Set before requestListData, which reads it to choose the loading flag.
            isHashLocalData = true;
            initListData(data_list);
        } else {
            isHashLocalData = false;
        }
        //再请求获取数据
        requestListData();
    }

    /**
     * 说明: 请求广告
     */
    private void requestAdvertisement() {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("bn", "140617.2");
        mParams.put("terminal", "21");
        // This is the user_key that requestListData loaded; it is empty for a logged-out user.
        mParams.put("user_key", user_key);
        NetWorks.getData("http://api.content-service.example/rollingad/listNumber/2001001", mParams, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                //存入本地数据
                mService.open("save");
                // The raw response is stored before it is parsed, so the next launch can render it
                // through initLocalAdData.
                mService.putString(SAVE_AD, s);
                mService.commit();
                initAdData(s);
            }
        });
    }

    /**
     * 说明: 初始化广告数据
     */
    private void initAdData(String s) {
        try {
            mBean = FastJsonTools.getBean(s, TopPictureBean.class);
            if (mBean != null) {
                mAdList = mBean.getAds();
                // A missing or empty ad list leaves the current adapter unchanged.
                if (mAdList != null && mAdList.size() != 0) {
                    if (mAdapter != null) {
                        mAdapter.setAdList(mAdList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // If ads arrive before the list, an adapter with ads only is attached;
                        // initListData later replaces it and carries mAdList over.
                        mAdapter = new MainIndexAdapter(getActivity());
                        mAdapter.setAdList(mAdList);
                        mRecyvlerView.setAdapter(mAdapter);
                    }
                }
            }
        } catch (NullPointerException e) {
            //不处理
        }
    }

    /**
     * 说明: 加载数据
     */
    private void initListData(String json) {
        mResultBean = FastJsonTools.getBean(json, Index_Home_modo_bean.class);
        if (mResultBean != null) {
            mList = mResultBean.getHome_modules();
            if (mList != null) {
                // Each parsed list gets a new adapter, and ads already held in mAdList are copied
                // into it, so ads fetched earlier are not lost.
                mAdapter = new MainIndexAdapter(getActivity(), mList, mResultBean);
                //设置广告列表
                if (mAdList != null && mAdList.size() != 0) {
                    mAdapter.setAdList(mAdList);
                }
                mRecyvlerView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void success(String json) {
        ll_error.setVisibility(View.GONE);
        mService.open("save");
        // The response is cached before it is rendered, so a later cold start shows it right away.
        mService.putString(SAVE_LIST, json);
        mService.commit();
        ll_error.setVisibility(View.GONE);
        if (isRefresh) {
            ll_refresh.setRefreshing(false);
        }
        initListData(json);
    }

    @Override
    public void failure(String json) {
        // A failed refresh only stops the spinner. The error view appears only when nothing was
        // cached: code 1000001 shows the no-network picture and text, code 100000 shows a toast
        // with the server message and the error view, and other codes change nothing.
        if (isRefresh) {
            ll_refresh.setRefreshing(false);
        } else if (!isHashLocalData && !isRefresh) {
            ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
            int code = bean.getCode();
            if (code == 1000001) {
                ll_error.setVisibility(View.VISIBLE);
                iv_notice.setBackgroundResource(R.mipmap.pic_xnd_wuwangluo);
                tv_notice.setText("网络开小差...");
            } else if (code == 100000) {
                String msg = bean.getMsg();
                ShowMessage.showToast(getActivity(), msg);
                ll_error.setVisibility(View.VISIBLE);
                iv_notice.setBackgroundResource(R.drawable.pig);
            }
        }
    }

    /**
     * 说明: 下载模型
     */
    private void getModel() {
        //读取本地时间更新
        mService.open("mallUpdate");
        // When no timestamp is stored, the fixed default is used, so "updated" is sent unless an
        // empty string was saved.
        String updateT = mService.getString("update", "2016-7-11 11:41:00");
        Map<String, Object> internal = new HashMap<String, Object>();
        internal.put("version", "v1");
        internal.put("terminal", "21");
        if (!"".equals(updateT)) {
            internal.put("updated", updateT);
        }
        NetWorks.getData("https://api.content-service.example/hybrid/download", internal, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                mDownLoadBean = FastJsonTools.getBean(s, VshopModelLoadBean.class);
                int st = mDownLoadBean.getStatus();
                // Only status 111111 with a non-empty path list starts a download; other statuses
                // are ignored.
                switch (st) {
                    case 111111:
                        if (mDownLoadBean.getPaths() != null && (mDownLoadBean.getPaths().size() != 0)) {
                            //开启线程下载模型
                            downLoadModel();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 说明: 开启线程下载模型
     */
    private void downLoadModel() {
        // Created on the calling thread and then written from the download thread.
        final PreferenceService updateService = new PreferenceService(getActivity());
        new Thread() {
            public void run() {
                String host = mDownLoadBean.getHost();
                String folder = mDownLoadBean.getFolder();
                boolean failed = false;
                // For each path the source is host + folder + path and the target directory is
                // mMallPath/www + folder. Entries whose resolved file would fall outside
                // mMallPath/www are skipped.
                for (int i = 0; i < mDownLoadBean.getPaths().size(); i++) {
                    mDownloadPath = mDownLoadBean.getPaths().get(i).getPath();
                    String update = mDownLoadBean.getPaths().get(i).getUpdate();
                    String downUrl = host + folder + mDownloadPath;
                    if (mDownLoader == null) {
                        mDownLoader = new HttpDownLoader();
                    }
                    String path = mMallPath + "/www" + folder;
                    if (!isInsideMallDirectory(path, mDownloadPath)) {
                        continue;
                    }
                    int status = mDownLoader.downLoadFile(downUrl, path, mDownloadPath);
                    switch (status) {
                        // Status 0 means success. The stored timestamp advances only until the
                        // first failure, so the next check starts again from there. For example, A
                        // succeeds, B fails, C succeeds: the stored value is A's update.
                        case 0:
                            //保存本地
                            if (!failed) {
                                updateService.open("mallUpdate");
                                updateService.putString("update", update);
                                updateService.commit();
                            }
                            break;
                        default:
                            failed = true;
                            break;
                    }
                }
            }
        }.start();
    }


    /**
     * 说明: 判断下载目标文件是否位于模型目录/www之下
     */
    private boolean isInsideMallDirectory(String dir, String fileName) {
        // Null input counts as outside.
        if (dir == null || fileName == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and links. The required separator after the base
            // rejects the base directory itself and also sibling names such as "www2".
            String base = new File(mMallPath + "/www").getCanonicalPath();
            String target = new File(dir, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 说明: 模型文件不存在时启动拷贝服务
     */
    @SuppressLint("SdCardPath")
    private void copyMallToSd() throws IOException {
        //检测网络下载包还是否存在
        File path = new File(mMallPath + "/www/hybrid/wd/index.html");
        // A missing index.html is taken as a sign that the package is absent, so the copy service
        // is started.
        if (!path.exists()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ModelCopyService.class);
            getActivity().startService(intent);
        }
    }

    /**
     * 说明: 统计卸载安装数据
     */
    private void initWriteData() {
        // 设置时间格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        Date date = null;
        // Formatting and then parsing drops the milliseconds, so nowTime is in whole seconds.
        try {
            date = formatter.parse(str);
            long nowTime = date.getTime();
            //第一次读取时候添加数据
            mService.open("time");
            // 0 means no time has been recorded yet, so the first run always writes and stores the
            // current time.
            long saveTime = mService.getLong("time", 0);
            if (saveTime == 0) {
                //写入数据
                write();
                //保存当前第一次时间
                mService.putLong("time", nowTime);
                mService.commit();
            } else {
                //查询与现在相差多久
                long between = (nowTime - saveTime) / 1000;//除以1000是为了转换成秒

                // between is in seconds. For example, 100800 s gives day 1 and hour 4; 18000 s
                // gives day 0 and hour 5, which writes; 10800 s gives hour 3, which does not.
                long day = between / (24 * 3600);
                long hour = between % (24 * 3600) / 3600;

                // A negative gap, from a clock set back, is made positive.
                if (day < 0) {
                    day = day * -1;
                } else if (hour < 0) {
                    hour = hour * -1;
                }

                //日期超过1天则插入数据并且将时间替换为当前时间
                if (day != 0) {
                    // A gap of at least a day writes the record and restarts the interval from
                    // now.
                    write();
                    mService.putLong("time", nowTime);
                    mService.commit();
                } else if (day == 0) {
                    //否则则判断是否超过四个小时,如果没有则不进行写入
                    if (hour != 0) {
                        // Within the same day, a record is written only after at least 4 whole
                        // hours.
                        if (hour >= 4) {
                            write();
                            mService.putLong("time", nowTime);
                            mService.commit();
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 说明: 先判断是否联网
     */
    private void write() {
        // Posts only when a network is available; initWriteData still stores the new time when the
        // post is skipped.
        if (NetWork.checkNetwork(getActivity())) {
            writeImie("http://api.content-service.example/track/log");
        }
    }

    /**
     * 说明: 写入数据
     */
    public void writeImie(String hostUrl) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        // The response and any error are ignored; this call only sends the record.
        mParams.put("lat", mLat);
        mParams.put("lng", mLng);
        mParams.put("imei", mImei);
        mParams.put("pid", "1");
        mParams.put("user_key", user_key);
        NetWorks.postData(hostUrl, mParams, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
            }
        });
    }
}
