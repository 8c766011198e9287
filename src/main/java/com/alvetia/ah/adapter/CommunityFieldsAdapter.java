/*
 * Shows group topics as rows, each with a title and a chosen or not-chosen icon. The selection
 * state lives in each bean's isChoice flag, so the caller changes the flag and refreshes the
 * adapter to move the tick. A row tap is only reported to the MyItemClickListener, together with
 * its position.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.ah.bean.CommunityFieldsBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * 小组话题数据
 *
 */
public class CommunityFieldsAdapter extends RecyclerView.Adapter<CommunityFieldsAdapter.ViewHolder>{

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<CommunityFieldsBean> mList = null;
    private MyItemClickListener clickListener;
    private Bundle bundle = null;


    public CommunityFieldsAdapter(Context context,List<CommunityFieldsBean> mList){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    /**
     * Must be called before rows are bound, because the click handler is attached only when a
     * listener is already set.
     */
    public void setOnItemClick(MyItemClickListener click) {
        this.clickListener = click;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = mList.get(position).getTitle();
        holder.tv_name.setText(name);
        // Both branches set the icon, so a recycled row drops the previous item's state.
        boolean isChoice = mList.get(position).isChoice();
        if (isChoice){
            holder.iv_choose.setBackgroundResource(R.mipmap.icon_chose);
        }else {
            holder.iv_choose.setBackgroundResource(R.mipmap.icon_chooseno);
        }
        if (clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_sheq_job_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_name;
        public ImageView iv_choose;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.titleText);
            iv_choose = (ImageView) itemView.findViewById(R.id.arrowImage);
        }
    }

    /**
     * Replaces the list reference only; the caller must still call a notify method for the rows to
     * change.
     */
    public void setNotifyData(List<CommunityFieldsBean> mList){
        this.mList = mList;
    }
}
