/*
 * Click handler for the exchange page's red marker view. A tap asks the ExchangeController
 * singleton to call openHongbao.
 */
package me.ixvelin.addWeixin.views.message;

import android.view.View;

import me.ixvelin.addWeixin.feedops.ExchangeController;

class ExchangeClickListener implements View.OnClickListener {
	final MessageExchangeView view;

	ExchangeClickListener(MessageExchangeView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ExchangeController.getInstance().openHongbao();
	}
}
