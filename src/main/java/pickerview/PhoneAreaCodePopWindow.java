/*
 * Builds its whole layout in code: a bar with cancel on the left, the title centred and submit on
 * the right, above a horizontal container that a WheelOptions fills with one row per AREAS entry.
 * The rows are made from AREAS in order, so the picked index indexes AREAS directly, and the code
 * is read from there rather than parsed from the row text. Both buttons share one click handler,
 * which tells them apart by tag and always dismisses.
 */
package pickerview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;

import pickerview.lib.PickerViewHelper;
import pickerview.lib.WheelOptions;

/**
 * Bottom popup with a wheel of countries and regions and their phone area codes. "确定" tells the
 * listener the picked code (digits only) and closes; "取消" or a touch outside only closes.
 */
public class PhoneAreaCodePopWindow extends PopupWindow implements View.OnClickListener {
    /** name and area code of each row of the wheel */
    static final String[][] AREAS = {
            {"中国大陆", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
            {"美国", "1"}, {"加拿大", "1"}, {"日本", "81"}, {"韩国", "82"}, {"新加坡", "65"},
            {"马来西亚", "60"}, {"泰国", "66"}, {"越南", "84"}, {"菲律宾", "63"}, {"印度尼西亚", "62"},
            {"澳大利亚", "61"}, {"新西兰", "64"}, {"英国", "44"}, {"法国", "33"}, {"德国", "49"},
            {"意大利", "39"}, {"西班牙", "34"}, {"俄罗斯", "7"}};

    /**
     * One wheel whose rows line up with AREAS by index.
     */
    private final WheelOptions areaPicker;
    /**
     * May stay null; submit then only closes the window.
     */
    private OnAreaCodeSelectedListener areaCodeSelectedListener;

    public PhoneAreaCodePopWindow(Activity activity) {
        super(activity);
        // The window fills the screen's width, and its height follows the content.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable lets a touch outside dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // A focusable popup receives key presses while shown, so back closes it.
        setFocusable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);

        // The bar height and the buttons' side padding come from the app's dimensions.
        int barHeight = activity.getResources().getDimensionPixelSize(R.dimen.common_height);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.commonMargin);
        LinearLayout contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(activity.getResources().getColor(R.color.white));

        RelativeLayout bar = new RelativeLayout(activity);
        bar.setBackgroundColor(activity.getResources().getColor(R.color.background_grey));
        TextView cancelButton = newButton(activity, "取消", R.color.darker_grey, margin);
        // onClick checks these tags; the button text is not used.
        cancelButton.setTag("cancel");
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancelButton, cancelParams);
        TextView titleText = new TextView(activity);
        titleText.setText("选择国家或地区");
        titleText.setTextColor(activity.getResources().getColor(R.color.dark_black));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.l_size));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleText, titleParams);
        TextView submitButton = newButton(activity, "确定", R.color.pink, margin);
        submitButton.setTag("submit");
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submitButton, submitParams);
        // The bar gets a fixed height, and the picker below it takes what it needs.
        contentView.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        LinearLayout picker = new LinearLayout(activity);
        picker.setOrientation(LinearLayout.HORIZONTAL);
        picker.setGravity(Gravity.CENTER);
        contentView.addView(picker, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        areaPicker = new WheelOptions(picker);
        areaPicker.screenHeight = new PickerViewHelper(activity).getScreenHeight();
        ArrayList<String> rows = new ArrayList<String>();
        for (String[] area : AREAS) {
            // Row text such as 中国大陆 +86; the '+' appears only here, never in the code passed to
            // the listener.
            rows.add(area[0] + " +" + area[1]);
        }
        // Only the first list is given, so the AREAS rows are the only choices.
        areaPicker.setPicker(rows, null, null, false);

        setContentView(contentView);
    }

    private TextView newButton(Activity activity, String text, int colorRes, int padding) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, 0, padding, 0);
        button.setTextColor(activity.getResources().getColor(colorRes));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.l_size));
        // Every button made here goes to this window's onClick.
        button.setOnClickListener(this);
        return button;
    }

    public void setOnAreaCodeSelectedListener(OnAreaCodeSelectedListener listener) {
        this.areaCodeSelectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag()) && areaCodeSelectedListener != null) {
            // Index 0 of getCurrentItems is the row picked on the wheel, and AREAS[i][1] is its
            // code without '+': row 1 gives 852.
            areaCodeSelectedListener.onAreaCodeSelected(AREAS[areaPicker.getCurrentItems()[0]][1]);
        }
        // Runs for cancel and for submit alike, with or without a listener.
        dismiss();
    }
}
