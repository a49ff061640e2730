/*
 * One page of the feed image pager. The image view is found in onFinishInflate, so setData needs
 * an inflated view. setData builds an ImageParams from the url and passes it with the image view
 * to the shared FrescoImageLoader.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.request.ImageParams;

public class FeedPagerItemView extends RelativeLayout
{
	private CacheableImageView image;


	public FeedPagerItemView(Context context) {
		super(context);
	}

	public FeedPagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FeedPagerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);

	}
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();

		image = (CacheableImageView) findViewById(R.id.image);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
	    // Layout and measuring are passed to RelativeLayout unchanged.
	    super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	public void setData(String url) {
		ImageParams request = new ImageParams(url);
		FrescoImageLoader.getInstance().displayImage(request, image);
	}
	

}
