/*
 * Wraps a target view in a FrameLayout that takes the target's old slot, then stacks optional
 * loading and empty masks above it. Each mask fills the frame and starts GONE. Showing or hiding a
 * mask sets its visibility, raises a shown mask to the front and recomputes the target's
 * visibility: INVISIBLE while either mask shows and hiding is on, otherwise VISIBLE. The show/hide
 * and *Mask methods are aliases for the same four operations.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a loading mask and an "empty" mask over a view. wrap(target) takes the target's place in
 * its parent (same index and layout params) and holds the target with the masks above it. While a
 * mask shows, the target is hidden unless setIsHideTargetViewWhenLoading(false) was called.
 */
public class LoadingLayout extends FrameLayout {
    private View targetView;
    private View loadingMask;
    private View emptyMask;
    /**
     * On by default. INVISIBLE rather than GONE keeps the target's size, so the frame keeps its
     * layout under a mask.
     */
    private boolean hideTargetWhenLoading = true;

    public LoadingLayout(Context context) {
        super(context);
    }

    /**
     * Wraps target, which keeps its place on screen. A target without a parent is only held.
     */
    public static LoadingLayout wrap(View target) {
        LoadingLayout layout = new LoadingLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // Index and params are read before removal so the wrapper lands exactly where the
            // target was.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            if (params != null) {
                parent.addView(layout, index, params);
            } else {
                parent.addView(layout, index);
            }
        }
        layout.targetView = target;
        // Index 0 puts the target at the bottom of the stack, and the new params make it fill the
        // wrapper.
        layout.addView(target, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * The same as wrap.
     */
    public static LoadingLayout attachTo(View target) {
        return wrap(target);
    }

    public void setLoadingMask(View mask) {
        loadingMask = replaceMask(loadingMask, mask);
    }

    public void setEmptyMaskView(View mask) {
        emptyMask = replaceMask(emptyMask, mask);
    }

    private View replaceMask(View old, View mask) {
        if (old != null) {
            // The previous mask is removed, so there is at most one loading mask and one empty
            // mask; passing null just clears the slot.
            removeView(old);
        }
        if (mask != null) {
            // A view can have only one parent, so the mask is detached from any earlier parent
            // first.
            if (mask.getParent() instanceof ViewGroup) {
                ((ViewGroup) mask.getParent()).removeView(mask);
            }
            mask.setVisibility(View.GONE);
            addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mask;
    }

    /**
     * false keeps the target visible under the masks (e.g. a list header above a transparent empty
     * mask).
     */
    public void setIsHideTargetViewWhenLoading(boolean hide) {
        this.hideTargetWhenLoading = hide;
        updateTarget();
    }

    public void showLoading() {
        setMaskVisible(loadingMask, true);
    }

    public void hideLoading() {
        setMaskVisible(loadingMask, false);
    }

    public void showEmpty() {
        setMaskVisible(emptyMask, true);
    }

    public void hideEmpty() {
        setMaskVisible(emptyMask, false);
    }

    public void showLoadingMask() {
        showLoading();
    }

    public void hideLoadingMask() {
        hideLoading();
    }

    public void showEmptyMask() {
        showEmpty();
    }

    public void hideEmptyMask() {
        hideEmpty();
    }

    private boolean isLoadingShown() {
        return loadingMask != null && loadingMask.getVisibility() == View.VISIBLE;
    }

    private boolean isEmptyShown() {
        return emptyMask != null && emptyMask.getVisibility() == View.VISIBLE;
    }

    private void setMaskVisible(View mask, boolean visible) {
        if (mask != null) {
            mask.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // bringToFront keeps a shown mask above the other mask and the target; for
                // example, a loading mask shown after the empty mask ends up on top.
                mask.bringToFront();
            }
        }
        updateTarget();
    }

    private void updateTarget() {
        if (targetView == null) {
            return;
        }
        // Both masks are checked, so hiding one leaves the target hidden while the other still
        // shows.
        boolean masked = isLoadingShown() || isEmptyShown();
        targetView.setVisibility(masked && hideTargetWhenLoading ? View.INVISIBLE : View.VISIBLE);
    }
}
