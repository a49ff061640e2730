/*
 * Builds a centred horizontal row of a small spinner and a grey hint text in code, then switches
 * them between three pull states as the owning list calls setState. The spinner is visible only
 * while refreshing; the other two states differ only in their text.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

/**
 * The header a PullListLayout shows above its list while it is pulled down: a hint while pulling,
 * another once releasing would refresh, and a spinner while the refresh runs. Its views are made
 * here when its layout brings none.
 */
public class RefreshHeaderView extends LinearLayout {
    /** Pulled less than the refresh distance (or not at all). */
    public static final int STATE_PULL = 0;
    /** Pulled past the refresh distance: releasing refreshes. */
    public static final int STATE_RELEASE = 1;
    /** The refresh is running. */
    public static final int STATE_REFRESHING = 2;

    private ProgressBar progressView;
    private TextView textView;
    /**
     * Starts at -1, which matches no state, so the setState(STATE_PULL) call in setupViews passes
     * the equality check and sets the first text and spinner visibility.
     */
    private int state = -1;

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The views are made in the constructor, so progressView and textView exist before any
        // outside setState call.
        setupViews();
    }

    private void setupViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int margin = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
        progressView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin spaces the spinner from the text; a GONE spinner takes no room, so the text
        // alone stays centred.
        progressParams.rightMargin = margin;
        addView(progressView, progressParams);
        textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.darker_grey));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m_size));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_PULL);
    }

    /**
     * 0 pulling, 1 release to refresh, 2 refreshing.
     */
    public void setState(int state) {
        // Calls with the current state return early, so a caller may send the state on every
        // update without the text being reset.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (state == STATE_REFRESHING) {
            progressView.setVisibility(View.VISIBLE);
            textView.setText("正在刷新...");
        } else if (state == STATE_RELEASE) {
            progressView.setVisibility(View.GONE);
            textView.setText("松开刷新");
        } else {
            progressView.setVisibility(View.GONE);
            textView.setText("下拉刷新");
        }
    }
}
