/*
 * Stateless helpers for the soft keyboard, touch hit tests, measuring, redrawing and building the
 * list screens' ListView. The keyboard methods all fetch the InputMethodManager from the activity
 * and do nothing when it or the view is missing; hideKeyboard(Activity) picks the focused view, or
 * else the window's decor view, and hands it to the view form.
 */
package me.ixvelin.addWeixin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

/**
 * View and soft-keyboard helpers.
 */
public class ViewUtils {

    protected ViewUtils() {
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus comes first because the input method shows only for the focused view.
        view.requestFocus();
        InputMethodManager imm = inputMethodManager(activity);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the system may decline, e.g. with a hardware keyboard
            // attached.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the soft keyboard opened for the view.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = inputMethodManager(activity);
        if (imm != null) {
            // The keyboard is hidden by window token; a view not yet attached has a null token and
            // nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard of the activity's window, whichever view has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null && activity.getWindow() != null) {
            // The decor view shares the window's token, so the keyboard can be hidden even when no
            // view has focus.
            focus = activity.getWindow().getDecorView();
        }
        // A null focus with no window reaches the view form, which returns at once.
        hideKeyboard(activity, focus);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * True when the touch (screen coordinates) falls within the view's bounds on screen.
     */
    public static boolean isTouchInside(MotionEvent event, View view) {
        if (event == null || view == null) {
            return false;
        }
        // location receives the view's top-left corner in screen pixels, the same frame as the raw
        // event coordinates.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Left and top edges count as inside, right and bottom as outside; e.g. a view at x 100
        // with width 50 accepts raw x from 100 up to but not including 150.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /**
     * Measures the view unconstrained, so getMeasuredWidth/Height give its natural size before it
     * is laid out (e.g. to size a popup).
     */
    public static void measure(View view) {
        // UNSPECIFIED with size 0 lets the view take whatever size it wants in both directions.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Replaces any earlier measurement; the next layout pass measures again with the real
        // constraints.
        view.measure(spec, spec);
    }

    /**
     * Lays out and redraws the activity's whole window after its content changed.
     */
    public static void refreshViews(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // requestLayout schedules a new measure and layout pass, and invalidate redraws the root
        // even when no size changed.
        root.requestLayout();
        root.invalidate();
    }

    /**
     * The plain list used by the list screens: full size, no dividers, no selector highlight, no
     * over-scroll glow and a transparent scrolling cache.
     */
    public static ListView createListView(Context context) {
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        // Both the divider and its height are cleared so no gap remains between rows.
        listView.setDividerHeight(0);
        // A transparent selector removes the pressed and focused highlight on rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A transparent cache hint keeps a solid colour from showing behind rows while scrolling
        // over a non-solid background.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setFadingEdgeLength(0);
        return listView;
    }

    private static InputMethodManager inputMethodManager(Context context) {
        // May give null when the service is unavailable; both callers check for it.
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
