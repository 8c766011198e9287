/*
 * Shows a grid of the locally stored images from the one-to-one chat with the user named in the
 * "im_username" extra. onCreate calls setUpView first because it reads that extra and finds the
 * grid and the empty-state text that initData needs. initData asks EMChatManager for the chat's
 * image messages and collects each body's local path into urlList, skipping repeats. It then hands
 * urlList to ImageAdapter, which loads each path into a grid cell through ImageDownloader with
 * center-crop scaling.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.alvetia.ah.cache.ImageDownloader;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatImageActivity extends BaseActivity implements View.OnClickListener{

	private GridView mGridview = null;
	private String im_username = "";
	private Button backButton;
	private TextView center_title;
	private ImageAdapter mAdapter;
	private TextView no_text;
	/**
	 * Holds the image messages returned for this chat; null until initData runs with a non-empty
	 * user name.
	 */
	private List<EMMessage> listImage = null;
	private EMMessage message;
	private ImageMessageBody imagebody;
	private String imageUrl = "";
	/**
	 * Local image paths in message order with duplicates removed; the adapter keeps this same list
	 * object, not a copy.
	 */
	private List<String> urlList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_image);
		initStatistics("ChatImageActivity");
		setUpView();
		initData();
	}

	private void initData() {
		// With an empty user name nothing is loaded and the grid is left without an adapter.
		if (!im_username.equals("")) {
			// Requests image messages of one-to-one chat type for im_username, passing 100000 as
			// the count argument.
			listImage = EMChatManager.getInstance().getMessagesByMsgType(
					EMMessage.Type.IMAGE, EMMessage.ChatType.Chat, im_username, null,
					100000);
			if (listImage != null && listImage.size() != 0) {
				for (int i = 0; i < listImage.size(); i++) {
					message = listImage.get(i);
					if (message.getType() == EMMessage.Type.IMAGE) {
						imagebody = (ImageMessageBody) message.getBody();
						imageUrl = imagebody.getLocalUrl();
						// Two messages pointing at the same local file yield one cell; contains
						// scans the whole list, so the check costs grows with the list size.
						if (!urlList.contains(imageUrl)) {
							urlList.add(imageUrl);
						}
					}
				}
			} else {
				// No messages hides the grid and shows the empty-state text instead.
				mGridview.setVisibility(View.GONE);
				no_text.setVisibility(View.VISIBLE);
			}

			if (urlList != null) {
				mAdapter = new ImageAdapter(this);
				mAdapter.setUrlList(urlList);
				mGridview.setAdapter(mAdapter);
			}
		}
	}

	private void setUpView() {
		im_username = this.getIntent().getStringExtra("im_username");
		mGridview = (GridView) findViewById(R.id.chatImageGridview);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		center_title = (TextView) findViewById(R.id.main_center_logo);
		center_title.setText("聊天图片");
		Utils.initTopTitle(this, center_title);
		no_text = (TextView) findViewById(R.id.chatImageTextView);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			ChatImageActivity.this.finish();
			break;
		default:
			break;
		}
	}
	class ImageAdapter extends BaseAdapter {
		private Context context;
		private List<String> urls;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		public void setUrlList(List<String> urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// setUrlList must be called before the adapter is attached, or this dereferences a
			// null list.
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the path; callers needing the path must index urls
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates a cell only when the grid has no recycled view to reuse; otherwise the
			// holder is read back from the view's tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_chat_image, null);
				viewHolder.mImage = (ImageView) convertView
						.findViewById(R.id.adapter_chatImage);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A new downloader is built on every bind, including when a recycled cell is rebound
			// to a different path.
			viewHolder.imageDownloader = new ImageDownloader(context);
			viewHolder.imageDownloader.download(urls.get(position),
					viewHolder.mImage, ImageView.ScaleType.CENTER_CROP);
			return convertView;
		}
	}

	class ViewHolder {
		ImageView mImage;
		ImageDownloader imageDownloader;
	}
}
