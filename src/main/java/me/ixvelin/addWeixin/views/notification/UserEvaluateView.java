/*
 * List screen showing one user's evaluations, with a header cell above the rows. loadUrl points
 * the request either at a given url or at user_getEvaluates, using the id from the view params.
 * onSuccess titles the screen with info.sbj.name plus a fixed suffix. onShow fills the header from
 * the result JSON and the rows from the handler's items. Rows use a NotifyAdapter with deletion
 * turned off.
 */
package me.ixvelin.addWeixin.views.notification;

import android.content.Context;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.user.UserEvaluateHeaderCellNew;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.base.BaseExternListView;
import me.ixvelin.addWeixin.views.message.NotifyAdapter;

public class UserEvaluateView extends BaseExternListView{
	private UserEvaluateHeaderCellNew headerCell;
	public UserEvaluateView(Context context) {
		super(context);
	}

	@Override
	public void onSuccess(ApiRequest request, Response response) {
		super.onSuccess(request, response);
		Logger.d("EvaluateView", response.getJson().toJSONString());
		titleText.setText(response.getJson().getJSONObject("info").getJSONObject("sbj").getString("name")+"的评价");
	}
	@Override
	public void onShow() {
		super.onShow();
		headerCell.setData(getViewHandler().getResultJson(), 0);
		adapter.setData(viewHandler.getItems());
	}
	@Override
	public void initLoadMoreViews() {
		super.initLoadMoreViews();
		// The header is inflated and attached here, so headerCell must already be set when onShow
		// binds it.
		headerCell = (UserEvaluateHeaderCellNew) View.inflate(getContext(), R.layout.cell_user_evaluate_header_new, null);
		listView.addHeaderView(headerCell);
	}
	@Override
	public void loadUrl() {
		if (!StringUtils.isEmpty(url))
			viewHandler.setUrl(url);
		else {
			viewHandler.setRequestType(RequestType.user_getEvaluates);
			String id = (String) viewParam.getExtras().get(
					"kViewParam_id");
			viewHandler.getParams().getParamMap().put("id", id);
		}
	}
	@Override
	public BaseJsonArrayAdapter createAdapter() {
		NotifyAdapter adapter = new NotifyAdapter();
		adapter.setCanDelete(false);
		return adapter;
	}

}
