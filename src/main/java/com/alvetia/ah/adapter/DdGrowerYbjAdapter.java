/*
 * Binds quote-request beans to rows that show the contact, address, expiry date, description,
 * avatar and a certification badge. The mode string given to setFlag decides whether the row's
 * button bar is active. In "grower_yes" mode the sure button shows the quote count and opens the
 * quote details screen for result from the host fragment. In the same mode the cancel button sends
 * the handler a Message with what 1, arg1 as the position and arg2 as the bean id. In "grower_no"
 * mode the bar is hidden. setModeData appends rows and setNotifyData replaces the list.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.DdGrowerBjDetailsFragmentAct;
import com.alvetia.ah.bean.DdoperationMapContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * 注释：已报价adapter
 */
public class DdGrowerYbjAdapter extends BaseAdapter{

    private Context mContext = null;
    private List<DdoperationMapContentBean> mList = null;
    private LayoutInflater mFlater = null;
    /**
     * Starts empty, so until setFlag is called neither mode branch runs and the bar keeps whatever
     * visibility the inflated or recycled row has.
     */
    private String flag = "";
	/**
	 * Passed in through the constructor and used only by the cancel button.
	 */
	private Handler mHandler = null;
	/**
	 * Results from the details screen return to this fragment with request code 1.
	 */
	private Fragment activity = null;

    /**
     * 构造函数
     * @param mContext 上下文
     * @param list  数据
	 * @param handler
	 * @param activity
     */
    public DdGrowerYbjAdapter(Context mContext, List<DdoperationMapContentBean> list,Handler handler,Fragment activity) {
		mHandler = handler;
        this.mContext = mContext;
        mList = list;
        mFlater = LayoutInflater.from(mContext);
		this.activity = activity;
    }

    /**
     * 设置页面
     * @param flag
     */
    public void setFlag(String flag) {
        // Takes effect on rows bound after this call. Visible rows change only once they are
        // rebound.
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList==null?null:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in the tag. A recycled row reuses
        // that holder.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mFlater.inflate(R.layout.adapter_dd_grower_ybj_item,null);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.imageView);
            holder.rzTextView = (TextView) convertView.findViewById(R.id.rzText);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameText1);
            holder.distanceTextView = (TextView) convertView.findViewById(R.id.distanceText);
            holder.bjImageView = (ImageView) convertView.findViewById(R.id.bjImage);
            holder.contentTextView = (TextView) convertView.findViewById(R.id.contentText);
            holder.addressTextView = (TextView) convertView.findViewById(R.id.addressText);
            holder.bjTimeTextView = (TextView) convertView.findViewById(R.id.bjTimeText);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.bjTime = (TextView) convertView.findViewById(R.id.time);

            holder.sure_btn = (Button) convertView.findViewById(R.id.bt_sure);
            holder.cancel_btn = (Button) convertView.findViewById(R.id.bt_cancel);
            holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.buttonLayout);
            // The distance view is hidden once at inflate time and is never shown again, so
            // recycled rows keep it hidden.
            holder.distanceTextView.setVisibility(View.GONE);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are reset on every bind in this mode so each captures the current position.
        if(flag.equals("grower_yes")){
            holder.buttonLayout.setVisibility(View.VISIBLE);
            // For example, a quote number of 3 shows "3人报价".
            holder.sure_btn.setText(mList.get(position).getQuote_number() + "人报价");
            holder.sure_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = mList.get(position).getId();
                    Intent intent = new Intent();
                    intent.putExtra("id",id);
                    intent.setClass(mContext, DdGrowerBjDetailsFragmentAct.class);
                    // Request code 1 routes the result back to the fragment's onActivityResult.
                    activity.startActivityForResult(intent,1);
                }
            });

            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = mList.get(position).getId();
                    // arg1 carries the row position for removal and arg2 carries the bean id for
                    // the request.
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = position;
                    message.arg2 = id;
                    mHandler.sendMessage(message);
                }
            });
        }
        else if(flag.equals("grower_no")){
            holder.buttonLayout.setVisibility(View.GONE);
        }


        // Status 1 shows the badge and 0 hides it. Other values leave the recycled row's
        // visibility as it was.
        int status = mList.get(position).getGrower_certified_status();
        switch (status){
            case 1:
                holder.rzTextView.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.rzTextView.setVisibility(View.GONE);
                break;
        }

        String avatar = mList.get(position).getAvatar();
        // A null or empty avatar loads the default drawable. Otherwise the URL loads with that
        // drawable as a placeholder.
        if(avatar==null || avatar.equals("")){
            Glide.with(mContext).load(R.drawable. pc_bjzl_tx).dontAnimate().into(holder.imageView);
        }else{
            Glide.with(mContext).load(avatar).dontAnimate().placeholder(R.drawable.pc_bjzl_tx).into(holder.imageView);
        }

        /**联系人**/
        holder.nameTextView.setText(mList.get(position).getContact());
        //TODO 缺少距离
        /**地址**/
        holder.addressTextView.setText(mList.get(position).getAddress());
        /**截止日期**/
        holder.bjTimeTextView.setText(mList.get(position).getExpire_date());
        /**描述**/
        holder.contentTextView.setText(mList.get(position).getDescription());
        // The returned view has every text view reset from the bean at this position.
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class ViewHolder{
        /**头像**/
        CircleImageView imageView;
        /**认证**/
        TextView rzTextView;
        /**联系人**/
        TextView nameTextView;
        /**距离**/
        TextView distanceTextView;
        /**状态**/
        ImageView bjImageView;
        /**描述**/
        TextView contentTextView;
        /**地址**/
        TextView addressTextView;
        /**报价**/
        TextView bjTimeTextView;
        TextView address;
        TextView bjTime;
        Button sure_btn;
        Button cancel_btn;
        RelativeLayout buttonLayout;
    }

    /**
     * 设置数据
     * @param list
     */
    public void setModeData(List<DdoperationMapContentBean> list){
        // Appends to the current list. The caller must call notifyDataSetChanged for the rows to
        // appear.
        mList.addAll(list);
    }

    public void setNotifyData(List<DdoperationMapContentBean> list){
        // Replaces the list reference. Later appends go into the new list.
        mList = list;
    }

}
