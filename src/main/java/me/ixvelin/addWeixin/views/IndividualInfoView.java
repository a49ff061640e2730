/*
 * Edits are collected in a JsonObject kept in the screen params. After each edit the rows are
 * rebuilt from that object over the stored user, and the same object is sent on save. Dialogs
 * (through InfoFieldEditListener) and picker screens (through EventBus) all end in setField. The
 * saving flag ties the later event 9 to a save started here. The three listeners are registered in
 * onCreate and removed in onDestroy.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;
import me.ixvelin.addWeixin.adapter.base.SettingItem;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.CommentManager;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.views.base.local.BaseExternLocalTypeListView;

/**
 * Edits the signed-in user's profile: nickname, sex, birthday, city, occupation and WeChat id; its
 * last row opens the editor of the interest tags.
 * Rows show the values of the stored user (UserStore) with the edits made here; the city comes
 * from the city picker (event 33) and the occupation from OccupationView (event 13). "保存"
 * sends the changed fields with user.edit; once it succeeded (event 9) the stored user takes
 * the new values and the screen closes.
 */
public class IndividualInfoView extends BaseExternLocalTypeListView implements
		AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Order matters: a field's index here is both its row index after the headers and its "type"
	 * value. TITLES must stay parallel to this array.
	 */
	static final String[] FIELDS = { "name", "sex", "birthday", "location", "profession", "wechat" };
	static final String[] TITLES = { "昵称", "性别", "生日", "所在城市", "职业", "微信号" };

	/**
	 * The fields changed here and not yet saved; values as sent (birthday in seconds). Kept in
	 * the screen's params, so edits survive while a picker screen covers this one.
	 */
	JsonObject changes;
	/**
	 * A single list that buildItems clears and refills; it is handed to the adapter after each
	 * rebuild.
	 */
	List settingItems;
	/**
	 * Set when this screen sends user.edit. onSaved ignores event 9 unless this flag is set.
	 */
	boolean saving;
	/**
	 * One listener instance is used for registering and unregistering, so onDestroy removes
	 * exactly what onCreate added.
	 */
	private EventListener profileListener = new IndividualInfoEventListener(this);

	public IndividualInfoView(Context context)
	{
		super(context);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Reusing the stored object keeps edits made before this view was created again; a new one
		// is made only the first time.
		changes = (JsonObject) viewParam.getParams().get("kViewParam_profile_changes");
		if (changes == null)
		{
			changes = new JsonObject();
			viewParam.getParams().put("kViewParam_profile_changes", changes);
		}
		titleText.setText("编辑资料");
		rightText.setText("保存");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Each registration here is matched by the unregister in onDestroy.
		EventBus.getInstance().register(13, profileListener);
		EventBus.getInstance().register(33, profileListener);
		EventBus.getInstance().register(9, profileListener);
	}

	@Override
	public BaseJsonArrayTypeAdapter createTypeAdapter()
	{
		return new IndividualInfoAdapter(this, getContext());
	}

	@Override
	public Object fetchData()
	{
		// The rows are built from memory (edits plus UserStore); no request is made.
		return buildItems();
	}

	@Override
	public void onShow()
	{
		super.onShow();
		// Passes the rows that fetchData built to the adapter.
		typeAdapter.setData(settingItems);
	}

	/**
	 * The value of a field: the edit made here, else the stored user's; "" when neither has one.
	 */
	String valueOf(String field)
	{
		// An edit wins even when it is an empty string, since only null falls back to the stored
		// user.
		Object value = changes.get(field);
		if (value == null && UserStore.getUserInfo() != null)
		{
			value = UserStore.getUserInfo().get(field);
		}
		// A stored number becomes its decimal text; for example 1 becomes "1", which displayOf
		// then maps for sex.
		return value == null ? "" : String.valueOf(value);
	}

	String displayOf(String field)
	{
		String value = valueOf(field);
		if ("sex".equals(field))
		{
			// Any value other than "1" or "2", including an empty one, shows blank.
			return "1".equals(value) ? "男" : "2".equals(value) ? "女" : "";
		}
		if ("birthday".equals(field))
		{
			// Birthday is held in seconds. For example, 788918400 is multiplied to milliseconds
			// and formats as 1995-01-01 in UTC; the device's time zone can shift the date. A value
			// that can't be parsed gives 0 and shows blank.
			long seconds = parseLong(value);
			return seconds == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
		}
		return value;
	}

	List buildItems()
	{
		if (settingItems == null)
		{
			settingItems = new ArrayList();
		}
		// The list is refilled in place with six field rows and then one tag row, seven in all.
		settingItems.clear();
		for (int i = 0; i < FIELDS.length; i++)
		{
			SettingItem item = new SettingItem();
			item.data = new JsonObject();
			// "type" is the row's index, matching the index that onItemClick derives from the list
			// position.
			item.data.put("type", i);
			item.data.put("field", FIELDS[i]);
			item.data.put("title", TITLES[i]);
			item.data.put("content", displayOf(FIELDS[i]));
			item.cellType = SystemSettingCellType.CommonText.ordinal();
			settingItems.add(item);
		}
		// The last row opens the tag editor (TagsEditActivity), which saves the tags itself.
		SettingItem tags = new SettingItem();
		tags.data = new JsonObject();
		tags.data.put("type", FIELDS.length);
		tags.data.put("title", "兴趣标签");
		StringBuilder names = new StringBuilder();
		// interests() is read again on every pass. A missing array leaves the content empty and
		// ends the loop at once.
		for (int i = 0; interests() != null && i < interests().size(); i++)
		{
			// Names are joined with 、; for example ["music", "film"] gives "music、film".
			names.append(i > 0 ? "、" : "").append(interests().getJSONObject(i).getString("name"));
		}
		tags.data.put("content", names.toString());
		tags.cellType = SystemSettingCellType.CommonText.ordinal();
		settingItems.add(tags);
		return settingItems;
	}

	/**
	 * The stored user's interest tags ({id, name, stat}); null when unknown.
	 */
	static JSONArray interests()
	{
		return UserStore.getUserInfo() == null ? null : UserStore.getUserInfo().getJSONArray("interests");
	}

	/**
	 * Back from another screen (the tag editor): the rows show the stored user again.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Rebuilt from UserStore and changes, so tags saved in the tag editor appear while pending
		// edits stay, since changes is kept.
		buildItems();
		// Skipped while no adapter exists.
		if (typeAdapter != null)
		{
			typeAdapter.setData(settingItems);
		}
	}

	/**
	 * Takes an edited value and shows it in its row. An empty nickname is refused.
	 */
	void setField(String field, String value)
	{
		// Only the nickname is checked. Other fields accept empty text, which then hides the
		// stored value, because valueOf prefers the edit.
		if ("name".equals(field) && StringUtils.isEmpty(value == null ? null : value.trim()))
		{
			ToastUtils.show((Activity) getContext(), "昵称不能为空");
			return;
		}
		// Values are trimmed before storing, so " Tom " is kept as "Tom"; null becomes "".
		changes.put(field, value == null ? "" : value.trim());
		buildItems();
		if (typeAdapter != null)
		{
			typeAdapter.setData(settingItems);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Header rows shift positions, so subtracting them maps a position to its index in FIELDS.
		int index = position - listView.getHeaderViewsCount();
		Context context = getContext();
		// Index 6 (FIELDS.length) is the tag row added after the six fields.
		if (index == FIELDS.length)
		{
			ViewFactory.startTagsEdit(context, true, interests());
			return;
		}
		// Headers and anything after the tag row fall outside the valid range and are ignored.
		if (index < 0 || index >= FIELDS.length)
		{
			return;
		}
		String field = FIELDS[index];
		if ("location".equals(field))
		{
			// The pickers are separate screens. Their choice comes back as event 33 or 13, not as
			// a return value.
			PageStack.getInstance().pushView(ViewFactory.locationParams());
		} else if ("profession".equals(field))
		{
			PageStack.getInstance().pushView(ViewFactory.occupationParams());
		} else if ("sex".equals(field))
		{
			// No input view is passed, so InfoFieldEditListener reads the tap as a list choice.
			new AlertDialog.Builder(context).setTitle(TITLES[index])
					.setItems(new String[] { "男", "女" }, new InfoFieldEditListener(this, field, null))
					.show();
		} else if ("birthday".equals(field))
		{
			Calendar calendar = Calendar.getInstance();
			// A pending or stored birthday sets the picker's start date; an unset one (0) opens it
			// at 1995-01-01.
			long seconds = parseLong(valueOf(field));
			if (seconds != 0)
			{
				calendar.setTimeInMillis(seconds * 1000L);
			} else
			{
				calendar.set(1995, Calendar.JANUARY, 1);
			}
			new DatePickerDialog(context, new InfoFieldEditListener(this, field, null),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		} else
		{
			// Nickname and WeChat id fall through to free text, prefilled with the current value
			// and with the cursor at its end.
			EditText input = new EditText(context);
			input.setSingleLine(true);
			input.setText(valueOf(field));
			input.setSelection(input.getText().length());
			InfoFieldEditListener listener = new InfoFieldEditListener(this, field, input);
			// Cancel has no listener, so only the positive button reaches setField.
			new AlertDialog.Builder(context).setTitle(TITLES[index]).setView(input)
					.setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
		}
	}

	/**
	 * "保存": sends the changed fields; nothing changed only says so.
	 */
	@Override
	public void onClick(View v)
	{
		// Edits equal to the stored values still count as changes; only an empty map is refused.
		if (changes.isEmpty())
		{
			ToastUtils.show((Activity) getContext(), "资料没有修改");
			return;
		}
		// Set before the request, so the event 9 that arrives later is accepted by onSaved.
		saving = true;
		// Fields that were never edited go as null, and the birthday goes as text holding seconds.
		CommentManager.getInstance().editUserInfo(null, changes.getString("wechat"),
				changes.getString("name"), changes.getString("location"),
				changes.getString("profession"), changes.getString("sex"),
				changes.getString("birthday"));
	}

	/**
	 * user.edit succeeded: the stored user takes the saved values, screens showing the user are
	 * told (event 23), and the screen closes.
	 */
	void onSaved()
	{
		// Event 9 from a save started elsewhere is ignored here.
		if (!saving)
		{
			return;
		}
		saving = false;
		JSONObject user = UserStore.getUserInfo();
		if (user != null)
		{
			for (String field : changes.keySet())
			{
				Object value = changes.get(field);
				// The birthday text goes back into the stored user as a number of seconds; a value
				// that can't be parsed becomes 0.
				user.put(field, "birthday".equals(field) ? (Object) parseLong((String) value) : value);
			}
			// Saved before event 23 is posted, so whatever that event triggers sees the updated
			// user.
			UserStore.saveUserJson(user);
		}
		// Cleared so a later save sends nothing unless something is edited again. The same object
		// stays in the params.
		changes.clear();
		EventBus.getInstance().post(23, null);
		Activity activity = (Activity) getContext();
		ToastUtils.show(activity, "保存成功");
		activity.onBackPressed();
	}

	static long parseLong(String value)
	{
		try
		{
			// Any failure, including a null value or text like "abc", yields 0, which callers
			// treat as unset.
			return Long.parseLong(value.trim());
		} catch (Exception e)
		{
			return 0;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Without this, the bus would keep calling a listener tied to a destroyed view.
		EventBus.getInstance().unregister(profileListener);
	}
}
