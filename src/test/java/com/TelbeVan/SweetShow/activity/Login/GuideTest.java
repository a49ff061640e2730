package com.TelbeVan.SweetShow.activity.Login;

import android.support.v4.view.ViewPager;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.release.ReleaseOwnStateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GuideTest extends AppTest {

	@Test
	public void swipeThroughTheGuideAndLeaveByTheLastPage() throws Exception {
		signedIn("+86-13808000401");
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page);
			settle();
			assertEquals(page, pager.getCurrentItem());
		}
		guide.findViewById(R.id.button).performClick();
		assertTrue(guide.isFinishing());
		assertTrue(next(guide) instanceof ReleaseOwnStateActivity);
	}
}
