/*
 * Binds a list of Deticalrelations entries into rows inflated from item_pic_recoder_news, each
 * showing a headline, author, formatted time, thumbnail and comment count, plus either an
 * image-count badge or an audio marker. The caller supplies the list in the constructor and may
 * register a MyItemClickListener through setOnItemClick. onBindViewHolder re-reads every field
 * from the entry at the bound position, so changes to the shared list show up on the next bind. A
 * null list counts as zero rows.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.Deticalrelations;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;
import com.tt.tools.Tools;

import java.util.List;

public class Details_Tuijian_adapter extends RecyclerView.Adapter<Details_Tuijian_adapter.ViewHolder> {

	private LayoutInflater mInflater = null;
	private Context context = null;
	List<Deticalrelations> mlist_Best = null;
	private  MyItemClickListener clickListener=null;
	
	
	public Details_Tuijian_adapter(Context mcontext, List<Deticalrelations> list_Best) {
		context = mcontext;
		mInflater = LayoutInflater.from(context);
		mlist_Best=list_Best;
	}
	
	
	public void setOnItemClick(MyItemClickListener click) {
		clickListener=click;
	}
	


	@Override
	public void onBindViewHolder(ViewHolder holder, final int positions) {
		
		
		
		

		String created = mlist_Best.get(positions).getCreated();
		String nickname = mlist_Best.get(positions).getNickname();
		String title = mlist_Best.get(positions).getSummary();
		
		// The summary is preferred as the headline. The title replaces it only when the summary is
		// exactly the empty string, so a null summary is passed to setText unchanged.
		if("".equals(title)){
			title = mlist_Best.get(positions).getTitle();
		}
		
		//标题
		holder.tv_title.setText(title);
		//作者
		holder.tv_autor.setText(nickname);
	
		// Only a non-null, non-empty time string is reformatted through Tools.getStandardDate;
		// anything else is shown as it came.
		if(created!=null&&!"".equals(created)){
			created = Tools.getStandardDate(created);
		}
		holder.tv_time.setText(created);
		
		String thumb = mlist_Best.get(positions).getThumb();
		//加载图片
		Glide.with(context)
		.load(thumb)
		.error(R.mipmap.ic_default)
		.into(holder.iv_pic);

		
		
		String comment_num = mlist_Best.get(positions).getComment_number();
		// A non-empty count gets the suffix appended, for example "12" becomes "12评论". An empty
		// count shows "0评论".
		if(!"".equals(comment_num)){
			holder.tv_comment_num.setText(comment_num+"评论");
		}else{
			holder.tv_comment_num.setText("0评论");
		}
		
		
		
		String origin = mlist_Best.get(positions).getOrigin();	
		//音频标识
		String ext = mlist_Best.get(positions).getExt();
		
		// When origin is "20", the row is a picture set: the audio marker is hidden and the badge
		// shows the image count, for example "5张", unless the count is "0". For any other origin,
		// ext "20" shows the audio marker and the badge is always hidden.
		if(origin.equals("20")){
			holder.iv_audio.setVisibility(View.GONE);
			String image_number = mlist_Best.get(positions).getImage_number();
			
			if(image_number.equals("0")){
				holder.ll_bottom_right.setVisibility(View.GONE);
			}else{
				holder.ll_bottom_right.setVisibility(View.VISIBLE);
				holder.tv_bottom_right.setText(image_number+"张");
			}
		}else{
			if(ext.equals("20")){
				holder.iv_audio.setVisibility(View.VISIBLE);
			}else{
				holder.iv_audio.setVisibility(View.GONE);
			}
			
			holder.ll_bottom_right.setVisibility(View.GONE);
		}	
		
		
		//item的点击监听
		if(clickListener!=null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					clickListener.onItemClick(view, positions);
				}
			});
		}
		
		
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		
		View view=mInflater.inflate(R.layout.item_pic_recoder_news, parent,false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero items, so no bind runs against it.
		return mlist_Best == null ? 0 : mlist_Best.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView iv_pic;
		private TextView tv_title;
		private TextView tv_autor;
		private TextView tv_time;
		private TextView tv_comment_num;
		private ImageView iv_audio;
		private LinearLayout ll_bottom_right;
		private TextView tv_bottom_right;
		
	
		public ViewHolder(View view) {
			super(view);	
			
			tv_autor = (TextView)view.findViewById(R.id.tv_author);
			//评论数量
			tv_comment_num = (TextView)view.findViewById(R.id.tv_comment_num);
			// The comment count is forced visible in every holder, whatever the shared layout's
			// default is.
			tv_comment_num.setVisibility(View.VISIBLE);
			
			tv_time = (TextView)view.findViewById(R.id.tv_time);
			iv_pic =(ImageView)view.findViewById(R.id.iv_pic);
			// The headline text goes into the tv_summery view.
			tv_title = (TextView)view.findViewById(R.id.tv_summery);
			iv_audio = (ImageView)view.findViewById(R.id.iv_audio);
			
			//右侧数量
			ll_bottom_right = (LinearLayout)view.findViewById(R.id.ll_bottom_right);
			tv_bottom_right = (TextView)view.findViewById(R.id.tv_bottom_right);
			
		}
	}

}
