/*
 * Renders a RecyclerView of comment and reply rows, picking one row layout per item (text, single
 * picture, picture grid, audio or video) from the item's ext code, its image list and its 400x240
 * thumbnail. getItemViewType returns an ITEM_TYPE ordinal, onCreateViewHolder inflates the
 * matching layout into a holder, and onBindViewHolder copies the item's common fields into shared
 * adapter fields before initCommonData and initListener fill the header and attach click handlers.
 * Reply, praise, follow and audio clicks are not handled here; they are posted as Messages to the
 * Handler given to the constructor, while avatar and picture clicks start activities directly. The
 * list is held by reference and no method here calls a notify method, so callers that change it
 * must refresh the adapter themselves.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.activity.CommunityIndexAct;
import com.alvetia.ah.activity.SingleBigPicAct;
import com.alvetia.ah.bean.CommunityBestbean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityPicContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.ExpandTextView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.tools.AudioPlayTools;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.BitmapTools;
import com.tt.tools.ScreenTools;
import com.tt.tools.Tools;
import com.tt.tools.UnitConverterTools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 回复适配器
 */
public class CommunityCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity: the one-picture binding casts it to call runOnUiThread, and it is also
     * used to inflate layouts, load images with Glide and start activities.
     */
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * The caller's list, kept by reference. Position 0 is treated as the top post: it gets the
     * alternate divider and its reply uses its own id as the parent.
     */
    private List<CommunityContentBean> mList = null;
    /**
     * Receives every user action that the adapter does not handle itself; the codes used are what
     * 0 for reply, 1 for praise, 2 for follow and 10 for audio playback.
     */
    private Handler handler = null;
    private MyItemClickListener clickListener = null;

    /**
     * Created once and reused for every picture launch, so extras put by one launch are still on
     * it for the next.
     */
    private Intent mIntent = null;
    private AudioPlayTools mAudioTools = null;

    /**
     * Preference store opened on "isLogin"; the reply handler reads the login flag from it each
     * time it is clicked.
     */
    private PreferenceService service = null;
    /**
     * Refreshed from the preference on every reply click rather than read once in the constructor,
     * so logging in or out takes effect without rebuilding the adapter.
     */
    private boolean isLogin = false;
    /**
     * Created lazily and shared by the reply, follow, praise and avatar handlers. Keys put by one
     * handler stay in it, so a later message or launch also carries them.
     */
    private Bundle mBundle = null;
    /**
     * The ordinal of each constant is the view type number used by getItemViewType and
     * onCreateViewHolder, e.g. ITEM_TEXT is 0 and ITEM_VIDEO is 4; reordering the constants
     * changes those numbers in both places together.
     */
    enum ITEM_TYPE {ITEM_TEXT,ITEM_ONE_PIC,ITEM_RECYCLERVIEW,ITEM_AUDIO,ITEM_VIDEO,ITEM_THREE_PIC}
    public CommunityCommentListAdapter(Context context, List<CommunityContentBean> mList, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
        this.handler = handler;

        // Opens the preference named "isLogin" once, so OnReplyClick can read the flag later
        // without opening it again.
        service = new PreferenceService(context);
        service.open("isLogin");
    }

    /**
     * The listener is attached only while a row is bound, so rows bound before this call get no
     * row-click handler until they are bound again.
     */
    public void setOnItemClick(MyItemClickListener click){
        clickListener = click;
    }
    /**
     * 设置topView
     * @param post
     */
    public void setTopview(CommunityContentBean post){

        // Inserts into the caller's list, so the post becomes position 0 and every other item
        // moves down one index. Nothing here notifies the RecyclerView, so the caller must do it.
        mList.add(0,post);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Maps each view type to a layout and holder. Any value not matched below, including
        // ITEM_TEXT (ordinal 0), falls through to the plain text layout.
        if(viewType == ITEM_TYPE.ITEM_ONE_PIC.ordinal()){
            view = inflater.inflate(R.layout.item_community_one_pic_comment,parent,false);
            holder = new ViewHolderOnePic(view);

        }else if(viewType == ITEM_TYPE.ITEM_RECYCLERVIEW.ordinal()){
            view = inflater.inflate(R.layout.item_community_recycler_comment,parent,false);
            holder = new ViewHolderRecycler(view);
        }else if(viewType == ITEM_TYPE.ITEM_AUDIO.ordinal()){
            view = inflater.inflate(R.layout.item_community_audio_comment,parent,false);
            holder = new ViewHolderAudio(view);
        }else if(viewType == ITEM_TYPE.ITEM_VIDEO.ordinal()){
            // Video rows use the center-picture layout; ViewHolderVideo looks for the player under
            // the id view_play inside it.
            view = inflater.inflate(R.layout.item_community_center_pic_comment,parent,false);
            holder = new ViewHolderVideo(view);
        }else if(viewType == ITEM_TYPE.ITEM_THREE_PIC.ordinal()){
            view = inflater.inflate(R.layout.item_community_three_pic_comment,parent,false);
            holder = new ViewHolderThreePic(view);
        }else{
            view = inflater.inflate(R.layout.item_community_text_comment,parent,false);
            holder = new ViewHolderText(view);
        }
        return holder;

    }

    /**
     * Per-bind scratch fields shared by onBindViewHolder and initCommonData. They hold the values
     * of the item being bound only between the assignments at the start of onBindViewHolder and
     * the call to initCommonData.
     */
    String title = "";
    String avatar = "";
    String name = "";
    String created = "";

    String level = "";
    String follow = "";
    String laud = "";
    String user_id = "";
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // All common fields are read first because initCommonData takes them from these adapter
        // fields, not from its parameters.
        title = mList.get(position).getContent();
        avatar = mList.get(position).getAvatar();
        name = mList.get(position).getNickname();
        created = mList.get(position).getCreated();
        follow = mList.get(position).getFollow();
        level = mList.get(position).getLevel();
        laud = mList.get(position).getLaud();
        user_id = mList.get(position).getUser_id();

        if(holder instanceof ViewHolderOnePic){
            initCommonData(((ViewHolderOnePic) holder).iv_praise,((ViewHolderOnePic) holder).iv_photo,((ViewHolderOnePic) holder).tv_name,((ViewHolderOnePic) holder).tv_title,
                    ((ViewHolderOnePic) holder).tv_time,((ViewHolderOnePic) holder).tv_level,((ViewHolderOnePic) holder).view_driver,((ViewHolderOnePic) holder).view_drivers,position);
            initListener(((ViewHolderOnePic) holder).iv_photo,((ViewHolderOnePic) holder).rl_jb,((ViewHolderOnePic) holder).rl_praise,((ViewHolderOnePic) holder).rl_reply,position);

            // Picks the URL to show. With no image list it uses the item's 400x240 thumbnail,
            // which is what made getItemViewType choose this row type. Otherwise it uses the first
            // image's 400x240 thumb, or its plain thumb when that image has no thumbs object.
            List<TopPictureContentBean> picList = mList.get(position).getImages();
            String thumb = "";
            if(picList == null || picList.size() == 0){
                // no image list: this item type was chosen from thumb_400x240
                thumb = mList.get(position).getThumb_400x240();
            }else{
                CommunityPicContentBean thumbs = picList.get(0).getThumbs();
                if(thumbs == null){
                    thumb = picList.get(0).getThumb();
                }else{
                    thumb = thumbs.get_400x240();
                }
            }
            ((ViewHolderOnePic) holder).itemView.setTag(thumb);
            if(!"".equals(thumb)){
                final String url = thumb;
                // The image size is read on a new thread, and the result is handed back through
                // runOnUiThread so that view changes and the Glide load happen on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int[] wh = BitmapTools.getImageWH(url);
                        final int  width = wh[0];
                        final int height = wh[1];
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reference comparison against the String stored as the tag. If
                                // the holder was bound again meanwhile, e.g. row A with url a then
                                // row B with url b, a's result finds tag b and is dropped, so a
                                // stale image never lands in the reused row.
                                if(holder.itemView.getTag() != url){
                                    return;
                                }
                                // Square and landscape images use the horizontal view and portrait
                                // images the vertical one; e.g. 400x240 goes horizontal, 240x400
                                // vertical, and 300x300 horizontal.
                                if(width >= height){
                                    ((ViewHolderOnePic) holder).iv_horizontal.setVisibility(View.VISIBLE);
                                    ((ViewHolderOnePic) holder).iv_vertical.setVisibility(View.GONE);
                                    Glide.with(context).load(url).error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default).into(((ViewHolderOnePic) holder).iv_horizontal);
                                }else{
                                    ((ViewHolderOnePic) holder).iv_horizontal.setVisibility(View.GONE);
                                    ((ViewHolderOnePic) holder). iv_vertical.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(url).error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default).into(((ViewHolderOnePic) holder). iv_vertical);
                                }
                            }
                        });
                    }
                }).start();
            }
            ((ViewHolderOnePic) holder). iv_vertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<TopPictureContentBean> list = mList.get(position).getImages();
                    if(list == null || list.size() == 0){
                        intentEventSingle(mList.get(position).getThumb_400x240());
                    }else{
                        intentEvent(0,list);
                    }
                }
            });
            ((ViewHolderOnePic) holder). iv_horizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<TopPictureContentBean> list = mList.get(position).getImages();
                    if(list == null || list.size() == 0){
                        intentEventSingle(mList.get(position).getThumb_400x240());
                    }else{
                        intentEvent(0,list);
                    }
                }
            });
            ((ViewHolderOnePic) holder). iv_horizontal_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String thumb = mList.get(position).getThumb_450x300();
                    intentEventSingle(thumb);
                }
            });
        }else if(holder instanceof ViewHolderRecycler){
            initCommonData(((ViewHolderRecycler) holder).iv_praise,((ViewHolderRecycler) holder).iv_photo,((ViewHolderRecycler) holder).tv_name,((ViewHolderRecycler) holder).tv_title,
                    ((ViewHolderRecycler) holder).tv_time,((ViewHolderRecycler) holder).tv_level,((ViewHolderRecycler) holder).view_driver,((ViewHolderRecycler) holder).view_drivers,position);
            initListener(((ViewHolderRecycler) holder).iv_photo,((ViewHolderRecycler) holder).rl_jb,((ViewHolderRecycler) holder).rl_praise,((ViewHolderRecycler) holder).rl_reply,position);

            List<TopPictureContentBean> picList = mList.get(position).getImages();
            int size =picList.size();
            GridLayoutManager manager = null;
            // Column count depends on the image count: 4 images make a 2x2 grid, and any other
            // count uses 3 columns, e.g. 5 images give rows of 3 and 2.
            if(size == 4){
                manager = new GridLayoutManager(context,2);
            }else{
                manager = new GridLayoutManager(context,3);
            }

            ((ViewHolderRecycler) holder). view_recycler.setLayoutManager(manager);
            ((ViewHolderRecycler) holder).adapter.setList(picList);
            ((ViewHolderRecycler) holder).view_recycler.setAdapter(((ViewHolderRecycler) holder).adapter);

        }else if(holder instanceof ViewHolderThreePic){
            initCommonData(((ViewHolderThreePic) holder).iv_praise,((ViewHolderThreePic) holder).iv_photo,((ViewHolderThreePic) holder).tv_name,((ViewHolderThreePic) holder).tv_title,
                    ((ViewHolderThreePic) holder).tv_time,((ViewHolderThreePic) holder).tv_level,((ViewHolderThreePic) holder).view_driver,((ViewHolderThreePic) holder).view_drivers,position);
            initListener(((ViewHolderThreePic) holder).iv_photo,((ViewHolderThreePic) holder).rl_jb,((ViewHolderThreePic) holder).rl_praise,((ViewHolderThreePic) holder).rl_reply,position);
            // Loads three fixed 180x120 thumbnails with an error image but no placeholder, so a
            // reused row shows its old pictures until the new ones load.
            String thumb1 = mList.get(position).getThumb_180x120();
            String thumb2 = mList.get(position).getThumb2_180x120();
            String thumb3 = mList.get(position).getThumb3_180x120();
            Glide.with(context).load(thumb1).error(R.mipmap.ic_default).into(((ViewHolderThreePic) holder).iv_pic1);
            Glide.with(context).load(thumb2).error(R.mipmap.ic_default).into(((ViewHolderThreePic) holder).iv_pic2);
            Glide.with(context).load(thumb3).error(R.mipmap.ic_default).into(((ViewHolderThreePic) holder).iv_pic3);

        }else if(holder instanceof ViewHolderVideo){
            //在重用JCVideoPlayerStandard时，销毁
            ((ViewHolderVideo) holder).view_player.release();
            initCommonData(((ViewHolderVideo) holder).iv_praise,((ViewHolderVideo) holder).iv_photo,((ViewHolderVideo) holder).tv_name,((ViewHolderVideo) holder).tv_title,
                    ((ViewHolderVideo) holder).tv_time,((ViewHolderVideo) holder).tv_level,((ViewHolderVideo) holder).view_driver,((ViewHolderVideo) holder).view_drivers,position);
            initListener(((ViewHolderVideo) holder).iv_photo,((ViewHolderVideo) holder).rl_jb,((ViewHolderVideo) holder).rl_praise,((ViewHolderVideo) holder).rl_reply,position);

            // The 400x240 thumbnail is preferred for the player's cover, with the plain thumb used
            // when it is null or empty.
            String thumb = mList.get(position).getThumb_400x240();
            if(thumb == null || "".equals(thumb)){
                thumb = mList.get(position).getThumb();
            }
            String path = mList.get(position).getVideo();
            // With an empty path setUp is skipped, so the player stays in the released state from
            // the call above and only the cover image is set.
            if(!"".equals(path)){
                ((ViewHolderVideo) holder).view_player.setUp(path,0,"");
            }
            Glide.with(context).load(thumb).error(R.mipmap.ic_default).centerCrop().into(((ViewHolderVideo) holder).view_player.thumbImageView);
        }else if(holder instanceof ViewHolderAudio){
            initCommonData(((ViewHolderAudio) holder).iv_praise,((ViewHolderAudio) holder).iv_photo,((ViewHolderAudio) holder).tv_name,((ViewHolderAudio) holder).tv_title,
                    ((ViewHolderAudio) holder).tv_time,((ViewHolderAudio) holder).tv_level,((ViewHolderAudio) holder).view_driver,((ViewHolderAudio) holder).view_drivers,position);
            initListener(((ViewHolderAudio) holder).iv_photo,((ViewHolderAudio) holder).rl_jb,((ViewHolderAudio) holder).rl_praise,((ViewHolderAudio) holder).rl_reply,position);

            // A duration other than "" or "0" is parsed as an integer and shown with a ″ suffix,
            // e.g. "07" becomes 7″. A non-numeric value throws NumberFormatException. For "" or
            // "0" the text is left as it was, which on a reused row is the earlier item's text.
            String duration = mList.get(position).getDuration();
            if(!"".equals(duration) && !"0".equals(duration)){
                duration = Integer.valueOf(duration) + "″";
                ((ViewHolderAudio) holder).tv_time_voice.setText(duration);
            }

            ((ViewHolderAudio) holder).rl_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回调方法执行播放音频

                    ((ViewHolderAudio) holder).iv_voice.setTag(position);
                    String path = mList.get(position).getVideo();
                    Bundle bundle = new Bundle();
                    bundle.putString("voice",path);
                    Message message = new Message();
                    message.what = 10;
                    message.obj = ((ViewHolderAudio) holder).iv_voice;
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });

        }else if(holder instanceof ViewHolderQuestion){

            // Question rows show a solved or unsolved block. When finish is "Y", the first best
            // answer's text fills tv_best if there is one. A 480x380 thumbnail equal to "" hides
            // the picture; any other value shows it and loads it with Glide.
            initCommonData(((ViewHolderQuestion) holder).iv_praise,((ViewHolderQuestion) holder).iv_photo,((ViewHolderQuestion) holder).tv_name,((ViewHolderQuestion) holder).tv_title,
                    ((ViewHolderQuestion) holder).tv_time,((ViewHolderQuestion) holder).tv_level,((ViewHolderQuestion) holder).view_driver,((ViewHolderQuestion) holder).view_drivers,position);
            initListener(((ViewHolderQuestion) holder).iv_photo,((ViewHolderQuestion) holder).rl_jb,((ViewHolderQuestion) holder).rl_praise,((ViewHolderQuestion) holder).rl_reply,position);

            String finish = mList.get(position).getFinish();
            if(finish.equals("Y")){

                ((ViewHolderQuestion) holder).rl_solved.setVisibility(View.VISIBLE);
                ((ViewHolderQuestion) holder).rl_unsolve.setVisibility(View.GONE);
                List<CommunityBestbean> bests = mList.get(position).getBests();
                if(bests != null && bests.size() != 0){
                    String content = bests.get(0).getContent();
                    ((ViewHolderQuestion) holder).tv_best.setText(content);
                }
            }else{
                ((ViewHolderQuestion) holder).rl_solved.setVisibility(View.GONE);
                ((ViewHolderQuestion) holder).rl_unsolve.setVisibility(View.VISIBLE);
            }
            String thumb = mList.get(position).getThumb_480x380();
            if("".equals(thumb)){
                ((ViewHolderQuestion) holder).iv_image.setVisibility(View.GONE);
            }else{
                ((ViewHolderQuestion) holder).iv_image.setVisibility(View.VISIBLE);
                Glide.with(context).load(thumb).into(((ViewHolderQuestion) holder).iv_image);
            }

        }else if(holder instanceof ViewHolderText){
            // Plain text rows need only the shared header and the action buttons.
            initCommonData(((ViewHolderText) holder).iv_praise,((ViewHolderText) holder).iv_photo,((ViewHolderText) holder).tv_name,((ViewHolderText) holder).tv_title,
                    ((ViewHolderText) holder).tv_time,((ViewHolderText) holder).tv_level,((ViewHolderText) holder).view_driver,((ViewHolderText) holder).view_drivers,position);
            initListener(((ViewHolderText) holder).iv_photo,((ViewHolderText) holder).rl_jb,((ViewHolderText) holder).rl_praise,((ViewHolderText) holder).rl_reply,position);
        }

        // The position is captured when the row is bound, as it is in every listener set in this
        // method, so the row must be bound again after the list shifts for clicks to point at the
        // right item.
        if(clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v,position);
                }
            });
        }
    }

    /**
     * 初始化共同数据
     * @param iv_laud
     * @param imageView
     * @param tv_name
     * @param tv_title
     * @param tv_time
     * @param tv_level
     * @param view_driver
     * @param view_drivers
     * @param position
     */
    private void initCommonData(ImageView iv_laud, CircleImageView imageView, TextView tv_name,
                                ExpandTextView tv_title, TextView tv_time, TextView tv_level, View view_driver,
                                View view_drivers, int position) {

        // The expandable title gets the screen width minus 30dp of margins in pixels, e.g. 990px
        // on a 1080px-wide screen where 30dp is 90px. It is capped at 3 lines while collapsed.
        int whidth = ScreenTools.getScreenWidthPix(context) - UnitConverterTools.dip2px(context,30.0F);
        tv_title.initWidth(whidth);
        tv_title.setMaxLines(3);


        Glide.with(context).load(avatar).error(R.drawable.pc_bjzl_tx).into(imageView);
        tv_name.setText(name);
        // An empty content hides the title view entirely, so text rows without text collapse
        // instead of leaving a blank line.
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setCloseText(title);
        }
        // The created field itself is overwritten with the formatted date; a null or empty value
        // is passed to setText as it is.
        if(created != null && !"".equals(created)){
            created = Tools.getStandardDate(created);
        }
        tv_time.setText(created);
        // The level is shown with an LV prefix, e.g. "5" becomes LV5.
        tv_level.setText("LV" + level);

        // Only the exact value "Y" shows the praised icon; any other value shows the plain praise
        // icon.
        if (laud.equals("Y")) {
            iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
        } else {
            iv_laud.setBackgroundResource(R.mipmap.icon_praise);
        }

        // The top post at position 0 shows view_drivers and every other row shows view_driver;
        // this pairs with setTopview inserting the post at index 0.
        if (position == 0) {
            view_driver.setVisibility(View.GONE);
            view_drivers.setVisibility(View.VISIBLE);
        } else {
            view_driver.setVisibility(View.VISIBLE);
            view_drivers.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化事件绑定
     * @param iv_avatar
     * @param rl_follow
     * @param rl_praise
     * @param rl_reply
     * @param position
     */
    private void initListener(CircleImageView iv_avatar, RelativeLayout rl_follow, RelativeLayout rl_praise, RelativeLayout rl_reply, int position) {
        // New listener objects are made on each bind, each holding the bound position. The rl_jb
        // layout is the follow button.
        rl_follow.setOnClickListener(new OnFollowClick(position));
        rl_praise.setOnClickListener(new OnPraiseClick(position));
        rl_reply.setOnClickListener(new OnReplyClick(position));
        iv_avatar.setOnClickListener(new OnAvatarClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before the data arrives.
        return mList == null?0:mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ext "10" gives a video row and "20" an audio row. Any other ext, including null, decides
        // by images: none with a 400x240 thumbnail of "" gives text, none with any other thumbnail
        // (null included) gives one picture, exactly one image gives one picture, and two or more
        // give the grid; e.g. null ext with 3 images is ITEM_RECYCLERVIEW.
        String ext = mList.get(position).getExt();
        if(ext == null){
            List<TopPictureContentBean> imageList = mList.get(position).getImages();
            if(imageList == null || imageList.size() == 0){
                String thumb = mList.get(position).getThumb_400x240();
                if("".equals(thumb)){
                    return ITEM_TYPE.ITEM_TEXT.ordinal();
                }else{
                    return ITEM_TYPE.ITEM_ONE_PIC.ordinal();

                }

            }else{
                if(imageList.size() == 1){
                    return ITEM_TYPE.ITEM_ONE_PIC.ordinal();
                }else{
                    return ITEM_TYPE.ITEM_RECYCLERVIEW.ordinal();
                }
            }
        }else{
            if(ext.equals("10")){
                return ITEM_TYPE.ITEM_VIDEO.ordinal();
            }else if(ext.equals("20")){
                return ITEM_TYPE.ITEM_AUDIO.ordinal();
            }else{
                List<TopPictureContentBean> imageList = mList.get(position).getImages();
                if(imageList == null || imageList.size() == 0){
                    String thumb = mList.get(position).getThumb_400x240();
                    if("".equals(thumb)){
                        return ITEM_TYPE.ITEM_TEXT.ordinal();
                    }else{
                        return ITEM_TYPE.ITEM_ONE_PIC.ordinal();
                    }

                }else{
                    if(imageList.size() == 1){
                        return ITEM_TYPE.ITEM_ONE_PIC.ordinal();
                    }else{
                        return ITEM_TYPE.ITEM_RECYCLERVIEW.ordinal();
                    }
                }
            }
        }
    }

    /**
     * Sends a reply request for one row, identified by the position fixed at bind time.
     */
    public class OnReplyClick  implements View.OnClickListener{
        private int position = 0;
        public OnReplyClick(int position) {
            this.position = position;
        }

        /**
         * Not logged in shows a login-required dialog and sends nothing. When logged in, the top
         * post (position 0) uses its own id as the parent, and any other row uses its parent_id,
         * so replying to a reply attaches to the same parent. topic_id, parent_id, nickname and
         * index go out with what 0.
         */
        @Override
        public void onClick(View v) {
            /**
             * 回复
             */
            isLogin = service.getBoolean("isLogin", false);
            if (!isLogin) {
                CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
            } else {
                String topicId = mList.get(position).getTopic_id();
                String parentId = "";
                if(position == 0){
                    parentId = mList.get(position).getId();
                }else{
                    parentId = mList.get(position).getParent_id();
                }
                String nickname = mList.get(position).getNickname();

                // Logs the ids chosen above for debugging.
                LogTools.e("======> parent_id = " + parentId + " topicId = " + topicId);

                if(mBundle == null){
                    mBundle = new Bundle();
                }
                mBundle.putString("topic_id",topicId);
                mBundle.putString("parent_id",parentId);
                mBundle.putString("nickname",nickname);
                mBundle.putInt("index",position);
                Message message = new Message();
                message.setData(mBundle);
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Sends a follow request for the row's author with what 2.
     */
    public class OnFollowClick implements View.OnClickListener{
        private int position = 0;
        public OnFollowClick(int position) {
            this.position = position;
        }

        /**
         * Unlike reply, this runs without a login check. Prefixing with "" turns a null nickname
         * or id into the string "null" instead of a null value.
         */
        @Override
        public void onClick(View v) {
            /**
             * 关注
             */
            if(mBundle == null){
                mBundle = new Bundle();
            }
            String nickname = mList.get(position).getNickname();
            String id = mList.get(position).getId();
            mBundle.putString("nickname","" +  nickname);
            mBundle.putString("id","" + id);
            Message message = new Message();
            message.setData(mBundle);
            message.what = 2;
            handler.sendMessage(message);

        }
    }

    /**
     * Sends a praise request with what 1.
     */
    public class OnPraiseClick implements View.OnClickListener{
        private int position = 0;
        public OnPraiseClick(int position) {
            this.position = position;
        }

        /**
         * The origin is always the fixed code "10302" and isTop is always false; origin_id and
         * index identify the comment being praised.
         */
        @Override
        public void onClick(View v) {
            /**
             * 点赞
             */
            String laudType = "10302";
            String originId = mList.get(position).getId();
            if(mBundle == null){
                mBundle = new Bundle();
            }
            mBundle.putString("origin_id",originId);
            mBundle.putInt("index",position);
            mBundle.putString("origin",laudType);
            mBundle.putBoolean("isTop",false);
            Message message = new Message();
            message.setData(mBundle);
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Opens the author's profile in CommunityIndexAct.
     */
    public class OnAvatarClick implements View.OnClickListener{
        private int position = 0;
        public OnAvatarClick(int position) {
            this.position = position;
        }

        /**
         * A null or empty user key leaves the click with no effect. Otherwise the key goes under
         * "uk" in the shared bundle, which also still holds any keys from earlier clicks.
         */
        @Override
        public void onClick(View v) {
            /**
             * 点击头像
             */
            String userKey = mList.get(position).getUser_key();
            if(userKey != null && !"".equals(userKey)){
                if(mBundle == null){
                    mBundle = new Bundle();
                }
                mBundle.putString("uk",userKey);
                IntentTools.getInstance().openActivity(CommunityIndexAct.class,mBundle,context);
            }
        }
    }
    /**
     * Returns the live list, not a copy; changes through it affect the rows directly.
     */
    public List<CommunityContentBean> getmList(){
        return this.mList;
    }
    /**
     * Appends to the list in place, which is the caller's list when it came from the constructor.
     * The caller must notify the adapter of the new range.
     */
    public void setModeData(List<CommunityContentBean> list) {
        this.mList.addAll(list);
    }
    /**
     * Replaces the list reference only; the earlier list is no longer touched and the caller must
     * notify the adapter.
     */
    public void setNotifyData(List<CommunityContentBean> list) {
        this.mList = list;
    }



    /**
     * 大图显示
     * @param position
     * @param list
     */
    public void intentEvent(int position,List<TopPictureContentBean> list){
        // Opens BigPhotoAct at the given index with canEdit set to 1. The list is cast to
        // Serializable, so a list type that is not Serializable throws ClassCastException here.
        if(mIntent == null){
            mIntent = new Intent();
        }
        mIntent.putExtra("list", (Serializable) list);
        mIntent.putExtra("position", position);
        mIntent.putExtra("canEdit", 1);
        mIntent.setClass(context, BigPhotoAct.class);
        context.startActivity(mIntent);
    }

    /**
     * 横图大图显示
     * @param thumb
     */
    public void intentEventSingle(String thumb) {
        // Opens SingleBigPicAct with the URL under "path". Because mIntent is shared, extras such
        // as list, position and canEdit from an earlier intentEvent call are still attached.
        if(mIntent == null){
            mIntent = new Intent();
        }
        mIntent.putExtra("path", thumb);
        mIntent.setClass(context, SingleBigPicAct.class);
        context.startActivity(mIntent);
    }

    /**
     * Each of these helpers finds one id in a row layout and casts it. A layout without that id
     * gives null, and a view of another type throws ClassCastException, so every row layout must
     * declare these ids with the expected types.
     */
    private ImageView findViewByIdPraise(View view){
        ImageView iv_laud = (ImageView) view.findViewById(R.id.iv_praise);
        return iv_laud;
    }
    private TextView findViewByIdTime(View view){
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        return tv_time;
    }

    private RelativeLayout findViewByIdFollowLayout(View view){
        // The follow button is the view with id rl_jb.
        RelativeLayout rl_follow = (RelativeLayout) view.findViewById(R.id.rl_jb);
        return rl_follow;
    }
    private TextView findViewByIdAdd(View view){
        TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
        return tv_add;
    }

    private TextView findViewByIdFollow(View view){
        TextView tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        return tv_follow;
    }

    private TextView findViewByIdLevel(View view){
        TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
        return tv_level;
    }

    private TextView findViewByIdQuestionTitle(View view){
        TextView tv_question_title = (TextView) view.findViewById(R.id.tv_question_title);
        return tv_question_title;
    }

    private ExpandTextView findViewByIdTitle(View view){
        ExpandTextView tv_title = (ExpandTextView) view.findViewById(R.id.tv_title);
        return tv_title;
    }

    private TextView findViewByIdName(View view){
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        return tv_name;
    }

    private CircleImageView findViewByIdPic(View view){
        CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.iv_photo);
        return circleImageView;
    }


    /**
     * Every holder repeats this set of header and action views, because onBindViewHolder passes
     * them to initCommonData and initListener by name for each holder type.
     */
    public class ViewHolderText extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_jb;
        /**
         * Looked up in every holder; ViewHolderQuestion is the only holder that makes it visible.
         */
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        RelativeLayout rl_praise;
        RelativeLayout rl_reply;

        View view_driver;
        View view_drivers;

        public ViewHolderText(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_jb = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);

            view_driver = itemView.findViewById(R.id.view_driver);
            view_drivers = itemView.findViewById(R.id.view_drivers);

        }
    }



    /**
     * Holds a horizontal and a vertical image view, of which the size check makes one visible,
     * plus a larger horizontal view with its own click target.
     */
    public class ViewHolderOnePic extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_jb;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        RelativeLayout rl_praise;
        RelativeLayout rl_reply;
        ImageView iv_horizontal;
        ImageView iv_vertical;
        ImageView iv_horizontal_big;

        View view_driver;
        View view_drivers;
        public ViewHolderOnePic(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_jb = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            iv_horizontal = (ImageView)itemView.findViewById(R.id.iv_horizontal);
            iv_vertical = (ImageView)itemView.findViewById(R.id.iv_vertical);
            iv_horizontal_big = (ImageView)itemView.findViewById(R.id.iv_horizontal_big);

            view_driver = itemView.findViewById(R.id.view_driver);
            view_drivers = itemView.findViewById(R.id.view_drivers);

        }
    }



    /**
     * Holds a nested RecyclerView for the picture grid.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_jb;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        RelativeLayout rl_praise;
        RelativeLayout rl_reply;
        RecyclerView view_recycler;

        View view_driver;
        View view_drivers;


        CommunityPicAdapter adapter;
        public ViewHolderRecycler(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_jb = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);

            view_driver = itemView.findViewById(R.id.view_driver);
            view_drivers = itemView.findViewById(R.id.view_drivers);

            // The spacing decoration is added once, when the holder is made, so reusing the holder
            // does not stack extra spacing; the size comes from the library's dp_6 dimension.
            int space = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_6);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space,true,true);
            view_recycler.addItemDecoration(itemDecoration);

            // One picture adapter per holder, refilled with each bound item's images.
            adapter = new CommunityPicAdapter(context);
        }
    }

    /**
     * Adds the voice icon (id voiceImage), the duration text and the tappable rl_audio area.
     */
    public class ViewHolderAudio extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_jb;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        RelativeLayout rl_praise;
        RelativeLayout rl_reply;
        ImageView iv_voice;
        TextView tv_time_voice;

        View view_driver;
        View view_drivers;
        RelativeLayout rl_audio;
        public ViewHolderAudio(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_jb = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);

            iv_voice = (ImageView) itemView.findViewById(R.id.voiceImage);
            tv_time_voice = (TextView) itemView.findViewById(R.id.tv_time_voice);

            view_driver = itemView.findViewById(R.id.view_driver);
            view_drivers = itemView.findViewById(R.id.view_drivers);
            rl_audio = (RelativeLayout) itemView.findViewById(R.id.rl_audio);


        }
    }
    /**
     * Adds the video player found under id view_play.
     */
    public class ViewHolderVideo extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_jb;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        JCVideoPlayerStandard view_player;
        RelativeLayout rl_praise;
        RelativeLayout rl_reply;

        View view_driver;
        View view_drivers;
        public ViewHolderVideo(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_jb = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            view_player = (JCVideoPlayerStandard) itemView.findViewById(R.id.view_play);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);

            view_driver = itemView.findViewById(R.id.view_driver);
            view_drivers = itemView.findViewById(R.id.view_drivers);


        }
    }
    /**
     * Adds the solved and unsolved blocks, the best-answer text and an optional picture.
     */
    public class ViewHolderQuestion extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_jb;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        RelativeLayout rl_praise;
        RelativeLayout rl_reply;

        RelativeLayout rl_solved;
        RelativeLayout rl_unsolve;
        LinearLayout ll_integral;
        TextView tv_integral;
        TextView tv_best;
        ImageView iv_image;

        View view_driver;
        View view_drivers;

        public ViewHolderQuestion(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_jb = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);

            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            // Forced visible here, so question rows always show this view.
            tv_question_title.setVisibility(View.VISIBLE);

            // The solved block uses the id rl_solve.
            rl_solved = (RelativeLayout) itemView.findViewById(R.id.rl_solve);
            rl_unsolve = (RelativeLayout) itemView.findViewById(R.id.rl_unsolve);
            ll_integral = (LinearLayout) itemView.findViewById(R.id.ll_integral);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
            tv_best = (TextView) itemView.findViewById(R.id.tv_best);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);

            view_driver = itemView.findViewById(R.id.view_driver);
            view_drivers = itemView.findViewById(R.id.view_drivers);
        }
    }
    /**
     * Adds three fixed picture slots with ids iv_img1 to iv_img3.
     */
    public class ViewHolderThreePic extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_jb;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        RelativeLayout rl_praise;
        RelativeLayout rl_reply;

        ImageView iv_pic1;
        ImageView iv_pic2;
        ImageView iv_pic3;

        View view_driver;
        View view_drivers;

        public ViewHolderThreePic(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_jb = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);

            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);

            iv_pic1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_pic2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_pic3 = (ImageView) itemView.findViewById(R.id.iv_img3);

            view_driver = itemView.findViewById(R.id.view_driver);
            view_drivers = itemView.findViewById(R.id.view_drivers);

        }
    }

}
