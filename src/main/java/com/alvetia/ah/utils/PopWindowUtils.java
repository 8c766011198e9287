/*
 * Builds a loading dialog from a layout that shows the current loading text and an animated image.
 * It keeps that image's animation in a static slot, so showPostLoading and stopPostLoading can
 * start or stop it without a reference to the dialog. Call createLoadingDialog first; until then,
 * and after the owning dialog is dismissed, both helpers do nothing.
 */
package com.alvetia.ah.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

public class PopWindowUtils {

    /**
     * Read only when a dialog is created, so changing it affects later dialogs only.
     */
    public static String loading = "加载中...";

    /**
     * Points at the animation of whichever loading dialog was created or shown most recently, or
     * is null.
     */
    public static AnimationDrawable mFooterChrysanthemumAd;

    private Context context;

    private PopupWindow mPopupWindow = null;
    private View mPopView = null;
    private View mParentView = null;

    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tv_loading = (TextView)v.findViewById(R.id.tv_loading);
        tv_loading.setText(loading);

        // The cast requires the image view's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException.
        final AnimationDrawable ad = (AnimationDrawable) spaceshipImage.getDrawable();
        mFooterChrysanthemumAd = ad;
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Re-claims the slot on show, so with several dialogs alive the one shown last is
                // the one the helpers drive.
                mFooterChrysanthemumAd = ad;
            }
        });
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ad.stop();
                // The identity check keeps a newer dialog's animation in the slot when an older
                // dialog is dismissed.
                if (mFooterChrysanthemumAd == ad) {
                    mFooterChrysanthemumAd = null;
                }
            }
        });
        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

        return loadingDialog;

    }

    public static void showPostLoading(){
        if (mFooterChrysanthemumAd != null) {
            mFooterChrysanthemumAd.start();
        }
    }

    public static void stopPostLoading(){
        if (mFooterChrysanthemumAd != null) {
            mFooterChrysanthemumAd.stop();
        }
    }
}
