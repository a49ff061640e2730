/*
 * A list page that loads RequestType.dianbo_list through its view handler, shows the items with a
 * DianboAdapter, and reloads whenever event 19 arrives on the EventBus. The listener is registered
 * once the layout is ready and unregistered in onRemoved, so a removed view gets no more
 * refreshes.
 */
package me.ixvelin.addWeixin.views.message;

import android.content.Context;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.views.base.BaseListView;

public class DianboView extends BaseListView {

	public DianboView(Context context) {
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
		// Hands the handler's current items to the adapter each time the page is shown, so the
		// rows reflect the latest load.
		adapter.setData(viewHandler.getItems());
	}

	@Override
	public void onLayoutReady() {
		super.onLayoutReady();
		EventBus.getInstance().register(19, listener);
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		EventBus.getInstance().unregister(listener);
	}

	private EventListener listener = new DianboListener(this);

	@Override
	public void loadUrl() {
		super.loadUrl();
		viewHandler.load(RequestType.dianbo_list);
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return new DianboAdapter(this);
	}

}
