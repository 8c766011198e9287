/*
 * Binds a list of repair-order beans to rows that show a title, a creation time and a status
 * label, plus four buttons of which at most one is drawn highlighted. The row's highlight and
 * label come from the bean's status and schedule codes when the row is bound. Any button click
 * re-highlights that button at once and posts a message to the supplied Handler: 5, 6, 7 or 8 in
 * what and the bean id in arg1. For 5 to 7 the row's status TextView also goes in obj, so the
 * receiver can rewrite the label. The list reference is kept from the constructor and shared with
 * the caller, and setModeData appends to that same list.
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

import com.alvetia.ah.bean.WeiXiuBangMyBreakDownContentBean;
import com.alvetia.app.agricultural.R;
import com.tt.tools.ScreenTools;

import java.util.List;

public class WeiXiuBangMyBreakDownAdapter extends BaseAdapter {

    private Context mContext = null;

    private List<WeiXiuBangMyBreakDownContentBean> mList = null;

    private Handler mHandler = null;

    public WeiXiuBangMyBreakDownAdapter(Context mContext, List<WeiXiuBangMyBreakDownContentBean> mList, Handler mHandler) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.mHandler = mHandler;

        // Screen width is read once here; getView uses it only to pick the time label text for
        // newly inflated rows.
        mScreenWidth = ScreenTools.getScreenWidthPix(mContext);
    }

    private int mScreenWidth;

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the null list is handled; an out-of-range position still reaches List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: views are looked up and the time label set only on first inflation,
        // then cached in the ViewHolder tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_mybreakdown_moban, null);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timeText);
            // The title and time ids come from the library's R class rather than the app's, so the
            // inflated layout must carry views with those library ids.
            holder.titleTextView = (TextView) convertView.findViewById(me.weyye.library.R.id.title);
            holder.zhuangTaiTextView = (TextView) convertView.findViewById(R.id.zhuangTaiText);
            holder.xiuwanButton = (Button) convertView.findViewById(R.id.xiuwanButton);
            holder.weixiuwanButton = (Button) convertView.findViewById(R.id.weiXiuWanButton);
            holder.chedanButton = (Button) convertView.findViewById(R.id.cheDanButton);
            holder.xiangqingButton = (Button) convertView.findViewById(R.id.xiangqingButton);
            holder.time = (TextView) convertView.findViewById(me.weyye.library.R.id.time);

            // Screens 480 px wide or narrower get the shorter label text. Because the width never
            // changes, the label is set once per inflated view and never on rebind.
            if (mScreenWidth <= 480) {
                holder.time.setText("时间:");
            } else {
                holder.time.setText("发布时间:");
            }

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A final copy of the holder lets the click listeners below reach this row's views.
        final ViewHolder holder1 = holder;

        holder.titleTextView.setText(mList.get(position).getTitle());
        holder.timeTextView.setText(mList.get(position).getCreated());

        int status = mList.get(position).getStatus();
        int schedule = mList.get(position).getSchedule();

        // Status 50 takes priority over schedule. For example, status 50 with schedule 20 shows
        // the "撤单" label with chedanButton highlighted, because both branches below require status
        // != 50.
        if (status == 50) {
            holder.zhuangTaiTextView.setText("撤单");

            holder.chedanButton.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.white));
            holder.chedanButton.setBackgroundResource(R.drawable.shape_bg_pre);
            holder.xiuwanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.weixiuwanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.xiangqingButton.setBackgroundResource(R.drawable.shape_bg);
            holder.xiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.weixiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.xiangqingButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
        }

        // Each branch restyles all four buttons, not just the highlighted one, because a recycled
        // view still carries the previous row's colours. Example: status 10 with schedule 0 gives
        // "未维修" and only weixiuwanButton drawn with the white-on-shape_bg_pre style.
        if (schedule == 0 && status != 50) {
            holder.zhuangTaiTextView.setText("未维修");

            holder.weixiuwanButton.setBackgroundResource(R.drawable.shape_bg_pre);
            holder.weixiuwanButton.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.white));
            holder.xiuwanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.chedanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.xiangqingButton.setBackgroundResource(R.drawable.shape_bg);
            holder.xiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.chedanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.xiangqingButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));

        } else if (schedule == 20 && status != 50) {
            holder.zhuangTaiTextView.setText("已维修");

            holder.xiuwanButton.setBackgroundResource(R.drawable.shape_bg_pre);
            holder.xiuwanButton.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.white));
            holder.weixiuwanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.chedanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.xiangqingButton.setBackgroundResource(R.drawable.shape_bg);
            holder.chedanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.weixiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.xiangqingButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
        } else if (status != 50) {
            holder.zhuangTaiTextView.setText("");

            holder.xiuwanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.weixiuwanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.chedanButton.setBackgroundResource(R.drawable.shape_bg);
            holder.xiangqingButton.setBackgroundResource(R.drawable.shape_bg);
            holder.xiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.weixiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.chedanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
            holder.xiangqingButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
        }

        // Listeners are replaced on every bind, so a recycled view's buttons always act on the
        // position bound last.
        holder.xiuwanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The highlight changes locally before the Handler runs, so the row looks selected
                // even before the receiver responds.
                holder1.xiuwanButton.setBackgroundResource(R.drawable.shape_bg_pre);
                holder1.xiuwanButton.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.white));
                holder1.weixiuwanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.chedanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.xiangqingButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.weixiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                holder1.chedanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                holder1.xiangqingButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));

                // The id is read from the list at click time, using the position captured when the
                // row was bound.
                int id = mList.get(position).getId();
                Message message = mHandler.obtainMessage();
                message.what = 5;
                message.arg1 = id;
                // The status TextView travels in obj so the receiver can update this row's label
                // directly.
                message.obj = holder1.zhuangTaiTextView;
                mHandler.sendMessage(message);
            }
        });

        holder.weixiuwanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder1.weixiuwanButton.setBackgroundResource(R.drawable.shape_bg_pre);
                holder1.weixiuwanButton.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.white));
                holder1.xiuwanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.chedanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.xiangqingButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.xiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                holder1.chedanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                holder1.xiangqingButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));

                int id = mList.get(position).getId();
                Message message = mHandler.obtainMessage();
                message.what = 6;
                message.arg1 = id;
                message.obj = holder1.zhuangTaiTextView;
                mHandler.sendMessage(message);
            }
        });

        holder.chedanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder1.chedanButton.setBackgroundResource(R.drawable.shape_bg_pre);
                holder1.chedanButton.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.white));
                holder1.xiuwanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.weixiuwanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.xiangqingButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.xiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                holder1.weixiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                holder1.xiangqingButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                int id = mList.get(position).getId();
                Message message = mHandler.obtainMessage();
                message.what = 7;
                message.arg1 = id;
                message.obj = holder1.zhuangTaiTextView;
                mHandler.sendMessage(message);
            }
        });

        holder.xiangqingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder1.xiangqingButton.setBackgroundResource(R.drawable.shape_bg_pre);
                holder1.xiangqingButton.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.white));
                holder1.xiuwanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.weixiuwanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.chedanButton.setBackgroundResource(R.drawable.shape_bg);
                holder1.xiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                holder1.chedanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                holder1.weixiuwanButton.setTextColor(mContext.getResources().getColor(R.color.dingdan_text));
                int id = mList.get(position).getId();
                Message message = mHandler.obtainMessage();
                // Code 8 carries only the id; unlike 5 to 7 it attaches no view.
                message.what = 8;
                message.arg1 = id;
                mHandler.sendMessage(message);
            }
        });

        return convertView;
    }

    /**
     * Appends to the list passed to the constructor, so that list must be non-null. This method
     * does not call notifyDataSetChanged itself.
     */
    public void setModeData(List<WeiXiuBangMyBreakDownContentBean> listData) {
        mList.addAll(listData);
    }

    /**
     * Caches the looked-up child views of one inflated row; it is stored as the row view's tag.
     */
    class ViewHolder {
        TextView time;
        TextView titleTextView;
        TextView zhuangTaiTextView;
        TextView timeTextView;

        Button xiuwanButton;
        Button weixiuwanButton;
        Button chedanButton;
        Button xiangqingButton;
    }
}
