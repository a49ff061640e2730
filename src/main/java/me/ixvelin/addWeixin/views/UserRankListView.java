/*
 * Rank list screen with four period filters in its title bar. Tapping a filter marks only that
 * label selected, recolours every label, writes its value as the "mstype" request parameter and
 * reloads. restoreState reselects the label matching the filter saved in UserRankListState, and
 * loadUrl adds "id" and "type" request parameters after the base load. The title comes from the
 * view params' "type".
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.util.Map;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.net.DataHandler;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.base.BaseExternListView;

public class UserRankListView extends BaseExternListView implements
		View.OnClickListener
{

	private TextView todayText;

	private TextView monthText;

	private TextView weekText;

	private TextView totalText;
	/**
	 * Parent of the filter labels; updateFilterState casts each child to TextView, so it must hold
	 * only TextViews.
	 */
	private ViewGroup filterGroup;
	/**
	 * Static, so shared by every instance. restoreState matches the handler's filter against these in
	 * order, so when two values are equal the first match wins.
	 */
	public static String todayFilter = "";
	public static String monthFilter = "";
	public static String weekFilter = "";
	public static String totalFilter = "";


	public UserRankListView(Context context)
	{
		super(context);

	}

	private void applyFilter(String filter)
	{
		// The parameter is written before refreshData so the reload carries the new filter.
		getViewHandler().getRequestParams().put("mstype", filter, true);
		this.refreshData();
		startLoading();
	}

	private void updateTitle()
	{

		// Types 1, 2 and 3 each pick a fixed title; any other type value leaves the title blank.
		int type = this.viewHandler.getParams().getIntParam("type");
		String title = "";
		if (type == 1)
		{
			title = "本周土豪榜";
		} else if (type == 2)
		{
			title = "本周人气榜";
		} else if (type == 3)
		{
			title = "本周活动榜";
		}
		this.titleText.setText(title);
		
	}

    private void updateFilterState()
    {
        // Selected children get white text and the rest pink, so call this after every change to
        // the selected flags.
        for (int i = 0; i<filterGroup.getChildCount(); i++)
        {
            if (filterGroup.getChildAt(i).isSelected())
            {
                ((TextView)filterGroup.getChildAt(i)).setTextColor(getResources().getColor(R.color.white));
            }else
            {
                ((TextView)filterGroup.getChildAt(i)).setTextColor(getResources().getColor(R.color.pink));
            }
        }
    }
	@Override
	public void onCreate()
	{
		super.onCreate();
		this.filterGroup = (ViewGroup)this.findViewInRoot(R.id.title_filter_view);
		todayText = (TextView) this.findViewInRoot(R.id.today_txt);
		monthText = (TextView) this.findViewInRoot(R.id.month_txt);
		weekText = (TextView) this.findViewInRoot(R.id.week_txt);
		totalText = (TextView) this.findViewInRoot(R.id.total_txt);
		todayText.setOnClickListener(this);
		monthText.setOnClickListener(this);
		weekText.setOnClickListener(this);
		totalText.setOnClickListener(this);
		// Today starts selected, the same choice restoreState makes when no filter is saved.
		todayText.setSelected(true);
        updateFilterState();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.view_user_rank;
	}

	@Override
	public BaseJsonArrayAdapter createAdapter()
	{
		return new UserRankAdapter(this);
	}

	@Override
	public void onShow()
	{
		super.onShow();
		updateTitle();
		// Each show re-reads the title type and refills the adapter from the handler's items.
		adapter.setData(viewHandler.getItems());
	}

	@Override
	public void initLoadMoreViews()
	{
		super.initLoadMoreViews();

	}

	@Override
	public DataHandler createViewHandler()
	{
		// restoreState casts getViewHandler() to UserRankListState, so this must keep returning
		// that type.
		return new UserRankListState(this);
	}

	@Override
	public void onClick(View v)
	{
		// Each case selects exactly one label, recolours, then applies that label's static filter;
		// clicks from other ids are ignored.
		switch (v.getId())
		{
		case R.id.today_txt:
		{
            todayText.setSelected(true);
            weekText.setSelected(false);
            monthText.setSelected(false);
            totalText.setSelected(false);
            updateFilterState();
            applyFilter(todayFilter);
		}
			break;
		case R.id.week_txt:
		{
            todayText.setSelected(false);
            weekText.setSelected(true);
            monthText.setSelected(false);
            totalText.setSelected(false);
            updateFilterState();
            applyFilter(weekFilter);
		}
			break;
		case R.id.month_txt:
		{
            todayText.setSelected(false);
            weekText.setSelected(false);
            monthText.setSelected(true);
            totalText.setSelected(false);
            updateFilterState();
            applyFilter(monthFilter);
		}
			break;
		case R.id.total_txt:
		{
            todayText.setSelected(false);
            weekText.setSelected(false);
            monthText.setSelected(false);
            totalText.setSelected(true);
            updateFilterState();

            applyFilter(totalFilter);
		}
			break;

		default:
			break;
		}

	}

	@Override
	public void restoreState()
	{
		super.restoreState();

		UserRankListState listState = (UserRankListState) this
				.getViewHandler();
		// No saved filter falls back to today; a saved filter equal to none of the four leaves the
		// selection as it was.
		if (StringUtils.isEmpty(listState.filter))
		{
            todayText.setSelected(true);
            weekText.setSelected(false);
            monthText.setSelected(false);
            totalText.setSelected(false);
            updateFilterState();
		} else if (listState.filter.equals(todayFilter))
		{
            todayText.setSelected(true);
            weekText.setSelected(false);
            monthText.setSelected(false);
            totalText.setSelected(false);
            updateFilterState();
		} else if (listState.filter.equals(weekFilter))
		{
            todayText.setSelected(false);
            weekText.setSelected(true);
            monthText.setSelected(false);
            totalText.setSelected(false);
            updateFilterState();
		} else if (listState.filter.equals(monthFilter))
		{
            todayText.setSelected(false);
            weekText.setSelected(false);
            monthText.setSelected(true);
            totalText.setSelected(false);
            updateFilterState();
		} else if (listState.filter.equals(totalFilter))
		{
            todayText.setSelected(false);
            weekText.setSelected(false);
            monthText.setSelected(false);
            totalText.setSelected(true);
            updateFilterState();
		}
	}

	@Override
	public void loadUrl()
	{
		// super.loadUrl runs first, so these parameters are added after the base setup.
		super.loadUrl();

		// "id" is added only when the rank type is "3". "type" is "3" unless the url names one.
		Map params = this.getViewParam().getParams();
		// Example: rank type "3" with id "42" puts id "42"; rank type "1" skips id. The type put
		// follows either way.
		String type = (String) params.get("kViewParam_rank_type");
		String id = (String) params.get("kViewParam_id");
		if ("3".equals(type))
		{
			this.viewHandler.getRequestParams().put("id", id);
		}
		this.viewHandler.getRequestParams().put("type", "3");
	}
}
