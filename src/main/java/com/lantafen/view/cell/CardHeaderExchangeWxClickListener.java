/*
 * Starts ExchangeWxActivity for the card's "sbj" author, passing that entry as a JSON string along
 * with a false flag.
 */
package com.lantafen.view.cell;

import android.content.Intent;
import android.view.View;

import com.TelbeVan.SweetShow.activity.ExchangeWxActivity;

class CardHeaderExchangeWxClickListener implements View.OnClickListener{
	
	final CardPictureHeaderCell cell;
	
	CardHeaderExchangeWxClickListener(CardPictureHeaderCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
        Intent wxIntent = new Intent(cell.getContext(), ExchangeWxActivity.class);
        // The whole "sbj" object travels serialized as text, so the activity gets every field of
        // it, not only the id.
        wxIntent.putExtra("kViewParam_json", cell.cardData.getJSONObject("sbj").toJSONString());
        wxIntent.putExtra("kViewParam_bool", false);
        cell.getContext().startActivity(wxIntent);	
	}

}
