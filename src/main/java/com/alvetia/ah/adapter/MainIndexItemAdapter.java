/*
 * Shows one home-page module's records as a RecyclerView list, where the module's alias picks the
 * row layout, the views each holder looks up and the method that fills them. setItems stores the
 * module bean, its data list and its alias. onCreateViewHolder and the inner ViewHolder branch on
 * that alias, and onBindViewHolder sends each position to the matching init method, which reads
 * mList at that position. setItems must run before the list is laid out, because every step reads
 * the alias and mList. An optional click listener gets the bound position of each tapped row.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.Home_modules_bean;
import com.alvetia.ah.bean.MainIndexDataBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * All rows share the one alias held by the adapter, so a single instance shows only one kind of
 * module at a time.
 */
public class MainIndexItemAdapter extends RecyclerView.Adapter<MainIndexItemAdapter.ViewHolder> {
    /**
     * Module bean from the last setItems call; the adapter keeps its data list and alias in the
     * two fields below.
     */
    private Home_modules_bean mBean = null;
    /**
     * Rows in display order, indexed directly by the adapter position in every init method;
     * getItemCount reports zero while it is null.
     */
    private List<MainIndexDataBean> mList = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Module kind that picks the layout, the holder fields and the binding. It starts empty, and
     * the empty value matches none of the branches.
     */
    private String alias = "";
    //点击事件
    private MyItemClickListener clickListener = null;

    /**
     * The context is kept for Glide loads, the dial intent and the dialog in the second-hand rows,
     * and the inflater is built from it once.
     */
    public MainIndexItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only rows bound after this call get the listener, because onBindViewHolder attaches it
     * during binding.
     */
    public void setOnItemClick(MyItemClickListener click) {
        this.clickListener = click;
    }

    /**
     * Replaces the data and the alias together but does not notify the RecyclerView, so the caller
     * has to trigger a refresh. Holders built earlier keep the view fields found for the alias
     * they were created under.
     */
    public void setItems(Home_modules_bean bean) {
        this.mBean = bean;
        this.mList = this.mBean.getDatas();
        this.alias = this.mBean.getAlias();
    }

    /**
     * Picks the row layout from the alias. news and agency share one layout, driver and operation
     * share another, and used_buy and used_transfer share a third. The checks are independent ifs
     * on distinct strings, so at most one of them matches.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (this.alias.equals("news") || this.alias.equals("agency")) {
            //alias为news和agency的时候
            view = inflater.inflate(R.layout.index_qgandzr, parent, false);
        }

        if (this.alias.equals("wmall")) {
            //alias为wmall的时候
            view = inflater.inflate(R.layout.index_weishangcheng_item, parent, false);
        }

        if (this.alias.equals("driver") || this.alias.equals("operation")) {
            //alias为driver和operation的时候
            view = inflater.inflate(R.layout.adapter_ddlist_item, parent, false);
        }

        if (this.alias.equals("garage")) {
            view = inflater.inflate(R.layout.mh_driverlistact_adapter, parent, false);
        }

        if (this.alias.equals("repair")) {
            view = inflater.inflate(R.layout.mh_repairlistact_adapter, parent, false);
        }

        if (this.alias.equals("used_buy")) {
            view = inflater.inflate(R.layout.adapter_searchsecond_moban, parent, false);
        }

        if (this.alias.equals("used_transfer")) {
            view = inflater.inflate(R.layout.adapter_searchsecond_moban, parent, false);
        }

        // The new holder reads the same alias in its constructor to decide which ids to look up in
        // this view.
        return new MainIndexItemAdapter.ViewHolder(view);
    }

    //数据加载到控件上
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //更新一次UI
        if (this.alias.equals("news") || this.alias.equals("agency")) {
            //alias为news和agency的时候
            initNew_Agency(position, holder);
        }

        // The two second-hand kinds share initUsedData, and the flag tells it which title prefix
        // to use and whether to load a picture.
        if (this.alias.equals("used_buy")) {
            //alias为used_buy的时候
            initUsedData(position, holder, "qg");
        }

        if (this.alias.equals("used_transfer")) {
            //alias为used_transfer的时候
            initUsedData(position, holder, "zr");
        }

        if (this.alias.equals("driver")) {
            //alias为driver的时候
            initDriverData(position, holder);
        }

        if (this.alias.equals("operation")) {
            //alias为operation的时候
            initOperationData(position, holder);
        }

        if (this.alias.equals("repair")) {
            initRepairData(position, holder);
        }

        if (this.alias.equals("garage")) {
            initGarageData(position, holder);
        }

        if (this.alias.equals("wmall")) {
            //alias为wmall的时候
            initWMallData(position, holder);
        }

        // The anonymous listener captures the position given at bind time, so it reports that
        // position until the row is bound again.
        if (this.clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(view, position);
                }
            });
        }
    }


    /**
     * 初始化修理铺item
     *
     * @param position
     * @param holder
     */
    private void initRepairData(int position, ViewHolder holder) {
        String avatar = mList.get(position).getAvatar().toString().trim();
        if (avatar != null && avatar != "") {
            // A non-blank URL is loaded with a placeholder shown until it arrives, and dontAnimate
            // turns off Glide's transition. Otherwise a default drawable is shown.
            Glide.with(this.context).load(avatar).dontAnimate().placeholder(R.drawable.pc_bjzl_tx)
                    .into(holder.repair_imageView);    //头像加载
        } else {
            Glide.with(this.context).load(R.drawable.newlist_img).dontAnimate().into(holder.repair_imageView);
        }

        //是否交押金
        if (mList.get(position).getDeposit() == 0) {
            //未交押金
            holder.repair_mh_iv_ifpay.setVisibility(View.GONE);
        }
        // Deposit 0 hides the paid badge and 1 shows it. Any other value leaves the badge as the
        // recycled view last had it.
        if (mList.get(position).getDeposit() == 1) {
            //已交押金
            holder.repair_mh_iv_ifpay.setVisibility(View.VISIBLE);
        }

        if (mList.get(position).getName() == "") {
            holder.repair_nameText2.setText("");
        } else {
            holder.repair_nameText2.setText(mList.get(position).getName());//用户名或公司名
        }

        holder.repair_wentimiaoshu.setText(mList.get(position).getDescription());//问题描述
        // A distance of "3.5" renders as 距您3.5km, and an empty distance clears the text so no
        // stale value from a recycled row stays behind.
        if ("".equals(mList.get(position).getDistance())) {
            holder.repair_distanceText.setText("");//距离
        } else {
            holder.repair_distanceText.setText("距您" + mList.get(position).getDistance() + "km");//距离
        }

        if (mList.get(position).getPublished() == "") {
            holder.repair_timeText.setText("");//时间
        } else {
            holder.repair_timeText.setText(mList.get(position).getPublished());//时间
        }

        if (mList.get(position).getMachinery() == "") {
            holder.repair_mh_tv_alvetia.setText("");
        } else {
            holder.repair_mh_tv_alvetia.setText(mList.get(position).getMachinery());//农机名字
        }
    }


    /**
     * Fills a garage row: name, certification badge, avatar, star rating with a numeric score,
     * founding year, distance, brands and categories.
     */
    private void initGarageData(int position, ViewHolder holder) {
        if (position == mList.size() + 1) {

        }
        holder.garage_nameText1.setText(mList.get(position).getName());
        int garage_certified_status = mList.get(position).getGarage_certified_status();
        // Status 10 hides the certified badge and 20 shows it. Other codes leave its visibility
        // untouched.
        if (garage_certified_status == 10) {
            //未认证
            holder.garage_rzText.setVisibility(View.GONE);
        } else if (garage_certified_status == 20) {
            //已经认证
            holder.garage_rzText.setVisibility(View.VISIBLE);
        }

        // A null avatar is turned into null rather than being trimmed, so both null and blank URLs
        // fall through to the default drawable.
        String garageAvatar = mList.get(position).getAvatar() == null ? null : mList.get(position).getAvatar().toString().trim();
        if (garageAvatar != null && !"".equals(garageAvatar)) {
            Glide.with(this.context).load(garageAvatar).dontAnimate().placeholder(R.drawable.newlist_img)
                    .into(holder.garage_iv_mhimageviewname);
        } else {
            Glide.with(this.context).load(R.drawable.newlist_img).dontAnimate().into(holder.garage_iv_mhimageviewname);
        }
        //星星及评分
        holder.garage_rationgBar.setRating(mList.get(position).getRating());
        // The bar gets the raw rating, while the text shows half of it, so a rating of 8 reads as
        // 4 before the 分 suffix.
        holder.garage_tv_pingfen.setText(mList.get(position).getRating() / 2 + "分");

        // An empty founding year clears the text instead of showing the bare 成立于 prefix.
        if ("".equals(mList.get(position).getFounded_in())) {
            holder.garage_tv_income.setText("");
        } else {
            holder.garage_tv_income.setText("成立于" + mList.get(position).getFounded_in());
        }

        // A null distance is shown as 0公里 rather than left blank.
        if (mList.get(position).getDistance() == null) {
            holder.garage_tv_juli.setText("0公里");
        } else {
            holder.garage_tv_juli.setText(mList.get(position).getDistance() + "公里");
        }

        // The view named for an address shows the brands and the one named for a quote time shows
        // the categories, so the garage layout's fields are reused for other data.
        holder.garage_addressText.setText(mList.get(position).getBrands());
        holder.garage_bjTimeText.setText(mList.get(position).getCategories());
    }


    /**
     * Fills news and agency rows, which share a layout but take their picture from different
     * getters.
     */
    private void initNew_Agency(int position, ViewHolder holder) {
        String avatar = "";
        // news rows take getThumbnail, and every other alias routed here (only agency) takes
        // getThumb.
        if (this.alias.equals("news")) {
            avatar = mList.get(position).getThumbnail();
        } else {
            avatar = mList.get(position).getThumb();
        }

        // Null or empty picture URLs fall back to the default drawable, so a recycled row never
        // keeps an old image.
        if (avatar != null && !"".equals(avatar)) {
            Glide.with(this.context).load(avatar).dontAnimate().placeholder(R.drawable.pc_bjzl_tx)
                    .into(holder.ershou_mhimageviewname);    //头像加载
        } else {
            Glide.with(this.context).load(R.drawable.newlist_img).dontAnimate().into(holder.ershou_mhimageviewname);
        }
        // The title and column go straight into their views, and the like count becomes the 关注度
        // text below.
        holder.ershou_nameText1.setText(mList.get(position).getTitle());    //标题
        holder.ershou_tv_income.setText(mList.get(position).getColumn());    //栏目
        int zan = mList.get(position).getZan();    //赞
        // A zero count clears this text.
        if (zan != 0) {
            holder.ershou_tv_juli.setText("关注度：" + mList.get(position).getZan());
        } else {
            holder.ershou_tv_juli.setText("");
        }

    }

    /**
     * 给控件赋值--司机帮 交易数据
     *
     * @param position
     */
    private void initDriverData(int position, ViewHolder holder) {
        // Driver rows show the name, work type, date range and crop, with no quote image and no
        // expiry mark.
        holder.driver_operation_nameTextView.setText(mList.get(position).getName());
        // The icons and the two label texts are set on every bind because the same layout and
        // holder fields also serve operation rows, which use different icons and labels.
        holder.driver_operation_icon_one.setBackgroundResource(R.drawable.dd_worktype);
        holder.driver_operation_icon_two.setBackgroundResource(R.drawable.dd_hezuoshe);
        holder.driver_operation_bjImageView.setVisibility(View.GONE);

        // Only a status of exactly 0 hides the certified badge; any other value shows it.
        if (mList.get(position).getDriver_certified_status() == 0) {
            holder.driver_operation_rzTextView.setVisibility(View.GONE);
        } else {
            holder.driver_operation_rzTextView.setVisibility(View.VISIBLE);
        }
        holder.driver_operation_address.setText("作业类型：");
        holder.driver_operation_bjTime.setText("合作社：");
        holder.driver_operation_addressTextView.setText(mList.get(position).getOperation_type());//作业类型
        // The value under the 合作社 label comes from getDate_range.
        holder.driver_operation_bjTimeTextView.setText(mList.get(position).getDate_range());//合作社
        // The crop text fills the content view, and the view is hidden when the crop is null or
        // empty, so the row closes up.
        String description = mList.get(position).getCrop();
        if (description != null && !"".equals(description)) {
            holder.driver_operation_contentTextView.setVisibility(View.VISIBLE);
            holder.driver_operation_contentTextView.setText(description);
        } else {
            holder.driver_operation_contentTextView.setVisibility(View.GONE);
        }
        holder.driver_operation_iv_gq.setVisibility(View.GONE);

        // A non-empty distance such as "12" becomes 距您12公里. Otherwise the view is hidden rather
        // than cleared.
        String distance = mList.get(position).getDistance();
        if (distance != null && !distance.equals("")) {
            holder.driver_operation_distanceTextView.setVisibility(View.VISIBLE);
            holder.driver_operation_distanceTextView.setText("距您" + distance + "公里");
        } else {
            holder.driver_operation_distanceTextView.setVisibility(View.GONE);
        }

        // Null or empty avatars show the default avatar drawable directly, and a URL is loaded
        // with that same drawable as its placeholder.
        String avatar = mList.get(position).getAvatar();
        if (avatar != null && !avatar.equals("")) {
            Glide.with(this.context).load(mList.get(position).getAvatar()).dontAnimate().placeholder(R.drawable
                    .pc_bjzl_tx).into(holder.driver_operation_imageView);
        } else {
            Glide.with(this.context).load(R.drawable.pc_bjzl_tx).dontAnimate().into(holder.driver_operation_imageView);
        }
    }

    /**
     * 给控件赋值--操作手 招聘数据
     *
     * @param position
     */
    private void initOperationData(int position, ViewHolder holder) {
        // Operation rows reuse the driver layout, showing the contact name, work address,
        // description and quote deadline.
        holder.driver_operation_nameTextView.setText(mList.get(position).getContact());
        holder.driver_operation_icon_one.setBackgroundResource(R.drawable.dd_zydz);
        holder.driver_operation_icon_two.setBackgroundResource(R.drawable.dd_lb_bjjz);
        // The labels are rewritten here because the driver binding puts its own labels into the
        // same views.
        holder.driver_operation_address.setText("作业地点：");
        holder.driver_operation_bjTime.setText("报价截止：");
        holder.driver_operation_addressTextView.setText(mList.get(position).getAddress());//作业地点
        String description = mList.get(position).getDescription();
        if (description != null && !"".equals(description)) {
            holder.driver_operation_contentTextView.setVisibility(View.VISIBLE);
            holder.driver_operation_contentTextView.setText(description);
        } else {
            holder.driver_operation_contentTextView.setVisibility(View.GONE);
        }

        holder.driver_operation_bjImageView.setVisibility(View.GONE);
        // This uses the grower certification status, not the driver one, and only 0 hides the
        // badge.
        if (mList.get(position).getGrower_certified_status() == 0) {
            holder.driver_operation_rzTextView.setVisibility(View.GONE);
        } else {
            holder.driver_operation_rzTextView.setVisibility(View.VISIBLE);
        }
        // The deadline goes into the time view. The driver binding never sets that view.
        String time = mList.get(position).getDate_range();    //报价截止时间
        holder.driver_operation_timeTextView.setText(time);

        holder.driver_operation_iv_gq.setVisibility(View.GONE);

        String distance = mList.get(position).getDistance();    //距离
        if (distance != null && !distance.equals("")) {
            holder.driver_operation_distanceTextView.setVisibility(View.VISIBLE);
            holder.driver_operation_distanceTextView.setText("距您" + distance + "公里");
        } else {
            holder.driver_operation_distanceTextView.setVisibility(View.GONE);
        }

        String avatar = mList.get(position).getAvatar();    //头像地址
        if (avatar != null && !avatar.equals("")) {
            Glide.with(this.context).load(mList.get(position).getAvatar()).dontAnimate().placeholder(R.drawable
                    .pc_bjzl_tx).into(holder.driver_operation_imageView);
        } else {
            Glide.with(this.context).load(R.drawable.pc_bjzl_tx).dontAnimate().into(holder.driver_operation_imageView);
        }

    }

    /**
     * 给控件赋值--微商城数据
     *
     * @param position
     * @param holder
     */
    private void initWMallData(int position, ViewHolder holder) {
        // Loads the shop's photo when present and the default drawable otherwise, then fills the
        // name, inquiry count, price and attention count.
        String avatar = mList.get(position).getPhoto().toString().trim();
        if (avatar != null && avatar != "") {
            Glide.with(this.context).load(avatar).dontAnimate().placeholder(R.drawable.pc_bjzl_tx)
                    .into(holder.index_mhimageviewname);    //图片加载
        } else {
            Glide.with(this.context).load(R.drawable.newlist_img).dontAnimate().into(holder.index_mhimageviewname);
        }
        holder.index_nameText1.setText(mList.get(position).getName());
        // Each number is appended after a fixed label, for example an inquiry count of 5 gives
        // 沟通人数  5.
        holder.index_tv_income.setText("沟通人数  " + mList.get(position).getInquiry());
        holder.index_tv_pingfen.setText("价格：" + mList.get(position).getPrice());
        holder.index_tv_juli.setText("关注度" + mList.get(position).getAttention());
    }

    /**
     * 更新二手市场数据
     *
     * @param position
     * @param holder
     * @param flag     qg   表示为求购
     *                 zr   表示转让
     */
    private void initUsedData(final int position, ViewHolder holder, String flag) {
        // Any flag other than "qg" is handled as a transfer. Only transfer rows load a picture,
        // since the holder hides the image view for buy rows.
        if (flag.equals("qg")) {
            holder.buy_transfer_used_buy_titleTextView.setText("求购" + mList.get(position).getTitle());
        } else {
            //转让
            holder.buy_transfer_used_buy_titleTextView.setText("转让" + mList.get(position).getTitle());
            String url = mList.get(position).getThumbnail();
            // An empty URL gets the default drawable. A null URL matches neither this check nor
            // the next, so no load is started for it.
            if ("".equals(url) && context != null) {
                Glide.with(context).load(R.drawable.newlist_img).into(holder.buy_transfer_used_buy_imageView);
            }
            // Real URLs are resized to 100×50 with a crossfade and the default drawable as
            // placeholder. Both loads need a non-null context.
            if (url != null && !url.equals("") && context != null) {
                Glide.with(context).load(url).placeholder(R.drawable.newlist_img).override(100,
                        50).crossFade().into(holder.buy_transfer_used_buy_imageView);
            }
        }

        // A price of "0" or an empty price shows 面议 (to be negotiated) instead of a number.
        String price = mList.get(position).getPrice();
        if (price.equals("0") || "".equals(price)) {
            holder.buy_transfer_used_buy_priceTextView.setText("面议");
        } else {
            holder.buy_transfer_used_buy_priceTextView.setText(price);
        }

        // An empty distance shows 未知. Any other value is shown as given, with no unit added.
        String distance = mList.get(position).getDistance();
        if (!distance.equals("")) {
            holder.buy_transfer_used_buy_distanceTextView.setText(distance);
        } else {
            holder.buy_transfer_used_buy_distanceTextView.setText("未知");
        }

        // The phone icon is only visible on buy rows, but the listener is attached for both kinds.
        holder.buy_transfer_used_buy_telImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read when the icon is tapped, using the position captured at bind
                // time.
                String tel = mList.get(position).getMobile();
                // An empty number shows a failure dialog instead of opening the dialer.
                if (tel.equals("")) {
                    CustomDialogs.failDialog(context, "提示", "暂未提供联系方式");
                } else {
                    // ACTION_DIAL opens the dialer with the tel: number filled in and lets the
                    // user place the call.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                    // The shared flag is cleared only after the dialer has been started, and only
                    // on this path.
                    Constant.isSecondHandSelected = false;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero before setItems runs, so nothing is drawn until data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Non-static so it can read the adapter's alias. Each constructor fills only the fields for
     * that alias, and every field for the other kinds stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /*求购和转让*/
        ImageView buy_transfer_used_buy_imageView;//左侧图片
        TextView buy_transfer_used_buy_titleTextView;//标题
        TextView buy_transfer_used_buy_contentTextView;//描述信息
        TextView buy_transfer_used_buy_distanceTextView;//距离
        TextView buy_transfer_used_buy_priceTextView;//价格
        ImageView buy_transfer_used_buy_telImageView;//求购中的联系电话
        ImageView buy_transfer_used_buy_xianImageView;//求购中的电话线

        CircleImageView imageView;
        TextView rzText;
        TextView nameText1;
        TextView distanceText;
        TextView timeText;
        TextView addressText;
        TextView nameTextView;
        TextView distanceTextView;
        TextView timeTextView;
        TextView contentTextView;
        CircleImageView driver_operation_imageView;
        ImageView ershou_mhimageviewname;
        TextView ershou_nameText1, ershou_tv_income, ershou_tv_juli, index_nameText1, index_tv_pingfen, index_tv_income,
                index_tv_juli, driver_operation_rzTextView, driver_operation_nameTextView,
                driver_operation_distanceTextView, driver_operation_timeTextView, driver_operation_contentTextView,
                driver_operation_addressTextView, driver_operation_bjTimeTextView, driver_operation_address, driver_operation_bjTime;
        TextView garage_rzText, garage_nameText1, garage_tv_pingfen, garage_tv_income, garage_tv_juli, garage_addressText, garage_bjTimeText;
        RatingBar garage_rationgBar;    //星星
        ImageView garage_iv_mhimageviewname, index_mhimageviewname, driver_operation_bjImageView, driver_operation_iv_gq,
                driver_operation_icon_one, driver_operation_icon_two;

        /*修理铺*/
        CircleImageView repair_imageView;
        TextView repair_nameText2, repair_distanceText, repair_timeText, repair_wentimiaoshu, repair_mh_tv_alvetia;
        ImageView repair_rzText2, repair_mh_iv_ifpay, repair_iv1, repair_iv2, repair_iv3;
        LinearLayout repair_cc, linear;

        /**
         * Each branch must match the layout that onCreateViewHolder inflated for the same alias,
         * or findViewById finds nothing for the ids used here.
         */
        public ViewHolder(View view) {
            super(view);
            if (alias.equals("news") || alias.equals("agency")) {
                //alias为news或agency的时候
                ershou_mhimageviewname = (ImageView) view.findViewById(R.id.ershou_mhimageviewname);
                ershou_nameText1 = (TextView) view.findViewById(R.id.ershou_nameText1);
                ershou_tv_income = (TextView) view.findViewById(R.id.ershou_tv_income);
                ershou_tv_juli = (TextView) view.findViewById(R.id.ershou_tv_juli);
            }

            if (alias.equals("wmall")) {
                //alias为微商城的时候
                index_mhimageviewname = (ImageView) view.findViewById(R.id.index_mhimageviewname);
                index_nameText1 = (TextView) view.findViewById(R.id.index_nameText1);
                index_tv_pingfen = (TextView) view.findViewById(R.id.index_tv_pingfen);
                index_tv_income = (TextView) view.findViewById(R.id.index_tv_income);
                index_tv_juli = (TextView) view.findViewById(R.id.index_tv_juli);
            }

            // Driver and operation rows map the shared layout's generic ids onto the
            // driver_operation fields. The label view comes from the time id of another library's
            // resource class.
            if (alias.equals("driver") || alias.equals("operation")) {
                //alias为driver或operation的时候
                driver_operation_imageView = (CircleImageView) view.findViewById(R.id.imageView);
                driver_operation_rzTextView = (TextView) view.findViewById(R.id.rzText);
                driver_operation_nameTextView = (TextView) view.findViewById(R.id.nameText1);
                driver_operation_distanceTextView = (TextView) view.findViewById(R.id.distanceText);
                driver_operation_bjImageView = (ImageView) view.findViewById(R.id.bjImage);
                driver_operation_timeTextView = (TextView) view.findViewById(R.id.timeText);
                driver_operation_contentTextView = (TextView) view.findViewById(R.id.contentText);
                driver_operation_addressTextView = (TextView) view.findViewById(R.id.addressText);
                driver_operation_bjTimeTextView = (TextView) view.findViewById(R.id.bjTimeText);
                driver_operation_address = (TextView) view.findViewById(R.id.address);
                driver_operation_bjTime = (TextView) view.findViewById(me.weyye.library.R.id.time);
                driver_operation_icon_one = (ImageView) view.findViewById(R.id.icon_one);
                driver_operation_icon_two = (ImageView) view.findViewById(R.id.icon_two);
                driver_operation_iv_gq = (ImageView) view.findViewById(R.id.gqImage);
                // The driverLinear block is hidden once when the holder is created, and no bind
                // method shows it again.
                linear = (LinearLayout) view.findViewById(R.id.driverLinear);
                linear.setVisibility(View.GONE);
            }

            if (alias.equals("garage")) {
                garage_iv_mhimageviewname = (ImageView) view.findViewById(R.id.iv_mhimageviewname);
                garage_nameText1 = (TextView) view.findViewById(R.id.nameText1);
                garage_rzText = (TextView) view.findViewById(R.id.rzText);
                garage_rationgBar = (RatingBar) view.findViewById(R.id.rationgBar);
                garage_tv_pingfen = (TextView) view.findViewById(R.id.tv_pingfen);
                garage_tv_income = (TextView) view.findViewById(R.id.tv_income);
                garage_tv_juli = (TextView) view.findViewById(R.id.tv_juli);
                garage_addressText = (TextView) view.findViewById(R.id.addressText);
                garage_bjTimeText = (TextView) view.findViewById(R.id.bjTimeText);
            }

            // The aaa and cc blocks and the three photo slots are hidden once at creation.
            // initRepairData never touches them, so repair rows never show photos.
            if (alias.equals("repair")) {
                //alias为repair的时候
                linear = (LinearLayout) view.findViewById(R.id.aaa);
                linear.setVisibility(View.GONE);
                repair_imageView = (CircleImageView) view.findViewById(R.id.wx_imageView2);
                repair_rzText2 = (ImageView) view.findViewById(R.id.rzText2);
                repair_nameText2 = (TextView) view.findViewById(R.id.nameText2);//用户名或公司名
                repair_mh_iv_ifpay = (ImageView) view.findViewById(R.id.mh_iv_ifpay);
                repair_mh_tv_alvetia = (TextView) view.findViewById(R.id.mh_tv_alvetia);
                repair_distanceText = (TextView) view.findViewById(R.id.distanceText);//距离
                repair_timeText = (TextView) view.findViewById(R.id.timeText);//发布时间
                repair_wentimiaoshu = (TextView) view.findViewById(R.id.wentimiaoshu);//问题描述
                repair_iv1 = (ImageView) view.findViewById(R.id.iv1);//图片1
                repair_iv2 = (ImageView) view.findViewById(R.id.iv2);//图片2
                repair_iv3 = (ImageView) view.findViewById(R.id.iv3);//图片3

                repair_cc = (LinearLayout) view.findViewById(R.id.cc);
                repair_cc.setVisibility(View.GONE);
                repair_iv1.setVisibility(View.GONE);
                repair_iv2.setVisibility(View.GONE);
                repair_iv3.setVisibility(View.GONE);
            }

            // Both second-hand kinds look up the same ids, and only the visibility set below
            // differs.
            if (alias.equals("used_buy") || alias.equals("used_transfer")) {
                //加载二手市场数据
                buy_transfer_used_buy_imageView = (ImageView) view.findViewById(R.id.imageView);//左侧图片
                buy_transfer_used_buy_titleTextView = (TextView) view.findViewById(R.id.titleTextView);//标题
                buy_transfer_used_buy_contentTextView = (TextView) view.findViewById(R.id.contentTextView);//描述信息
                buy_transfer_used_buy_distanceTextView = (TextView) view.findViewById(R.id.distanceTextView);//距离
                buy_transfer_used_buy_priceTextView = (TextView) view.findViewById(R.id.priceTextView);//价格
                buy_transfer_used_buy_telImageView = (ImageView) view.findViewById(R.id.telImage);//求购中的联系电话
                buy_transfer_used_buy_xianImageView = (ImageView) view.findViewById(R.id.xianImage);//求购中的电话线

                // Transfer rows show the picture and hide the phone icon and its divider, and buy
                // rows do the reverse. This is fixed per holder, so binding does not change it.
                if (alias.equals("used_transfer")) {
                    //转让页面
                    buy_transfer_used_buy_imageView.setVisibility(View.VISIBLE);
                    buy_transfer_used_buy_xianImageView.setVisibility(View.GONE);
                    buy_transfer_used_buy_telImageView.setVisibility(View.GONE);
                } else if (alias.equals("used_buy")) {
                    //求购页面
                    buy_transfer_used_buy_imageView.setVisibility(View.GONE);
                    buy_transfer_used_buy_xianImageView.setVisibility(View.VISIBLE);
                    buy_transfer_used_buy_telImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
