/*
 * Feeds a horizontal RecyclerView of picked-image thumbnails, all taken from shared static lists
 * in Constant, followed by an "add picture" tile. loading runs on a worker thread and walks the
 * paths in drr_other from index max_other. It scales each image into the file cache and posts the
 * bitmap into bmp_other on the handler's thread. After each image, and once more at the end, it
 * sends message 6, so setHandler must be called before update or loading. Item clicks are
 * forwarded to the listener set through setOnItemClickLitener.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.app.agricultural.R;
import com.tt.tools.BitmapTools;
import com.tt.tools.ScreenTools;

public class MhHorizontalImageAdapter extends
		RecyclerView.Adapter<MhHorizontalImageAdapter.ViewHolder> {

	private OnItemClickLisener mOnItemClickListener;

	public interface OnItemClickLisener {
		void onItemClick(View view, int position);
	}

	private LayoutInflater mInflater;

	private ImageFileCache mFileCache;

	private Context context;

	public MhHorizontalImageAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;

		mFileCache = new ImageFileCache();
	}

	private Handler handler;

	public void setOnItemClickLitener(OnItemClickLisener mOnItemClickLitener) {
		this.mOnItemClickListener = mOnItemClickLitener;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void update() {
		loading();
	}

	@Override
	public int getItemCount() {
		// One extra cell is added for the add tile until nine bitmaps exist. For example, 3
		// bitmaps give 4 cells, and 9 give exactly 9 with no add tile.
		return Constant.bmp_other.size() != 9 ? Constant.bmp_other.size() + 1
				: 9;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mImage;

		public ViewHolder(View arg0) {
			super(arg0);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View view = mInflater.inflate(R.layout.adapter_dd_add_machinery,
				viewGroup, false);
		ViewHolder holder = new ViewHolder(view);
		holder.mImage = (ImageView) view.findViewById(R.id.item_grida_image);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// The position just past the last bitmap is the add tile; other positions load the file
		// path from drr_other at that index.
		if (position == Constant.bmp_other.size()) {
			try {
				if (this.context != null) {
					Glide.with(this.context)
							.load(R.drawable.icon_addpic_unfocused)
							.into(holder.mImage);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			// The add tile is hidden if it would be a tenth cell.
			if (position == 9) {
				holder.mImage.setVisibility(View.GONE);
			}
		} else {
			if (this.context != null) {
				Glide.with(this.context)
						.load(("file://" + Constant.drr_other.get(position)))
						.override(100, 100).crossFade().into(holder.mImage);
			}
		}

		if (mOnItemClickListener != null) {

			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The position is read at click time, so it reflects later inserts rather than
					// the position at bind time.
					int switchPosition = holder.getPosition();
					mOnItemClickListener.onItemClick(holder.itemView,
							switchPosition);
				}
			});
		}

	}

	public void loading() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Locks on the class so that only one loader runs at a time across all adapters
				// sharing the static lists.
				synchronized (MhHorizontalImageAdapter.class) {
				while (true) {
					// max_other is the index of the next path to process; the loop stops once it
					// reaches the number of paths.
					if (Constant.max_other == Constant.drr_other.size()) {
						break;
					}
					try {

						String path = Constant.drr_other
								.get(Constant.max_other);
						Bitmap bm = BitmapTools.revitionImageSize(path);

						// Uses the file name without folder or extension as the cache name, so
						// "/x/a.jpg" becomes "a". A path missing either character makes substring
						// throw, and that ends the loop.
						String newStr = path.substring(
								path.lastIndexOf("/") + 1, path.lastIndexOf("."));

						path = mFileCache.getDirectory() + "/" + newStr;
						ScreenTools.Screen screen = ScreenTools
								.getScreenPix(context);
						bm = BitmapTools.saveZoomBitmapToSDCard(bm, screen,
								path, mFileCache.getDirectory(), true);

						final Bitmap added = bm;
						// Adding on the handler's thread keeps changes to bmp_other off the worker
						// thread; max_other and message 6 follow right after.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Constant.bmp_other.add(added);
							}
						});

						Constant.max_other++;
						Message message = new Message();
						message.what = 6;
						handler.sendMessage(message);
					} catch (OutOfMemoryError e) {
						// stop loading without the final notification when memory runs out
						return;
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				}

				// Signals once more after the loop; a missing handler here only prints the error.
				try {
					Message message = new Message();
					message.what = 6;
					handler.sendMessage(message);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
