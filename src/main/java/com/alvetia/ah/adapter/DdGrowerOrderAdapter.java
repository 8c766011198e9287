/*
 * Binds a list of order beans to list rows. Each row shows the order number, status, driver name,
 * price, description, date range, a Glide-loaded avatar, a certification badge and a wrap layout
 * of advantage tags. Each bean's button list holds codes that index button_text, and the row shows
 * at most two of them on its two action buttons, with each code stored as that button's view tag.
 * A tap reads the tag back and hands the code to onClickEvent. For codes 0, 1, 3 and 6
 * onClickEvent sends a Message to the handler set by initHandler, so initHandler must run before
 * those buttons are tapped; for codes 2, 5 and 7 it starts an activity for result from the host
 * fragment; other codes do nothing.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.alvetia.ah.activity.DdComplaintAct;
import com.alvetia.ah.activity.DdOperationConfirmReceiptAct;
import com.alvetia.ah.activity.DdOperationWriteCommentAct;
import com.alvetia.ah.bean.DdGrowerQyConentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;

import java.io.Serializable;
import java.util.List;

/**
 * 注释：订单Adapter
 */
public class DdGrowerOrderAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DdGrowerQyConentBean> mList;
    /**
     * Sent as the "index" extra only when the comment screen (code 5) is opened. It is set through
     * setIndex and defaults to 0.
     */
    private int index = 0;
    /**
     * Stays null until initHandler is called, and onClickEvent calls sendMessage on it for codes
     * 0, 1, 3 and 6.
     */
    private Handler mHandler = null;
    /**
     * Created on first use and then shared by the complaint, comment and payment launches. Each
     * launch calls setClass and putExtra on this same object.
     */
    private Intent mIntent = null;
    /**
     * startActivityForResult is called on this fragment, so results arrive in the fragment with
     * request code 2, 5 or 7, matching the button code.
     */
    private Fragment activity = null;
    /**
     * Labels indexed by a button code from the bean. For example, code 7 shows "付款" and code 6
     * shows "重选报价". A code outside 0..8 throws ArrayIndexOutOfBoundsException when the row is
     * bound.
     */
    private String[] button_text = {"删除","取消","投诉","签约","作业完成","去评价","重选报价","付款","已投诉"};

    /**
     * 构造函数
     * @param context  上下文
     * @param list 数据
     * @param activity
     */
    public DdGrowerOrderAdapter(Context context,List<DdGrowerQyConentBean> list,Fragment activity) {
        mContext = context;
        // The list reference is kept as given, so setModeData later appends into the caller's own
        // list object.
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        this.activity = activity;
    }

    /**
     * 初始化Handler
     * @param handler
     */
    public void initHandler(Handler handler){
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never reached.
        return mList==null?0:mList.size();
    }

    /**
     * Affects only comment screens launched after this call. Rows already bound are not rebound.
     */
    public void setIndex(int index){
        this.index = index;
    }

    @Override
    public Object getItem(int position) {
        return mList==null?null:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its child views in a ViewHolder stored as
        // the tag. A recycled row reads the holder back, so every field below must be reset on
        // each bind.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_dd_waitqianyue_item,null);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_zt = (TextView) convertView.findViewById(R.id.tv_waitqian);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_types);
            holder.tv_time = (TextView) convertView.findViewById(R.id.timeText);
            holder.image_head = (CircleImageView) convertView.findViewById(R.id.image_head);
            holder.tv_rz = (TextView) convertView.findViewById(R.id.rzText);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_baojiaprice);
            holder.image_call = (ImageView) convertView.findViewById(R.id.iv_ddcall);
            holder.layout = (LineBreakLayout) convertView.findViewById(R.id.lblayout);
            holder.button_sure = (Button) convertView.findViewById(R.id.bt_qianyue);
            holder.button_cancel = (Button) convertView.findViewById(R.id.bt_reselect);
            holder.btnLayout = (RelativeLayout) convertView.findViewById(R.id.btnLayout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        String order_no = "订单号:"+mList.get(position).getOrder_no();
        int certified_status = mList.get(position).getDriver_certified_status();
        List<String> advantage = mList.get(position).getAdvantage();
        String description = mList.get(position).getDescription();
        String end_time = mList.get(position).getEnd_date();
        String avatar = mList.get(position).getAvatar();
        String driver_name = mList.get(position).getDriver_name();
        String order_status = mList.get(position).getOrder_msg();
        // Appending an empty string turns the price into the text shown in the price view.
        String price = mList.get(position).getPrice()+"";
        String start_date = mList.get(position).getStart_date();

        holder.tv_number.setText(order_no);
        holder.tv_zt.setText(order_status);
        holder.tv_name.setText(driver_name);
        holder.tv_price.setText(price);
        holder.tv_type.setText(description);
        // Shown as start and end joined by a hyphen, for example "A-B".
        holder.tv_time.setText(start_date + "-" + end_time);
        // A null or empty avatar loads the default drawable directly. A URL loads with that
        // drawable as a placeholder until the image arrives.
        if(avatar==null || avatar.equals("")){
            Glide.with(mContext).load(R.drawable. pc_bjzl_tx).dontAnimate().into(holder.image_head);
        }else{
            Glide.with(mContext).load(avatar).dontAnimate().placeholder(R.drawable.pc_bjzl_tx).into(holder.image_head);
        }

        // 复用的条目可能还留着上一条的标签
        holder.layout.removeAllViews();
        // Each tag becomes a new Button added to the wrap layout. Making it non-focusable keeps it
        // from taking focus away from the list row.
        if(advantage.size() != 0){
            for(int i=0;i<advantage.size();i++){
                // This field is overwritten on each pass, so it ends up referencing only the last
                // tag button.
                holder.button = new Button(mContext);
                holder.button.setText(advantage.get(i));
                holder.button.setPadding(5, 5, 5, 5);
                holder.button.setTextColor(mContext.getResources().getColor(R.color.news_content));
                holder.button.setFocusable(false);
                holder.button.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_speed_3);
                holder.layout.addView(holder.button);
            }
        }

        // The code list decides the action buttons. Size 0 hides the bar. Size 1 shows only
        // button_cancel. Size 2 puts the first code on button_cancel and the second on
        // button_sure. For example, [1,7] gives a cancel button tagged 1 and a pay button tagged
        // 7.
        List<Integer> button = mList.get(position).getButton();
        if(button!=null){
            switch (button.size()){
                case 0:
                    holder.btnLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.btnLayout.setVisibility(View.VISIBLE);
                    holder.button_sure.setVisibility(View.GONE);
                    holder.button_cancel.setVisibility(View.VISIBLE);
                    int button_index = button.get(0);
                    holder.button_cancel.setText(button_text[button_index]);
                    // The tag holds the code, not the position, and the click listener unboxes it
                    // back to an int.
                    holder.button_cancel.setTag(button.get(0));
                    break;
                case 2:
                    holder.btnLayout.setVisibility(View.VISIBLE);
                    holder.button_sure.setVisibility(View.VISIBLE);
                    holder.button_cancel.setVisibility(View.VISIBLE);
                    int button_one_index = button.get(0);
                    int button_two_index = button.get(1);
                    holder.button_cancel.setText(button_text[button_one_index]);
                    holder.button_sure.setText(button_text[button_two_index]);
                    holder.button_cancel.setTag(button_one_index);
                    holder.button_sure.setTag(button_two_index);
                    break;
            }
        }else{
            holder.btnLayout.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so the captured position always matches the row
        // this view now shows.
        holder.button_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = mList.get(position).getOperation_id();

                // The tag is cast straight to int here. The click is routed by code, and the
                // operation id goes along as the target.
                int button = (int) v.getTag();

                DdGrowerQyConentBean bean = mList.get(position);
                onClickEvent(id,button,bean,position);
            }
        });
        holder.button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = mList.get(position).getOperation_id();

                // Unboxing a null tag throws NullPointerException. It is caught and only printed,
                // so the tap then does nothing.
                try {
                    int button = (int) v.getTag();
                    DdGrowerQyConentBean bean = mList.get(position);
                    onClickEvent(id, button, bean, position);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });

        // Status 1 shows the certified badge and 0 hides it. Any other value leaves the badge as
        // the recycled row had it.
        switch (certified_status) {
            case 1:
                holder.tv_rz.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.tv_rz.setVisibility(View.GONE);
                break;
        }

        holder.image_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone shows a notice dialog. Otherwise ACTION_DIAL opens the dialer
                // with the number filled in, which needs no call permission.
                String phone = mList.get(position).getPhone();
                if(phone.equals("")){
                    CustomDialogs.failDialog(mContext,"提示","暂未提供联系方式");
                }else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * 设置点击事件
     * @param id  operation_id
     * @param button  某一按钮
     * @param bean
     */
    public void onClickEvent(int id, int button, DdGrowerQyConentBean bean,int position){
        // Routes a button code to its action. Codes 0 (delete) and 1 (cancel) send what equal to
        // the code, with arg1 as the position and arg2 as the operation id. Code 3 (sign) sends
        // what 3 with the id in arg1. Code 6 (reselect quote) sends what 2, not 6, with the id in
        // arg1. Codes 4 and 8 match no case and do nothing.
        Message message;
        switch (button){
            //删除
            case 0:
                message = new Message();
                message.what = 0;
                message.arg1 = position;
                message.arg2 = id;
                mHandler.sendMessage(message);
                break;
            //取消
            case 1:
                message = new Message();
                message.what = 1;
                message.arg1 = position;
                message.arg2 = id;
                mHandler.sendMessage(message);
                break;
            //投诉
            case 2:
                if(mIntent==null){
                    mIntent = new Intent();
                }
                // The complaint screen gets the operation id and the whole bean. putExtra accepts
                // the bean only because it is Serializable or Parcelable.
                mIntent.setClass(mContext, DdComplaintAct.class);
                mIntent.putExtra("id",id);
                mIntent.putExtra("bean",bean);
                activity.startActivityForResult(mIntent, 2);
                break;
            //签约
            case 3:
                message = new Message();
                message.what = 3;
                message.arg1 = id;
                mHandler.sendMessage(message);
                break;
            // Opens the comment screen with request code 5, passing the id, the current index and
            // the bean.
            case 5:
                if(mIntent==null){
                    mIntent = new Intent();
                }
                mIntent.setClass(mContext, DdOperationWriteCommentAct.class);
                mIntent.putExtra("id",id);
                mIntent.putExtra("index",index);
                mIntent.putExtra("bean",bean);
                activity.startActivityForResult(mIntent, 5);
                break;
            //重选报价
            case 6:
                message = new Message();
                // The handler must treat what 2 as reselect. The value 2 is not the button code
                // here.
                message.what = 2;
                message.arg1 = id;
                mHandler.sendMessage(message);
                break;

            case 7:
                //付款
                if(mIntent==null){
                    mIntent = new Intent();
                }
                // getView passes the same bean's operation id as id, so "operation_id" and "id"
                // carry the same value.
                int operation_id  = bean.getOperation_id();
                String price = bean.getPrice();
                String expense = bean.getExpense();
                List<String> advantage = bean.getAdvantage();
                String driver_name = bean.getDriver_name();
                String avatar = bean.getAvatar();
                mIntent.putExtra("operation_id",operation_id);
                mIntent.putExtra("driver_name",driver_name);
                mIntent.putExtra("avatar",avatar);
                mIntent.putExtra("price",price);
                mIntent.putExtra("expense",expense);
                mIntent.putExtra("id",id);
                // The tag list is added only when non-null. Casting it to Serializable succeeds at
                // runtime only if the list's class is serializable, as ArrayList is.
                if(advantage!=null){
                    mIntent.putExtra("list",(Serializable)advantage);
                }
                mIntent.setClass(mContext, DdOperationConfirmReceiptAct.class);
                // Payment results return to the fragment with request code 7.
                activity.startActivityForResult(mIntent, 7);
                break;
        }
    }



    /**
     * Holds the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder{
        /**编号**/
        TextView tv_number ;
        /**报价**/
        TextView tv_price ;
        /**状态**/
        TextView tv_zt ;
        /**认证信息**/
        TextView tv_rz ;
        /**时间**/
        TextView tv_time ;
        /**名字**/
        TextView tv_name ;
        /**电话**/
        ImageView image_call ;
        /**头像**/
        CircleImageView image_head ;
        /**类型**/
        TextView tv_type ;
        /**标签布局**/
        LineBreakLayout layout ;
        /**标签**/
        Button button;
        /**签约**/
        Button button_sure;
        /**取消**/
        Button button_cancel;

        /**
         * The container for the two action buttons, hidden when the bean has no codes.
         */
        RelativeLayout btnLayout;
    }

    /**
     * 设置数据
     * @param list
     */
    public void setModeData(List<DdGrowerQyConentBean> list){
        // Appends a page to the existing list. The ListView shows the new rows only after the
        // caller calls notifyDataSetChanged.
        mList.addAll(list);
    }

    public void setNotifyData(List<DdGrowerQyConentBean> list){
        // Swaps in a new list reference. setModeData after this appends to the new list, not the
        // constructor's.
        mList = list;
    }



}
