/*
 * Lists scope entries by name, each row with a choose button and a next button. The flag given at
 * construction fixes which buttons show, and for flag 2 the static Constant.isMaster is also
 * consulted. Clicks post a message to the Handler with the row position in arg1: what 5 for
 * choose, wired only when flag is 2, and 6 for next. Only the four-argument constructor stores a
 * Handler; with the three-argument one mHandler stays null.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.WeiXiuBangWeiXiuFanWeiContentBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class WeiXiuBangWeiXiuFanweiAdapter extends BaseAdapter {

    private List<WeiXiuBangWeiXiuFanWeiContentBean> mList = null;

    private Context mContext = null;

    private Handler mHandler = null;

    /**
     * Mode 0 to 3 as handled in getView. Any other value leaves both buttons at the layout's own
     * visibility.
     */
    private int flag = 0;

    public WeiXiuBangWeiXiuFanweiAdapter(List<WeiXiuBangWeiXiuFanWeiContentBean> list, Context context, int flag) {
        super();
        this.mList = list;
        this.mContext = context;
        this.flag = flag;
    }

    /**
     * The only constructor that sets mHandler, which the click listeners send through.
     */
    public WeiXiuBangWeiXiuFanweiAdapter(List<WeiXiuBangWeiXiuFanWeiContentBean> list, Context context, Handler handler,
                                         int flag) {
        super();
        this.mList = list;
        this.mContext = context;
        this.mHandler = handler;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Button visibility is decided only when a row is inflated. Since flag is fixed per
        // adapter, recycled rows keep the correct state, but a change to Constant.isMaster affects
        // only rows inflated afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_weixiubang_weixiufanweilistview_moban, null);
            holder.fanweiTextView = (TextView) convertView.findViewById(R.id.fanweiTextView);
            holder.chooseButton = (Button) convertView.findViewById(R.id.chooseButton);
            holder.nextButton = (Button) convertView.findViewById(R.id.nextButton);

            switch (flag) {
                case 0:
                    holder.chooseButton.setVisibility(View.VISIBLE);
                    holder.nextButton.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.chooseButton.setVisibility(View.GONE);
                    holder.nextButton.setVisibility(View.GONE);
                    break;
                case 2:
                    // In mode 2 both buttons show only when Constant.isMaster is true at inflation
                    // time; otherwise both are hidden, as in mode 1.
                    if (Constant.isMaster) {
                        holder.chooseButton.setVisibility(View.VISIBLE);
                        holder.nextButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.chooseButton.setVisibility(View.GONE);
                        holder.nextButton.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    holder.chooseButton.setVisibility(View.VISIBLE);
                    holder.nextButton.setVisibility(View.GONE);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.fanweiTextView.setText(mList.get(position).getName());

        // The choose listener is attached only in mode 2. In modes 0 and 3 the button is visible
        // but gets no listener from this adapter.
        if (flag == 2) {
            holder.chooseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A fresh Message is used; sendMessage assigns mHandler as its target. arg1
                    // holds the list position, not an item id.
                    Message message = new Message();
                    message.arg1 = position;
                    message.what = 5;

                    mHandler.sendMessage(message);
                }
            });
        }

        // The next listener is attached in every mode, though the button is visible only in mode 2
        // with isMaster.
        holder.nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.arg1 = position;
                message.what = 6;

                mHandler.sendMessage(message);
            }
        });

        return convertView;
    }

    /**
     * Appends to the constructor's list, which must be non-null; refreshing the view is left to
     * the caller.
     */
    public void setModeData(List<WeiXiuBangWeiXiuFanWeiContentBean> listData) {
        mList.addAll(listData);
    }

    class ViewHolder {
        TextView fanweiTextView;
        Button chooseButton;
        Button nextButton;
    }
}
