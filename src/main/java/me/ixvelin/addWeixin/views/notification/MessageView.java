/*
 * Message screen with three tabs, and each tab has its own request state and adapter:
 * notification_get with a filter header, wxaccount_get, and comments_get. selectTab swaps the
 * inherited viewHandler and adapter to the chosen pair, then either starts a load or shows the
 * items it already holds. The base-class hooks createViewHandler and createAdapter pick the same
 * pair from currentIndex. onLayoutReady reads the starting tab from the view params, builds the
 * tabs, title bar and filter header, and registers for five bus events; onRemoved unregisters the
 * listener. Tasks posted by MessageEventListener call refreshData and updateTabBadges.
 */
package me.ixvelin.addWeixin.views.notification;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.MessageCountManager;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.DataHandler;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.ListState;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.views.base.BaseListView;
import me.ixvelin.addWeixin.views.message.MessageHeaderFilterView;
import me.ixvelin.addWeixin.widget.OnTabSelectedListener;
import me.ixvelin.addWeixin.widget.IxvelinTabHost;

public class MessageView extends BaseListView implements
        OnTabSelectedListener {

    private IxvelinTabHost tabHost;
    private EventListener eventListener = new MessageEventListener(this);
    /**
     * Header shown above the list only on tab 0. It is package-private so FilterItemClickListener
     * can dismiss its popup.
     */
    MessageHeaderFilterView filterView;
    /**
     * Index of the shown tab, from 0 to 2; selectTab leaves it unchanged for any other index.
     */
    private int currentIndex = 0;
    /**
     * Request state for tab 0. Its result JSON also holds the filter options, and
     * FilterItemClickListener rewrites its filter param.
     */
    DataHandler noticeRequest;
    private BaseJsonArrayAdapter exchangeAdapter;

    private DataHandler wxAccountRequest;

    private BaseJsonArrayAdapter acceptedAdapter, commentAdapter;
    private DataHandler commentRequest;
	private TextView titleText;
	private View titleLayout;
	private ImageView leftIcon;

    /**
     * The filter header is always removed first and only re-added for tab 0, so it is never added
     * twice. The current adapter is cleared before the switch, so an index outside 0 to 2 returns
     * after the clear without changing tab, handler or adapter.
     */
    private void selectTab(int index) {
        if (index == 0) {
            listView.removeHeaderView(filterView);
            listView.addHeaderView(filterView);
            filterView.setData(noticeRequest.getResultJson(), 0);
        } else {
            listView.removeHeaderView(filterView);
        }
        adapter.clear();
        switch (index) {
            case 0:
                currentIndex = index;
                viewHandler = noticeRequest;
                adapter = exchangeAdapter;
                listView.setAdapter(adapter);
                break;
            case 1:
                currentIndex = index;
                viewHandler = wxAccountRequest;
                adapter = acceptedAdapter;
                listView.setAdapter(adapter);
                break;
            case 2:
                currentIndex = index;
                viewHandler = commentRequest;
                adapter = commentAdapter;
                listView.setAdapter(adapter);
                break;
            default:
                return;
        }
        // A handler with no items has never loaded, so the spinner shows, the first page is
        // requested and the load-more footer is hidden. Otherwise the held items are shown at
        // once, and the two refresh settings that showEmptyView turns off are turned back on.
        if (viewHandler.getItems() == null) {
            startLoading();
            refreshData();
            loadMoreFooterView.setVisibility(View.GONE);
        } else {
			setPullRefreshEnabled(true);
			loadingLayout.setIsHideTargetViewWhenLoading(true);
            finishLoading();
            adapter.setData(viewHandler.getItems());
            loadMoreFooterView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onTabSelected(int index) {
        selectTab(index);
    }

    public MessageView(Context context) {
        super(context);
        initRequests();
    }

    /**
     * Tab 0 starts with filter set to unread; the other two requests carry only their request
     * type. Each adapter keeps this view so it can inflate its rows.
     */
    private void initRequests() {
        noticeRequest = new ListState();
        noticeRequest.setRequestType(RequestType.notification_get);
        noticeRequest.getParams().setParam("filter", "unread", true);
        wxAccountRequest = new ListState();
        wxAccountRequest.setRequestType(RequestType.wxaccount_get);
        commentRequest = new ListState();
        commentRequest.setRequestType(RequestType.comments_get);

        exchangeAdapter = new ExchangeAdapter(this);
        acceptedAdapter = new AcceptedAdapter(this);
        commentAdapter = new CommentAdapter(this);
    }

    /**
     * Badges follow MessageCountManager: tab 0 shows one while the message count is above 0, and
     * tab 1 while the account count is above 0. Tab 2 never gets a badge here.
     */
    final void updateTabBadges() {
        if (MessageCountManager.getInstance().getMessageCount() > 0) {
            tabHost.setBadgeVisibility(0, View.VISIBLE);
        } else {
            tabHost.setBadgeVisibility(0, View.GONE);
        }
        if (MessageCountManager.getInstance().getAccountCount() > 0) {
            tabHost.setBadgeVisibility(1, View.VISIBLE);
        } else {
            tabHost.setBadgeVisibility(1, View.GONE);
        }
    }

    /**
     * currentIndex must already hold the starting tab, because the host is positioned on it before
     * the tabs are set.
     */
    private void setupTabs() {
        tabHost = (IxvelinTabHost) findViewInRoot(R.id.tab);
        List<String> tabStrings = new ArrayList<>();
        tabStrings.add("通知");
        tabStrings.add("已同意");
        tabStrings.add("评论");
        tabHost.setTabIndex(currentIndex);
        tabHost.setTabs(tabStrings);
        tabHost.setTabSelectedListener(this);
        updateTabBadges();
    }

    @Override
    protected void attachAdapter() {

        super.attachAdapter();
        this.listView.setBackgroundColor(getResources().getColor(R.color.background_grey));
    }

	/**
	 * The empty state turns off pull refresh, keeps the list visible while loading, and gives the
	 * empty view a transparent background over the grey list. selectTab and onShow turn both
	 * settings back on.
	 */
	@Override
	public void showEmptyView() {
		setPullRefreshEnabled(false);
		loadingLayout.setIsHideTargetViewWhenLoading(false);
		nothingView.setBackgroundColor(getResources().getColor(R.color.transparent));
		super.showEmptyView();

	}

    /**
     * A successful load clears the counter for its tab, and updateTabBadges reads that counter.
     * The request is matched by comparing its method path with each request type's name. Comments
     * have no counter, so that branch does nothing.
     */
    @Override
    public void onSuccess(ApiRequest request, Response response) {
        super.onSuccess(request, response);

        String path = request.getMethodPath();
        if (path.equals(RequestType.notification_get.toString())) {
            MessageCountManager.getInstance().setMessageCount(0);

        } else if (path.equals(RequestType.wxaccount_get.toString())) {
            MessageCountManager.getInstance().setAccountCount(0);
        } else if (path.equals(RequestType.comments_get.toString())) {

        }
    }

    /**
     * The list is pushed below the title bar and the tab bar, whose height is taken as twice
     * commonMargin. For example, a 48 px title and a 16 px margin give 80 px of top padding.
     */
    @Override
    public void onCreate() {
        super.onCreate();
		int titleLayoutHeight = getResources().getDimensionPixelOffset(R.dimen.common_height);
		int tabHeight = 2 * getResources().getDimensionPixelSize(R.dimen.commonMargin);
        pullListLayout.setPadding(0,titleLayoutHeight +  tabHeight,0, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_message;
    }

    /**
     * Each show turns refresh back on, rebuilds the tab 0 header from the latest notice JSON, and
     * rebinds the adapter to the current handler's items. With no items, showEmptyView runs and
     * undoes the first two settings.
     */
    @Override
    public void onShow() {
		setPullRefreshEnabled(true);
		loadingLayout.setIsHideTargetViewWhenLoading(true);
        super.onShow();
        if (currentIndex == 0) {
            filterView.setData(noticeRequest.getResultJson(), 0);
            listView.removeHeaderView(filterView);
            listView.addHeaderView(filterView);
        } else {
            listView.removeHeaderView(filterView);
        }
        Logger.d("MessageViewFillData", String.valueOf(viewHandler.getItems() == null));
        adapter.setRequest(viewHandler);
        adapter.setData(viewHandler.getItems());
        if(viewHandler.getItems()==null){
        	showEmptyView();
        }

    }

    @Override
    public void onLayoutReady() {


        super.onLayoutReady();
        // The starting tab must be passed as an Integer under kViewParam_current_index; a missing
        // value makes the unboxing throw.
        currentIndex = (Integer)getViewParam().getExtras().get("kViewParam_current_index");
        setupTabs();
		titleLayout = findViewInRoot(R.id.title_layout);
		titleText = (TextView) findViewInRoot(R.id.title_txt);
		titleText.setText("消息");
		leftIcon = (ImageView) titleLayout.findViewById(R.id.left_image);
		leftIcon.setOnClickListener(new BackClickListener(this));
		// The filter header is inflated apart from the layout, and it joins the list only through
		// selectTab or onShow.
		filterView = (MessageHeaderFilterView)
				View.inflate(getContext(), R.layout.view_message_header_filter, null);
		filterView.filterView.setOnItemClickListener(new FilterItemClickListener(this));
        // One listener serves all five event types; MessageEventListener chooses a task for each
        // type.
        EventBus.getInstance().register(19, eventListener);
        EventBus.getInstance().register(20, eventListener);
        EventBus.getInstance().register(21, eventListener);
        EventBus.getInstance().register(22, eventListener);
        EventBus.getInstance().register(26, eventListener);
    }

    @Override
    public void initLoadMoreViews() {
        super.initLoadMoreViews();
    }

    /**
     * Picks the request for currentIndex and falls back to the notice request for any other value.
     */
    @Override
    public DataHandler createViewHandler() {
        DataHandler handler = noticeRequest;
        if (currentIndex == 0) {
            handler = noticeRequest;
        } else if (currentIndex == 1) {
            handler = wxAccountRequest;
        } else if (currentIndex == 2) {
            handler = commentRequest;
        }
        return handler;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        EventBus.getInstance().unregister(eventListener);
    }

    @Override
    public boolean isRefreshDisabled() {
        return true;
    }

    /**
     * Uses the same mapping as createViewHandler, so the handler and adapter always belong to the
     * same tab; other indices fall back to the exchange adapter.
     */
    @Override
    public BaseJsonArrayAdapter createAdapter() {
        BaseJsonArrayAdapter result = exchangeAdapter;
        if (currentIndex == 0) {
            result = exchangeAdapter;
        } else if (currentIndex == 1) {
            result = acceptedAdapter;
        } else if (currentIndex == 2) {
            result = commentAdapter;
        }
        return result;
    }
}
