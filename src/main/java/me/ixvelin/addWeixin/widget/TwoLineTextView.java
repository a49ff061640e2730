/*
 * Counts the text's full lines on every layout by laying the whole text out again in a
 * StaticLayout at the view's content width, and caps that by getMaxLines for lineCount. The
 * listener is posted, not called directly, and only when either count differs from the last
 * reported pair.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that can be folded to two lines. After each layout lineCount is the number of lines
 * shown (all of the text's lines, at most the max lines set) and isExpandable() tells whether the
 * whole text takes more than two lines; the listener set with setOnTextLayoutListener is told when
 * either has changed.
 */
public class TwoLineTextView extends TextView {
    private static final int FOLDED_LINES = 2;

    /**
     * The number of lines shown after the last layout.
     */
    public int lineCount;
    private int fullLineCount;
    private OnTextLayoutListener layoutListener;
    /**
     * False until the first report after a listener is set, so the first layout always reports,
     * even when both counts are zero.
     */
    private boolean reported;
    private int reportedLineCount;
    private int reportedFullLineCount;

    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextLayoutListener(OnTextLayoutListener listener) {
        this.layoutListener = listener;
        this.reported = false;
        // Requesting a layout makes onLayout run again, so a newly set listener hears the current
        // counts.
        requestLayout();
    }

    /**
     * Whether the whole text needs more than two lines.
     */
    public boolean isExpandable() {
        return fullLineCount > FOLDED_LINES;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the view has a content width nothing is counted, and lineCount keeps its previous
        // value.
        if (width <= 0) {
            return;
        }
        CharSequence text = getText();
        // Empty text counts as zero lines; the StaticLayout uses the view's paint, line spacing
        // and font padding so its wrapping follows the view's own settings.
        fullLineCount = text.length() == 0 ? 0
                : new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
        int maxLines = getMaxLines();
        lineCount = maxLines < 0 ? fullLineCount : Math.min(fullLineCount, maxLines);
        if (layoutListener != null && (!reported || lineCount != reportedLineCount
                || fullLineCount != reportedFullLineCount)) {
            reported = true;
            reportedLineCount = lineCount;
            reportedFullLineCount = fullLineCount;
            // Posting runs the callback after this layout pass, so a listener that changes max
            // lines and requests layout does not do so from inside onLayout.
            post(new Runnable() {
                @Override
                public void run() {
                    if (layoutListener != null) {
                        layoutListener.onTextLayout();
                    }
                }
            });
        }
    }
}
