/*
 * Hosts a mall web page in a WebView and links it to the native title bar. Page scripts call an
 * inner JavaScript bridge, registered under two names, that shows toolbar widgets, stores page
 * callback names and starts other activities. onActivityResult passes the results back by running
 * the stored callbacks as javascript: URLs. initUrl must run before onCreate reaches initWidget,
 * because initWidget reads flag to choose local-page or network-mall behaviour; initMallWebView
 * then loads the page. Location, user key, version and IMEI go into the mall URL query and into
 * the params pushed to the page, and isFinish limits onPageFinished's work to once after each
 * reset.
 */
package com.alvetia.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.MainActivity;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.mall.BaseJavascriptInterface;
import com.alvetia.ah.mall.CategoryActivity;
import com.alvetia.ah.mall.MallCategoryBean;
import com.alvetia.ah.mall.MallSearchBarActivity;
import com.alvetia.ah.mall.MallSearchBean;
import com.alvetia.ah.mall.MallShareBean;
import com.alvetia.ah.mall.ProductViewActivity;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.vshop.VShopFilterActivity;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.AppTools;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as the title bar click listener, the location callback of CommonBaiDuMap and the popup item
 * handler of BaseActivity.
 */
public class BaseMallActivity extends BaseActivity implements
		View.OnClickListener, CommonBaiDuMap.GetLocationDataInterface, BaseActivity.ShowOtherButton {

	private WebView myWebView = null;// 主视图
	/**
	 * Script that creates a 'BangJSReady' HTML event and dispatches it on document; it runs at
	 * page start and again at page finish.
	 */
	private String js = "";// js监听文件格式
	private EditText mSearchEdit = null;// 搜索按钮
	private Button mTypeButton = null;// 分类或者筛选点击按钮
	private Button mShareButton = null;//分享按钮
	/**
	 * Name of the page function that receives the search text; showSearchBar sets it and
	 * onActivityResult calls it for SEARCH_RESULT.
	 */
	private String mSearchCallBackName = "";// 搜索回调方法
	private String mHotApi = "";// 热搜词接口
	private String mSearchHint = "";// 首页搜索默认提示信息
	private String mFocus = "";// 是否获取焦点
	private String mThinkApi = "";// 联想词接口
	/**
	 * Name of the page function that receives the chosen category; showCategoryButton sets it and
	 * it is called for RESULT.
	 */
	private String mChooseCategoryCallBackName = "";// 回调方法
	private String mUser_key = "";// 用户key
	private JSONObject mObject = null;
	/**
	 * Current position as strings, empty when no location is cached; refreshed from the cache on
	 * each page finish and from location().
	 */
	private String mLat = "";// 当前纬度
	private String mLng = "";// 当前经度
	/**
	 * Destination set by gps(); location() parses it with Double.valueOf.
	 */
	private String mEndLat = "";// 要导航的纬度
	private String mEndLng = "";// 要导航的经度
	private ACache mCache = null;// 数据缓存
	private String mImie = "";// 手机IMEI
	private String mVerson = "";// 应用版本
	private Button mBackButton = null;// 返回按钮
	private AddressContentBean mAddressContentBean = null;// 位置信息类
	private String mCategorySource = "";// 分类数据源
	private Intent mIntent = null;// 页面跳转专用
	private String mUrl = "";// 网络请求路径
	private String title = "";// 网页标题
	private String des = "";// 网页描述
	private TextView mTextView = null;// 标题栏
	private CommonBaiDuMap mCommonBaiDuMap = null;// 百度地图
	private PreferenceService mPreferenceService = null;// 存储数据SharesPreferences
	private LinearLayout mTopLinearLayout = null;// 隐藏标题栏
	private boolean isNavi = false;// 判断是否需要导航
	private String cacheData = "";// 缓存数据
	/**
	 * Raw filter JSON from the page, copied back into the shared Constant.mallFilterJson on every
	 * resume.
	 */
	private String mFilterData = "";// 筛选信息数据
	/**
	 * Popup toggles; initList reads them each time the popup is built, and the page can clear them
	 * through the hide methods of the bridge.
	 */
	private boolean isShowOptionMenu = true;// 是否显示右上角的功能
	private boolean isShowShare = true;// 是否显示分享按钮
	private boolean isShowrefresh = true;// 是否显示刷新按钮
	private boolean isShowBrowser = true;// 是否显示浏览器打开按钮
	private boolean isShowExit = true;// 是否显示返回主页按钮

	/**
	 * 0 means a local page: no query string, no loading dialog, no title or description scraping,
	 * and no share or browser item by default. Any other value means the network mall.
	 */
	private int flag = 0;// 标记是本地网页还是网络商城

	private List<Map<String, Object>> mPopupList = null;// 功能数据源

	/**
	 * Request codes for startActivityForResult; onActivityResult acts on them only when resultCode
	 * is RESULT_OK.
	 */
	private static final int RESULT = 4;// 从分类返回后接收消息是否成功
	private static final int SEARCH_RESULT = 5;// 从搜索返回后接收消息是否成功
	private static final int NOLOGIN_RESULT = 6;
	private static final int FILTER = 7;
	private boolean isLogin = false;
	/**
	 * Page function names parsed from the JSON passed to login(); one of them runs after
	 * LoginActivity returns.
	 */
	private String loginCallBack = "";
	private String cancelCallBack = "";
	/**
	 * When true, backing out of the first page opens MainActivity before finishing.
	 */
	private boolean isWelcome = false;
	private String mSdPath = "";
	/**
	 * Arguments of the last initMallWebView call, kept so the refresh item can rebuild a local
	 * page.
	 */
	private String mJumpUrl = "";
	private String mJumpPath = "";
	private String mJumpParam = "";
	private String mSearchMessage="";
	/**
	 * URL set by showBrowserButton; the browser item opens it instead of mUrl when it is
	 * non-empty.
	 */
	private String mShowBrowser="";//浏览器中打开路径
	/**
	 * Cleared by page start, refresh, getCache and returned activity results, so the next
	 * onPageFinished does its injection work again.
	 */
	private boolean isFinish = false;

	private CommonShare mShare = null;

	private Dialog dialog = null;//加载框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_mall_top_title);

		initStatistics("BaseMallActivity");

		// Makes the popup built from initList report item taps to setOtherButtonClick.
		mShowOtherButtonBack = this;

		// Created before initWidget; it is shown only for mall pages (flag not 0) and dismissed on
		// page finish or pause.
		dialog = CustomDialogs.createLoadingDialog(this);

		initWidget();
	}

	/**
	 * Only stores the values. flag affects initWidget only if this runs before onCreate.
	 */
	public void initUrl(String url, int flag, boolean isWelcome) {
		this.mUrl = url;
		this.flag = flag;
		this.isWelcome = isWelcome;
	}

	/**
	 * Turning navigation on makes the next location() callback launch route guidance. initNavi is
	 * called only when enabling.
	 */
	public void isNavi(boolean isnavi) {
		if (isnavi) {
			mCommonBaiDuMap.initNavi();
		}

		isNavi = isnavi;
	}

	public void initWidget() {

		// Local pages hide the share and browser popup items by default; the page can turn share
		// back on with showShareButton.
		if (flag == 0) {
			isShowShare = false;

			isShowBrowser = false;
		} else {
			isShowShare = true;

			isShowBrowser = true;
		}

		mShare = new CommonShare(this);

		mShare.initShareView();

		mSdPath = new ImageFileCache().getMallDirectory();

		mPreferenceService = new PreferenceService(this);
		
		// Each preference read in this class is preceded by open with the store name it reads
		// from; here that store is 'isLogin'.
		mPreferenceService.open("isLogin");

		isLogin = mPreferenceService.getBoolean("isLogin", false);

		mCommonBaiDuMap = new CommonBaiDuMap(this);

		// Uses the same key that is read back from ACache below.
		mCommonBaiDuMap.initLocation("homeLocation");

		mCommonBaiDuMap.initCallBack();

		mTextView = (TextView) findViewById(R.id.topTitle);

		//头部返回按钮
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);

		//缓存
		mCache = ACache.get(this);

		//缓存中获取位置信息
		mAddressContentBean = (AddressContentBean) mCache
				.getAsObject("homeLocation");

		// A fresh fix is requested only when nothing is cached; its result arrives through
		// location().
		if (mAddressContentBean == null) {// 判断位置缓存中是否有位置信息

			//重新定位
			mCommonBaiDuMap.startLocation();
		}

		//版本名字
		mVerson = AppTools.getAppVersionName(BaseMallActivity.this,
				"com.alvetia.app.agricultural");

		//手机IMEI
		mImie = AppTools.getImie(BaseMallActivity.this);

		mTopLinearLayout = (LinearLayout) findViewById(R.id.linear);

		mSearchEdit = (EditText) findViewById(R.id.searchButton);
		mSearchEdit.setOnClickListener(this);

		// Not focusable, so a tap reaches onClick and opens MallSearchBarActivity instead of
		// editing in place.
		mSearchEdit.setFocusable(false);

		mSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});

		//分类或者筛选按钮
		mTypeButton = (Button) findViewById(R.id.typeButton);

		//分享按钮
		mShareButton = (Button) findViewById(R.id.shareButton);

		// The share button opens the function popup (onClick runs initList, then initPop) rather
		// than sharing directly.
		mShareButton.setOnClickListener(this);
	}

	//初始化webview
	public void initMallWebView(WebView webView, final String path,
			final String urls, final String param) {

		// Keeps the arguments for the refresh item, then loads the page and installs the link
		// handler and the bridges. path is the base URL, param an optional JSON object string, and
		// urls an optional value sent to the page as url.
		mJumpUrl = urls;
		mJumpParam = param;
		mJumpPath = path;

		myWebView = webView;

		// Passing true also drops the disk cache files, so each load fetches fresh content.
		myWebView.clearCache(true);

		js = ""+
				" var bangEvent = document.createEvent('HTMLEvents');";
		js += "bangEvent.initEvent('BangJSReady', true, true);";
		js += "document.dispatchEvent(bangEvent);";

		if (mAddressContentBean == null) {
			mLat = "";
			mLng = "";
		} else {
			mLat = mAddressContentBean.getLocationLat();
			mLng = mAddressContentBean.getLocationLng();
		}
		String temp = path;

		// Local pages load path unchanged. Mall pages append build number, terminal 21, IMEI, user
		// key, coordinates and version; for a base path P with no cached location this gives
		// P?bn=140617.2&terminal=21&imei=…&user_key=…&lat=&lng=&v=….
		if (flag == 0) {

		} else {

			mPreferenceService.open("isLogin");
			mUser_key = mPreferenceService.getString(Constant.USERKEY, "");

			StringBuffer buffer = new StringBuffer();
			buffer.append(path)
					.append("?bn=").append("140617.2")
					.append("&terminal=").append(21)
					.append("&imei=").append(mImie)
					.append("&user_key=").append(mUser_key)
					.append("&lat=").append(mLat).append("&lng=").append(mLng)
					.append("&v=").append(mVerson);

			temp = buffer.toString();
		}

		if (flag != 0) {

			// Dismissed by onPageFinished or onPause.
			dialog.show();
		}

		myWebView.loadUrl(temp);// 加载的路径

		myWebView.setWebViewClient(new WebViewClient() {
			// Returns true for every URL, so the WebView never follows a link itself. tel: links
			// go to the dialer, links whose host differs from the host of path open outside the
			// app, and links on the same host or with no host load here. Hosts are compared
			// ignoring case, so hosts that differ only in letter case stay in the WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 实现超级链接的跳转
				try {
					// Matches 'tel:' anywhere in the URL, not only as the scheme.
					if (url.indexOf("tel:") < 0) {

						String host = Uri.parse(url).getHost();

						if (host != null && !host.equalsIgnoreCase(Uri.parse(path).getHost())) {

							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} else {

							view.loadUrl(url);
						}
					} else {

						if (mIntent == null) {
							mIntent = new Intent();
						}

						mIntent.setAction("android.intent.action.DIAL");

						mIntent.setData(Uri.parse(url));

						startActivity(mIntent);
					}

				} catch (Exception e) {
					// Exceptions from parsing or starting an activity are only printed, and the
					// link is still reported as handled.
					e.printStackTrace();
				}

				return true;
			}

			// Resets isFinish and des for the new page and fires the ready event early;
			// onPageFinished fires it again.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				isFinish = false;

				des = "";

				myWebView.loadUrl("javascript:" + js);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// onPageFinished can be called more than once; the guard limits the param push,
				// scraping and image hook to the first call after a reset.
				if (!isFinish) {

					myWebView.loadUrl("javascript:" + js);

					if (flag == 0) {

					} else {

						dialog.dismiss();// 关闭加载框
					}

					if (mAddressContentBean == null) {
						mLat = "";
						mLng = "";
					} else {
						mLat = mAddressContentBean.getLocationLat();
						mLng = mAddressContentBean.getLocationLng();
					}

					// Reads user_key again because a login since the first load may have changed
					// it.
					mPreferenceService.open("isLogin");

					mUser_key = mPreferenceService.getString(Constant.USERKEY,
							"");

					try {

						JSONObject object = null;

						// A non-empty param must be a JSON object string, and the device fields
						// below overwrite any keys of the same name. A malformed param throws
						// JSONException, which skips assignParams for this page.
						if (param == null || "".equals(param)) {

							object = new JSONObject();
						} else {

							object = new JSONObject(param);
						}

						object.put("user_key", mUser_key);
						object.put("terminal", 21);
						object.put("version", mVerson);
						object.put("imei", mImie);
						object.put("lng", mLng);
						object.put("lat", mLat);

						if (!"".equals(urls)) {

							object.put("url", urls);
						}

						// The page gets an object literal, e.g.
						// assignParams({"user_key":"","terminal":21,"version":…,"imei":…,"lng":"","lat":""}).
						myWebView.loadUrl("javascript:assignParams(" + object
								+ ")");

					} catch (JSONException e) {

					}

					// Share, refresh and the browser item use the last finished URL unless
					// showShareButton replaces it.
					mUrl = url;

					if (flag != 0) {

						// Title and description are scraped on background threads by fetching the
						// URL again with Jsoup.
						getNetTitle(url);

						getDescription(url);
					}
					
					addImageClickListener();

					isFinish = true;
				}

			}

		});

		// Two separate bridge instances of the same class; the image click script calls through
		// the 'zizhulipei' name.
		myWebView.addJavascriptInterface(new JavascriptInterfaces(this),
				"Bang");

		myWebView.addJavascriptInterface(new JavascriptInterfaces(this),
				"zizhulipei");

	}
	
	/**
	 * Injects a jQuery click handler on the element with id autoignition that passes its id to
	 * openImage and cancels the default click. It relies on the page defining $; without it the
	 * script throws inside the page and nothing is bound.
	 */
	public void addImageClickListener(){
		myWebView.loadUrl("javascript:(function(){"+
                "$(\"#autoignition\").on(\"click\", function() { "+       
                "       window.zizhulipei.openImage(this.id);"+
                "  return false;    }) "+
                "})()");
	}

	/**
	 * The WebView calls bridge methods off the UI thread, so each method that touches views or
	 * activity state posts its work with runOnUiThread; gps is the exception and runs directly.
	 */
	class JavascriptInterfaces extends BaseJavascriptInterface{

		/**
		 * The context argument is not kept; the methods reach the activity through the enclosing
		 * instance.
		 */
		public JavascriptInterfaces(Context context) {

		}

		@JavascriptInterface
		public void openImage(String id) {

		}

		@Override
		@JavascriptInterface
		public void showSearchBar(final String value) {
			try {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mSearchEdit.setVisibility(View.VISIBLE);

						MallSearchBean bean = FastJsonTools.getBean(value,
								MallSearchBean.class);

						mSearchCallBackName = bean.getSubmit();

						mFocus = bean.getFocus();

						try {
							if (bean.getHotApi() == null) {
								mHotApi = "";
							} else {

								mHotApi = bean.getHotApi();
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
							mHotApi = "";
						}

						try {
							if (bean.getThinkApi() == null) {
								mThinkApi = "";
							} else {

								mThinkApi = bean.getThinkApi();
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
							mThinkApi = "";
						}

						mSearchHint = bean.getText();
						
						if(Constant.mallSearchData!=null&&!"".equals(Constant.mallSearchData)){
							
							mSearchEdit.setText(Constant.mallSearchData);
						}
						else
						{
							mSearchEdit.setHint(mSearchHint);
						}
					}
				});
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		@Override
		@JavascriptInterface
		public void showCategoryButton(final String value) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mTypeButton.setVisibility(View.VISIBLE);

					mTypeButton.setBackgroundResource(R.drawable.fenlei);

					mTypeButton.setOnClickListener(BaseMallActivity.this);

					MallCategoryBean bean = FastJsonTools.getBean(value,
							MallCategoryBean.class);

					mChooseCategoryCallBackName = bean.getSubmit();

					mCategorySource = bean.getSource();

					if (mCategorySource != null
							&& !"".equals(mCategorySource)) {
						Constant.categorySource = mCategorySource;
					}
				}
			});
		}

		@JavascriptInterface
		public void showFilterButton(final String j) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mFilterData = j;
					
					Constant.mallFilterJson = j;

					mTypeButton.setVisibility(View.VISIBLE);

					mTypeButton.setText("筛选");

					mTypeButton
							.setBackgroundResource(com.example.library_tt.R.color.transparent);

					mTypeButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent();

							intent.setClass(BaseMallActivity.this,
									VShopFilterActivity.class);

							startActivityForResult(intent, FILTER);
						}
					});
				}
			});
		}

		@Override
		@JavascriptInterface
		public void showShareButton(final String value) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (value == null || "".equals(value)) {

					} else {
						isShowShare = true;

						MallShareBean bean = FastJsonTools.getBean(value,
								MallShareBean.class);
						title = bean.getTitle();
						des = bean.getDesc();
						mUrl = bean.getUrl();
					}

				}
			});
		}

		@Override
		@JavascriptInterface
		public void jump(final String path, final String param, final String url) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (Tools.isUrl(path)) {

						Uri uri = Uri.parse(path);

						Intent it = new Intent(Intent.ACTION_VIEW, uri);

						startActivity(it);
					} else {

						if (mIntent == null) {
							mIntent = new Intent();
						}
						mIntent.putExtra("path", path);

						mIntent.putExtra("param", param);

						mIntent.putExtra("url", url);

						mIntent.setClass(BaseMallActivity.this,
								ProductViewActivity.class);

						startActivity(mIntent);
					}

				}
			});
		}

		@Override
		@JavascriptInterface
		public void login(final String callBack) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						JSONObject object = new JSONObject(callBack);
						loginCallBack = object.getString("success");
						cancelCallBack = object.getString("cancel");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (mIntent == null) {
						mIntent = new Intent();
					}

					Constant.isPush = false;
					mIntent.putExtra("tel", "mall");
					mIntent.setClass(BaseMallActivity.this,
							LoginActivity.class);

					startActivityForResult(mIntent, NOLOGIN_RESULT);
				}
			});
		}

		@Override
		@JavascriptInterface
		public void setTitle(final String title) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mTextView.setText(title);
				}
			});
		}

		@Override
		@JavascriptInterface
		public void share(final String value) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (value == null || "".equals(value)) {

					} else {
						MallShareBean bean = FastJsonTools.getBean(value,
								MallShareBean.class);

						String title = bean.getTitle();
						String des = bean.getDesc();
						String url = bean.getUrl();

						mShare.setShareResource(title, des, "", url, "mall");
						mShare.showSharePopup();
					}
				}
			});
		}

		@Override
		@JavascriptInterface
		public void hideToolbar() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mTopLinearLayout.setVisibility(View.GONE);
				}
			});
		}

		@JavascriptInterface
		public void back() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					finish();
				}
			});
		}

		@JavascriptInterface
		public void getCache(final String key, final String cacheCallback) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mPreferenceService.open(key);

					long cacheTime = mPreferenceService.getLong("cacheTime", 0);

					int outTime = mPreferenceService.getInt("outTime", 0);

					long nowTime = System.currentTimeMillis() / 1000;

					if (nowTime - cacheTime >= outTime) {
						mPreferenceService.clear();
						mPreferenceService.commit();
					}

					cacheData = mPreferenceService.getString(key, "");

					myWebView.loadUrl("javascript:readCache(" + JSONObject.quote(key) + ","
							+ JSONObject.quote(cacheData) + "," + JSONObject.quote(cacheCallback) + ")");

					isFinish = false;
				}
			});
		}

		@JavascriptInterface
		public void setCache(final String key, final String data, final int time) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					long nowTime = System.currentTimeMillis() / 1000;

					mPreferenceService.open(key);

					mPreferenceService.putString(key, data);

					mPreferenceService.putInt("outTime", time);

					mPreferenceService.putLong("cacheTime", nowTime);

					mPreferenceService.commit();

				}
			});
		}

		@JavascriptInterface
		public void gps(String value, String version) {

			isNavi(true);

			try {
				JSONObject object = new JSONObject(value);

				mEndLat = object.getString("lat");
				mEndLng = object.getString("lng");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mCommonBaiDuMap.startLocation();
		}

		@JavascriptInterface
		public void hideOptionMenu() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					isShowOptionMenu = false;
					
					mShareButton.setVisibility(View.GONE);
				}
			});
		}

		@JavascriptInterface
		public void hideShareButton() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					isShowShare = false;
				}
			});
		}

		@JavascriptInterface
		public void hideRefreshButton() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					isShowrefresh = false;
				}
			});
		}

		@JavascriptInterface
		public void hideBrowserButton() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					isShowBrowser = false;
				}
			});
		}

		@JavascriptInterface
		public void hideAppButton() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					isShowExit = false;
				}
			});
		}
		
		@JavascriptInterface
		public void showBrowserButton(final String url){
			runOnUiThread(new Runnable() {
				
				public void run() {
					if (url.equals("")) {
						isShowBrowser = true;
					} else {
						if (Tools.isUrl(url)) {
							isShowBrowser = true;
						} else {
							isShowBrowser = false;
						}
					}
					mShowBrowser=url;
				}
			});
		}
	}

	@Override
	public void onClick(View v) {

		// BaseActivity gets the click first, then the ids handled here.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.backButton:

			try {

				// Clears the kept search text so the next showSearchBar shows its hint.
				Constant.mallSearchData = "";
				
				if (myWebView.canGoBack()) {

					myWebView.goBack();// 返回上一页面
				} else {

					if (isWelcome) {

						openActivity(MainActivity.class);
					}

					finish();
				}
			} catch (NullPointerException e) {

			}
			break;
		case R.id.searchButton:
			// Hands the hot-word API, suggestion API and hint to the search screen.
			if (mIntent == null) {
				mIntent = new Intent();
			}

			mIntent.putExtra("hotUrl", mHotApi);
			mIntent.putExtra("thinkApi", mThinkApi);
			mIntent.putExtra("hint", mSearchHint);
			mIntent.setClass(BaseMallActivity.this,
					MallSearchBarActivity.class);

			startActivityForResult(mIntent, SEARCH_RESULT);

			break;
		case R.id.shareButton:

			initList();

			initPop(v);

			break;
		case R.id.typeButton:

			if (mCategorySource != null && !"".equals(mCategorySource)) {

				if (mIntent == null) {
					mIntent = new Intent();
				}

				mIntent.putExtra("source", mCategorySource);
				mIntent.setClass(this, CategoryActivity.class);
				startActivityForResult(mIntent, RESULT);

			} else {
				ShowMessage.showToast(this, "暂无分类数据");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Lets the share SDK handle its own results before the RESULT_OK checks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT:
				
				if(data!=null){

					myWebView.loadUrl("javascript:" + mChooseCategoryCallBackName
							+ "(" + JSONObject.quote(data.getStringExtra("data")) + ")");
					
					isFinish = false;
				}
				break;
				
			case SEARCH_RESULT:
				
				if(data!=null){

					isFinish = false;
					
					// Kept so showSearchBar shows this text again on later pages.
					mSearchMessage = data.getStringExtra("data");

					Constant.mallSearchData = mSearchMessage;
					
					// 搜索词作为JS字符串字面量传入,避免引号破坏脚本
					myWebView.loadUrl("javascript:" + mSearchCallBackName
							+ "(" + JSONObject.quote(mSearchMessage) + ")");
				}
				
				break;
			case NOLOGIN_RESULT:

				if(data!=null){
					isFinish = false;
					
					// The isLogin extra chooses the success or cancel callback; either receives
					// {"user_key":…} read fresh from the store, which is '' if no key was saved.
					boolean isLogin = data.getBooleanExtra("isLogin", false);

					if (isLogin) {

						mPreferenceService.open("isLogin");
						mUser_key = mPreferenceService.getString(
								Constant.USERKEY, "");
						JSONObject object = new JSONObject();
						try {
							object.put("user_key", mUser_key);
	
							if (loginCallBack != null && !"".equals(loginCallBack)) {
								myWebView.loadUrl("javascript:" + loginCallBack
										+ "(" + object + ")");
							}
	
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {

						mPreferenceService.open("isLogin");
						mUser_key = mPreferenceService.getString(
								Constant.USERKEY, "");

						JSONObject object = new JSONObject();

						try {
							object.put("user_key", mUser_key);

							if (cancelCallBack != null && !"".equals(cancelCallBack)) {
								myWebView.loadUrl("javascript:" + cancelCallBack
										+ "(" + object + ")");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				break;
			case FILTER:

				if(data!=null){

					isFinish = false;
					
					// result must be a JSON array string, and the callback name comes from the
					// returning activity. The array is passed to that function and saved under
					// 'filter' in the 'mallFilter' store; a non-array result skips both.
					String result = data.getStringExtra("result");

					try {
						JSONArray array = new JSONArray(result);

						String submitName = data.getStringExtra("submitName");

						myWebView.loadUrl("javascript:" + submitName + "("
								+ array + ")");

						mPreferenceService.open("mallFilter");

						mPreferenceService.putString("filter", "" + array);

						mPreferenceService.commit();

					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void setOtherButtonClick(int position) {

		if (mPopupList.get(position).get("text").equals("分享")) {

			if (flag == 0) {
				mShare.setShareResource(title, des, "", mUrl, "mall");
				mShare.showSharePopup();
			} else {
				mShare.setShareResource(title, des, "", mUrl, "mall");
				mShare.showSharePopup();
			}

		} else if (mPopupList.get(position).get("text").equals("刷新")) {
			
			isFinish = false;// 重置加载完成标记

			// Mall pages reload mUrl; local pages run initMallWebView again with the saved
			// arguments, which also resends assignParams.
			if (flag != 0) {
				
				myWebView.loadUrl(mUrl);
			} else {
				initMallWebView(myWebView, mJumpPath, mJumpUrl, mJumpParam);
			}

		} else if (mPopupList.get(position).get("text").equals("浏览器中打开")) {
			Uri uri = null;
			
			// Falls back to the last finished or shared page URL when no browser URL was set.
			if (mShowBrowser == null || "".equals(mShowBrowser)) {
				uri =  Uri.parse(mUrl);
			}else{
				uri =  Uri.parse(mShowBrowser);
			}

			if (uri != null) {
				Intent it = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(it);
			}

		} else if (mPopupList.get(position).get("text").equals("返回主页")) {

			finish();
		}

	}

	@Override
	public void location(AddressContentBean bean, String address) {

		mLat = bean.getLocationLat();
		mLng = bean.getLocationLng();

		if (isNavi) {

			try {
				
				mCommonBaiDuMap.gpsIsOn();

				if (!"".equals(mEndLat) && !"".equals(mEndLng) && !"".equals(mLat) && !"".equals(mLng)) {

					mCommonBaiDuMap.launchNavigator(mLat, mLng, address,
							Double.valueOf(mEndLat), Double.valueOf(mEndLng), "");
				}
			} catch (NumberFormatException e) {
				ShowMessage.showToast(this, "定位失败");
				e.printStackTrace();
			}catch(NullPointerException e){

				ShowMessage.showToast(this, "定位失败");
			}catch (Exception e){
				ShowMessage.showToast(this, "定位失败");
			}
		}
	}

	/**
	 * Rebuilds the popup data from the four flags on every tap, in the fixed order share, refresh,
	 * browser, home; setData passes it on before initPop shows it.
	 */
	private void initList() {

		mPopupList = new ArrayList<>();

		Map<String, Object> map = new HashMap<>();

		if (isShowShare) {

			map.put("image", R.drawable.fx_a);
			map.put("text", "分享");

			mPopupList.add(map);
		}

		if (isShowrefresh) {

			map = new HashMap<>();

			map.put("image", R.drawable.home_xlk_sx);
			map.put("text", "刷新");

			mPopupList.add(map);
		}

		if (isShowBrowser) {

			map = new HashMap<>();

			map.put("image", R.drawable.home_xlk_llq);
			map.put("text", "浏览器中打开");

			mPopupList.add(map);
		}

		if (isShowExit) {

			map = new HashMap<>();

			map.put("image", R.drawable.fh_home);
			map.put("text", "返回主页");

			mPopupList.add(map);
		}

		setData(mPopupList);
	}

	@Override
	public void failure() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the share SDK and stops location updates started by initWidget or gps.
		UMShareAPI.get(this).release();

		mCommonBaiDuMap.stopLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// mFilterData starts as '', so each resume writes it back, which clears the shared filter
		// JSON when this page never showed a filter button.
		if (mFilterData != null) {

			Constant.mallFilterJson = mFilterData;
		}
	}

	/**
	 * Fetches the URL again on a new thread with a 5 second timeout, stores the text of its title
	 * tags in title for sharing, and shows it in the title bar on the UI thread. A failed fetch
	 * leaves title unchanged.
	 */
	private void getNetTitle(final String url) {
		new Thread() {
			public void run() {
				Document doc;
				try {
					doc = Jsoup.connect(url).timeout(5000).get();
					Elements links = doc.getElementsByTag("title");

					title = links.text();

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mTextView.setText(title);

						}
					});

				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

			}

		}.start();
	}

	/**
	 * Copies the content of each meta tag named description into des, so the last match wins. If
	 * none is found, the title is fetched once more.
	 */
	private void getDescription(final String url) {
		new Thread() {
			public void run() {
				Document doc;
				try {
					doc = Jsoup.connect(url).timeout(5000).get();

					Elements links = doc.getElementsByTag("meta");

					for (Element link : links) {

						if (link.attr("name").equals("description")) {
							String linkHref = link.attr("content");

							des = linkHref;
						}
					}

					if (des == null || "".equals(des)) {

						getNetTitle(url);
					}

				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

			}

		}.start();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Local pages never show the dialog, so only mall pages dismiss it.
		if (flag != 0 && dialog != null) {

			dialog.dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Constant.mallSearchData = "";
			
			if (myWebView == null) {

				finish();
			} else {
				if (myWebView.canGoBack()) {

					myWebView.goBack();// 返回上一页面

					return true;
				} else {

					if (isWelcome) {

						openActivity(MainActivity.class);
					}

					finish();
				}
			}

		}

		return super.onKeyDown(keyCode, event);
	}
}
