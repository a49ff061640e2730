/*
 * Checks that the developer pages TestView and TestOneView open by class name through the
 * PageStack singleton once the app has been launched from its welcome screen. TestView's button
 * pushes a second TestView, and back presses pop pages in order until MainView is on top again.
 */
package me.ixvelin.addWeixin.test;

import android.app.Activity;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;
import com.TelbeVan.SweetShow.activity.params.ActivityParams;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.views.MainView;
import me.ixvelin.addWeixin.views.base.BaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class TestPagesTest extends AppTest {

	/**
	 * PageStack opens a page from params whose url is the view class's full name; after settling,
	 * the stack's current view is the page just opened.
	 */
	private static BaseView open(Class<? extends BaseView> page) throws Exception {
		ActivityParams params = new ActivityParams();
		params.setUrl(page.getName());
		PageStack.getInstance().openPage(params);
		settle();
		return PageStack.getInstance().getCurrentView();
	}

	@Test
	public void developerPagesOpenOneAnother() throws Exception {
		signedIn("13813000031");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		BaseView first = open(TestView.class);
		assertEquals("打开新页面\n", texts(first.getRootView()));
		first.getRootView().findViewById(R.id.button).performClick();
		settle();
		BaseView second = PageStack.getInstance().getCurrentView();
		assertTrue(second instanceof TestView);
		// The button pushes a fresh instance rather than showing the current one again.
		assertNotSame(first, second);
		main.onBackPressed();
		settle();
		assertTrue(PageStack.getInstance().getCurrentView() == first);

		assertEquals("测试页面\n", texts(open(TestOneView.class).getRootView()));
		// Two back presses are needed: one pops TestOneView and one the first TestView, leaving
		// MainView.
		main.onBackPressed();
		main.onBackPressed();
		settle();
		assertTrue(PageStack.getInstance().getCurrentView() instanceof MainView);
	}
}
