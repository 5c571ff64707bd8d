/*
 * Supplies ViewPager pages of membership cards built from CardItem entries. Items are added
 * through addCardItem, which grows the data list and a parallel list of card views together.
 * instantiateItem inflates a page, fills it through bind, styles it by its position and the user's
 * current level, and records its CardView; destroyItem clears that record again. The user details
 * given to the constructor appear unchanged on every page, and each page's join button reports to
 * onClick, which turns a level label into an index for the MyClickListener.
 */
package com.galralix.xiashi.view.cardview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galralix.xiashi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for every page's join button, so one onClick handles all
 * pages.
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter, View.OnClickListener {

    /**
     * mData and mViews always have the same length; mViews holds the CardView of each page
     * currently instantiated, or null.
     */
    private List<CardItem> mData;
    private List<CardView> mViews;
    /**
     * Zero until a card with nonzero layout elevation is inflated; after that it holds that
     * elevation.
     */
    private float mBaseElevation;
    private MyClickListener mListener;
    private int currentviplevel;
    private String username;
    private String head;
    private String duetodate;
    private int remainingpublish;
    private int remainingdays;
    private Context context;
    private int position;
    /**
     * Set by bind to the level text view of the page bound most recently; onClick reads its text.
     */
    TextView viplevel;

    /**
     * Adds a null view slot next to the item so that mViews.set in instantiateItem has an index to
     * write to; List.set would otherwise throw IndexOutOfBoundsException.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    /**
     * The adapter starts with no items; the user details are stored once and shown the same on
     * every page.
     */
    public CardPagerAdapter(MyClickListener listener,int currentviplevel,String username,String head,String duetodate,int remainingpublish,int remainingdays,Context context) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        this.mListener=listener;
        this.currentviplevel=currentviplevel;
        this.username=username;
        this.head=head;
        this.duetodate=duetodate;
        this.remainingpublish=remainingpublish;
        this.remainingdays=remainingdays;
        this.context=context;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * Returns null for a page that has not been instantiated yet or has been destroyed.
     */
    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * instantiateItem returns the inflated root view itself as the page key, so an identity check
     * is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the container's layout params apply; the view is then
        // added explicitly, as PagerAdapter expects instantiateItem to do.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_vipcard, container, false);

        container.addView(view);
        // Text is filled before styling. Each page is a fresh inflation, so any background not set
        // below keeps the layout's default.
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);
        LinearLayout ll_vipmoney= view.findViewById(R.id.ll_vipmoney);
        TextView tv_viplevel= view.findViewById(R.id.tv_viplevel);
        TextView tv_join= view.findViewById(R.id.tv_join);
        RelativeLayout rl_rechargevip= view.findViewById(R.id.rl_rechargevip);
        RelativeLayout rl_myvip= view.findViewById(R.id.rl_myvip);

        // Level 0: every page hides the my-membership panel, shows the recharge panel and cycles
        // the vip1, vip2 and vip3 looks by position modulo 3. For levels 1 to 4, the branches
        // below put the my-membership panel on page level − 1.
        if(currentviplevel==0){
            rl_myvip.setVisibility(View.GONE);
            rl_rechargevip.setVisibility(View.VISIBLE);
            if(position%3==0){
                cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
            }else if(position%3==1){
                cardView.setBackgroundResource(R.mipmap.ic_vip2_bg);
                ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip2_moneybg);
                tv_viplevel.setBackgroundResource(R.drawable.text_vip2_bg);
            }else if(position%3==2){
                cardView.setBackgroundResource(R.mipmap.ic_vip3_bg);
                ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip3_moneybg);
                tv_viplevel.setBackgroundResource(R.drawable.text_vip3_bg);
                tv_join.setBackgroundResource(R.mipmap.ic_join);
            }else{
                cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                tv_viplevel.setBackgroundResource(R.drawable.text_bg5);
                tv_join.setBackgroundResource(R.mipmap.ic_join);
            }
        }else{
            // Level 1 only: page 0 shows the my-membership panel. Page 3 has position%3 == 0 but
            // fails position == 0, so it falls to the last branch and gets the vip1 look with the
            // recharge panel.
            if(currentviplevel%3==1&&currentviplevel==1){
                if(position%3==0&&position==0){
                    rl_myvip.setVisibility(View.VISIBLE);
                    rl_rechargevip.setVisibility(View.GONE);
                    cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                    ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                }else if(position%3==1){
                    rl_myvip.setVisibility(View.GONE);
                    rl_rechargevip.setVisibility(View.VISIBLE);
                    cardView.setBackgroundResource(R.mipmap.ic_vip2_bg);
                    ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip2_moneybg);
                    tv_viplevel.setBackgroundResource(R.drawable.text_vip2_bg);
                }else if(position%3==2){
                    rl_myvip.setVisibility(View.GONE);
                    rl_rechargevip.setVisibility(View.VISIBLE);
                    cardView.setBackgroundResource(R.mipmap.ic_vip3_bg);
                    ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip3_moneybg);
                    tv_viplevel.setBackgroundResource(R.drawable.text_vip3_bg);
                    tv_join.setBackgroundResource(R.mipmap.ic_join);
                }else{
                    rl_myvip.setVisibility(View.GONE);
                    rl_rechargevip.setVisibility(View.VISIBLE);
                    cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                    ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                    tv_viplevel.setBackgroundResource(R.drawable.text_bg5);
                    tv_join.setBackgroundResource(R.mipmap.ic_join);
                }
            }else{
                // Levels 2, 5, 8 and so on: the panel shows where position%3 == 1, for example
                // page 1 (and page 4 if present) for level 2.
                if(currentviplevel%3==2){
                    if(position%3==0){
                        rl_myvip.setVisibility(View.GONE);
                        rl_rechargevip.setVisibility(View.VISIBLE);
                        cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                        ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                    }else if(position%3==1){
                        rl_myvip.setVisibility(View.VISIBLE);
                        rl_rechargevip.setVisibility(View.GONE);
                        cardView.setBackgroundResource(R.mipmap.ic_vip2_bg);
                        ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip2_moneybg);
                        tv_viplevel.setBackgroundResource(R.drawable.text_vip2_bg);
                    }else if(position%3==2){
                        rl_myvip.setVisibility(View.GONE);
                        rl_rechargevip.setVisibility(View.VISIBLE);
                        cardView.setBackgroundResource(R.mipmap.ic_vip3_bg);
                        ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip3_moneybg);
                        tv_viplevel.setBackgroundResource(R.drawable.text_vip3_bg);
                        tv_join.setBackgroundResource(R.mipmap.ic_join);
                    }else{
                        rl_myvip.setVisibility(View.GONE);
                        rl_rechargevip.setVisibility(View.VISIBLE);
                        cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                        ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                        tv_viplevel.setBackgroundResource(R.drawable.text_bg5);
                        tv_join.setBackgroundResource(R.mipmap.ic_join);
                    }
                }else{
                    // Levels 3, 6 and so on: the panel shows where position%3 == 2, for example
                    // page 2 for level 3.
                    if(currentviplevel%3==0){
                        if(position%3==0){
                            rl_myvip.setVisibility(View.GONE);
                            rl_rechargevip.setVisibility(View.VISIBLE);
                            cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                            ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                        }else if(position%3==1){
                            rl_myvip.setVisibility(View.GONE);
                            rl_rechargevip.setVisibility(View.VISIBLE);
                            cardView.setBackgroundResource(R.mipmap.ic_vip2_bg);
                            ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip2_moneybg);
                            tv_viplevel.setBackgroundResource(R.drawable.text_vip2_bg);
                        }else if(position%3==2){
                            rl_myvip.setVisibility(View.VISIBLE);
                            rl_rechargevip.setVisibility(View.GONE);
                            cardView.setBackgroundResource(R.mipmap.ic_vip3_bg);
                            ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip3_moneybg);
                            tv_viplevel.setBackgroundResource(R.drawable.text_vip3_bg);
                            tv_join.setBackgroundResource(R.mipmap.ic_join);
                        }else{
                            rl_myvip.setVisibility(View.GONE);
                            rl_rechargevip.setVisibility(View.VISIBLE);
                            cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                            ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                            tv_viplevel.setBackgroundResource(R.drawable.text_bg5);
                        }
                    }else{
                        // Levels 4, 7 and so on (level 1 is taken above): pages 0 to 2 show the
                        // recharge panel, and the panel appears from page 3 on wherever position%3
                        // == 0, for example page 3 for level 4.
                        if(currentviplevel%3==1){
                            if(position%3==0&&position==0){
                                rl_myvip.setVisibility(View.GONE);
                                rl_rechargevip.setVisibility(View.VISIBLE);
                                cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                                ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                            }else if(position%3==1){
                                rl_myvip.setVisibility(View.GONE);
                                rl_rechargevip.setVisibility(View.VISIBLE);
                                cardView.setBackgroundResource(R.mipmap.ic_vip2_bg);
                                ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip2_moneybg);
                                tv_viplevel.setBackgroundResource(R.drawable.text_vip2_bg);
                            }else if(position%3==2){
                                rl_myvip.setVisibility(View.GONE);
                                rl_rechargevip.setVisibility(View.VISIBLE);
                                cardView.setBackgroundResource(R.mipmap.ic_vip3_bg);
                                ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip3_moneybg);
                                tv_viplevel.setBackgroundResource(R.drawable.text_vip3_bg);
                                tv_join.setBackgroundResource(R.mipmap.ic_join);
                            }else{
                                rl_myvip.setVisibility(View.VISIBLE);
                                rl_rechargevip.setVisibility(View.GONE);
                                cardView.setBackgroundResource(R.mipmap.ic_vip1_bg);
                                ll_vipmoney.setBackgroundResource(R.mipmap.ic_vip1_moneybg);
                                tv_viplevel.setBackgroundResource(R.drawable.text_bg5);
                                tv_join.setBackgroundResource(R.mipmap.ic_join);
                            }
                        }
                    }
                }
            }
        }
        // The elevation is captured once, from the first card whose layout elevation is nonzero;
        // later pages reuse it.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // Allows elevation up to eight times the base; for example, a base of 4 gives a maximum of
        // 32.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        // Records the card for getCardViewAt; this relies on addCardItem having created the slot.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot so getCardViewAt no longer returns a detached card; the index stays,
        // which keeps both lists aligned.
        mViews.set(position, null);
    }

    /**
     * Fills one page with the item's level, price and benefits, adds the user details shared by
     * all pages, and registers this adapter on the join button.
     */
    private void bind(CardItem item, View view) {
        TextView tv_viplevel = view.findViewById(R.id.tv_viplevel);
        TextView tv_vipmoney= view.findViewById(R.id.tv_vipmoney);
        TextView tv_vipequities = view.findViewById(R.id.tv_vipequities);
        TextView tv_join = view.findViewById(R.id.tv_join);

        TextView tv_username = view.findViewById(R.id.tv_username);
        TextView tv_myviplevel= view.findViewById(R.id.tv_myviplevel);
        TextView tv_remainingpublish= view.findViewById(R.id.tv_remainingpublish);
        TextView tv_remainingdays= view.findViewById(R.id.tv_remainingdays);
        TextView tv_duetodate= view.findViewById(R.id.tv_duetodate);
        ImageView civ_head= view.findViewById(R.id.civ_head);

        tv_viplevel.setText(item.getViplevel());
        tv_vipmoney.setText(item.getVipmoney());
        tv_vipequities.setText(item.getVipequities());
        tv_username.setText(username);
        // Appends a fixed suffix to the due-date string; a null date would show as "null" through
        // string concatenation.
        tv_duetodate.setText(duetodate+"到期");
        // Shows the current level in the same form onClick compares against, for example "LV.2"
        // for level 2.
        tv_myviplevel.setText("LV."+currentviplevel);
        // Concatenating with "" turns the int into text, because TextView.setText(int) would
        // instead look the number up as a string resource ID.
        tv_remainingpublish.setText(""+remainingpublish);
        tv_remainingdays.setText(""+remainingdays);
        // Loads the head image as a center-cropped bitmap and shows ic_logo if loading fails.
        Glide.with(context).load(head).asBitmap().centerCrop().error(R.mipmap.ic_logo).into(civ_head);

        tv_join.setOnClickListener(this);
        viplevel=  tv_viplevel;

    }

    /**
     * Receives the clicked join view and a level index from 0 to 3.
     */
    public interface MyClickListener{
        void clickListener(View v, int index);
    }

    /**
     * Maps the text of viplevel to an index: "LV.1" gives 0, "LV.2" gives 1, "LV.3" gives 2, and
     * any other text gives 3.
     */
    @Override
    public void onClick(View v) {
        if(viplevel.getText().toString().equals("LV.1")){
            position=0;
        }else{
            if(viplevel.getText().toString().equals("LV.2")){
                position=1;
            }else{
                if(viplevel.getText().toString().equals("LV.3")){
                    position=2;
                }else{
                    position=3;
                }
            }
        }
        // The index is stored in the position field and then passed to the listener supplied to
        // the constructor, together with the clicked view; no other method reads that field.
        mListener.clickListener(v,position);
    }
}
