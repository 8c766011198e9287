/*
 * Shows a news list in a RecyclerView whose layout depends on label_id. When label_id is "12", the
 * first row is a header, the second uses the highlighted layout and the rest use the normal list
 * layout, and getItemCount adds one row for the header. For any other label every row is a plain
 * list row and the position equals the data index. Taps go to the MyItemClickListener set through
 * setOnItemClick, and setModeData appends to the held list while setNotifyData replaces it.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.NewsListResult;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;
import com.tt.tools.Tools;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<NewsListResult.NewsListBean> mList=null;
    private Context context=null;
    private LayoutInflater inflater=null;
    private String label_id="";
    /**
     * Stays null until setOnItemClick is called, and while null, rows get no click listener.
     */
    private MyItemClickListener clickListener=null;

    public NewsListAdapter(Context context, List<NewsListResult.NewsListBean> list,String label_id){
        this.context=context;
        this.mList=list;
        this.inflater= LayoutInflater.from(context);
        this.label_id=label_id;
    }

    public void setOnItemClick(MyItemClickListener click){
        clickListener=click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView=null;

        // viewType is the ordinal from getItemViewType; ITEM_LIST, or any value not matched here,
        // falls through to the list layout.
        if(viewType==ITEM_TYPE.ITEM_TOP.ordinal()){
            convertView= inflater.inflate(R.layout.include_news_xgc,parent,false);
            ViewHolderTop viewHolderTop=new ViewHolderTop(convertView);
            return viewHolderTop;
        }else if(viewType==ITEM_TYPE.ITEM_XGC_TOP.ordinal()){
            convertView= inflater.inflate(R.layout.item_news_xgc_top,parent,false);
            ViewHolderXGC viewHolderXGC=new ViewHolderXGC(convertView);
            return viewHolderXGC;
        }

        convertView= inflater.inflate(R.layout.item_news_list,parent,false);
        ViewHolderList viewHolderList=new ViewHolderList(convertView);
        return viewHolderList;

    }

    /**
     * Only ordinal() values are used as view types, and both getItemViewType and
     * onCreateViewHolder use them, so the two always agree.
     */
    enum ITEM_TYPE {
        ITEM_TOP,ITEM_XGC_TOP,ITEM_LIST
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int inposition) {

        final int flag=inposition;//inposition==0:itemview_top

        final int position;

        // In label 12 mode, adapter position n maps to data index n-1. For example, row 3 shows
        // mList[2]. Row 0 is the header and reads no data.
        if(holder instanceof ViewHolderTop){
            // Because it returns here, the header row also never gets the click listener set
            // below.
            return;
        }
        if(label_id.equals("12")){
            if(inposition>0){
                position=inposition-1;
            }else{
                position=inposition;
            }
        }else{
            position=inposition;
        }

        String title= mList.get(position).getTitle();
        String thumb= mList.get(position).getThumb_450x300();
        // Prefers the 450x300 thumbnail and falls back to the plain one.
        if(TextUtils.isEmpty(thumb)){
            thumb=mList.get(position).getThumb();
        }
        String nickname= mList.get(position).getNickname();
        String created= mList.get(position).getCreated();

        if(!TextUtils.isEmpty(created)){
            created= Tools.getStrTime(created,"yyyy-MM-dd");
        }

        // In label 12 mode this holder sits at adapter position 1, so it shows data index 0.
        if(holder instanceof ViewHolderXGC){

            String issue_number= mList.get(position).getIssue_number();

            // An empty title leaves the view's current text unchanged.
            if(!TextUtils.isEmpty(title)){
                ((ViewHolderXGC) holder).tv_title.setText(title);
            }

            ((ViewHolderXGC) holder).tv_author.setText("第"+issue_number+"期"+"   "+created);

            // Both branches set visibility explicitly, so a reused holder never keeps the previous
            // row's state; the list branch below does the same.
            if(TextUtils.isEmpty(thumb)){
                ((ViewHolderXGC) holder).iv_pic.setVisibility(View.GONE);
            }else{
                ((ViewHolderXGC) holder).iv_pic.setVisibility(View.VISIBLE);
                Glide.with(context).load(thumb).error(R.mipmap.ic_default).into(((ViewHolderXGC) holder).iv_pic);
            }

        }else if(holder instanceof ViewHolderList){

            if(!TextUtils.isEmpty(title)){
                ((ViewHolderList) holder).tv_title.setText(title);
            }else{
                ((ViewHolderList) holder).tv_title.setText("");
            }

            // Label 12 rows show 第, the issue number, 期, three spaces and the date; other labels
            // show the nickname, two spaces and the date.
            if(label_id.equals("12")){
                String issue_number= mList.get(position).getIssue_number();
                ((ViewHolderList) holder).tv_author.setText("第"+issue_number+"期"+"   "+created);
            }else{
                ((ViewHolderList) holder).tv_author.setText(nickname+"  "+created);
            }

            if(TextUtils.isEmpty(thumb)){
                ((ViewHolderList) holder).iv_pic.setVisibility(View.GONE);
            }else{
                ((ViewHolderList) holder).iv_pic.setVisibility(View.VISIBLE);
                Glide.with(context).load(thumb).error(R.mipmap.ic_default).into(((ViewHolderList) holder).iv_pic);
            }
        }

        // A listener is attached only when setOnItemClick has been called before this bind.
        if(clickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onItemClick receives the data index, not the adapter position; in label 12
                    // mode, tapping adapter row 2 reports 1.
                    if (label_id.equals("12")) {
                        if (flag > 0) {
                            clickListener.onItemClick(view, position);
                        }
                    }else{
                        clickListener.onItemClick(view,position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        if(label_id.equals("12")){
            if(position==0){
                return ITEM_TYPE.ITEM_TOP.ordinal();
            }else if(position==1){
                return ITEM_TYPE.ITEM_XGC_TOP.ordinal();
            }
            return ITEM_TYPE.ITEM_LIST.ordinal();
        }else
        {
            return ITEM_TYPE.ITEM_LIST.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header. For example, 10 beans give 11 rows, and an empty list in
        // label 12 mode gives just the header row.
        if(label_id.equals("12")) {
            return mList == null ? 0 : mList.size()+1;
        }else{
            return mList==null? 0:mList.size();
        }
    }

    /**
     * Holder for the highlighted layout, with its views looked up directly instead of through
     * ButterKnife.
     */
    public class ViewHolderXGC extends RecyclerView.ViewHolder{

        TextView tv_title=null;
        TextView tv_author=null;
        ImageView iv_pic=null;

        public ViewHolderXGC(View itemView) {
            super(itemView);

            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_author=(TextView)itemView.findViewById(R.id.tv_author);
            iv_pic=(ImageView)itemView.findViewById(R.id.iv_pic);

        }
    }

    /**
     * The header holder has no fields, and onBindViewHolder returns before touching it.
     */
    public class ViewHolderTop extends RecyclerView.ViewHolder{

        public ViewHolderTop(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolderList extends RecyclerView.ViewHolder{

        TextView tv_title=null;
        TextView tv_author=null;
        ImageView iv_pic=null;

        public ViewHolderList(View itemView) {
            super(itemView);

            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_author=(TextView)itemView.findViewById(R.id.tv_author);
            iv_pic=(ImageView)itemView.findViewById(R.id.iv_pic);

        }
    }

    public List<NewsListResult.NewsListBean> getmList() {
        return mList;
    }

    /**
     * Appends into the list object the adapter holds, which is the constructor's list unless
     * setNotifyData replaced it.
     */
    public void setModeData(List<NewsListResult.NewsListBean> listBeen){
        //添加新的listBeen到mList
        mList.addAll(listBeen);
    }

    /**
     * Replaces the reference only; later appends go into listBeen.
     */
    public void setNotifyData(List<NewsListResult.NewsListBean> listBeen){
        //切换新的listBeen到mList
        mList=listBeen;
    }
}
