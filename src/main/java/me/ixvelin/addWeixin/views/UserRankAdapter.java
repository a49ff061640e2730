package me.ixvelin.addWeixin.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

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
		com.a.a.e row = getJsonItem(position);
		if (row == null)
		{
			return;
		}
		com.a.a.e user = row.d("sbj");
		String name = user == null ? "" : user.l("name");
		String rank = row.containsKey("rank") ? row.l("rank") : String.valueOf(position + 1);
		((TextView) view.findViewById(R.id.name)).setText(rank + ". " + (name == null ? "" : name));
		String display = row.l("display");
		((TextView) view.findViewById(R.id.content)).setText(display == null ? "" : display);
		if (user != null && user.d("icon") != null)
		{
			ImageParams request = new ImageParams(user.d("icon").l("url"));
			request.setCircle(true);
			FrescoImageLoader.getInstance().displayImage(request, (ImageView) view.findViewById(R.id.image));
		}
		view.setOnClickListener(new UserRankItemClickListener(row.l("next"), name));
	}
}
