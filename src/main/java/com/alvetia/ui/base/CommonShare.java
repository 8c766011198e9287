/*
 * Shows a full-screen share board and sends one prepared link, title, description and thumbnail to
 * a chosen target. The targets are QQ, Qzone, WeChat or WeChat moments through the Umeng
 * ShareAction, or the app's own chat-forward screen and friend-circle post. Callers construct it
 * with an Activity context, call initShareView to inflate and wire the board, call
 * setShareResource to build the web media, and then call showSharePopup. The share methods read
 * the fields those calls fill. The in-app targets need the user key read at construction, and the
 * friend-circle post goes through a confirm dialog and an HTTP POST. After initCordovaShare, share
 * outcomes are also passed to the plugin as a small JSON object.
 */
package com.alvetia.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ForwardMessageActivity;
import com.alvetia.ah.activity.FriendCirclesActivity;
import com.alvetia.ah.bean.PublishPurchaseBean;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.utils.OkHttp3Utils;
import com.alvetia.app.agricultural.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * One instance holds the content of one share: the text fields, the built web media and the popup
 * are kept between calls. The result callbacks read isCordova and mShareResult from the same
 * instance.
 */
public class CommonShare {
    /**
     * Created anew by each showSharePopup call. Every button handler and disPopWindow checks it
     * for null first, so they can run before the popup was ever shown.
     */
    private PopupWindow mPopupWindow = null;
    private View mPopView = null;
    private View mParentView = null;
    // 微信好友
    private ImageButton mWeChatImageButton = null;
    // 微信朋友圈
    private ImageButton mWeChatCircleButton = null;
    // QQ好友
    private ImageButton mQQImageButton = null;
    // QQ空间
    private ImageButton mQzoneImageButton = null;
    // 微博
    private ImageButton mSinaImageButton = null;
    // 腾讯微博
    private ImageButton mTencentImageButton = null;
    // 取消按钮
    private ImageButton mCancelImageButton = null;
    // 农机帮
    private ImageButton mNongBangButton = null;
    // 农机圈
    private ImageButton mNjFriendButton = null;

    /**
     * Public and not assigned anywhere in this class.
     */
    public IWXAPI api;

    /**
     * Cast to Activity by showSharePopup, the four platform share methods and their ShareAction,
     * so it must be an Activity for those paths.
     */
    private Context context = null;

    private String shareUrl = "";
    private String title = "";
    private String description = "";

    /**
     * Stored by setShareResource. Within this class it is read only there, through the parameter,
     * to choose the fixed promotional text.
     */
    private String flag = "";

    // 分享到农机帮部分
    private AlertDialog dialog = null;

    // 获取USERKEY 判断用户是否登录
    private PreferenceService mPreference = null;
    /**
     * Read once in the constructor, so a login that happens after construction is not seen by this
     * instance. Empty means not logged in for the two in-app targets.
     */
    private String user_key = "";

    /**
     * 外部方法接口
     */
    public ShareResult mShareResult = null;

    /**
     * Replaced with a fresh object for each reported outcome before it is handed to mShareResult.
     */
    private JSONObject mCordovaObject = null;

    /**
     * Set only by initCordovaShare. While false, results are shown as toasts only and mShareResult
     * is never called, so it may stay null.
     */
    private boolean isCordova = false;

    // 回调结果中的分享类型：QQ 或 HOME
    private boolean isQQ = true;

    /**
     * Receives a JSON object with a "status" of success, error or cancel and a "type" of QQ, HOME,
     * FRIENDS or BANG.
     */
    public interface ShareResult {
        void showShareResult(JSONObject mJSONObject);
    }

    /**
     * Opens the "isLogin" preference store and reads the user key from it. An absent key yields
     * the empty default.
     */
    public CommonShare (Context context) {
        this.context = context;
        mPreference = new PreferenceService(context);
        mPreference.open("isLogin");
        user_key = mPreference.getString(Constant.USERKEY, "");
    }

    /**
     * 初始化 接口
     * @param cordovaPlugin
     */
    public void initCordovaShare(CordovaPlugin cordovaPlugin) {
        // The plugin itself must implement ShareResult, or this cast throws ClassCastException.
        mShareResult = (ShareResult) cordovaPlugin;
        isCordova = true;
    }

    public void initShareView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The board is inflated without a parent. It only becomes visible when showSharePopup
        // wraps it in a PopupWindow, so this method must run before showSharePopup.
        mPopView = layoutInflater.inflate(R.layout.custom_board, null);

        mParentView = layoutInflater.inflate(R.layout.entry, null);

        mWeChatImageButton = (ImageButton) mPopView.findViewById(R.id.wechat);
        mWeChatCircleButton = (ImageButton) mPopView
                .findViewById(R.id.wechat_circle);
        mQQImageButton = (ImageButton) mPopView.findViewById(R.id.qq);
        mQzoneImageButton = (ImageButton) mPopView.findViewById(R.id.qzone);
        mNongBangButton = (ImageButton) mPopView.findViewById(R.id.nongjibang);
        mCancelImageButton = (ImageButton) mPopView
                .findViewById(R.id.cancelButton);
        mTencentImageButton = (ImageButton) mPopView
                .findViewById(R.id.tencent);
        mSinaImageButton = (ImageButton) mPopView.findViewById(R.id.sina);
        mNjFriendButton = (ImageButton) mPopView.findViewById(R.id.alvetiaFriend);

        // The friend-circle target opens the chat-forward screen with the text as a message. For
        // example, title "T", description "D" and URL "u" give "T Du", since no space is put
        // before the URL. When not logged in, a dialog is shown and the board stays open.
        mNjFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user_key != null && !"".equals(user_key)) {
                    // 判断是否关闭
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }

                    String messages = title + " " + description + shareUrl;
                    Intent alvetiaFriendIntent=new Intent(context,ForwardMessageActivity.class);
                    alvetiaFriendIntent.putExtra("forward_msg_id","friend_circle_message");
                    alvetiaFriendIntent.putExtra("message",messages);
                    context.startActivity(alvetiaFriendIntent);
                } else {
                    CustomDialogs.noLogion(context, "您还未登录", "不能使用该功能哦");
                }
            }
        });

        // These two targets only close the board and send nothing.
        mSinaImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否关闭
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
            }
        });

        mTencentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否关闭
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
            }
        });

        mCancelImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断是否关闭
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
            }
        });

        // Each platform button closes the board first and then starts the share with the media
        // built by setShareResource.
        mWeChatCircleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 判断是否关闭
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                shareWechatCircle();
            }
        });

        mWeChatImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                shareWechat();
            }
        });

        mQQImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                shareQQ();
            }
        });

        mQzoneImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                shareQzone();
            }
        });

        // Login is checked before closing the board, so a user who is not logged in still sees it
        // behind the dialog.
        mNongBangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user_key != null && !"".equals(user_key)) {
                    if(mPopupWindow != null && mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                    }
                    shareAlveTiaBang();
                } else {
                    CustomDialogs.noLogion(context, "您还未登录", "不能使用该功能哦");
                }
            }
        });
    }

    /**
     * 显示分享popupWindow
     */
    public void showSharePopup() {
        try {
            // Full-screen in both directions, so the board's own layout decides where the buttons
            // appear. A non-Activity context makes the cast below throw, and that exception is
            // only printed.
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable is set so that outside touches and the back key can dismiss
            // the focusable popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置描述
     */
    public void setDescription(String description) {
        // Changes only the stored text used by the in-app targets. It does not change the media
        // already built for the platform shares.
        this.description = description;
    }

    /**
     * 设置分享图片、label、标题、描述
     */
    public void setShareResource(String tempTitle, String tempDescription, String thumb,String temShareUrl, String flag) {
        // flag and tempDescription must not be null, since equals is called on them. The
        // "nongjibang" flag replaces both caller texts with a fixed promotion and appends the URL
        // to the description. An empty description then falls back to the default source line, and
        // an empty thumb falls back to the default logo. For example, ("T", "", "", "u", "x")
        // stores description "来自：农机帮" and the logo thumb.
        this.shareUrl = temShareUrl;

        // 判断来自于那个频道
        if(flag.equals("nongjibang")) {
            tempTitle = "小伙伴们还在为修农机、找不到农机作业发愁吗？";
            tempDescription = "为行业提供农业机械产品、企业、经销商报价信息, 农机补贴政策、农机化新闻、图片信息、农机维修、农机作业以及电子商务服务的App就在这里。赶快下载试试吧!" + this.shareUrl;

        }

        if (tempDescription.equals("")) {
            tempDescription = "来自：农机帮";
        }

        if("".equals(thumb)){
            thumb = "http://www.farm-app.example/logo.png";
        }

        this.thumb = thumb;

        this.flag = flag;
        this.title = tempTitle;
        this.description = tempDescription;

        // Must run before any share method, which pass mWeb as it is. The thumbnail is scaled
        // rather than quality-compressed.
        mWeb = new UMWeb(temShareUrl);
        mWeb.setTitle(tempTitle);//标题
        mWeb.setDescription(tempDescription);
        UMImage image = new UMImage(context, thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        mWeb.setThumb(image);  //缩略图
    }

    /**
     * 设置缩略图
     * @param thumb
     */
    public void setThumb(String thumb) {
        // Changes only the image shown in the friend-circle dialog. The thumbnail inside mWeb
        // stays as setShareResource set it.
        this.thumb = thumb;
        if("".equals(this.thumb)) {
            this.thumb = "http://www.farm-app.example/logo.png";
        }
    }

    /**
     * Null until setShareResource builds it.
     */
    private UMWeb mWeb = null;
    private String thumb = "http://www.farm-app.example/logo.png";
    public void shareQQ() {
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)
                .withMedia(mWeb)
                .setCallback(umShareListener)
                .share();

        // Closes the board for direct callers who did not come through a button, whose handler has
        // already closed it.
        disPopWindow();
    }

    public void shareQzone() {
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(mWeb)
                .setCallback(umShareListener)
                .share();

        disPopWindow();
    }

    public void shareWechat() {
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(mWeb)
                .setCallback(umShareListener)
                .share();

        disPopWindow();
    }

    public void shareWechatCircle() {
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE )
                .withMedia(mWeb)
                .setCallback(umShareListener)
                .share();

        disPopWindow();
    }

    /**
     * Shared by all four platform shares. Each outcome shows a toast and, in Cordova mode, reports
     * a status with type QQ or HOME chosen by isQQ, which starts true.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
            try {
                if (isCordova) {
                    mCordovaObject = new JSONObject();
                    mCordovaObject.put("status", "success");
                    if (isQQ) {
                        mCordovaObject.put("type", "QQ");
                    } else {
                        mCordovaObject.put("type", "HOME");
                    }

                    // A JSONException from the puts skips this callback, and the toast has already
                    // been shown.
                    mShareResult.showShareResult(mCordovaObject);
                }
            } catch(JSONException e) {

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
            try {
                if (isCordova) {

                    mCordovaObject = new JSONObject();
                    mCordovaObject.put("status", "error");
                    if (isQQ) {
                        mCordovaObject.put("type", "QQ");
                    } else {
                        mCordovaObject.put("type", "HOME");
                    }

                    mShareResult.showShareResult(mCordovaObject);
                }
            } catch(JSONException e) {

            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
            try {
                if (isCordova) {
                    mCordovaObject = new JSONObject();
                    mCordovaObject.put("status", "cancel");
                    if (isQQ) {
                        mCordovaObject.put("type", "QQ");
                    } else {
                        mCordovaObject.put("type", "HOME");
                    }

                    mShareResult.showShareResult(mCordovaObject);
                }
            } catch(JSONException e) {

            }
        }
    };

    /**
     * 农机帮模块
     */
    private void shareAlveTiaBang() {
        // Title and URL are joined with no separator, for example "T" and "u" give "Tu". The
        // description becomes the second line.
        String oneMessage = title + shareUrl;
        String twoMessage = description;
        shareAlveTiaBang(oneMessage, twoMessage);
    }

    public void shareAlveTiaBang(String oneMessage, String twoMessage) {
        // The content view is set after show(), so the dialog's own layout setup does not replace
        // the custom one.
        dialog = new AlertDialog.Builder(
                context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.share_to_nj);
        window.setWindowAnimations(R.style.ShareAnimationFade);
        Button cancelButton = (Button) window
                .findViewById(R.id.cancelButton);
        Button sureButton = (Button) window.findViewById(R.id.sureButton);
        ImageView logo = (ImageView) window.findViewById(R.id.logo);
        // Loads the stored thumb and shows the app icon if the load fails.
        if (thumb != null && !"".equals(thumb)) {
            Glide.with(context).load(thumb)
                    .error(R.mipmap.icon)
                    .into(logo);
        }

        sureButton.setText("发送");
        cancelButton.setText("取消");

        TextView title = (TextView) window.findViewById(me.weyye.library.R.id.title);
        TextView content = (TextView) window.findViewById(R.id.content);
        title.setText(oneMessage);
        content.setText(twoMessage);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                bangResult("取消分享", "cancel");
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Posts both lines joined by one space, so "Tu" and "D" are sent as "Tu D".
                sumbit(oneMessage + " " + twoMessage);
            }
        });
    }

    /**
     * Without a network, a failure dialog is shown, no post is made and no result is reported.
     */
    private void sumbit(String message) {

        // 判断网络
        if (! NetWork.checkNetwork(context)) {
            CustomDialogs.failDialog(
                    context, "提交失败", "请检查网络连接情况");
        } else {
            String  urlString = "https://api.farm-app.example/circle/createmoment";
            submitData(urlString, message);
        }
    }

    private void submitData(String urlString, String message) {
        // If this second reachability check fails, the method returns without a request, toast or
        // Cordova result.
        if (OkHttp3Utils.isNetworkReachable(context)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("user_key", user_key);
            params.put("content", message);

            // The request carries the user key read at construction and the joined message as
            // content.
            NetWorks.postData(urlString, params, new Observer<String>() {


                @Override
                public void onCompleted() {

                }

                // Network failures show a toast and report an error with type "BANG".
                @Override
                public void onError(Throwable e) {
                    bangResult("分享失败请稍后再试", "error");
                }

                @Override
                public void onNext(String o) {
                    try {
                        // Only status 111111 and 100000 lead to a result. A null bean, any other
                        // status or a parse exception ends with no toast and no callback.
                        PublishPurchaseBean mBean = FastJsonTools.getBean(o, PublishPurchaseBean.class);
                        if (mBean != null) {
                            switch (mBean.getStatus()) {
                                // On 111111 the success is reported with type FRIENDS and the
                                // friend-circle screen is opened.
                                case 111111:
                                    ShowMessage.showToast(context, "分享成功");
                                    try {
                                        if (isCordova) {
                                            mCordovaObject = new JSONObject();
                                            mCordovaObject.put("status", "success");
                                            mCordovaObject.put("type", "FRIENDS");
                                            mShareResult.showShareResult(mCordovaObject);
                                        }
                                    } catch(JSONException e) {

                                    }
                                    // 跳转到农机圈
                                    context.startActivity(new Intent(
                                            context, FriendCirclesActivity.class));
                                    break;
                                case 100000:
                                    bangResult("分享失败请稍后再试", "error");
                                    break;
                                default:
                                    break;

                            }

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    // A cancelled or failed 农机帮 post shows a toast and, in Cordova mode, reports its status with type "BANG".
    private void bangResult(String toast, String status) {
        ShowMessage.showToast(context, toast);
        try {
            if (isCordova) {
                mCordovaObject = new JSONObject();
                mCordovaObject.put("status", status);
                mCordovaObject.put("type", "BANG");
                mShareResult.showShareResult(mCordovaObject);
            }
        } catch(JSONException e) {

        }
    }

    /**
     * Safe to call when the popup was never created or is already closed.
     */
    public void disPopWindow(){
        // 判断是否关闭
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }

    }
}
