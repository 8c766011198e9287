/*
 * Lists recommended news articles in a RecyclerView and opens NewsDetailsActivity for the tapped
 * article. The list arrives through setList after construction, and until then getItemCount
 * returns zero, so no row is bound. Each bind reads the bean at its position, prefers the 300x200
 * thumbnail over the plain one, and formats the created time as a date.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.NewsDetailsActivity;
import com.alvetia.ah.bean.NewsDetailsRecommendBean;
import com.alvetia.ah.utils.IntentUtils;
import com.alvetia.app.agricultural.R;
import com.tt.tools.Tools;

import java.util.List;

public class NewsDetailsRecommendAdapter extends RecyclerView.Adapter<NewsDetailsRecommendAdapter.ViewHolder>{

    private List<NewsDetailsRecommendBean> mList=null;
    private LayoutInflater inflater=null;
    private Context context=null;
    private Bundle bundle=null;

    public NewsDetailsRecommendAdapter(Context context){
        this.context=context;
        inflater= LayoutInflater.from(context);
    }

    /**
     * Swaps the reference only; this method calls no notify method.
     */
    public void setList(List<NewsDetailsRecommendBean> list){
        this.mList=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView= inflater.inflate(R.layout.item_news_list,parent,false);
        ViewHolder viewHolder=new ViewHolder(convertView);
        ButterKnife.bind(viewHolder,convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String title= mList.get(position).getTitle();
        String nickname= mList.get(position).getNickname();
        String created= mList.get(position).getCreated();
        String image=mList.get(position).getThumb_300x200();
        if(TextUtils.isEmpty(image))
        {
            image=mList.get(position).getThumb();
        }

        if(!TextUtils.isEmpty(created)){
            // Converted with the pattern yyyy-MM-dd; an empty value is left as is.
            created= Tools.getStrTime(created,"yyyy-MM-dd");

        }

        if(!TextUtils.isEmpty(title)){
            holder.tv_title.setText(title);
        }else{
            holder.tv_title.setText("");
        }

        // Nickname and date are joined by three spaces; Java string concatenation turns a null
        // part into the text null.
        holder.tv_author.setText(nickname+"   "+created);

        // Shows ic_default if the picture fails to load.
        Glide.with(context).load(image).error(R.mipmap.ic_default).into(holder.iv_pic);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id=mList.get(position).getId();
                // One Bundle is created on the first tap and reused, with id overwritten before
                // each launch.
                if(bundle==null){
                    bundle=new Bundle();
                }
                bundle.putString("id",id);
                IntentUtils.getInstance().openActivity(context, NewsDetailsActivity.class,bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList==null? 0:mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_author)
        TextView tv_author;
        @Bind(R.id.iv_pic)
        ImageView iv_pic;


        /**
         * The fields are filled by ButterKnife.bind in onCreateViewHolder, not here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public List<NewsDetailsRecommendBean> getmList() {
        return mList;
    }


}
