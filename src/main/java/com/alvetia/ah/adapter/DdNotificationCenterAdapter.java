/*
 * Fills notification rows from a list of message beans and reuses each inflated row through a
 * ViewHolder kept in the view's tag. Each bean's read flag picks the row icon. A tap on the
 * details area goes back as a Message to the Handler given at construction, so the owning screen
 * decides what opening an item does. The list is held by reference and can be appended to or
 * replaced, but neither setter redraws the list.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.ah.bean.DdMessageContentBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class DdNotificationCenterAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<DdMessageContentBean> mList = null;
    private Handler mHandler = null;

    public DdNotificationCenterAdapter(Context context, List<DdMessageContentBean> list, Handler mhandler) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mHandler = mhandler;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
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
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_dd_notification_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.contentTextView = (TextView) convertView.findViewById(R.id.contentText);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timeText);
            holder.detailsLayout = (RelativeLayout) convertView.findViewById(R.id.detailsLayout);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.timeTextView.setText(mList.get(position).getPush_time());
        holder.titleTextView.setText(mList.get(position).getTitle());
        holder.contentTextView.setText(mList.get(position).getMsg());
        int havaRead = mList.get(position).getHave_read();
        // 0 and 1 choose between the two icons. Any other value sets nothing, so a recycled row
        // keeps its earlier icon.
        switch (havaRead) {
            case 0:
                holder.imageView.setBackgroundResource(R.drawable.dd_dtzzx);
                break;
            case 1:
                holder.imageView.setBackgroundResource(R.drawable.dd_tzzx);
                break;
            default:
                break;
        }
        // The listener is set on every bind so it captures this row's position, not the position
        // the recycled view showed before.
        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                // Only what=1 and arg2 carry data. The handler gets the tapped position, not the
                // bean.
                message.arg2 = position;
                mHandler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * Appends in place to the held list, which must not be null. Call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setModeData(List<DdMessageContentBean> list) {
        mList.addAll(list);
    }

    /**
     * Swaps in the caller's list by reference, so later appends change that list.
     */
    public void setNotifyData(List<DdMessageContentBean> list) {
        this.mList = list;
    }

    class ViewHolder {
        ImageView imageView;
        RelativeLayout detailsLayout;
        TextView timeTextView;
        TextView contentTextView;
        TextView titleTextView;
    }
}
