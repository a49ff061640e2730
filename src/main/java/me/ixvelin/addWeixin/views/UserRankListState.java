/*
 * Both fresh and appended pages refresh the tab values, which are stored in UserRankListView's
 * static fields, and the applied period. Because those fields are static, the names outlive this
 * instance until a later answer replaces them.
 */
package me.ixvelin.addWeixin.views;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.net.ListState;

/**
 * Data handler of the user ranking (charts.users.get). Besides the rows it reads the period
 * filters the answer offers ("info.filter": "item" lists {name, display} in tab order today,
 * week, month, total; "select" is the period applied). Their names become the values the four
 * tabs send as "mstype", and the applied one is kept in filter.
 */
public class UserRankListState extends ListState
{
	final UserRankListView rankView;
	/**
	 * The period ("mstype") of the list shown; "" until an answer names one.
	 */
	public String filter = "";

	public UserRankListState(UserRankListView rankView)
	{
		this.rankView = rankView;
	}

	@Override
	public void setData(JSONObject json)
	{
		// The filters are read after the base class has taken the answer.
		super.setData(json);
		readFilters();
	}

	@Override
	public void appendData(JSONObject json)
	{
		super.appendData(json);
		readFilters();
	}

	private void readFilters()
	{
		JsonObject info = getInfo();
		// An answer without a "filter" object leaves both the tab values and filter unchanged.
		if (info == null || !(info.get("filter") instanceof JsonObject))
		{
			return;
		}
		JsonObject filterJson = info.getJSONObject("filter");
		JsonArray items = filterJson.getJSONArray("item");
		if (items != null)
		{
			// At most four entries are read. Extra entries are ignored, and with fewer entries the
			// later tabs keep their earlier values.
			for (int i = 0; i < items.size() && i < 4; i++)
			{
				String name = items.getJSONObject(i).getString("name");
				// An entry without a name sets its tab's value to "".
				if (name == null)
				{
					name = "";
				}
				if (i == 0)
				{
					UserRankListView.todayFilter = name;
				} else if (i == 1)
				{
					UserRankListView.weekFilter = name;
				} else if (i == 2)
				{
					UserRankListView.monthFilter = name;
				} else
				{
					UserRankListView.totalFilter = name;
				}
			}
		}
		// Read even when "item" is absent; a missing "select" resets filter to "".
		String select = filterJson.getString("select");
		filter = select == null ? "" : select;
	}

	@Override
	public void release()
	{
		super.release();
		// Only filter is reset; the static tab values survive a release.
		filter = "";
	}
}
