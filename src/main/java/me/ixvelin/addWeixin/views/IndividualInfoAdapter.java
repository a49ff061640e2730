/*
 * Binds each SettingItem that IndividualInfoView.buildItems produces to a system-setting cell,
 * reading the title and display text stored in the item's data.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;

/**
 * Rows of the profile editor: the field's title and its current value.
 */
class IndividualInfoAdapter extends BaseJsonArrayTypeAdapter
{
	final IndividualInfoView infoView;

	IndividualInfoAdapter(IndividualInfoView infoView, Context context)
	{
		super(context);
		this.infoView = infoView;
	}

	@Override
	public View createView(int position)
	{
		// Every row uses the same layout, whatever its position or type.
		return View.inflate(infoView.getContext(), R.layout.cell_system_setting, null);
	}

	@Override
	public void bindView(int position, View view)
	{
		// The data already holds formatted text (for example sex as 男 or 女, birthday as a date),
		// so no conversion happens here.
		JSONObject data = getTypeItem(position).data;
		((TextView) view.findViewById(R.id.title)).setText(data.getString("title"));
		((TextView) view.findViewById(R.id.content)).setText(data.getString("content"));
	}

	@Override
	public int getViewTypeCount()
	{
		// The type count follows SystemSettingCellType, although every row here uses CommonText.
		return SystemSettingCellType.values().length;
	}
}
