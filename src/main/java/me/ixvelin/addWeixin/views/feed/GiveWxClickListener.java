/*
 * Reads the header's data at tap time, not at bind time. It passes the author JSON to
 * ExchangeWxActivity as a string extra alongside a false flag.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.ExchangeWxActivity;

/**
 * The give-wx image of FeedHeaderView: opens the WeChat exchange with the card's author
 * ("sbj"), as the card header cell does.
 */
class GiveWxClickListener implements View.OnClickListener {
	final FeedHeaderView headerView;

	GiveWxClickListener(FeedHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		// With no card loaded, or no author on it, the tap does nothing.
		if (headerView.data == null || headerView.data.getJSONObject("sbj") == null) {
			return;
		}
		Intent intent = new Intent(headerView.getContext(), ExchangeWxActivity.class);
		intent.putExtra("kViewParam_json", headerView.data.getJSONObject("sbj").toJSONString());
		intent.putExtra("kViewParam_bool", false);
		headerView.getContext().startActivity(intent);
	}
}
