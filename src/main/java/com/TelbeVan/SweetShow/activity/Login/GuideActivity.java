/*
 * First-run guide screen that pages through the images in guideImages with a ViewPager and a page
 * indicator. The indicator count is taken from the array length, so adding an image also adds an
 * indicator position.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.base.BaseActivity;

import me.ixvelin.addWeixin.widget.PagerIndicator;

public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	PagerIndicator pageIndicator;
	private Button nextButton;
	/**
	 * Four entries, so the indicator is given a count of 4.
	 */
	static int[] guideImages = { R.raw.icn_guide_one, R.raw.icn_guide_two,
			R.raw.icn_guide_three, R.raw.icn_guide_four };

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pageIndicator = (PagerIndicator) findViewById(R.id.indicator);
		pageIndicator.setCount(guideImages.length);
		nextButton = (Button) findViewById(R.id.button);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		nextButton.setOnClickListener(new GuideNoopListener(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(
				this));
		// Starts on position 0 to match the pager's first page.
		pageIndicator.setCurrentSelected(0);
		// A view holds only one click listener, so this replaces GuideNoopListener set above, and
		// only GuideReleaseListener handles clicks.
		nextButton.setOnClickListener(new GuideReleaseListener(this));
	}
}
