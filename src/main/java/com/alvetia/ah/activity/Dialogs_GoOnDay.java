/*
 * Shows a full-width dialog of day cards: one horizontal row for days one to four and one for days
 * five to seven, each card showing its day label and two "+n" values. Dialogs_Money parses the
 * given count into the static num_money, builds the window and attaches one adapter per row; the
 * adapters read num_money while binding, so it must be set before they bind. A card is lit when
 * its day number is at most num_money, day one is always lit, and setview greys the rest. All
 * state is static, so each call replaces the count and the dialog of the one before.
 */
package com.alvetia.ah.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;

public class Dialogs_GoOnDay {
    /**
     * Read by both adapters at bind time; e.g. 3 lights days one to three and greys days four to
     * seven.
     */
    public static int num_money = 0;
    private static String mymoney = "";
    /**
     * Holds the latest dialog; the close button dismisses whatever dialog this holds when it is
     * tapped.
     */
    private static AlertDialog dlg = null;
    /**
     * These arrays feed the rows by position. Row one reads list_day1, list_jifen1 and list_jifen2
     * (4 entries each). Row two reads the first 3 entries of list_day2, list_jingyan1 and
     * list_jingyan2.
     */
    private static String[] list_jifen1 = new String[]{"+2", "+4", "+8", "+12"};
    private static String[] list_jifen2 = new String[]{"+5", "+10", "+20", "+30"};
    private static String[] list_day1 = new String[]{"第一天", "第二天", "第三天", "第四天"};
    private static String[] list_jingyan1 = new String[]{"+16", "+20", "+30"};
    private static String[] list_jingyan2 = new String[]{"+50", "+80", "+100"};
    private static String[] list_day2 = new String[]{"第五天", "第六天", "第七天"};

    /**
     * money must be a decimal integer string, as it is parsed before anything is built; only
     * BadTokenException, which show() raises when the context can no longer host a window, is
     * caught, and it skips the remaining setup.
     */
    public static void Dialogs_Money(Context mcontext, String money) {
        try {
            mymoney = money;
            num_money = new Integer(money);
            dlg = new AlertDialog.Builder(mcontext, R.style.loading_dialog).create();
            // show() comes first because AlertDialog installs its own content when shown; the
            // content view set on the window below then replaces it.
            dlg.show();
            dlg.setCanceledOnTouchOutside(true);
            Window window = dlg.getWindow();
            window.setGravity(Gravity.CENTER);
            // AlertDialog sets this flag when its content has no text field; clearing it lets the
            // window receive the soft keyboard.
            dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and content height; with the decor padding removed below, the layout
            // reaches the screen edges.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setContentView(R.layout.dialog_goonday);
            window.setWindowAnimations(R.style.ShareAnimationFade);

            RecyclerView RecyclerView1 = (RecyclerView) window.findViewById(R.id.RecyclerView);
            RecyclerView RecyclerView2 = (RecyclerView) window.findViewById(R.id.RecyclerView2);

            ImageView iv_cancel = (ImageView) window.findViewById(R.id.iv_close);
            TextView tv_jifen_num2 = (TextView) window.findViewById(R.id.tv_jifen_num2);
            // Shows the parsed number, so an input of "07" is shown as 7.
            tv_jifen_num2.setText(num_money + "");

            // Each row gets its own LayoutManager, because one instance cannot be attached to two
            // RecyclerViews.
            LinearLayoutManager manager = new LinearLayoutManager(mcontext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            SpaceItemDecoration rate = new SpaceItemDecoration(13);
            RecyclerView1.addItemDecoration(rate);
            RecyclerView1.setLayoutManager(manager);
            recycleAdapter mAdapter = new recycleAdapter(mcontext);
            RecyclerView1.setAdapter(mAdapter);

            LinearLayoutManager manager2 = new LinearLayoutManager(mcontext);
            manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            SpaceItemDecoration rate2 = new SpaceItemDecoration(13);
            RecyclerView2.addItemDecoration(rate2);
            RecyclerView2.setLayoutManager(manager2);
            recycleAdapter2 mAdapter2 = new recycleAdapter2(mcontext);
            RecyclerView2.setAdapter(mAdapter2);

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles one card: 1 gives the lit background, coloured icons and orange text, 0 the grey
     * background, icons and text, and any other value leaves the card unchanged. Both branches set
     * the same five properties, so a recycled card never keeps its earlier look.
     */
    private static void setview(int i, RelativeLayout rl_big, ImageView iv_iv1, TextView tv_tv1, ImageView iv_iv2, TextView tv_tv2, TextView tv_day) {
        if (1 == i) {
            rl_big.setBackgroundResource(R.drawable.circle_goonday_big_ok);
            iv_iv1.setBackgroundResource(R.mipmap.jifen2);
            tv_tv1.setTextColor(0xffff9e1d);
            iv_iv2.setBackgroundResource(R.mipmap.jingyan);
            tv_tv2.setTextColor(0xffff9e1d);
        } else if (i == 0) {
            rl_big.setBackgroundResource(R.drawable.circle_goonday_small_cancel);
            iv_iv1.setBackgroundResource(R.mipmap.jifen_hui);
            tv_tv1.setTextColor(0xffc2c2c2);
            iv_iv2.setBackgroundResource(R.mipmap.jingyan_hui);
            tv_tv2.setTextColor(0xffc2c2c2);
        }
    }

    //--------------------------------------------------------------------adapter
    static class recycleAdapter2 extends RecyclerView.Adapter<recycleAdapter2.ViewHolder> {
        /**
         * Second row: positions 0 to 2 are days five to seven, and a card is lit when num_money is
         * at least position + 5. Only the context is kept, for inflating cards.
         */
        public recycleAdapter2(Context mcontext) {
            contexts = mcontext;
        }

        private Context contexts;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(contexts).inflate(R.layout.item_gononday, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(recycleAdapter2.ViewHolder holder, int position) {
            // getItemCount returns list_jingyan1.length, so list_day2 and list_jingyan2 need at
            // least as many entries for these lookups.
            holder.tv_day.setText(list_day2[position]);
            holder.tv_tv1.setText(list_jingyan1[position]);
            holder.tv_tv2.setText(list_jingyan2[position]);

            // The two tests at each position are complements, so exactly one style is applied;
            // e.g. num_money 6 lights positions 0 and 1 (days five and six) and greys position 2
            // (day seven).
            if (position == 0) {
                if (5 <= num_money) {
                    setview(1, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                } else if (5 > num_money) {
                    setview(0, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                }
            }
            if (position == 1) {
                if (6 <= num_money) {
                    setview(1, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                } else if (6 > num_money) {
                    setview(0, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                }
            }

            if (position == 2) {
                if (7 <= num_money) {
                    setview(1, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                } else if (7 > num_money) {
                    setview(0, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                }
            }

        }

        @Override
        public int getItemCount() {
            return list_jingyan1.length;
        }

        /**
         * Looks up the six card views once when the card is inflated, so binding does no
         * searching.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_big;
            private ImageView iv_iv1;
            private TextView tv_tv1;
            private ImageView iv_iv2;
            private TextView tv_tv2;
            private TextView tv_day;

            public ViewHolder(View itemView) {
                super(itemView);
                rl_big = (RelativeLayout) itemView.findViewById(R.id.rl_big);
                iv_iv1 = (ImageView) itemView.findViewById(R.id.iv_iv1);
                tv_tv1 = (TextView) itemView.findViewById(R.id.tv_tv1);
                iv_iv2 = (ImageView) itemView.findViewById(R.id.iv_iv2);
                tv_tv2 = (TextView) itemView.findViewById(R.id.tv_tv2);
                tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            }
        }
    }

    /**
     * First row: positions 0 to 3 are days one to four; position 0 is always lit, and positions 1
     * to 3 are lit when num_money is at least position + 1.
     */
    static class recycleAdapter extends RecyclerView.Adapter<recycleAdapter.ViewHolder> {
        public recycleAdapter(Context mcontext) {
            contexts = mcontext;
        }

        private Context contexts;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(contexts).inflate(R.layout.item_gononday, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(recycleAdapter.ViewHolder holder, int position) {
            // getItemCount returns list_jifen1.length, which bounds the positions used in these
            // lookups.
            holder.tv_day.setText(list_day1[position]);
            holder.tv_tv1.setText(list_jifen1[position]);
            holder.tv_tv2.setText(list_jifen2[position]);

            // Day one is lit whatever num_money holds, even 0 or a negative count.
            if (position == 0) {
                setview(1, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
            }
            // E.g. num_money 3 lights position 1 (2 <= 3) and position 2 (3 <= 3) and greys
            // position 3 (4 > 3).
            if (position == 1) {
                if (2 <= num_money) {
                    setview(1, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                } else if (2 > num_money) {
                    setview(0, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                }
            }

            if (position == 2) {
                if (3 <= num_money) {
                    setview(1, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                } else if (3 > num_money) {
                    setview(0, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                }
            }

            if (position == 3) {
                if (4 <= num_money) {
                    setview(1, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                } else if (4 > num_money) {
                    setview(0, holder.rl_big, holder.iv_iv1, holder.tv_tv1, holder.iv_iv2, holder.tv_tv2, holder.tv_day);
                }
            }

        }

        @Override
        public int getItemCount() {
            return list_jifen1.length;
        }

        /**
         * Same view lookup as the second row's holder, since both rows inflate the same card
         * layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_big;
            private ImageView iv_iv1;
            private TextView tv_tv1;
            private ImageView iv_iv2;
            private TextView tv_tv2;
            private TextView tv_day;

            public ViewHolder(View itemView) {
                super(itemView);
                rl_big = (RelativeLayout) itemView.findViewById(R.id.rl_big);
                iv_iv1 = (ImageView) itemView.findViewById(R.id.iv_iv1);
                tv_tv1 = (TextView) itemView.findViewById(R.id.tv_tv1);
                iv_iv2 = (ImageView) itemView.findViewById(R.id.iv_iv2);
                tv_tv2 = (TextView) itemView.findViewById(R.id.tv_tv2);
                tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            }
        }
    }
}
