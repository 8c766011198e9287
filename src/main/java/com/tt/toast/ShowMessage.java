/*
 * Shows short, long or custom-layout toasts, doing nothing when the context is null. The first two
 * centre the toast and offset it 200 pixels vertically; the third inflates view_toast, sets the
 * text of its tv_messssage view and shows it with the given duration. NullPointerExceptions raised
 * inside are printed, not thrown.
 */
package com.tt.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library_tt.R;

public class ShowMessage {

    public static void showToast(Context context, String content) {
        if (null != context) {
            try {
                Toast mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 200);
                mToast.show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showLongToast(Context context, String content) {
        if (null != context) {
            try {
                Toast mToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 200);
                mToast.show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showMyToast(Context context, String content, int time) {
        if (null != context) {
            try {
                LayoutInflater toastInflater = LayoutInflater.from(context);
                // Inflated without a parent, so the root's layout attributes are not applied.
                View toastView = toastInflater.inflate(R.layout.view_toast, null);

                TextView textView = (TextView) toastView.findViewById(R.id.tv_messssage);
                textView.setText(content);

                Toast toast = new Toast(context);
                // Toast documents LENGTH_SHORT and LENGTH_LONG as the values for this.
                toast.setDuration(time);
                toast.setView(toastView);
                toast.show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

}
