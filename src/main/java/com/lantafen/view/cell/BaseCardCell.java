/*
 * Records, on first measure, the height of the card's content view and of the container two levels
 * up. From those it derives how much extra height would fill that container. Subclasses override
 * onSizeReady, onShown and onHidden as hooks.
 */
package com.lantafen.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.log.Logger;

public class BaseCardCell extends LinearLayout {

    private View contentView;
    private int itemHeight;
    private int parentHeight;

    public BaseCardCell(Context context) {
        super(context);
    }

    public BaseCardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onSizeReady() {

    }

    public boolean isHeightLessThanParent() {
        return itemHeight < parentHeight;
    }

    public boolean isComplete() {
        return isHeightLessThanParent();
    }

    public void onShown() {

    }

    public void onHidden() {

    }

    public boolean shouldAddMatHeight() {
        return true;
    }


    // 填满适配所需要的高度
    public int getCompleteHeight() {

        // Example: with parent 1000, item 600 and MinTouchSize 48 px, the result is 448, or 400
        // when shouldAddMatHeight returns false.
        if (shouldAddMatHeight())
            return (parentHeight - itemHeight) + getMatHeight();
        else
            return (parentHeight - itemHeight);
    }

    public int getMatHeight() {
        return ((int) getResources().getDimension(R.dimen.MinTouchSize));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contentView = findViewById(R.id.content_view);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are captured only while one of them is still 0, so later measures keep the first
        // values. A content height of 0 makes each measure retry and call onSizeReady again. The
        // layout must contain content_view, and the grandparent must be a View.
        if (this.itemHeight == 0 || this.parentHeight == 0) {
            this.itemHeight = contentView.getMeasuredHeight();
            this.parentHeight = ((View) getParent().getParent()).getMeasuredHeight();
            onSizeReady();
        }
        Logger.e("BaseCardCell", "current:" + itemHeight + "paraent:" + parentHeight);

    }
}
