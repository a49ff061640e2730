/*
 * Checks the two picker popups on a bare host activity. The date-time popup turns its wheels into
 * a Date for the listener, and the options popup reports the chosen indexes. Submit sends the pick
 * and closes the popup; cancel closes it without calling the listener.
 */
package pickerview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PickerPopupTest extends AppTest {

	@Test
	public void pickADateAndTime() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TimePickerPopupWindow popup = new TimePickerPopupWindow(host, PickerType.ALL);
		List<Date> picked = new ArrayList<Date>();
		popup.setOnTimeSelectListener(picked::add);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// February 2016 is a leap month, so the day wheel must end at 29日. Picking its last value,
		// with hour and minute untouched, gives 2016-02-29 08:30.
		popup.setTimeMillis(f.parse("2016-02-10 08:30").getTime());
		popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// The third child of the timepicker layout is the day wheel.
		NumberPicker day = (NumberPicker) ((ViewGroup) popup.getContentView().findViewById(R.id.timepicker)).getChildAt(2);
		assertEquals("29日", day.getDisplayedValues()[day.getMaxValue()]);
		day.setValue(day.getMaxValue());
		popup.getContentView().findViewWithTag("submit").performClick();
		assertEquals(Arrays.asList(f.parse("2016-02-29 08:30")), picked);
		assertTrue(!popup.isShowing());

		popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		popup.getContentView().findViewWithTag("cancel").performClick();
		assertTrue(!popup.isShowing() && picked.size() == 1);
	}

	@Test
	public void pickOneOption() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		OptionsPopupWindow popup = new OptionsPopupWindow(host);
		popup.setPicker(new ArrayList<String>(Arrays.asList("男", "女", "保密")));
		List<int[]> picked = new ArrayList<int[]>();
		popup.setOnOptionsSelectListener((a, b, c) -> picked.add(new int[] { a, b, c }));
		popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		NumberPicker wheel = (NumberPicker) ((ViewGroup) popup.getContentView().findViewById(R.id.optionspicker)).getChildAt(0);
		assertEquals(Arrays.asList("男", "女", "保密"), Arrays.asList(wheel.getDisplayedValues()));
		// Values are indexes into the list, so 2 picks 保密.
		wheel.setValue(2);
		popup.getContentView().findViewWithTag("submit").performClick();
		// With one list, the second and third indexes stay 0.
		assertTrue(Arrays.equals(new int[] { 2, 0, 0 }, picked.get(0)));
		assertTrue(!popup.isShowing());
	}
}
