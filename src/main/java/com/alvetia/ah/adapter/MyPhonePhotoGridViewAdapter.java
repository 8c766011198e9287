/*
 * Shows local images in a grid and lets the user tick them, up to a limit chosen from the global
 * Constant.HashMapKey mode. Each cell loads its image with Glide from thumbnailPath, else
 * imagePath, else a placeholder, and draws its selected look from item.isSelected. While the
 * images already picked plus selectTotal stay under the limit, a tap toggles selection, updates
 * map and notifies the TextCallback. At the limit a tap can only deselect; on an unselected image
 * it posts a Handler message whose what code names the mode.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.tools.BitmapCache;
import com.alvetia.app.agricultural.R;
import com.tt.bean.ImageItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyPhonePhotoGridViewAdapter extends BaseAdapter {

	private TextCallback textcallback = null;
	final String TAG = getClass().getSimpleName();
	Activity act;
	/** 选择的图片的地址 */
	public Map<String, String> map = new LinkedHashMap<>();
	private Handler mHandler;
	/**
	 * 图像list 包括图像 和下面标题
	 */
	List<ImageItem> dataList;
	BitmapCache cache;
	// 只是图片被选中的数量，不是取回来的图片
	private int selectTotal = 0;

	/**
	 * Sets the bitmap only when the view's tag still equals the URL passed as the first param, so
	 * a late load for a view now showing another image is dropped.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

	public MyPhonePhotoGridViewAdapter(Activity act, List<ImageItem> list,
			Handler mHandler) {
		this.act = act;
		this.dataList = list;
		cache = new BitmapCache();
		this.mHandler = mHandler;
	}

	// 图片选中数量的回调
	public interface TextCallback {
		public void onListen(int count);
	}

	/**
	 * With no listener registered, the count still changes but no one is told.
	 */
	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	public int getCount() {
		if (dataList == null) {
			return 0;
		}
		return dataList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// The cell's views are looked up once per inflated cell and stored as its tag, so recycled
		// cells skip findViewById.
		if (convertView == null) {
			holder = new Holder();

			convertView = View.inflate(act, R.layout.photo_item_image_grid,
					null);
			holder.iv = (ImageView) convertView
					.findViewById(me.weyye.library.R.id.image);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.text = (TextView) convertView
					.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final ImageItem item = dataList.get(position);
		// Glide用于显示图片
		String display = "";
		if (item.thumbnailPath != null && !item.thumbnailPath.equals("")) {
			display = "file://" + item.thumbnailPath;
			// Glide.with(Activity) ties the request to that activity's lifecycle, and loading is
			// skipped once the activity is finishing.
			if (act != null && !act.isFinishing()) {
				Glide.with(act).load(display).override(200, 200)
						.placeholder(R.drawable.newlist_img).crossFade()
						.into(holder.iv);
			}
		} else {
			if (item.imagePath != null && !item.imagePath.equals("")) {
				display = "file://" + item.imagePath;
				if (act != null && !act.isFinishing()) {
					Glide.with(act).load(display).override(200, 200)
							.placeholder(R.drawable.newlist_img).crossFade()
							.into(holder.iv);
				}
			} else {
				if (act != null && !act.isFinishing()) {
					Glide.with(act).load(Integer.valueOf(R.drawable.newlist_img))
							.into(holder.iv);
				}
			}
		}
		// 控制图片是否被选中
		if (item.isSelected) {
			holder.selected.setImageResource(R.drawable.photo_data_select);
			holder.text
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
		} else {
			holder.selected.setImageResource(-1);
			holder.text.setBackgroundColor(0x00000000);
		}
		final Holder finalViewHolder = holder;
		holder.iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The path recorded is imagePath, not the thumbnail, so map holds full-image
				// paths.
				String path = dataList.get(position).imagePath;
				int maxsize = 0;
				// Remaining allowance per mode. Example: image_2 with two entries in kancha_2
				// gives 5 - 2 = 3, and personImage with Constant.max at 5 gives 3; mh_register
				// falls to the default 9.
				if (Constant.HashMapKey.equals("image_1")) {
					maxsize = 1 - Constant.kancha_1.size();
				} else if (Constant.HashMapKey.equals("image_2")) {
					maxsize = 5 - Constant.kancha_2.size();
				} else if (Constant.HashMapKey.equals("image_3")) {
					maxsize = 5 - Constant.kancha_3.size();
				} else if (Constant.HashMapKey.equals("personImage")) {
					maxsize = 8 - Constant.max;
				} else if (Constant.HashMapKey.equals("dd_add_three")) {
					maxsize = 3;
				} else {
					// 默认最多9张
					maxsize = 9;
				}
				// mh_register counts against Constant.drr_other and every other mode against
				// Constant.drr. Example: drr holding 1 plus selectTotal 2 against a limit of 3
				// makes 3, which is not below 3, so the limit branch runs.
				if (Constant.HashMapKey.equals("mh_register")) {
					if ((Constant.drr_other.size() + selectTotal) < maxsize) {

						// Below the limit a tap flips the state either way, and selectTotal, the
						// callback and map are updated together so they stay in step with
						// isSelected.
						item.isSelected = !item.isSelected;
						if (item.isSelected) {
							finalViewHolder.selected
									.setImageResource(R.drawable.photo_data_select);
							finalViewHolder.text
									.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
							selectTotal++;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.put(path, path);
						} else if (!item.isSelected) {
							finalViewHolder.selected.setImageResource(-1);
							finalViewHolder.text.setBackgroundColor(0x00000000);
							selectTotal--;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.remove(path);
						}

					} else if ((Constant.drr_other.size() + selectTotal) >= maxsize) {
						// At the limit a selected image can still be deselected. An unselected
						// tap only posts a handler message instead.
						if (item.isSelected) {
							item.isSelected = !item.isSelected;
							finalViewHolder.selected.setImageResource(-1);
							finalViewHolder.text.setBackgroundColor(0x00000000);
							selectTotal--;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.remove(path);
						} else {
							// In mh_register mode, hitting the limit sends what 0.
							Message message = Message.obtain(mHandler, 0);
							message.sendToTarget();
						}
					}
				} else {
					if ((Constant.drr.size() + selectTotal) < maxsize) {
						item.isSelected = !item.isSelected;
						if (item.isSelected) {
							finalViewHolder.selected
									.setImageResource(R.drawable.photo_data_select);
							finalViewHolder.text
									.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
							selectTotal++;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.put(path, path);
						} else if (!item.isSelected) {
							finalViewHolder.selected.setImageResource(-1);
							finalViewHolder.text.setBackgroundColor(0x00000000);
							selectTotal--;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.remove(path);
						}

					} else if ((Constant.drr.size() + selectTotal) >= maxsize) {
						if (item.isSelected) {
							item.isSelected = !item.isSelected;
							finalViewHolder.selected.setImageResource(-1);
							finalViewHolder.text.setBackgroundColor(0x00000000);
							selectTotal--;
							if (textcallback != null) {
								textcallback.onListen(selectTotal);
							}
							map.remove(path);
						} else {
							// The what codes are 1 for image_1, 2 for image_2 or image_3, 3 for
							// personImage, 4 for dd_add_three and 0 otherwise, so the handler can
							// report the right limit.
							if (Constant.HashMapKey.equals("image_1")) {
								Message message = Message.obtain(mHandler, 1);
								message.sendToTarget();
							} else if (Constant.HashMapKey.equals("image_2")
									|| Constant.HashMapKey.equals("image_3")) {
								// image_2、image_3 最多5张
								Message message = Message.obtain(mHandler, 2);
								message.sendToTarget();
							} else if (Constant.HashMapKey
									.equals("personImage")) {
								Message message = Message.obtain(mHandler, 3);
								message.sendToTarget();
							} else if (Constant.HashMapKey
									.equals("dd_add_three")) {
								Message message = Message.obtain(mHandler, 4);
								message.sendToTarget();
							} else {
								// 默认最多9张
								Message message = Message.obtain(mHandler, 0);
								message.sendToTarget();
							}
						}
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds one cell's views and is cached as that cell's tag.
	 */
	class Holder {
		private ImageView iv;
		private ImageView selected;
		private TextView text;
	}
}
