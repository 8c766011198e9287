/*
 * Provides push-to-talk voice dictation in a bottom popup, using the iFlytek SpeechRecognizer. The
 * constructor creates the recognizer. initVoicePop inflates the popup and wires its buttons; it
 * needs a context that is both an Activity and a VoicePopCallBack. showVoicePop displays the popup
 * and dims the window. Holding the mic button starts a session; each recognised segment is stored
 * in mIatResults under its "sn" field, and all stored segments are joined into the popup's
 * EditText. Confirm passes that text to the callback; destory releases the recognizer.
 */
package com.alvetia.ah.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;
import com.alvetia.ah.custom.VoiceLineView;
import com.alvetia.ah.tools.JsonParser;
import com.alvetia.app.agricultural.R;
import com.tt.toast.ShowMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MSCUtils {

    private SpeechRecognizer mIat = null;
    private Context context;

    private String TAG = "AssertsPatrol";
    private String mEngineType = "cloud";
    /**
     * LinkedHashMap keeps segments in arrival order for joining; a segment arriving again with the
     * same sn replaces its text in place instead of being appended.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private VoicePopCallBack mVoiceBack = null;
    private EditText edit_voice = null;
    private VoiceLineView line_voice = null;
    private View mPopView = null;
    private PopupWindow mPopupWindow = null;
    private View mParentView = null;

    public MSCUtils(Context context) {
        this.context = context;
        // mInitListener is a field initializer, so it is already set when this constructor body
        // runs, even though it is declared further down.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        Log.e("===>初始化： mLat = ", mIat + "");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A code of 0 means the recognizer initialised; any other code is only logged.
            if (code != 0) {
                Log.e("===>error", code + "");
            } else {
                // 初始化成功
                Log.e("===> ", "初始化语音成功");
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.e("======>event", "start");
        }

        @Override
        public void onError(SpeechError error) {
            Log.e(TAG, "error:" + error.getPlainDescription(true));
            // The error is shown as a toast; the popup stays open and keeps its text.
            ShowMessage.showToast(context, error.getErrorDescription());
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.e("======>event", "stop");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each partial result rewrites the EditText immediately, so the text grows while the
            // user speaks.
            printResult(results);
            Log.e(TAG, "result:" + results.getResultString());
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // The SDK volume is multiplied by 30 before it reaches the wave view, e.g. volume 2
            // becomes 60.
            line_voice.setVolume(volume * 30);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Called on every press of the mic button, before startListening, so each session starts from
     * these settings.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "40000000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos", "40000000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // The recording is written under external storage, which needs the storage permission
        // named in the comment above.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    private void printResult(RecognizerResult results) {
        // JsonParser.parseIatResult turns the raw JSON into the segment's text.
        String text = JsonParser.parseIatResult(results.getResultString());

        // If the JSON cannot be parsed, sn stays null; LinkedHashMap accepts a null key, so all
        // such segments share one slot and overwrite each other. optString gives "" when the field
        // is missing.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // The whole text is rebuilt from every stored segment each time, not appended to the
        // field.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Replaces the field's content and moves the cursor to the end.
        edit_voice.setText(resultBuffer.toString());
        edit_voice.setSelection(edit_voice.length());
    }

    //初始化语音的弹窗
    public void initVoicePop() {
        // The context must implement VoicePopCallBack and be an Activity, or these casts throw
        // ClassCastException.
        mVoiceBack = (VoicePopCallBack) context;
        mPopView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_loan_voice, null);
        LinearLayout ll_voice = (LinearLayout) mPopView.findViewById(R.id.ll_bottom);
        ll_voice.setVisibility(View.VISIBLE);
        ImageView iv_voice = (ImageView) ll_voice.findViewById(R.id.iv_voice);
        TextView tv_voice = (TextView) ll_voice.findViewById(R.id.tv_voice);
        iv_voice.setBackgroundResource(R.mipmap.icon_keyboard);
        tv_voice.setText("点击用键盘输入");
        // Inflated but never added to a window; it is used only as the anchor passed to
        // showAtLocation.
        mParentView = ((Activity) context).getLayoutInflater().inflate(R.layout.activity_welcome, null);
        ImageButton ib_voice = (ImageButton) mPopView.findViewById(R.id.btn_voice);
        line_voice = (VoiceLineView) mPopView.findViewById(R.id.view_voice);
        edit_voice = (EditText) mPopView.findViewById(R.id.edit_result);
        // The wave view stays hidden until the mic button is pressed.
        line_voice.setVisibility(View.INVISIBLE);
        TextView tv_sure = (TextView) mPopView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) mPopView.findViewById(R.id.tv_cancel);

        // Switching to the keyboard closes the popup first, then tells the callback.
        ll_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (mVoiceBack != null) {
                    mVoiceBack.clickKeyBorad();
                }
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text before dismissing, then hands it to the callback.
                String result = getVoiceResult();

                if (mVoiceBack != null) {
                    mVoiceBack.clickSure(result);
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Returning true consumes the gesture, so ACTION_UP is delivered here. Down starts a
        // session and up stops recording; other actions are ignored.
        ib_voice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        line_voice.setVisibility(View.VISIBLE);
                        FlowerCollector.onEvent(context, "iat_recognize");
                        // 设置参数
                        edit_voice.setText(null);
                        // Clearing the stored segments makes each press start a fresh transcript
                        // instead of appending to the last one.
                        mIatResults.clear();
                        setParam();
                        mIat.startListening(mRecoListener);

                        break;
                    case MotionEvent.ACTION_UP:
                        line_voice.setVisibility(View.INVISIBLE);
                        mIat.stopListening();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    public void showVoicePop() {
        try {
            // A new PopupWindow is created on every call; mPopView must already be inflated by
            // initVoicePop.
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Dims the host window to 40% alpha; the dismiss listener set below restores it to 1.
            backgroundAlpha(0.4f);
            mPopupWindow.showAtLocation(mParentView,
                    Gravity.BOTTOM, 0, 0);
            // Attached after showing, and fires however the popup closes: confirm, cancel,
            // keyboard or an outside dismiss.
            mPopupWindow.setOnDismissListener(new popupDismissListener());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            //popwindow隐藏结束时调用此方法，修改背景透明度,此处设置不透明
            backgroundAlpha(1f);
        }
    }

    /**
     * Changes the alpha of the whole Activity window, where 0 is fully transparent and 1 opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    //获取语音转换结果
    public String getVoiceResult() {
        String result = edit_voice.getText().toString();
        if (result == null) {
            result = "";
        }
        return result;
    }

    //销毁
    public void destory() {
        // Cancels any session in progress before releasing the recognizer; it should not be used
        // again afterwards.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    //clearData
    public void clearData() {
        // Works only after initVoicePop, which creates edit_voice.
        edit_voice.setText(null);
    }

    //设置语音结果
    public void setVoiceResult(EditText editText, String voice) {
        // Appends to whatever the given field already holds, e.g. "abc" plus "de" gives "abcde",
        // with the cursor at the end; it does not use the popup's own field.
        editText.setText(editText.getText() + voice);
        editText.setSelection(editText.length());
    }


    public interface VoicePopCallBack {
        void clickKeyBorad();

        void clickSure(String result);
    }

}
