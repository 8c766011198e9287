/*
 * Shows agency entries with first-letter headers, avatars and a follow button, and implements
 * SectionIndexer for an alphabet index. A row gets a header only where its letter differs from the
 * row before it. A follow click re-reads the stored login flag: logged-out users are sent to
 * LoginActivity, while for logged-in users a what=0 Message carrying the follow state, the id and
 * the button goes to the supplied Handler. getSections builds the two SparseIntArrays that
 * getPositionForSection and getSectionForPosition read, so it must run before them.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.bean.HomeAgencyContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;

import java.util.ArrayList;
import java.util.List;

public class HomeAgencyQueryAdapter extends RecyclerView.Adapter<HomeAgencyQueryAdapter.ViewHolder> implements SectionIndexer {

	private  Context mContext ;
	private  List<HomeAgencyContentBean> mList;
	private SparseIntArray positionOfSection;
	private SparseIntArray sectionOfPosition;
	List<String> list;
	private MyItemClickListener mItemClickListener;
	List<HomeAgencyContentBean>  copyUserList;
	private Handler mHandler = null;
	private boolean isFollowed = false;
	
	
	private boolean isLogin = false; 
	private PreferenceService mPreference = null;
	

	public HomeAgencyQueryAdapter(Context context, List<HomeAgencyContentBean> list, Handler handler, boolean isFollowed) {
		this.isFollowed = isFollowed;
		this.mContext = context;
		this.mList = list;
		// The copy is shallow and is taken once, so later changes to mList do not reach it.
		copyUserList=new ArrayList<HomeAgencyContentBean>();
		copyUserList.addAll(list);
		this.mHandler = handler;
		
		mPreference = new PreferenceService(context);
		// Opens the "isLogin" preference store that the follow click reads.
		mPreference.open("isLogin");
	}

  
    public class ViewHolder extends RecyclerView.ViewHolder  {
    	public TextView nameText;
    	public TextView header;
    	public CircleImageView imageView;
    	public Button gzImage;
    	public View driverView;
    	private CharSequence gzDefaultText;
    	private ColorStateList gzDefaultColors;
        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            header=(TextView)itemView.findViewById(R.id.header);
            imageView = (CircleImageView) itemView.findViewById(R.id.image);
            gzImage = (Button) itemView.findViewById(R.id.gzImageView);
            // The layout's default text and colors are saved so that case 0 can restore them on a
            // recycled holder that last showed the followed style.
            gzDefaultText = gzImage.getText();
            gzDefaultColors = gzImage.getTextColors();
            driverView = itemView.findViewById(R.id.driverView);
            
            // The isFollowed flag passed to the constructor hides the follow button in every row.
            if ( isFollowed ) {
            	gzImage.setVisibility(View.GONE);
            } else {
            	gzImage.setVisibility(View.VISIBLE);
            }
            
        }
    }

    public void setOnItemClickLitener(MyItemClickListener mOnItemClickLitener) {
    	this.mItemClickListener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
    	final HomeAgencyContentBean bean = mList.get(position);
    	if (bean != null) {
    		//首字母
	        String header = bean.getFirst_letter();
	        // Position 0 gets a header whenever its letter is non-empty. Later rows hide the
	        // header when their letter is null or equals the previous row's. For letters a, a, b
	        // the headers are "A", none, "B", upper-cased only for display.
	        if (position != 0 && (header == null || header.equals(mList.get(position - 1).getFirst_letter()))) {
	        	holder.header.setVisibility(View.GONE);
	        } else {
	        	if ( TextUtils.isEmpty(header) ) {
	        		holder.header.setVisibility(View.GONE);
	        	} else {
	        		holder.header.setVisibility(View.VISIBLE);
	        		header = header.toUpperCase();
	        		holder.header.setText(header);
	        	}
	        }
	        //昵称
	        holder.nameText.setText(bean.getName());
	        
	        //头像
	        final String avatar = bean.getAvatar();
	        
	        //是否关注
	        final int flowed = bean.getFollowed();
	        // State 0 restores the default style and state 1 shows gray "已关注". Any other value
	        // leaves whatever style the recycled holder last had.
	        switch (flowed) {
			case 0:
				holder.gzImage.setBackgroundResource(R.drawable.jgzy_guanzhu_a); 
				holder.gzImage.setTextColor(holder.gzDefaultColors);
				holder.gzImage.setText(holder.gzDefaultText);
				break;

			case 1:
				holder.gzImage.setBackgroundResource(R.color.transparent); 
				holder.gzImage.setTextColor(mContext.getResources().getColor(R.color.gray));
				holder.gzImage.setText("已关注");
				break;
			}  
	        
	        //点击关注
	        holder.gzImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The login flag is read at click time, so logging in after the row was bound
					// takes effect without a rebind.
					isLogin = mPreference.getBoolean("isLogin", false );
					
					if( !isLogin){
						ShowMessage.showToast(mContext, "您还未登录无法使用该功能");
						Intent loginIntent  = new Intent();
						loginIntent.putExtra("tel", "cordova");
						loginIntent.setClass(mContext, LoginActivity.class);
						mContext .startActivity(loginIntent);
	   		     	}else{
		   		     	// arg1 carries the current state so the Handler knows which way to toggle.
		   		     	// obj carries the button so the Handler can restyle it after the request.
		   		     	int id = bean.getId();
		   				Message mHandlerMessage = new Message();
		   				mHandlerMessage.what = 0;
		   				//是否关注（0不关注，1关注）
		   				mHandlerMessage.arg1= flowed;
		   				//用户ID
		   				mHandlerMessage.arg2 = id;
		   				//传递当前按钮，（刷新后按钮显示状态）
		   				mHandlerMessage.obj = holder.gzImage;
		   				mHandler.sendMessage(mHandlerMessage);
    		     	}

				}
			});
	        
	        //设置头像
	        if (mContext != null) {
	        	Glide.with(mContext)
	   			 .load(avatar)
	   			 .override(100, 100)
	   			 .crossFade()
	   			 .into(holder.imageView);
	        }
    	}
    	
		//item的点击监听
		if (null != mItemClickListener) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					int pos = position;
					mItemClickListener.onItemClick(holder.itemView, pos);
					
				}
			});
		}
    	
    }

    @Override
    public int getItemCount() {
    	return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_agency, parent, false);
        return new ViewHolder(v);
    }

 
	@Override
	public int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for a missing key, so an unknown section maps to position 0
		// and an unknown position to section 0.
		return positionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionOfPosition.get(position);
	}

	@Override
	public Object[] getSections() {
		// Section 0 is the search_header label, and row 0 always belongs to it whatever its
		// letter. From row 1 on, a null or "null" letter becomes "", and a new section starts
		// whenever the letter differs from the last label. For row letters x, a, a, b the sections
		// are [header, a, b], positionOfSection is {0:0, 1:1, 2:3} and sectionOfPosition is {0:0,
		// 1:1, 2:1, 3:2}. A letter that comes back later starts another section, and the labels
		// are not upper-cased.
		positionOfSection = new SparseIntArray();
		sectionOfPosition = new SparseIntArray();
		int count = getItemCount();
		list = new ArrayList<String>();
		list.add(mContext.getString(R.string.search_header));
		positionOfSection.put(0, 0);
		sectionOfPosition.put(0, 0);
		for (int i = 1; i < count; i++) {
			String letter = mList.get(i).getFirst_letter();
			if ( null == letter || "null".equals(letter) ) {
				letter = "";
			}
			int section = list.size() - 1;
			if (list.get(section) != null && !list.get(section).equals(letter)) {
				list.add(letter);
				section++;
				positionOfSection.put(section, i);
			}
			sectionOfPosition.put(i, section);
		}
		return list.toArray(new String[list.size()]);
	}

}
