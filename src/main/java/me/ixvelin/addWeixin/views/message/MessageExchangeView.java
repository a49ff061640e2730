/*
 * Exchange list page that loads RequestType.hongbao_receiveList, binds it through ExchangeAdapter,
 * and shows a red marker when the response notice flags a new hongbao. Its ExchangeEventListener
 * is registered for events 30, 26, 36 and 37 after layout and removed in onRemoved; those events
 * arrive as posted tasks that remove items or reload. Showing the first page while it is the
 * pager's current page clears the exchange count in MessageCountManager.
 */
package me.ixvelin.addWeixin.views.message;

import android.content.Context;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.MessageCountManager;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.views.base.BaseListView;
import me.ixvelin.addWeixin.views.base.BasePagerView;

public class MessageExchangeView extends BaseListView {

	private View redView;

	public MessageExchangeView(Context context) {
		super(context);
	}

	@Override
	public void showEmptyView() {
		super.showEmptyView();
	}

	@Override
	public void onSuccess(ApiRequest request, Response response) {
		super.onSuccess(request, response);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_message_exchange;
	}

	@Override
	public void onShow() {
		super.onShow();
		adapter.setData(viewHandler.getItems());
		try {
			// An offset of "0" marks the first page. A missing request or offset, or a non-pager
			// parent, throws and is swallowed below, leaving the count untouched.
			String offset = (String) getViewHandler().getRequest().getParams().get("offset");
			if (offset.equals("0")) {
				if (((BasePagerView) getParentView()).getCurrentPageView()
						.equals(this)) {
					MessageCountManager.getInstance().setExchangeCount(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: a response with notice.newHongbao true shows the marker, while a missing notice
		// or a false flag hides it. redView is found in onLayoutReady, so onShow must run after
		// it.
		if (viewHandler.getJson() != null
				&& viewHandler.getJson().containsKey("notice")
				&& viewHandler.getJson().getJSONObject("notice")
						.getBoolean("newHongbao"))
			redView.setVisibility(View.VISIBLE);
		else
			redView.setVisibility(View.GONE);
	}

	@Override
	public void onLayoutReady() {
		super.onLayoutReady();
		redView = findViewInRoot(R.id.red_view);
		redView.setOnClickListener(new ExchangeClickListener(this));
		EventBus.getInstance().register(30, listener);
		EventBus.getInstance().register(26, listener);
		EventBus.getInstance().register(36,
				listener);
		EventBus.getInstance().register(37, listener);
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		EventBus.getInstance().unregister(listener);
	}

	private EventListener listener = new ExchangeEventListener(this);

	@Override
	public void loadUrl() {
		super.loadUrl();
		viewHandler.load(RequestType.hongbao_receiveList);
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return new ExchangeAdapter(this);
	}

}
