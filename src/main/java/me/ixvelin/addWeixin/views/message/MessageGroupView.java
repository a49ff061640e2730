/*
 * Pager page that hosts the message tabs, keeping an IxvelinTabHost in step with the pager and
 * showing badges from MessageCountManager. Layout setup finds the back button and tab host, builds
 * four tabs and registers for event 20, whose posted task refreshes the badges. Page changes sync
 * the tab index and call onDataReady on a page whose count is non-zero. selectTab lets child pages
 * switch tabs and reload.
 */
package me.ixvelin.addWeixin.views.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.MessageCountManager;
import me.ixvelin.addWeixin.views.base.BaseListView;
import me.ixvelin.addWeixin.views.base.BasePagerView;
import me.ixvelin.addWeixin.widget.OnTabSelectedListener;
import me.ixvelin.addWeixin.widget.IxvelinTabHost;
import me.ixvelin.addWeixin.event.EventBus;

public class MessageGroupView extends BasePagerView implements
		OnTabSelectedListener {

	private IxvelinTabHost tabHost;
	private ImageButton leftButton;

	public MessageGroupView(Context context) {
		super(context);
	}

	/**
	 * tabHost must already be found in onLayoutReady. The initial index comes from the inherited
	 * currentIndex, and four labels are added in order.
	 */
	private void setupTabs() {
		List<String> list = new ArrayList<String>();
		list.add("红包");
		list.add("消息");
		list.add("点播");
		list.add("私信");
		tabHost.setTabIndex(currentIndex);
		tabHost.setTabs(list);
		tabHost.setTabSelectedListener(this);
		updateTabBadges();
		findViewInRoot(R.id.hongbao).setOnClickListener(
				new ExchangeOpenClickListener(this));
	}

	/**
	 * Only tab indices 0, 1 and 2 get badges, driven by the exchange, message and account counts
	 * in that order. For counts 3, 0 and 1, badges 0 and 2 show and badge 1 hides.
	 */
	final void updateTabBadges() {
		if (MessageCountManager.getInstance().getExchangeCount() > 0) {
			tabHost.setBadgeVisibility(0, View.VISIBLE);
		} else {
			tabHost.setBadgeVisibility(0, View.GONE);
		}
		if (MessageCountManager.getInstance().getMessageCount() > 0) {
			tabHost.setBadgeVisibility(1, View.VISIBLE);
		} else {
			tabHost.setBadgeVisibility(1, View.GONE);
		}
		if (MessageCountManager.getInstance().getAccountCount() > 0) {
			tabHost.setBadgeVisibility(2, View.VISIBLE);
		} else {
			tabHost.setBadgeVisibility(2, View.GONE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		tabHost.setTabIndex(position);
		// Index 3 has no count check here, so selecting it never triggers onDataReady.
		if (position == 0
				&& MessageCountManager.getInstance().getExchangeCount() > 0) {
			getCurrentPageView().onDataReady();
		} else if (position == 1
				&& MessageCountManager.getInstance().getMessageCount() > 0) {
			getCurrentPageView().onDataReady();
		} else if (position == 2
				&& MessageCountManager.getInstance().getAccountCount() > 0) {
			getCurrentPageView().onDataReady();
		}
	}

	public void selectTab(int position, boolean needRefresh) {
		tabHost.setTabSelected(position);
		if (needRefresh) {
			((BaseListView) getCurrentPageView()).refreshData();
		}
	}

	@Override
	public void setPage(int page) {
		pager.setCurrentItem(page);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_message_group;
	}

	@Override
	public void onLayoutReady() {
		super.onLayoutReady();
		leftButton = (ImageButton) findViewInRoot(R.id.left_image);
		tabHost = (IxvelinTabHost) findViewInRoot(R.id.tab);
		setupTabs();
		leftButton.setOnClickListener(new GroupBackClickListener(this));
		EventBus.getInstance().register(20, listener);
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		EventBus.getInstance().unregister(listener);
	}

	private EventListener listener = new GroupEventListener(this);
}
