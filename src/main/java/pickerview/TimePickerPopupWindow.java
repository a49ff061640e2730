/*
 * Popup with time wheels and submit and cancel buttons for choosing a date and time. The
 * constructor builds a WheelTime for the given PickerType and starts it at the current time;
 * setTimeMillis moves the wheels to another instant. On submit, the wheel's time string is parsed
 * with WheelTime.dateFormat and passed to the OnTimeSelectListener, and then the window is
 * dismissed.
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

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import pickerview.lib.PickerViewHelper;
import pickerview.lib.WheelTime;

public class TimePickerPopupWindow extends PopupWindow implements View.OnClickListener {
    /** picker */
    WheelTime timePicker;
    /** listener */
    private OnTimeSelectListener timeSelectListener;

    private View contentView;
    private View cancelButton;
    private View submitButton;

    public TimePickerPopupWindow(Context context, PickerType type) {

        super(context);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // The background plus outside touch lets a tap outside close the popup.
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);

        setAnimationStyle(R.style.timepopwindow_anim_style);

        contentView = LayoutInflater.from(context).inflate(R.layout.pw_time,
                null);
        submitButton = contentView.findViewById(R.id.btnSubmit);
        submitButton.setTag("submit");
        cancelButton = contentView.findViewById(R.id.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 设置时间的转轮
        View pickerLayout = contentView.findViewById(R.id.timepicker);


        // The context must be an Activity, or this cast throws.
        PickerViewHelper helper = new PickerViewHelper((Activity) context);
        timePicker = new WheelTime(pickerLayout,type);
        timePicker.screenHeight = helper.getScreenHeight();
        // -----设置默认时间
        // 设置当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so March gives 2; the value goes to setPicker as it is.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        timePicker.setPicker(year, month, day, hours, min);

        setContentView(contentView);
    }

    public void setTimeMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        // Fields are read in the default time zone, the same way the constructor reads the current
        // time.
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        timePicker.setPicker(year, month, day, hours, min);
    }



    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }


    @Override
    public void onClick(View v) {
        // Buttons are told apart by the tags set in the constructor; any view not tagged "cancel"
        // is treated as submit.
        String tag = (String) v.getTag();
        if (tag.equals("cancel")) {
            dismiss();
        } else {
            if (timeSelectListener != null) {
                try {
                    // If the wheel's string does not parse, the stack trace is printed, the
                    // listener is not called, and the window still closes.
                    Date date = WheelTime.dateFormat.parse(timePicker.getTime());
                    timeSelectListener.onTimeSelect(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    }

}
