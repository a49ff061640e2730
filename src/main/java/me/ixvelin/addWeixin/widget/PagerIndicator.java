/*
 * Draws count dots of pager_indicator_width diameter, separated by commonHalfMargin gaps. The view
 * measures itself to fit them plus padding and centres them in whatever space it gets. setCount
 * changes the size, so it re-measures and redraws; setCurrentSelected only redraws.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.TelbeVan.SweetShow.R;

/**
 * A row of dots, one per page; the dot of the current page is pink, the others grey.
 */
public class PagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int gap;
    private int count;
    private int selected;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = getResources().getDimensionPixelSize(R.dimen.pager_indicator_width);
        gap = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setCurrentSelected(int index) {
        // Not clamped; an index outside 0 to count-1 leaves every dot grey.
        this.selected = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the dots plus the gaps between them. For example, 3 dots of 8 px with 6 px
        // gaps give 3*8 + 2*6 = 36 px plus padding, and zero dots give only the padding.
        int width = getPaddingLeft() + getPaddingRight() + (count == 0 ? 0 : count * dotSize + (count - 1) * gap);
        int height = getPaddingTop() + getPaddingBottom() + dotSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dotSize / 2f;
        float total = count == 0 ? 0 : count * dotSize + (count - 1) * gap;
        // Centres the row inside the padding; the first dot's centre is at left + radius, and each
        // next one is dotSize + gap further right.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(getResources().getColor(i == selected ? R.color.pink : R.color.background_dark_grey));
            canvas.drawCircle(left + radius + i * (dotSize + gap), cy, radius, paint);
        }
    }
}
