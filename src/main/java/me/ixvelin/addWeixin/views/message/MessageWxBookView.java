/*
 * Account list page that loads RequestType.wxaccount_get, binds it through WxBookAdapter and
 * listens for events 22 and 19 after layout. Event 22 removes one item by id and event 19 reloads
 * the list; the listener is unregistered in onRemoved. Showing the first page clears the account
 * count in MessageCountManager.
 */
package me.ixvelin.addWeixin.views.message;

import android.content.Context;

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

public class MessageWxBookView extends BaseListView {

	public MessageWxBookView(Context context) {
		super(context);
	}

	@Override
	public void onSuccess(ApiRequest request, Response response) {
		super.onSuccess(request, response);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_message_numbook;
	}

	@Override
	public void onShow() {
		super.onShow();
		adapter.setData(viewHandler.getItems());
		try {
			String offset = (String) getViewHandler().getRequest().getParams().get("offset");
			if (offset.equals("0")) {
				// Unlike the sibling views, the count is also cleared when the parent is not a
				// BasePagerView. Inside a pager, it is cleared only when this is the current page.
				if (!(getParentView() instanceof BasePagerView) || ((BasePagerView) getParentView()).getCurrentPageView()
						.equals(this)) {
					MessageCountManager.getInstance().setAccountCount(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLayoutReady() {
		super.onLayoutReady();
		// Event 19 is also registered by DianboView, so one broadcast reloads both lists.
		EventBus.getInstance().register(22, listener);
		EventBus.getInstance().register(19, listener);
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		EventBus.getInstance().unregister(listener);
	}

	private EventListener listener = new WxBookEventListener(this);

	@Override
	public void loadUrl() {
		super.loadUrl();
		viewHandler.load(RequestType.wxaccount_get);
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return new WxBookAdapter(this);
	}

}
