/*
 * Notification list page that loads RequestType.messages_get and binds it through a NotifyAdapter
 * with deletion enabled. It registers for event 21 in onCreate and unregisters in onRemoved; each
 * event posts a NotifyRemoveTask that drops one item by id. When the first page is shown while it
 * is the pager's current page, the message count in MessageCountManager is reset to zero.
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

public class MessageNotificationView extends BaseListView {
	public MessageNotificationView(Context context) {
		super(context);
	}

	@Override
	public void onSuccess(ApiRequest request, Response response) {
		super.onSuccess(request, response);

	}

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getInstance().register(21, listener);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_message_notify;
	}

	@Override
	public void onShow() {
		super.onShow();
		adapter.setData(viewHandler.getItems());
		try {
			// Non-"0" offsets are later pages and leave the count alone. Any exception from a
			// missing request or a non-pager parent is printed and swallowed.
			String offset = (String) getViewHandler().getRequest().getParams().get("offset");
			if (offset.equals("0")) {
				if (((BasePagerView) getParentView()).getCurrentPageView()
						.equals(this)) {
					MessageCountManager.getInstance().setMessageCount(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		EventBus.getInstance().unregister(listener);
	}

	private EventListener listener = new NotifyEventListener(this);

	@Override
	public void loadUrl() {
		super.loadUrl();
		viewHandler.load(RequestType.messages_get);
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		NotifyAdapter notifyAdapter = new NotifyAdapter();
		notifyAdapter.setCanDelete(true);
		return notifyAdapter;
	}

}
