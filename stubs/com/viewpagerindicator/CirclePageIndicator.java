package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ViewPagerIndicator library's CirclePageIndicator: a view drawing one circle per
 * page of a support ViewPager, the current page's circle filled; it follows the pager as it
 * scrolls and the adapter as its pages change.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private PagerAdapter adapter;
	private int currentPage;
	private float pageOffset;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;

	private final DataSetObserver adapterObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			currentPage = Math.min(viewPager.getCurrentItem(), Math.max(0, pageCount() - 1));
			pageOffset = 0;
			requestLayout();
			invalidate();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Radius and colors are fixed here; the library's indicator reads them, with centering,
		// snap and orientation, from style attributes.
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(0x66ffffff);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xffffffff);
	}

	/** Follows pager, which must already have its adapter. */
	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		if (viewPager == pager) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
			adapter.unregisterDataSetObserver(adapterObserver);
		}
		viewPager = pager;
		adapter = pager.getAdapter();
		// The library's indicator also forwards these events to a listener set on it through
		// setOnPageChangeListener, which this one lacks.
		viewPager.setOnPageChangeListener(this);
		// Watching the adapter is extra here: the library's indicator redraws for page-count
		// changes only when notifyDataSetChanged is called.
		adapter.registerDataSetObserver(adapterObserver);
		currentPage = pager.getCurrentItem();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	private int pageCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius);
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float step = 3 * radius;
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float left = getPaddingLeft() + (contentWidth - (count * 2 * radius + (count - 1) * radius)) / 2 + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, pagePaint);
		}
		int page = Math.min(currentPage, count - 1);
		canvas.drawCircle(left + (page + pageOffset) * step, cy, radius, fillPaint);
	}
}
