/*
 * Renders HomeReplyBean replies with emoticon-expanded collapsible text, name, time, avatar and a
 * nested horizontal list of reply photos. Only the first row shows the answer label, tinted by the
 * color string given to the constructor. Other rows make it INVISIBLE, so it still takes up space
 * and keeps rows aligned. Item clicks go to an optional MyItemClickListener.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.bean.HomeReplyBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;

import java.util.List;

import org.apache.http.ParseException;

public class HomeAnswerAdapter extends RecyclerView.Adapter<HomeAnswerAdapter.ViewHolder> {

	private Context mContext =null;
	private List<HomeReplyBean> mList = null;
	private MyItemClickListener mItemClick = null;
	
	private Spannable span;
	
	private String color_string = "";
	
	public HomeAnswerAdapter(Context context, List<HomeReplyBean> list, String color_string) {
		this.mContext = context;
		this.mList = list;
		this.color_string = color_string;
	}

    public class ViewHolder extends RecyclerView.ViewHolder {
    	public CollapsibleTextView tv_content;
    	public RecyclerView rv_pic;
    	
    	
    	
    	//回复人头像
		public CircleImageView cv_reply_avatar;
		//回复人姓名
		public TextView tv_reply_name;
		//回复时间
		public TextView tv_reply_time;
		//@该用户回复
		public TextView tv_answer;
		
		public MHDriverListActdetails_pingjia_hradapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = (CollapsibleTextView) itemView.findViewById(R.id.answerText);
            rv_pic = (RecyclerView) itemView.findViewById(R.id.replyRecycleView);
            cv_reply_avatar = (CircleImageView)itemView.findViewById(R.id.replyImage);
            tv_reply_name = (TextView)itemView.findViewById(R.id.replyNameText);
            tv_reply_time = (TextView)itemView.findViewById(R.id.timeText);
            tv_answer = (TextView)itemView.findViewById(R.id.answerT);
            
        	// The nested photo list gets its spacing decoration and horizontal layout manager once
        	// per holder. Doing this during bind would stack another decoration on every reuse.
        	int spacingInPixels = mContext.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_5);
        	rv_pic.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        	
		 	LinearLayoutManager manager = new LinearLayoutManager(mContext);
		 	manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		 	manager.setAutoMeasureEnabled(true);
		 	rv_pic.setLayoutManager(manager);
		 	
			// The row height is fixed to the name view's height counted twice plus the photo
			// list's height, all taken from the inflated layout params. Those params exist because
			// onCreateViewHolder inflates with the parent.
			int height = tv_reply_name.getLayoutParams().height + rv_pic.getLayoutParams().height + tv_reply_name.getLayoutParams().height;
			ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			layoutParams.height = height;
			itemView.setLayoutParams(layoutParams);
        }
    }
	
	public void setOnItemClick(MyItemClickListener click) {
		this.mItemClick = click;
	}

	public void onBindViewHolder(final ViewHolder holder, final int position) {
		//回复的内容
		String reply = mList.get(position).getReply();
		//回复的图片
		List<String> reply_photos = mList.get(position).getReply_photos();
		//回复人姓名
		String reply_name = mList.get(position).getReply_name();
		//回复人头像
		String reply_avatar = mList.get(position).getReply_avatar();
		//回复时间
		String replied = mList.get(position).getReplied();
		
		//设置是否可见
		if (position == 0) {
			
			holder.tv_answer.setVisibility(View.VISIBLE);
			

				try {
					// The color is parsed only when it is non-null and non-empty. Color.parseColor
					// throws IllegalArgumentException on unknown text, which the generic catch
					// absorbs, leaving the background unchanged.
					if(color_string!=null){
						if(!"".equals(color_string)){
							//后台返回的String类型的颜色值
							int co = Color.parseColor(color_string);
							holder.tv_answer.setBackgroundColor(co);
						}
						
					}
					
				}catch (ParseException e) {
					//颜色值异常，
				} catch (Exception e) {
					
				}	

			
		} else {
			holder.tv_answer.setVisibility(View.INVISIBLE);
		}
		
		//展现表情
		span = SmileUtils.getSmiledText(mContext, reply);
		//文本内容
		holder.tv_content.setDesc(span, TextView.BufferType.SPANNABLE);
		
		//回复人姓名
		holder.tv_reply_name.setText(reply_name);
		
		//回复的时间
		holder.tv_reply_time.setText(replied);
		
		//图片
		if (reply_photos == null || reply_photos.size() == 0) {
			holder.rv_pic.setVisibility(View.GONE);
		} else {
			
			holder.rv_pic.setVisibility(View.VISIBLE);
			// The first bind of a holder sets a fresh photo adapter. Later binds swap in a new one
			// for this row's photos, passing false so existing views are not removed and recycled
			// first.
			if(holder.rv_pic.getAdapter()==null){
				holder.adapter = new MHDriverListActdetails_pingjia_hradapter(mContext, reply_photos);
				holder.rv_pic.setAdapter(holder.adapter);
			}else{
				holder.adapter = new MHDriverListActdetails_pingjia_hradapter(mContext, reply_photos);
				holder.rv_pic.swapAdapter(holder.adapter, false);
			}
			
		}
		
        //加载头像
        if (mContext != null) {
        	// Avatars are requested at 100×100 with a crossfade, and only while a context is
        	// present.
        	Glide.with(mContext).load(reply_avatar).override(100, 100).crossFade().into(holder.cv_reply_avatar);
        }
		
		//条目点击
		if (null != mItemClick) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					mItemClick.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_home_issue_answer_item, viewGroup, false);
        return new ViewHolder(v);
	}
	
}
