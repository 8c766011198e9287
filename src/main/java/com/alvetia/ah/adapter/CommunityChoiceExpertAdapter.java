/*
 * Lists experts to pick from, each row showing avatar, nickname, level badge, joined field titles,
 * and a check image that follows the bean's choice flag. Taps are only forwarded to the registered
 * MyItemClickListener with the row position, which the caller uses to change the choice and
 * rebind. The list given to the constructor can be appended with setModeData, replaced with
 * setNotifyData or read back with getmList, and none of these notifies the view.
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

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.CommunityAllExpertsBean;
import com.alvetia.ah.bean.CommunityFieldsBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class CommunityChoiceExpertAdapter extends RecyclerView.Adapter<CommunityChoiceExpertAdapter.ViewHolder> {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<CommunityAllExpertsBean> mList = null;
    private Bundle bundle = null;
    private MyItemClickListener clickListener;

    public CommunityChoiceExpertAdapter(Context context, List<CommunityAllExpertsBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mList = list;
    }

    /**
     * Must be called before rows are bound, because binding attaches a handler only when a
     * listener exists.
     */
    public void setOnItemClick(MyItemClickListener click) {
        this.clickListener = click;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String avatar = mList.get(position).getAvatar();
        String name = mList.get(position).getNickname();
        String level = mList.get(position).getClass1();
        // The avatar source is used unless it is exactly the empty string; in that case the
        // bundled default image loads instead.
        if (!"".equals(avatar))
            Glide.with(context).load(avatar).into(holder.iv_photo);
        else
            Glide.with(context).load(R.drawable.pc_bjzl_tx).into(holder.iv_photo);

        holder.tv_name.setText(name);
        // Class "15" shows intermediate, "20" shows senior, and any other value shows primary. A
        // null value would throw here.
        if (level.equals("15"))
            holder.iv_level.setBackgroundResource(R.mipmap.icon_intermediat);
        else if (level.equals("20"))
            holder.iv_level.setBackgroundResource(R.mipmap.icon_senior);
        else
            holder.iv_level.setBackgroundResource(R.mipmap.icon_primary);

        List<CommunityFieldsBean> field = mList.get(position).getFields();
        String fields = "";
        if (field != null && field.size() != 0) {
            for (int i = 0; i < field.size(); i++) {
                // Each title is followed by "、", then the last character is cut, so titles A and B
                // become "A、B". With no fields the text is empty.
                fields += field.get(i).getTitle() + "、";
            }
            fields = fields.substring(0, fields.length() - 1);
        }
        holder.tv_content.setText(fields);

        boolean isChoice = mList.get(position).isChoice();

        // The check icon is driven only by the bean's choice flag.
        if (isChoice)
            holder.iv_choose.setBackgroundResource(R.mipmap.icon_chose);
        else
            holder.iv_choose.setBackgroundResource(R.mipmap.icon_chooseno);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time to the listener.
                    clickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_community_submit_chooseexpert, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return mList == null ? 0 : mList.size();
    }

    public void setModeData(List<CommunityAllExpertsBean> list) {
        // Adds to the current list in place; that list must not be null.
        mList.addAll(list);
    }

    public List<CommunityAllExpertsBean> getmList() {
        return mList;
    }

    public void setNotifyData(List<CommunityAllExpertsBean> list) {
        // Swaps the list reference only; the adapter must be notified separately.
        this.mList = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv_photo = null;
        public TextView tv_name = null;
        public TextView tv_content = null;
        public ImageView iv_level = null;
        public ImageView iv_choose = null;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            // The check image is the view with id arrowImage.
            iv_choose = (ImageView) itemView.findViewById(R.id.arrowImage);
        }
    }
}
