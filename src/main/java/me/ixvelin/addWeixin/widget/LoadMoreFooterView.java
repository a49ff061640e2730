/*
 * Builds a centred row of a small spinner and grey text inside the footer frame and switches
 * between three looks by state. Loading shows the spinner with 正在加载..., complete hides it with
 * 没有更多了, and any other value hides it with 上拉加载更多. The footer starts in the loading look, and
 * PullListLayout drives it through setState.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

/**
 * The footer a PullListLayout adds below its list: a spinner while the next page loads, a hint
 * while more can be loaded, and a note when everything is shown. Its layout (load_more_view)
 * brings the divider line; the spinner and text are made here.
 */
public class LoadMoreFooterView extends FrameLayout {
    /** More can be loaded by scrolling on. */
    public static final int STATE_IDLE = 0;
    /** The next page is loading. */
    public static final int STATE_LOADING = 1;
    /** Nothing more to load. */
    public static final int STATE_COMPLETE = 2;

    private ProgressBar progressView;
    private TextView textView;
    /**
     * Starts at -1, which matches no state, so the first setState always applies its look.
     */
    private int state = -1;

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        int margin = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, margin, 0, margin);
        progressView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = margin;
        content.addView(progressView, progressParams);
        textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.darker_grey));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m_size));
        content.addView(textView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Runs in the constructor, so the footer shows the loading look until its owner sets
        // another state.
        setState(STATE_LOADING);
    }

    /**
     * 0 more can be loaded, 1 loading, 2 nothing more.
     */
    public void setState(int state) {
        // A repeated call with the current state does nothing, so callers can set the state on
        // every update without redoing the views.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (state == STATE_LOADING) {
            progressView.setVisibility(View.VISIBLE);
            textView.setText("正在加载...");
        } else if (state == STATE_COMPLETE) {
            progressView.setVisibility(View.GONE);
            textView.setText("没有更多了");
        } else {
            progressView.setVisibility(View.GONE);
            textView.setText("上拉加载更多");
        }
    }
}
