/*
 * Renders ranking rows into cell_user views. A new click listener is attached on every bind, so a
 * reused view always opens the row it currently shows.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.imageparam.ImageParams;

/**
 * Rows of the user ranking: place and name of the user ("sbj"), the score text ("display") and
 * the avatar. A tap opens the row's "next" route (the user's page).
 */
public class UserRankAdapter extends BaseJsonArrayAdapter
{
	final UserRankListView rankView;

	public UserRankAdapter(UserRankListView rankView)
	{
		this.rankView = rankView;
	}

	@Override
	public View createView()
	{
		return View.inflate(rankView.getContext(), R.layout.cell_user, null);
	}

	@Override
	public void bindView(int position, View view)
	{
		// A null row returns early, before any field is set.
		JSONObject row = getJsonItem(position);
		if (row == null)
		{
			return;
		}
		JSONObject user = row.getJSONObject("sbj");
		// A row without "sbj" shows an empty name and no avatar.
		String name = user == null ? "" : user.getString("name");
		// A rank from the server wins; otherwise the position counts from 1, so position 0 shows
		// "1. name".
		String rank = row.containsKey("rank") ? row.getString("rank") : String.valueOf(position + 1);
		((TextView) view.findViewById(R.id.name)).setText(rank + ". " + (name == null ? "" : name));
		String display = row.getString("display");
		((TextView) view.findViewById(R.id.content)).setText(display == null ? "" : display);
		// The avatar loads only when the user has an "icon" object; it is drawn as a circle from
		// its "url".
		if (user != null && user.getJSONObject("icon") != null)
		{
			ImageParams request = new ImageParams(user.getJSONObject("icon").getString("url"));
			request.setCircle(true);
			FrescoImageLoader.getInstance().displayImage(request, (ImageView) view.findViewById(R.id.image));
		}
		// The route and name are captured now, so a later tap uses this row's values.
		view.setOnClickListener(new UserRankItemClickListener(row.getString("next"), name));
	}
}
