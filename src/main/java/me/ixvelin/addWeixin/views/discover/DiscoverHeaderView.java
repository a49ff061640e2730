/*
 * Header above the discover list with a hot tab, a news tab and a clickable layout area. All three
 * are looked up and given click listeners once inflation finishes. The two select methods swap the
 * selected state and switch the text between orange and dark grey. The news tab listener calls the
 * stored sort callback directly, so setCallback must run before that tab can be clicked.
 */
package me.ixvelin.addWeixin.views.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public class DiscoverHeaderView extends RelativeLayout {

	private View layoutView;
	private TextView hotTab;
	private TextView newsTab;
	private TextView searchTab;

	public DiscoverHeaderView(Context context) {
		super(context);
	}

	public DiscoverHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Package-private so the tab click listeners in this package can call it; DiscoverView passes
	 * itself here in onCreate.
	 */
	SortListener callback;

	/**
	 * Selected state and text color are always changed together for both tabs, so one tab is
	 * highlighted and the other greyed.
	 */
	public void selectHotTab() {
		hotTab.setSelected(true);
		hotTab.setTextColor(getResources().getColor(R.color.orange));

		newsTab.setSelected(false);
		newsTab.setTextColor(getResources().getColor(R.color.darker_grey));
	}

	public void selectNewsTab() {
		hotTab.setSelected(false);
		hotTab.setTextColor(getResources().getColor(R.color.darker_grey));

		newsTab.setSelected(true);
		newsTab.setTextColor(getResources().getColor(R.color.orange));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Children can only be found after inflation has finished, which is why the lookups and
		// listener wiring happen here rather than in the constructors.
		layoutView = findViewById(R.id.layout);
		hotTab = (TextView) findViewById(R.id.hot);
		newsTab = (TextView) findViewById(R.id.news);
		searchTab = (TextView) findViewById(R.id.search);

		layoutView.setOnClickListener(new LayoutClickListener(this));
		hotTab.setOnClickListener(new HotTabClickListener(this));
		newsTab.setOnClickListener(new NewsTabClickListener(this));

	}

	public void setCallback(SortListener callback) {
		this.callback = callback;
	}

}
