/*
 * Static helpers that build views and layout params for the dialogs built in code, reading sizes
 * and colors from the app's resources on each call. Text sizes are set in PX units because the
 * dimensions are read in pixels already. Callers use row() for children of vertical panels and
 * cell() for buttons side by side in a horizontal row.
 */
package me.ixvelin.addWeixin.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

/**
 * Plain views for the dialogs that have no layout of their own: a white vertical panel, centred
 * texts and labelled buttons.
 */
final class DialogViews {

    private DialogViews() {
    }

    /**
     * getDimensionPixelSize turns the dimension into whole pixels, used for margins, padding and
     * widths.
     */
    static int px(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * A white vertical panel with the common margin as padding.
     */
    static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(context.getResources().getColor(R.color.white));
        int margin = px(context, R.dimen.commonMargin);
        // The same padding on all four sides.
        panel.setPadding(margin, margin, margin, margin);
        return panel;
    }

    /**
     * A centred text of the given size and color resources.
     */
    static TextView text(Context context, int sizeRes, int colorRes) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // PX unit, because getDimension already returns pixels.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(sizeRes));
        text.setTextColor(context.getResources().getColor(colorRes));
        return text;
    }

    /**
     * A button with the label; the main button is pink with white text, the others grey.
     */
    static Button button(Context context, String label, boolean main) {
        Button button = new Button(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.l_size));
        button.setTextColor(context.getResources().getColor(main ? R.color.white : R.color.dark_black));
        button.setBackgroundColor(context.getResources().getColor(main ? R.color.pink : R.color.background_grey));
        // A minimum height, so short labels still give a button of full height.
        button.setMinHeight(px(context, R.dimen.message_btn_height));
        return button;
    }

    /**
     * Layout params of a full-width child with the given top margin.
     */
    static LinearLayout.LayoutParams row(int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the top margin is set; e.g. row(0) places a child flush under the one before it.
        lp.topMargin = topMargin;
        return lp;
    }

    /**
     * Layout params of one of several equal buttons side by side.
     */
    static LinearLayout.LayoutParams cell(int sideMargin) {
        // Zero width with weight 1 splits the row evenly, e.g. two cells each get half of the
        // width left after margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Margins on both sides, so two neighbouring cells end up two side margins apart.
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        return lp;
    }
}
