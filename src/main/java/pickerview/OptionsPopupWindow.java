/*
 * Full-width popup with a wheel of options and submit and cancel buttons. The constructor inflates
 * the layout and builds a WheelOptions on it; setPicker fills the wheel and
 * setOnOptionsSelectListener registers the callback. A submit click reports the three current
 * wheel indices to the listener, and either button dismisses the window.
 */
package pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;

import pickerview.lib.PickerViewHelper;
import pickerview.lib.WheelOptions;

public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    /** picker */
    WheelOptions optionsPicker;
    /** listener */
    private OnOptionsSelectListener optionsSelectListener;

    private View contentView;
    private View cancelButton;
    private View submitButton;

    public OptionsPopupWindow(Context context) {

        super(context);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets a touch outside the window
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);

        setAnimationStyle(R.style.timepopwindow_anim_style);

        contentView = LayoutInflater.from(context).inflate(R.layout.pw_options,
                null);
        submitButton = contentView.findViewById(R.id.btnSubmit);
        // The tags, not the view ids, tell the two buttons apart in onClick.
        submitButton.setTag("submit");
        cancelButton = contentView.findViewById(R.id.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        View pickerLayout = contentView.findViewById(R.id.optionspicker);


        // The context must be an Activity, or this cast throws.
        PickerViewHelper helper = new PickerViewHelper((Activity) context);
        optionsPicker = new WheelOptions(pickerLayout);
        optionsPicker.screenHeight = helper.getScreenHeight();

        setContentView(contentView);
    }

    public void setPicker(ArrayList optionsItems) {
        // Only the first-level list is given; the second and third lists are null.
        optionsPicker.setPicker(optionsItems, null, null, false);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals("cancel")) {
            dismiss();
        } else {
            // Any clicked view not tagged "cancel" counts as submit; the window closes whether or
            // not a listener is set.
            if (optionsSelectListener != null) {

                int[] optionsCurrentItems = optionsPicker.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
        }
    }

}
