/*
 * Lists points tasks from CommunityBasesbean entries, each row showing an icon picked by position,
 * the title joined with its tag, and a Current/Target count. The action button is visible only on
 * the first three rows. While a task is below its target, the button shows the bean's button text.
 * Tapping it posts a Message to the Handler given at construction, with what set to 6, 7 or 8 for
 * positions 0, 1 and 2. Once Current reaches Target, the button reads 已完成 in grey and loses its
 * listener.
 */
package com.alvetia.ah.adapter.emotion_adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.ah.bean.CommunityBasesbean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * 积分任务列表的适配器
 */
public class community_jifen_Adapter extends RecyclerView.Adapter<community_jifen_Adapter.ViewHolder> {
    private Context mContext = null;
    private MyItemClickListener mItemClick = null;
    private Handler handler;
    private List<CommunityBasesbean> mbases;
    /**
     * Icons are matched to rows by index, so row i uses the i-th of these nine entries.
     */
    private int[] list = { R.mipmap.dongtai,R.mipmap.wenzhang,R.mipmap.tiwen,
            R.mipmap. huifu,R.mipmap.dianzan,R.mipmap.shoucang,R.mipmap.guanzhu,
            R.mipmap. quanzi,R.mipmap.haoyou};

    public community_jifen_Adapter(Context context ,Handler handlers,List<CommunityBasesbean> bases) {
        mContext = context;
        handler = handlers;
        // The list is kept by reference, not copied.
        mbases = bases;
    }

    public void setOnItemClick(MyItemClickListener click) {
        mItemClick = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_sheq_pro_item ,parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.iv_mode1.setBackgroundResource(list[position]);
        // Title and tag are joined with a comma, so "A" and "B" show as "A,B".
        holder.tv_name.setText( mbases.get(position).getTitle()+","+mbases.get(position).getTitle_tag());
        int  Current = mbases.get(position).getCurrent() ;
        int  Target = mbases.get(position).getTarget();
        // The "" prefix passes a String; setText with a bare int would look it up as a string
        // resource id.
        holder.tv_yellow.setText(""+Current);
        holder.tv_yellow_two.setText("/"+Target);

        // Only positions 0, 1 and 2 show the button; every other row hides it.
        if(position ==0||1==position ||2==position) {
            holder.btt_bt.setVisibility(View.VISIBLE);
        }else {
            holder.btt_bt.setVisibility(View.GONE);
        }
        // This branch and the Current >= Target branch below cover every case between them, so
        // each bind resets the button's colour, text and listener that a recycled holder may still
        // carry.
        if(Current < Target ) {
            holder.btt_bt.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_route_desc_bg_above);
            holder.btt_bt.setTextColor(0xffef8200);
            holder.btt_bt.setText("" + mbases.get(position).getButton_text());
            holder.btt_bt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Positions other than 0, 1 and 2 leave what at 0, though their button is
                    // hidden.
                    Message message = new Message();
                    if(position ==0) {
                        message.what =6;
                    }
                    if(position ==1) {
                        message.what =7;
                    }
                    if(position ==2) {
                        message.what =8;
                    }
                    handler.sendMessage(message);
                }
            });
        } else if (Current >= Target ){
                holder.btt_bt.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_route_desc_bg_above);
                holder.btt_bt.setTextColor(0xff999999);
                holder.btt_bt.setText("已完成");
                // Removing the listener keeps a listener from an earlier bind of this holder from
                // still sending a message.
                holder.btt_bt.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give zero rows.
        return mbases == null || mbases.size() ==0 ? 0:mbases.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_line ;
        private TextView tv_name;
        private TextView tv_context1;
        private TextView tv_yellow;
        private TextView tv_yellow_two;
        private TextView tv_title;

        private CircleImageView iv_mode1;
        private Button btt_bt;
        private RelativeLayout rl_error;

        private ProgressBar horizontalProgress01;

        public ViewHolder(View itemView) {
            super(itemView);
            // The icon is found under the iv_photo id and cast to CircleImageView, so the layout
            // must declare that type there.
            iv_mode1 = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            iv_line = (ImageView) itemView.findViewById(R.id.iv_line);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_context1 = (TextView) itemView.findViewById(R.id.tv_jingyan);
            horizontalProgress01 = (ProgressBar) itemView.findViewById(R.id.horizontalProgress01);
            tv_yellow = (TextView) itemView.findViewById(R.id.tv_yellow);
            tv_yellow_two = (TextView) itemView.findViewById(R.id.tv_yellow_two);
            btt_bt = (Button) itemView.findViewById(R.id.btt_bt);
        }
    }
}
