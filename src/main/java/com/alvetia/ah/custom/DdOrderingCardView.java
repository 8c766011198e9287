/*
 * A RelativeLayout that inflates a list layout and fills it with one of two fixed option sets,
 * chosen by the flag string "ordering" or "time". Each option has a display label and a code value
 * at the same index. Clicking a row stores the label in showText and passes both code and label to
 * the registered OnSelectListener. getShowText maps a position to its label the same way.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvetia.ah.adapter.TextAdapter;
import com.alvetia.app.agricultural.R;

/******************************
 * 排序是根据值，非上下标,flag决定差别
 * ******************************/

public class DdOrderingCardView extends RelativeLayout implements
		ViewBaseAction {

	private Context mContext;
	

	private final String[] items = new String[] { "全部",
			"距离最近", "最新发布", "评价最好" };
	/**
	 * Code values matched to items by index; tapping the row at index 1 reports "20".
	 */
	private final String[] itemsVaule = new String[] { "10",
			"20", "30", "40" };
	
	private String showText = "item1";
	
	// 时间
	private final String[] timeItems = new String[] { "一周内",
			"两周内", "一个月内", "一个月之后" };
	private final String[] timeItemsVaule = new String[] { "10",
			"20", "30", "40" };

	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private String mDistance;
	private ListView mListView;
	
	

	/**
	 * Defaults to empty, so views built by the two XML constructors match neither branch in init
	 * and get no adapter.
	 */
	private String flag = "";

	public DdOrderingCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DdOrderingCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public DdOrderingCardView(Context context,String flag) {
		super(context);
		// Must be set before init runs, because init picks the label set from it.
		this.flag = flag;
		init(context);
	}
	
	
	/**
	 * Also stores the label in showText; returns "" for an unknown flag, and a pos outside 0 to 3
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getShowText(int pos){
		String position = "";
		if(flag.equals("ordering")){
			position = items[pos];
			showText = position;
		}else if(flag.equals("time")){
			position = timeItems[pos];
			showText = position;
		}
		
		
		return position;
	}
	

	private void init(Context context) {
		
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		
		if(flag.equals("ordering")){
			adapter = new TextAdapter(context, items,
					com.baidu.navisdk.R.drawable.nsdk_drawable_rg_loc_progress_bar,
					com.baidu.navisdk.R.drawable.nsdk_drawable_rg_loc_progress);
		}else if(flag.equals("time")){
			adapter = new TextAdapter(context, timeItems,
					com.baidu.navisdk.R.drawable.nsdk_drawable_rg_loc_progress_bar,
					com.baidu.navisdk.R.drawable.nsdk_drawable_rg_loc_progress);
		}
		
		// With an unrecognised flag the list keeps no adapter and no click handler is attached.
		if (adapter == null) {
			return;
		}
		adapter.setTextSize(30);
		// Preselects the row whose code equals mDistance and copies its label to showText; for
		// example "30" selects index 2.
		if (mDistance != null) {
			if(flag.equals("ordering")){
				for (int i = 0; i < itemsVaule.length; i++) {
					if (itemsVaule[i].equals(mDistance)) {
						adapter.setSelectedPositionNoNotify(i);
						showText = items[i];
						break;
					}
				}
			}else if(flag.equals("time")){
				for (int i = 0; i < timeItemsVaule.length; i++) {
					if (timeItemsVaule[i].equals(mDistance)) {
						adapter.setSelectedPositionNoNotify(i);
						showText = timeItems[i];
						break;
					}
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Until setOnSelectListener is called, clicks do nothing, including the showText
				// update.
				if (mOnSelectListener != null) {
					if(flag.equals("ordering")){
						showText = items[position];
						mOnSelectListener.getValue(itemsVaule[position], items[position]);
					}else if(flag.equals("time")){
						showText = timeItems[position];
						mOnSelectListener.getValue(timeItemsVaule[position], timeItems[position]);
					}
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {

		/**
		 * distance receives the row's code value and showText receives its label.
		 */
		public void getValue(String distance, String showText);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}
}
