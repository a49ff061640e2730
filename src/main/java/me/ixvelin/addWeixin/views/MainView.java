/*
 * Hosts the main screen: a title bar over a non-swipeable pager of three tabs kept in step with a
 * MainTabHost. initView wires the title bar buttons and loads the user's round avatar. It also
 * registers one listener on the event bus for two event ids and starts the config, message count,
 * message tip and tab data requests. onDestroy unregisters that listener. Pager changes reach the
 * tab host through onPageSelected, and setCurrentPage moves the pager directly.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.MessageCountManager;
import me.ixvelin.addWeixin.feedops.MessageTipManager;
import me.ixvelin.addWeixin.feedops.TabDataManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.base.PagerWithTitleBar;
import me.ixvelin.addWeixin.widget.MainTabHost;
import me.ixvelin.addWeixin.widget.TabSelectedListener;
import me.ixvelin.addWeixin.widget.image.ImageParams;

public class MainView extends PagerWithTitleBar implements TabSelectedListener{

	private MainTabHost tabHost;
	private ImageView hongbaoIcon;
	
	/**
	 * The same instance is registered in initView under both event ids and passed to unregister in
	 * onDestroy, so it has to stay this one object for the view's whole life.
	 */
	private EventListener messageListener = new MainEventHandler(this);
	
	public MainView(Context context) {
		super(context);
	}
	
	/**
	 * Shows the message badge text in pushText, or hides pushText entirely when that text is
	 * empty.
	 */
	final void refreshTitleHint(){
	    if(StringUtils.isEmpty(MessageCountManager.getInstance().getBadgeText()))
	        pushText.setVisibility(View.GONE);
	    else{
	        pushText.setVisibility(View.VISIBLE);
	        pushText.setText(MessageCountManager.getInstance().getBadgeText());
	    }
	}
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Keeps the tab highlight in step with the pager, whichever way the page change was
		// started.
		tabHost.setTabIndex(position);
	}

	@Override
	public void initView() {
		super.initView();
		pager.setCanScroll(false);
		// With three pages, a limit of 3 keeps every page alive instead of recreating it on each
		// tab switch.
		pager.setOffscreenPageLimit(3);
		
		tabHost = (MainTabHost) findViewById(R.id.tab);	
		hongbaoIcon = (ImageView) findViewById(R.id.hongbao);
		hongbaoIcon.setOnClickListener(new ExchangeWxClickListener(this));
		
		ArrayList<String> list = new ArrayList<String>();
		list.add("推荐");
		list.add("同城");
		list.add("排行榜");
		tabHost.setTabs(list);
		tabHost.setTabIndex(0);
		tabHost.setTabSelectedListener(this);
		findViewById(R.id.title_bar).setOnClickListener(new ScrollToTopClickListener(this));
		
		titleText.setText("互加");
		titleText.setVisibility(View.GONE);
		titleCenterImage.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.mipmap.icn_message);
		leftButton.setOnClickListener(new MainMessageClickListener(this));
		
		searchButton.setOnClickListener(new MainSearchClickListener(this));
	
            ImageParams request = new ImageParams(UserStore.avatarUrl);
            request.setRounded(true);
            FrescoImageLoader.getInstance().displayImage(request, userHead);

        userHead.setOnClickListener(new MainAvatarClickListener(this));

		refreshTitleHint();
		
        EventBus.getInstance().register(20, messageListener);
        EventBus.getInstance().register(23, messageListener);
        ConfigManager.getInstance().requestConfig();
		MessageCountManager.getInstance().checkAndRequest();
		MessageTipManager.getInstance().checkAndRequest();
        TabDataManager.getInstance().load();
	}
	
    @Override
    public void setCurrentPage(int index) {
        pager.setCurrentItem(index);
    }

	@Override
	public int getLayoutId() {
		return R.layout.view_main;
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	   EventBus.getInstance().unregister(messageListener);
	}
}
