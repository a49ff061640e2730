/*
 * Compound row of an icon and a text label that toggles between a selected and a deselected look.
 * The child views are looked up by id only after inflation, so select, deselect and setTxt need
 * the row to come from a layout. The public selected flag mirrors the last toggle, and reasonId is
 * a string stored for callers.
 */
package me.ixvelin.addWeixin.views.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public class BadReasonTextView extends LinearLayout {
    private ImageView icon;
    private TextView label;
    private String reasonId;
    public boolean selected = false;

    public BadReasonTextView(Context context) {
        super(context);
    }

    public BadReasonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadReasonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The selected look is orange text at the xxl size with the icon in its selected state.
     * deselect reverses all three and clears the flag.
     */
    public void select() {
        label.setTextColor(getResources().getColor(R.color.orange));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.xxl_size));
        icon.setSelected(true);
        selected = true;
    }

    public void deselect() {
        label.setTextColor(getResources().getColor(R.color.lighter_black));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.xl_size));
        icon.setSelected(false);
        selected = false;
    }

    public String getReasonId() {
        return reasonId;
    }

    /**
     * Calling deselect here sets the starting look, so every freshly inflated row begins
     * unselected.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.icon);
        label = (TextView) findViewById(R.id.txt);
        deselect();
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setTxt(String txt) {
        label.setText(txt);
    }
}
