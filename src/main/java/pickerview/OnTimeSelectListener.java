/*
 * Callback that receives the Date chosen in the time picker popup.
 */
package pickerview;

import java.util.Date;

public interface OnTimeSelectListener {
    public void onTimeSelect(Date date);
}
