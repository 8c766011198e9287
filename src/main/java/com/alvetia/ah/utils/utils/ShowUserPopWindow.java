/*
 * Builds bottom-anchored popup windows over an Activity: a photo or video source chooser, a sort
 * sheet, a more-actions sheet for community posts, a single-pick list of CommunityFieldsBean
 * items, and a hold-to-record audio panel. Each init method inflates its layout into the shared
 * mPopView, so the most recent init call decides what the show methods display, and it must run
 * before the show and callback methods. Choices reach the host through listener interfaces cast
 * from the Activity or the Fragment. While a popup is shown the host window drops to 0.4 alpha,
 * and dismissal restores it to 1.
 */
package com.alvetia.ah.utils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.ah.bean.CommunityFieldsBean;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.tools.RecorderTools;
import com.alvetia.app.agricultural.R;

import java.io.File;
import java.util.List;

public class ShowUserPopWindow {

	/**
	 * Camera launches from makeP use this code, so the host's onActivityResult receives it for
	 * photo results.
	 */
	public static final int REQUEST_CODE_TAKEPIC = 2;
	private static final int REQUEST_CAPTURE_VIDEO = 3;
    /**
     * Audio picks started from the audio panel's text button return with this code.
     */
    public static final int REQUEST_CODE_AUDIO=1003;//声音请求码
	/**
	 * Requested as a pair when showUserPhotoPopupWindow finds write access missing, using request
	 * code 11.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			android.Manifest.permission.READ_EXTERNAL_STORAGE,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private static String[] PERMISSIONS_CAMERA = { android.Manifest.permission.CAMERA };
	private Context mContext = null;
	
	// PopupWindow对象
	private PopupWindow mPopupWindow = null;
	/**
	 * Replaced by each init method with a freshly inflated view and passed to showAtLocation as
	 * the parent.
	 */
	private View mParentView = null;
	private View mPopView = null;
	/**
	 * These stay null until initPhotoView runs, and the photo, video and reset setup methods
	 * dereference them, so initPhotoView must come first.
	 */
	public Button mXiangCeButton = null;
	public Button mPaiZhaoButton = null;
	public Button mResetButton = null;
	
	/**
	 * Sort-sheet rows and labels, set by initOrderView; clearOrderState needs the labels non-null.
	 */
	public RelativeLayout rl_mr = null;
	public RelativeLayout rl_zx = null;
	public RelativeLayout rl_rm = null;
	public RelativeLayout rl_cancel = null;
	public TextView tv_mr = null;
	public TextView tv_zx = null;
	public TextView tv_rm = null;
	/**
	 * More-actions rows, set by initCommunityMore.
	 */
	public RelativeLayout rl_add = null;
	public RelativeLayout rl_report = null;
	public RelativeLayout rl_save = null;
	public RelativeLayout rl_share = null;
	private Fragment fragment=null;

	private ImageFileCache mFileCache = null;
	/**
	 * True only for the fragment constructor; it decides whether callbacks are cast from the
	 * fragment and whether camera results go to it.
	 */
	private boolean isFragment = false;

	private PicOnClickListener mPhotoBack = null;

	private VideoOnClickListener mVideoBack = null;

	private OrderOnClickListener mOrderBack = null;

	public ListView mListView = null;

	private boolean isMultiplechoice = false;

	private GetDataCallBack mCallBack = null;

	/**
	 * Items rendered by MyAdapter; each item's choice flag decides its highlight colour.
	 */
	private List<CommunityFieldsBean> mList = null;

	private RecorderClickListener recorderClickListener = null;
	private TextView tv_save = null;
	
	/**
	 * The host implements this; initPhotoCallBack casts the host, so a host without it throws
	 * ClassCastException.
	 */
	public interface PicOnClickListener {
		
	   void takePic();
		
	   void fromAlbum();
		
	}

	public interface VideoOnClickListener {

		/**
		 * 重新录制视频
		 */
		void takeVideo();

		/**
		 * 从相册中选取视频
		 */
		void fromAlbumVideo();

	}

	public interface GetDataCallBack {

		/**
		 * The id arrives as a String built from the item's id, together with its display name.
		 */
		void getData(String id, String name);

	}

	public interface OrderOnClickListener {

		/**
		 * 排序法则回调
		 */
		void orderClick(int type);

	}
	
	public interface RecorderClickListener{
		
		/**
		 * Receives the duration returned by RecorderTools, and only when it is above zero.
		 */
		void recorderFinish(int time);
		
	}

	/**
	 * Every callback and result goes to the context, which must be an Activity because the methods
	 * cast it to inflate layouts and change its window.
	 */
	public ShowUserPopWindow(Context context) {
		mContext = context;
		isFragment = false;
	}
	/**
	 * The context must still be an Activity, since inflation, dimming and picker launches use it;
	 * the fragment supplies the listener casts and camera results.
	 */
	public ShowUserPopWindow(Context context,Fragment fragment) {
		this.fragment=fragment;
		mContext = context;
		isFragment = true;
	}

	/**
	 * 初始化复选框弹框事件
	 */
	public void initPhotoCallBack(Context context) {
		// Casts the passed context, not mContext, so the listener can differ from the Activity
		// showing the popup.
		mPhotoBack = (PicOnClickListener) context;
		mXiangCeButton.setText("从手机相册选");
		mPaiZhaoButton.setText("拍照");
		mXiangCeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhotoBack.fromAlbum();
			}
		});

		mPaiZhaoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhotoBack.takePic();
			}
		});
	}
	
	/**
	 * 初始化复选框弹框事件
	 */
	public void initPhotoCallBack(Context context,Fragment fragment) {
		// Takes the listener from the fragment argument; the context argument is not read.
		mPhotoBack = (PicOnClickListener) fragment;
		mXiangCeButton.setText("从手机相册选");
		mPaiZhaoButton.setText("拍照");
		mXiangCeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhotoBack.fromAlbum();
			}
		});

		mPaiZhaoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhotoBack.takePic();
			}
		});
	}

	/**
	 * 初始化复选框弹框事件
	 */
	public void initVideoCallBack(Context context) {
		// Reuses the photo chooser's two buttons: the gallery button calls fromAlbumVideo and the
		// camera button calls takeVideo.
		mVideoBack = (VideoOnClickListener) context;
		mXiangCeButton.setText("从内存中选");
		mPaiZhaoButton.setText("录制视频");
		mXiangCeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVideoBack.fromAlbumVideo();
			}
		});

		mPaiZhaoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVideoBack.takeVideo();
			}
		});
	}

	/**
	 * 初始化popupwindow
	 */
	public void initPhotoView() {
		// makeP takes its photo directory from this cache, so makeP depends on initPhotoView
		// having run.
		mFileCache = new ImageFileCache();
		mPopView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.view_information_popupview, null);
		mParentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.activity_welcome, null);

		mXiangCeButton = (Button) mPopView.findViewById(R.id.galleryButton);
		mPaiZhaoButton = (Button) mPopView.findViewById(R.id.makePictrueButton);
		// initListener turns this button into a plain close button.
		mResetButton = (Button) mPopView.findViewById(R.id.passButton);

	}

	/**
	 * Only inflates and finds views; click handling on these public rows is left to the caller.
	 */
	public void initOrderView() {
		mPopView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.pop_community_order, null);
		mParentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.activity_welcome, null);
		rl_mr = (RelativeLayout) mPopView.findViewById(R.id.rl_mr);
		rl_rm = (RelativeLayout) mPopView.findViewById(R.id.rl_rm);
		rl_zx = (RelativeLayout) mPopView.findViewById(R.id.rl_zx);
		rl_cancel = (RelativeLayout) mPopView.findViewById(R.id.rl_cancel);
		tv_mr = (TextView) mPopView.findViewById(R.id.tv_mr);
		tv_rm = (TextView) mPopView.findViewById(R.id.tv_rm);
		tv_zx = (TextView) mPopView.findViewById(R.id.tv_zx);
	}

	public void initOrderCallBack(Context context) {
		mOrderBack = (OrderOnClickListener) context;
	}

	public void initOrderCallBack(Fragment fragment) {
		mOrderBack = (OrderOnClickListener) fragment;
	}

	/**
	 * Resets all three sort labels to black.
	 */
	public void clearOrderState() {
		tv_mr.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.black));
		tv_zx.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.black));
		tv_rm.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.black));
	}

	/**
	 * The listener source follows the constructor used.
	 */
	public void initCommunityMore() {
		if(isFragment){
			mOrderBack = (OrderOnClickListener) fragment;
		}else{
			mOrderBack = (OrderOnClickListener) mContext;
		}
		
		mPopView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.pop_community_notice, null);
		mParentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.activity_welcome, null);
		rl_add = (RelativeLayout) mPopView.findViewById(R.id.rl_add);
		rl_add.setVisibility(View.GONE);
		rl_report = (RelativeLayout) mPopView.findViewById(R.id.rl_report);
		rl_share = (RelativeLayout) mPopView.findViewById(R.id.rl_share);
		rl_save = (RelativeLayout) mPopView.findViewById(R.id.rl_save);
		tv_save = (TextView)mPopView.findViewById(R.id.tv_save);
		// Each row reports its code and then dismisses, which also restores window alpha through
		// popupDismissListener.
		rl_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			     mOrderBack.orderClick(0);
			     disPop();
			}
		});
		
		rl_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				  mOrderBack.orderClick(3);
				  disPop();
			}
		});
		
		rl_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				  mOrderBack.orderClick(1);
				  disPop();
			}
		});
		
		rl_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				  mOrderBack.orderClick(2);
				  disPop();
			}
		});
		
	}

	/**
	 * 检查存储权限后显示弹框
	 */
	public void showUserPhotoPopupWindow() {
		// On API 23 and above, missing write access only triggers the request, and that call shows
		// nothing; showing the popup takes another call after the grant.
		if (Build.VERSION.SDK_INT >= 23) {
			int permission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS_STORAGE, 11);
			} else {
				showPop();
			}
		} else {
			showPop();
		}
	}

	/**
	 * 显示弹框
	 */
	public void showPop() {
		try {
			// A new window is built on each call, so disPop only reaches the most recent one.
			mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);

			// A non-null background is what lets outside touches dismiss the popup on older
			// Android releases.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Dims the whole host window; popupDismissListener sets alpha back to 1.
			backgroundAlpha(0.4f);

			mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			// Registered after showing, and it still fires on any later dismissal.
			mPopupWindow.setOnDismissListener(new popupDismissListener());
		} catch (IllegalStateException e) {  
			e.printStackTrace();
		}
	}

	/**
	 * 显示更多操作
	 */
	public void showCommunityMore(String friend,boolean isMe,String favorite) {
		try {
			mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
			// friend is read only when isMe is false, while favorite is always read; a null in
			// either when read throws NullPointerException, which the catch below does not cover.
			TextView textView = (TextView)mPopView.findViewById(R.id.tv_message);
            if(isMe){
            	rl_add.setVisibility(View.GONE);
            }else{
            	if(friend.equals("Y")){
            		textView.setText("聊天");	
            	}else{
            		textView.setText("加好友");
            	}
            }
            
            if(favorite.equals("Y")){
            	tv_save.setText("已收藏");
            }else{
            	tv_save.setText("收藏");
            }
			
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);

			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			
			backgroundAlpha(0.4f);

			mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			mPopupWindow.setOnDismissListener(new popupDismissListener());
		} catch (IllegalStateException e) {  
			e.printStackTrace();
		}
	}

	/**
	 * 消失事件
	 */
	public void disPop() {
		// Null until a show method has run, so calling this earlier does nothing.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 设置窗口背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Alpha applies to the Activity's entire window, not just the area behind the popup.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	// popupWindow消失监听方法
	public class popupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * 为弹框设置点击事件
	 */
	public void initListener() {
		// Requires initPhotoView, which sets mResetButton.
		mResetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 销毁弹出框
				disPop();
			}
		});
	}

	/**
	 * 拍照
	 */
	public String makePic() {
		// Returns the path the camera will write to, or an empty string when the permission had to
		// be requested or the launch failed.
		String s;
		if (Build.VERSION.SDK_INT >= 23) {
			int permission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS_CAMERA, 11);
				s = "";
			} else {
				s = makeP();
			}
		} else {
			s = makeP();
		}
		return s;
	}

	public String makeP() {
		String path;// 图片路径
		try {
			// Creating the directory up front gives the camera app a folder to write the file
			// into.
			String files = mFileCache.getDirectory();
			File file1 = new File(files);
			if (!file1.exists()) {
				file1.mkdirs();
			}
			// 实例化意图对象
			Intent openCamerItent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 定义图片保存的路径
			File file = new File(mFileCache.getDirectory(), String.valueOf(System.currentTimeMillis()) + ".jpg");
			// The name is the current time in milliseconds, for example 12345.jpg inside the cache
			// directory.
			path
					= file.getPath();
			Log.e("====>path ", path);
			Uri imageUri = Uri.fromFile(file);
			// The full image is written to this file, so the caller reads the returned path once
			// the result arrives.
			openCamerItent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// In fragment mode the fragment's onActivityResult receives REQUEST_CODE_TAKEPIC.
			if(isFragment){
				fragment.startActivityForResult(openCamerItent, REQUEST_CODE_TAKEPIC);
			}else{
				((Activity) mContext).startActivityForResult(openCamerItent, REQUEST_CODE_TAKEPIC);
			}
		} catch (Exception e) {
			// Any failure, including a null mFileCache when initPhotoView never ran, is reported
			// as an empty path.
			path = "";
		}
		return path;
	}

	/**
	 * 从内存中选择视频
	 */
	public void getVoido() {
		// Uses request code 10 and always goes through the Activity, even in fragment mode.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		((Activity) mContext).startActivityForResult(intent, 10);
	}

	/**
	 * 初始化listview
	 * 
	 * @param isFragment
	 * @param isMultiplechoice
	 */
	public void initListView(boolean isFragment, boolean isMultiplechoice) {

		// The callback source follows this parameter, not the constructor's flag; passing true
		// requires the fragment constructor.
		this.isMultiplechoice = isMultiplechoice;

		if (isFragment) {
			mCallBack = (GetDataCallBack) fragment;
		} else {
			mCallBack = (GetDataCallBack) mContext;
		}

		mPopView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.pop_listview, null);
		mParentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.activity_welcome, null);
		mListView = (ListView) mPopView.findViewById(R.id.listView);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setDivider(null);
	}

	/**
	 * Stored by reference, so the adapter and click handler read the caller's list directly.
	 */
	public void setListData(List<CommunityFieldsBean> list) {
		mList = list;
	}

	public void setAdapterData() {
		// Requires initListView and setListData first. A tap dismisses the popup, reports the
		// item, clears every choice flag, then marks only the tapped one. For example, tapping
		// position 2 of 5 leaves only index 2 marked.
		mListView.setAdapter(new MyAdapter());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
				mCallBack.getData("" + mList.get(position).getId(), mList.get(position).getName());
				clearState();
				mList.get(position).setChoice(true);
			}
		});
	}

	/**
	 * 清空上次选中效果
	 */
	private void clearState() {
		// Runs before the tapped item is marked, which keeps at most one item flagged.
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setChoice(false);
		}
	}

	/**
	 * 设置listview适配器
	 *
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// Inflates only when no recycled row is given; recycled rows reuse the ViewHolder
			// stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_kind, parent, false);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_name.setText(mList.get(position).getName());

			// Chosen items get the highlight colour and others the default, and every bind sets
			// one of the two so recycled rows don't keep an old colour.
			boolean isChoice = mList.get(position).isChoice();
			if (isChoice) {
				holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.cf08300));
			} else {
				holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.c3e4346));
			}

			return convertView;
		}

		@Override
		public int getCount() {
			// A null list gives zero rows.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

	}

	public class ViewHolder {

		TextView tv_name;

	}

	/**
	 * 初始化语音发送
	 */
	public void initAudioView( ) {
		
		// Casting fails with ClassCastException if the host does not implement
		// RecorderClickListener.
		if(isFragment){
			recorderClickListener =(RecorderClickListener)fragment;
		}else{
			recorderClickListener =(RecorderClickListener)mContext;
		}
		
		mPopView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.pop_audio_publish, null);
		TextView tv_time = (TextView) mPopView.findViewById(R.id.tv_speck);
		TextView audioText=(TextView)mPopView.findViewById(R.id.tv_audio);
		// The recorder is given the time label from the popup.
		recorderTools = new RecorderTools(mContext, tv_time);
		audioText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Always started from the Activity with REQUEST_CODE_AUDIO, even in fragment mode.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_AUDIO);
				
			}
			
		});
		
		mParentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.activity_main, null);
		ImageButton ib_voice = (ImageButton) mPopView.findViewById(R.id.btn_voice);
		// 获取按住录音事件
		ib_voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Press starts recording. Release stops it and reports the time only when it is
				// positive. Cancel stops it without reporting. Both stop paths dismiss the popup.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startRecorder();
					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:
					int recorderTime = stopRecorder();
					if (recorderTime > 0)
						recorderClickListener.recorderFinish( recorderTime);
					break;
				case MotionEvent.ACTION_CANCEL:
					stopRecorder();
					break;
				}
				// Returning true consumes DOWN, so MOVE and UP keep arriving at this listener.
				return true;
			}
		});

	}

	/**
	 * Null until initAudioView, so starting or stopping before then throws NullPointerException.
	 */
	private RecorderTools recorderTools = null;

	/**
	 * 开始录音
	 */
	public void startRecorder() {
		recorderTools.startRecoder();
	}

	/**
	 * 停止录音
	 */
	public int  stopRecorder() {
		// The recorder stops before the popup is dismissed, and the returned time goes back to the
		// touch handler.
		int recorder = recorderTools.stopRecoder();
		disPop();
		return recorder;
	}

	/**
	 * 销毁语音对象
	 */
	public void destoryRecorder() {
		try {
			// The caught NullPointerException covers the case where initAudioView never created
			// the recorder.
			recorderTools.destoryVoice();
		} catch (NullPointerException e) {
		}
	}
}
