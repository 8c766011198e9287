/*
 * Shows selectable rows, each with a text label and a check image that follows the bean's choice
 * flag; the constructor flag fixes whether the label comes from the title or the name. The adapter
 * keeps the caller's list object itself, so callers read it back with getmList, swap it with
 * setNotifyData or append to it with setModeData, and none of these calls notifies the
 * RecyclerView. Binding attaches a click handler only when a listener is already set, so
 * onItemClickListener must come before rows are bound.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class CommunityAddCircleAdapter extends RecyclerView.Adapter<CommunityAddCircleAdapter.ViewHolder>{

    private Context mContext = null;
    private LayoutInflater mFlater = null;
    private List<CommunityContentBean> mList = null;
    private boolean isCircle = false;
    private MyItemClickListener clickListener = null;

    public CommunityAddCircleAdapter(Context context,List<CommunityContentBean> list,boolean isCircle){
        this.mContext = context;
        this.mList = list;
        this.mFlater = LayoutInflater.from(mContext);
        this.isCircle = isCircle;
    }

    /**
     * The listener is read when a row is bound, so rows bound earlier get no handler until they
     * are bound again.
     */
    public void onItemClickListener(MyItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public List<CommunityContentBean> getmList(){
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0:mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mFlater.inflate(R.layout.activity_sheq_job_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = "";
        // Picks the label source per the constructor flag: true reads getTitle, false reads
        // getName.
        if(isCircle)
            name = mList.get(position).getTitle();
        else
            name = mList.get(position).getName();

        holder.textView.setText(name);
        boolean isChoice = mList.get(position).isChoice();

        // The check icon mirrors the bean flag, so selecting a row means changing the bean and
        // rebinding, not touching the view.
        if(isChoice)
            holder.choicedImage.setBackgroundResource(R.mipmap.icon_chose);
        else
            holder.choicedImage.setBackgroundResource(R.mipmap.icon_chooseno);

        if(clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when the row was bound, which the listener
                    // uses to index the list.
                    clickListener.onItemClick(view,position);
                }
            });
        }

    }

    public void setNotifyData(List<CommunityContentBean> list){
        this.mList = list;
    }

    public void setModeData(List<CommunityContentBean> list){
        // Appends in place to the current list, so that list must be non-null; addAll on a null
        // list throws NullPointerException.
        mList.addAll(list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView = null;
        ImageView choicedImage = null;
        CircleImageView iv_photo = null;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.titleText);
            // The choice icon is the view with id arrowImage.
            choicedImage = (ImageView) itemView.findViewById(R.id.arrowImage);
        }
    }
}
