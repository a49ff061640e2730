/*
 * Header for a feed card: an image pager sized as a square the width of the screen, with a circle
 * indicator below it. It also holds a user cell, a description, a give_wx image and a comment
 * count. All children are found and wired only in onFinishInflate, so the getters return null
 * before inflation completes. The pager's adapter and the give_wx click listener both receive this
 * view.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONObject;
import com.viewpagerindicator.CirclePageIndicator;

import me.ixvelin.addWeixin.cell.user.FeedUserCell;

public class FeedHeaderView extends RelativeLayout
{
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private FeedPagerAdapter pagerAdapter;

    private FeedUserCell userCell;
    private TextView descText;
    private ImageView giveWxImage;
    private TextView commentNumText;
    JSONObject data;
    boolean dataChanged;
    JSONObject cachedData;
    boolean initialized = false;

    public FeedHeaderView( Context context )
    {
        super(context);
    }

    public FeedHeaderView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
    }

    public FeedHeaderView( Context context, AttributeSet attrs, int defStyle )
    {
        super(context, attrs, defStyle);
    }

    public CirclePageIndicator getIndicator()
    {
        return indicator;
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        viewPager = (ViewPager)findViewById(R.id.pager);
        // Width and height are both set to the screen width, replacing the pager's XML layout
        // params; 1080 px gives a 1080 by 1080 pager.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
        indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        pagerAdapter = new FeedPagerAdapter(this, getContext());
        // The adapter is set before the indicator is attached, because the indicator reads its
        // page count from the pager's adapter.
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        userCell = (FeedUserCell)findViewById(R.id.user);
        descText = (TextView)findViewById(R.id.desc_tv);
        giveWxImage = (ImageView)findViewById(R.id.give_wx);
        commentNumText = (TextView)findViewById(R.id.comment_num);
        // Clicks on the give_wx image go to GiveWxClickListener, which gets this header.
        giveWxImage.setOnClickListener(new GiveWxClickListener(this));
    }
}
