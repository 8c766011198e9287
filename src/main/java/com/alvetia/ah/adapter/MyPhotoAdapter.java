/*
 * Binds a timeline of moment entries to list rows. Each row shows a date header and either plain
 * text or a grid of one to four photo thumbnails with the entry's text. getView reads the date
 * part of each entry's created string and hides the header when the previous entry falls on the
 * same day, so same-day entries must sit next to each other in the list. Header labels compare
 * against the today and yesterday dates captured in the constructor. setList replaces the contents
 * in place and setModeData appends; neither calls notifyDataSetChanged, so callers must call it
 * afterwards.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.bean.FriendMomentsBean;
import com.alvetia.ah.bean.FriendPhotosBean;
import com.alvetia.app.agricultural.R;

import java.util.Calendar;
import java.util.List;

public class MyPhotoAdapter extends BaseAdapter {
	private Context context;
	private List<FriendMomentsBean> list;
	/**
	 * Today as year, 1-based month and day, so the values can be compared with the month and day
	 * numbers parsed from created strings.
	 */
	private int years = 0;
	private int months = 0;
	private int days = 0;
	/**
	 * The day before today. Calendar.add rolls the month and year back, so the first of a month
	 * yields the last day of the previous month.
	 */
	private int yesterdayYear = 0;
	private int yesterdayMonth = 0;
	private int yesterdayDay = 0;

	/**
	 * Today's and yesterday's year, month and day are read once here. Every "今天"/"昨天" label compares against this
	 * moment, not the time a row is bound.
	 */
	public MyPhotoAdapter(Context context, List<FriendMomentsBean> list) {
		this.context = context;
		this.list = list;
		
		Calendar c = Calendar.getInstance(); 
		years = c.get(Calendar.YEAR);
		months = c.get(Calendar.MONTH) + 1; // Calendar 的月份从0开始
		days = c.get(Calendar.DAY_OF_MONTH);
		c.add(Calendar.DAY_OF_MONTH, -1);
		yesterdayYear = c.get(Calendar.YEAR);
		yesterdayMonth = c.get(Calendar.MONTH) + 1;
		yesterdayDay = c.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Clears and refills the existing list object instead of replacing the reference, so the
	 * adapter keeps working on the same List instance.
	 */
	public void setList(List<FriendMomentsBean> list){
		if(this.list!=null){
			this.list.clear();
		}
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout once and caches every child view in the holder. A recycled
		// row takes its holder from the tag, so every view state it shows must be set again below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_myphoto_item_all, parent, false);

			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.image4);
			holder.image5 = (ImageView) convertView.findViewById(R.id.image5);
			holder.image6 = (ImageView) convertView.findViewById(R.id.image6);
			holder.image7 = (ImageView) convertView.findViewById(R.id.image7);
			holder.image8 = (ImageView) convertView.findViewById(R.id.image8);
			holder.image9 = (ImageView) convertView.findViewById(R.id.image9);
			holder.image10 = (ImageView) convertView.findViewById(R.id.image10);

			holder.layout1 = (RelativeLayout) convertView
					.findViewById(R.id.layout1);
			holder.layout2 = (RelativeLayout) convertView
					.findViewById(R.id.layout2);
			holder.layout3 = (RelativeLayout) convertView
					.findViewById(R.id.layout3);
			holder.layout4 = (RelativeLayout) convertView
					.findViewById(R.id.layout4);

			holder.dayTextView = (TextView) convertView
					.findViewById(R.id.dayText);
			holder.monthTextView = (TextView) convertView
					.findViewById(R.id.monthText);
			holder.content1 = (TextView) convertView
					.findViewById(R.id.txt_date_content1);
			holder.content2 = (TextView) convertView
					.findViewById(R.id.txt_date_content2);
			holder.content3 = (TextView) convertView
					.findViewById(R.id.txt_date_content3);
			holder.content4 = (TextView) convertView
					.findViewById(R.id.txt_date_content4);
			holder.content_none = (TextView) convertView
					.findViewById(R.id.txt_date_content_none);
			holder.countTextView = (TextView) convertView
					.findViewById(R.id.countText);
			// line is the divider whose anchors change per row, and title is the date header
			// container that is hidden for same-day rows.
			holder.line = convertView.findViewById(R.id.v_line);
			holder.title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each branch below sets both ALIGN_TOP and ALIGN_BOTTOM on the divider, so any anchors
		// left from a recycled row are overwritten before the params are applied.
		RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
		if (position == 0) {// 第一个item
			holder.title.setVisibility(View.VISIBLE);
			// created must have at least 10 characters, with the year at 0-3, the month at 5-6 and
			// the day at 8-9. These substring calls sit outside the try, so a shorter value throws
			// from getView.
			String time = list.get(position).getCreated();
			String year = time.substring(0, 4);
			String month = time.substring(5, 7);
			String day = time.substring(8, 10);
			try {
				// "昨天" needs the calendar day before today, e.g. day 09 when today is day 10, or
				// the last day of the previous month when today is day 01.
				if(years ==Integer.valueOf(year)&&months ==Integer.valueOf(month)&&days ==Integer.valueOf(day)){
					holder.dayTextView.setText("今天");
					holder.monthTextView.setText("");
				}else if(yesterdayYear ==Integer.valueOf(year)&&yesterdayMonth ==Integer.valueOf(month)&&yesterdayDay ==Integer.valueOf(day)){
					holder.dayTextView.setText("昨天");
					holder.monthTextView.setText("");
				}else{
					// Any other day shows the two-digit day as written, keeping a leading zero
					// such as 09, with the month and 月 below it.
					holder.dayTextView.setText(day);
					holder.monthTextView.setText(month+"月");
				}
				
				
				
			}catch(NumberFormatException e){
				// A NumberFormatException is only logged, and any other exception is ignored, so
				// the date labels keep whatever text the view already held.
				e.printStackTrace();
			}catch(NullPointerException e){
				
			}catch (Exception e) {
			}
			
			// With a header showing, the divider runs from the title down to the bottom of the
			// text-only content view.
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_content_none);
		} else {
			// For every row after the first, the date part is compared with the previous entry to
			// decide whether this row starts a new day.
			String timed = list.get(position).getCreated();
			String yeard = timed.substring(0, 4);
			String monthd = timed.substring(5, 7);
			String dayd = timed.substring(8, 10);
			// Year, month and day are compared as strings against the previous item. The local
			// months/days shadow the fields of the same name until the end of this block.
			String times = list.get(position - 1).getCreated();
			String yearPrev = times.substring(0, 4);
			String months = times.substring(5, 7);
			String days = times.substring(8, 10);
			if (yeard.equals(yearPrev) && monthd.equals(months) && dayd.equals(days)) {
				// 同一天的日期
				holder.title.setVisibility(View.GONE);
				// A hidden header leaves the divider spanning only the text-only content view.
				params.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_content_none);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_content_none);
			} else {
				// 不同天的日期
				holder.title.setVisibility(View.VISIBLE);
				// These read the same created string as timed, so they hold the same values as
				// yeard, monthd and dayd.
				String time = list.get(position).getCreated();
				String year = time.substring(0, 4);
				String month = time.substring(5, 7);
				String day = time.substring(8, 10);
				
				try {
					// The yesterday fields are not shadowed by the locals. This branch tests only for
					// "昨天"; any other day shows the day plus "月".
					if(yesterdayYear ==Integer.valueOf(year)&&yesterdayMonth ==Integer.valueOf(month)&&yesterdayDay ==Integer.valueOf(day)){
						holder.dayTextView.setText("昨天");
						holder.monthTextView.setText("");
					}else{
						holder.dayTextView.setText(day);
						holder.monthTextView.setText(month+"月");
					}
					
					
					
				}catch(NumberFormatException e){
					e.printStackTrace();
				}catch(NullPointerException e){
					
				}catch (Exception e) {
				}
				
				params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_content_none);
			}
		}
		// Setting the params again makes the rules added above take effect in the next layout
		// pass.
		holder.line.setLayoutParams(params);
		
		List<FriendPhotosBean> mBeans = list.get(position).getPhotos();
		// Each photo-count branch sets the visibility of all five content views, so a recycled row
		// never shows a layout left over from an entry with a different photo count.
		if ( mBeans == null||mBeans.size() ==0) {
			holder.content_none.setVisibility(View.VISIBLE);
			holder.layout1.setVisibility(View.GONE);
			holder.layout2.setVisibility(View.GONE);
			holder.layout3.setVisibility(View.GONE);
			holder.layout4.setVisibility(View.GONE);

			// SmileUtils turns the content into a Spannable, which is set with the SPANNABLE
			// buffer type so the spans are kept.
			Spannable span = SmileUtils.getSmiledText(context, list.get(position).getContent());
			holder.content_none.setText(span, TextView.BufferType.SPANNABLE);
		} else if (mBeans.size() == 1) {
			holder.content_none.setVisibility(View.GONE);
			holder.layout1.setVisibility(View.VISIBLE);
			holder.layout2.setVisibility(View.GONE);
			holder.layout3.setVisibility(View.GONE);
			holder.layout4.setVisibility(View.GONE);

			String url = list.get(position).getPhotos().get(0).getPhoto_url();
			// The last four characters are replaced with the thumbnail suffix, so a URL ending in
			// /p.png becomes /p_200x200.jpg. The length check keeps substring from going negative.
			// A null, empty or shorter URL loads the placeholder drawable instead.
			if (url != null && !"".equals(url) && url.length() >= 4) {
				url = url.substring(0, url.length() - 4) + "_200x200.jpg";
				// Glide.with is called only with a non-null context; otherwise nothing is loaded
				// into the image view.
				if(context!=null)
					Glide.with(context).load(url).override(200,200).placeholder(R.drawable.newlist_img).crossFade().into(holder.image1);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image1);
			}
			Spannable span = SmileUtils.getSmiledText(context, list
					.get(position).getContent());
			holder.content1.setText(span, TextView.BufferType.SPANNABLE);
		} else if (mBeans.size() == 2) {
			holder.content_none.setVisibility(View.GONE);
			holder.layout1.setVisibility(View.GONE);
			holder.layout2.setVisibility(View.VISIBLE);
			holder.layout3.setVisibility(View.GONE);
			holder.layout4.setVisibility(View.GONE);
			
			String url1 = list.get(position).getPhotos().get(0).getPhoto_url();
			String url2 = list.get(position).getPhotos().get(1).getPhoto_url();
			// Grid cells still request the 200x200 file, but Glide scales it down to 100x100.
			if (url1 != null && !"".equals(url1) && url1.length() >= 4) {
				url1 = url1.substring(0, url1.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url1).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image2);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image2);
			}
			if (url2 != null && !"".equals(url2) && url2.length() >= 4) {
				url2 = url2.substring(0, url2.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url2).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image3);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image3);
			}
			Spannable span = SmileUtils.getSmiledText(context, list
					.get(position).getContent());
			holder.content2.setText(span, TextView.BufferType.SPANNABLE);
		} else if (mBeans.size() == 3) {
			holder.content_none.setVisibility(View.GONE);
			holder.layout1.setVisibility(View.GONE);
			holder.layout2.setVisibility(View.GONE);
			holder.layout3.setVisibility(View.VISIBLE);
			holder.layout4.setVisibility(View.GONE);
			
			String url1 = list.get(position).getPhotos().get(0).getPhoto_url();
			String url2 = list.get(position).getPhotos().get(1).getPhoto_url();
			String url3 = list.get(position).getPhotos().get(2).getPhoto_url();
			if (url1 != null && !"".equals(url1) && url1.length() >= 4) {
				url1 = url1.substring(0, url1.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url1).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image4);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image4);
			}
			if (url2 != null && !"".equals(url2) && url2.length() >= 4) {
				url2 = url2.substring(0, url2.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url2).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image5);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image5);
			}
			if (url3 != null && !"".equals(url3) && url3.length() >= 4) {
				url3 = url3.substring(0, url3.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url3).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image6);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image6);
			}
			Spannable span = SmileUtils.getSmiledText(context, list
					.get(position).getContent());
			holder.content3.setText(span, TextView.BufferType.SPANNABLE);
		} else {
			// Four or more photos use layout4, and only the first four are loaded into image7 to
			// image10.
			holder.content_none.setVisibility(View.GONE);
			holder.layout1.setVisibility(View.GONE);
			holder.layout2.setVisibility(View.GONE);
			holder.layout3.setVisibility(View.GONE);
			holder.layout4.setVisibility(View.VISIBLE);
			
			String url1 = list.get(position).getPhotos().get(0).getPhoto_url();
			String url2 = list.get(position).getPhotos().get(1).getPhoto_url();
			String url3 = list.get(position).getPhotos().get(2).getPhoto_url();
			String url4 = list.get(position).getPhotos().get(3).getPhoto_url();
			if (url1 != null && !"".equals(url1) && url1.length() >= 4) {
				url1 = url1.substring(0, url1.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url1).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image7);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image7);
			}
			if (url2 != null && !"".equals(url2) && url2.length() >= 4) {
				url2 = url2.substring(0, url2.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url2).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image8);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image8);
			}
			if (url3 != null && !"".equals(url3) && url3.length() >= 4) {
				url3 = url3.substring(0, url3.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url3).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image9);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image9);
			}
			if (url4 != null && !"".equals(url4) && url4.length() >= 4) {
				url4 = url4.substring(0, url4.length() - 4) + "_200x200.jpg";
				if(context!=null)
					Glide.with(context).load(url4).override(100,100).placeholder(R.drawable.newlist_img).crossFade().into(holder.image10);
			}else{
				if(context!=null)
					Glide.with(context).load(R.drawable.newlist_img).into(holder.image10);
			}
			Spannable span = SmileUtils.getSmiledText(context, list
					.get(position).getContent());
			holder.content4.setText(span, TextView.BufferType.SPANNABLE);
			// The count reports the full number of photos, not just the four shown, so six photos
			// give four thumbnails and 共6张.
			holder.countTextView.setText("共"
					+ list.get(position).getPhotos().size() + "张");
		}

		return convertView;
	}

	/**
	 * Holds the views looked up once per inflated row. Each layoutN and contentN pair belongs to
	 * one photo-count case, and content_none belongs to entries without photos.
	 */
	public static class ViewHolder {
		TextView monthTextView;
		TextView dayTextView;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		ImageView image5;
		ImageView image6;
		ImageView image7;
		ImageView image8;
		ImageView image9;
		ImageView image10;
		TextView countTextView;
		RelativeLayout layout1;
		RelativeLayout layout2;
		RelativeLayout layout3;
		RelativeLayout layout4;
		TextView content1;
		TextView content2;
		TextView content3;
		TextView content4;
		TextView content_none;
		
		View line ;
		RelativeLayout title ;
	}

	/**
	 * 设置数据
	 * 
	 * @param listData
	 */
	public void setModeData(List<FriendMomentsBean> listData) {
		// Appends without clearing, so existing rows stay; list must already be non-null.
		this.list.addAll(listData);
	}

}
