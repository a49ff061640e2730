/*
 * Circular user avatar view: it builds its own image child showing a default head icon, loads a
 * remote image from JSON with an icon URL or from a URL directly, and on tap routes to the JSON's
 * "next" target before notifying extra click listeners.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.request.ImageParams;

public class UserHeadView extends FrameLayout
{
	private ImageView imageView;
	JSONObject data;
	public UserHeadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.imageView = new CacheableImageView(context);
		imageView.setId(R.id.user_image);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		imageView.setImageResource(R.mipmap.icn_userhead);
		this.addView(imageView);
		// The view listens to its own clicks; add more through addClickListener, since replacing
		// this listener with setOnClickListener would drop the routing.
		this.setOnClickListener(new UserHeadClickListener(this));
	}

	/**
	 * Created on the first add and null until then, which UserHeadClickListener checks for.
	 */
	List listeners;

	public void addClickListener(View.OnClickListener listener)
	{
		if (listeners == null)
		{
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	/**
	 * Stores the JSON even without an "icon", so taps still route; the image is then left as it
	 * was. A null argument throws inside the try and is only printed.
	 */
	public void setData(JSONObject data)
	{
		this.data = data;
		try
		{
			if (data.getJSONObject("icon") != null)
			{
				setData(data.getJSONObject("icon").getString("url"));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Loads the image only; data is untouched, so taps keep using the last JSON.
	 */
	public void setData(String url)
	{
		ImageParams request = new ImageParams(url);
		request.setCircle(true);
		FrescoImageLoader.getInstance().displayImage(request, this.imageView);

	}
}
