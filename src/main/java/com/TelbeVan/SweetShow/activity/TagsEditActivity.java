/*
 * Builds its layout in code: a title bar with back and 完成, a tip with the tag limit, the tag rows,
 * the add row and a hidden input row for a tag of one's own. existingTags is the model, and every
 * change ends in showTags, which redraws the rows and rebuilds tags from it. Adding goes through
 * showAddDialog, either to the library screen (handled in onActivityResult) or to the input row
 * (addOwnTag); removing a tag is a row tap handled in onClick. onResponse closes the screen once
 * interest.add succeeds and stores the tags on the saved user.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.BasesActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.dialog.TipDialog;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.model.TagItem;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ViewUtils;

/**
 * Edits the user's interest tags. The tags start from "kViewParam_array" (tag objects {id, name,
 * stat}, stat "10" marking a tag the user wrote, or plain names); "添加标签" offers the tag library
 * (TagCategoryActivity, when "isCanAddFromServer") or a tag of one's own; each tag can be removed;
 * "完成" saves the tags' names with interest.add (TagsEditSubmitListener): the whole list, which
 * replaces the user's tags, so a removed tag is gone. tag.add and tag.del are not for this screen:
 * they add and delete tags (topics) of the library, whose results FeedActionManager handles.
 */
public class TagsEditActivity extends BasesActivity implements View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * Request code for TagCategoryActivity, checked in onActivityResult.
	 */
	static final int REQUEST_TAG_CATEGORY = 1;

	/**
	 * The tags shown, each {id, name, stat}; stat "10" is a tag the user wrote.
	 */
	JSONArray existingTags = new JsonArray();
	/**
	 * The names of existingTags, as interest.add sends them.
	 */
	List<String> tags = new ArrayList<String>();
	boolean isRegister;
	/**
	 * Defaults to true; false hides the library choice in showAddDialog.
	 */
	boolean isCanAddFromServer;
	EditText inputEdit;
	/**
	 * The input row for a tag of one's own; it is hidden when the screen opens.
	 */
	View ownTagRow;

	private ImageButton backButton;
	private TextView submitText;
	private TextView addText;
	private TextView inputAddText;
	private LinearLayout tagsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		isRegister = intent.getBooleanExtra("isRegister", false);
		isCanAddFromServer = intent.getBooleanExtra("isCanAddFromServer", true);
		// Tags are read before the views exist; showTags at the end of onCreate draws them.
		readTags(intent.getStringExtra("kViewParam_array"));

		int barHeight = getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
		int margin = getResources().getDimensionPixelSize(R.dimen.commonMargin);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(getResources().getColor(R.color.background_grey));

		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setBackgroundColor(getResources().getColor(R.color.white));
		backButton = new ImageButton(this);
		backButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		backButton.setImageResource(R.mipmap.icn_title_activity_back);
		backButton.setOnClickListener(new TagsEditFinishListener(this));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight,
				ViewGroup.LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBar.addView(backButton, backParams);
		TextView titleText = newText("编辑标签", R.color.dark_black, R.dimen.xl_size);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleText, titleParams);
		submitText = newText("完成", R.color.pink, R.dimen.l_size);
		submitText.setGravity(Gravity.CENTER);
		submitText.setPadding(margin, 0, margin, 0);
		submitText.setOnClickListener(new TagsEditSubmitListener(this));
		RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleBar.addView(submitText, submitParams);
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

		ScrollView scrollView = new ScrollView(this);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(content);
		root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		TextView tipText = newText("最多可以有" + ConfigManager.getInstance().tagNum + "个标签",
				R.color.dark_grey, R.dimen.m_size);
		tipText.setPadding(margin, margin / 2, margin, margin / 2);
		content.addView(tipText);

		tagsLayout = new LinearLayout(this);
		tagsLayout.setOrientation(LinearLayout.VERTICAL);
		tagsLayout.setBackgroundColor(getResources().getColor(R.color.white));
		content.addView(tagsLayout);

		addText = newText("+ 添加标签", R.color.pink, R.dimen.l_size);
		addText.setGravity(Gravity.CENTER_VERTICAL);
		addText.setPadding(margin, 0, margin, 0);
		addText.setBackgroundColor(getResources().getColor(R.color.white));
		addText.setOnClickListener(this);
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
		addParams.topMargin = margin / 2;
		content.addView(addText, addParams);

		LinearLayout inputRow = new LinearLayout(this);
		inputRow.setOrientation(LinearLayout.HORIZONTAL);
		inputRow.setGravity(Gravity.CENTER_VERTICAL);
		inputRow.setBackgroundColor(getResources().getColor(R.color.white));
		inputRow.setPadding(margin, 0, 0, 0);
		inputEdit = new EditText(this);
		inputEdit.setHint("输入标签，最多10个字");
		inputEdit.setSingleLine(true);
		inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Typing is capped at 10 characters; addOwnTag checks the length again after trimming.
		inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		inputEdit.setOnEditorActionListener(this);
		inputRow.addView(inputEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		inputAddText = newText("添加", R.color.pink, R.dimen.l_size);
		inputAddText.setGravity(Gravity.CENTER);
		inputAddText.setPadding(margin, 0, margin, 0);
		inputAddText.setOnClickListener(this);
		inputRow.addView(inputAddText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				barHeight));
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		inputParams.topMargin = margin / 2;
		content.addView(inputRow, inputParams);
		ownTagRow = inputRow;
		ownTagRow.setVisibility(View.GONE);

		setContentView(root);
		// Draws the tags that readTags took from the intent.
		showTags();
	}

	private TextView newText(String text, int colorRes, int sizeRes) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(getResources().getColor(colorRes));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeRes));
		return view;
	}

	/**
	 * Takes the starting tags: objects keep their id and name (stat "10" when they have no id and
	 * no stat), plain strings become tags of one's own.
	 */
	private void readTags(String json) {
		if (StringUtils.isEmpty(json)) {
			return;
		}
		JSONArray array;
		try {
			// Malformed JSON leaves the list empty instead of failing the screen.
			array = JsonArray.parseArray(json);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.size(); i++) {
			Object value = array.get(i);
			JSONObject tag;
			if (value instanceof JSONObject) {
				tag = (JSONObject) value;
				// Objects with no name are dropped.
				if (StringUtils.isEmpty(tag.getString("name"))) {
					continue;
				}
				if (tag.getString("stat") == null) {
					// {"id":"7","name":"旅行"} gets stat "1", while {"name":"猫"} gets "10"; a stat
					// the object already has is kept.
					tag.put("stat", StringUtils.isEmpty(tag.getString("id")) ? "10" : "1");
				}
			} else if (value != null && value.toString().trim().length() > 0) {
				tag = new JsonObject();
				// A plain string becomes a tag of one's own with the string trimmed, so "  猫 "
				// becomes {name:"猫", stat:"10"}.
				tag.put("name", value.toString().trim());
				tag.put("stat", "10");
			} else {
				continue;
			}
			// For a duplicate name the first entry wins: ["a", {"id":"3","name":"a"}] keeps only
			// the plain "a", with stat 10.
			if (indexOfName(tag.getString("name")) < 0) {
				existingTags.add(tag);
			}
		}
	}

	private int indexOfName(String name) {
		for (int i = 0; i < existingTags.size(); i++) {
			// Exact, case-sensitive match, returning the first index; name must not be null.
			if (name.equals(existingTags.getJSONObject(i).getString("name"))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Lists existingTags and refreshes tags from them.
	 */
	void showTags() {
		// tags is rebuilt from scratch each time, so it never drifts from existingTags.
		tags.clear();
		tagsLayout.removeAllViews();
		int rowHeight = getResources().getDimensionPixelSize(R.dimen.common_height);
		int margin = getResources().getDimensionPixelSize(R.dimen.commonMargin);
		for (int i = 0; i < existingTags.size(); i++) {
			JSONObject tag = existingTags.getJSONObject(i);
			tags.add(tag.getString("name"));
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(margin, 0, 0, 0);
			TextView nameText = newText(tag.getString("name"), R.color.dark_black, R.dimen.l_size);
			nameText.setSingleLine(true);
			row.addView(nameText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			// Only the user's own tags get the 自定义 mark.
			if ("10".equals(tag.getString("stat"))) {
				TextView ownText = newText("自定义", R.color.dark_grey, R.dimen.s_size);
				row.addView(ownText);
			}
			TextView removeText = newText("删除", R.color.red, R.dimen.m_size);
			removeText.setGravity(Gravity.CENTER);
			removeText.setPadding(margin, 0, margin, 0);
			// The tag object itself is the key that onClick uses to remove this row's tag.
			removeText.setTag(tag);
			removeText.setOnClickListener(this);
			row.addView(removeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			tagsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == addText) {
			showAddDialog();
		} else if (v == inputAddText) {
			addOwnTag();
		} else if (v.getTag() instanceof JSONObject) {
			// Removes the row's stored tag object; showTags then redraws the rows and tags.
			existingTags.remove(v.getTag());
			showTags();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard's done key adds the tag just as the 添加 button does.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			addOwnTag();
			return true;
		}
		return false;
	}

	/**
	 * The ways to add a tag: from the library (only when "isCanAddFromServer"), or one's own.
	 */
	private void showAddDialog() {
		TipDialog dialog = new TipDialog(this);
		dialog.getTitleView().setText("从标签库中选择");
		dialog.getContentView().setText("自定义标签");
		dialog.getCancelView().setText("取消");
		dialog.getTitleView().setOnClickListener(new TagsEditLibraryListener(this, dialog));
		dialog.getContentView().setOnClickListener(new TagsEditDelayFocusListener(this, dialog));
		dialog.getCancelView().setOnClickListener(new TagsEditDismissListener(this, dialog));
		// The library choice is hidden rather than removed when adding from the server is off.
		if (!isCanAddFromServer) {
			dialog.getTitleView().setVisibility(View.GONE);
		}
		dialog.show();
	}

	/**
	 * Adds the tag typed in inputEdit as a tag of one's own.
	 */
	private void addOwnTag() {
		// Checks run in order: empty, over 10 characters, name already present, list full; with
		// tagNum 5 and five tags, a new name gets 最多5个标签.
		String name = inputEdit.getText().toString().trim();
		int max = ConfigManager.getInstance().tagNum;
		if (name.length() == 0) {
			showToast("请输入标签");
		} else if (name.length() > 10) {
			showToast("标签最多10个字");
		} else if (indexOfName(name) >= 0) {
			showToast("标签已存在");
		} else if (existingTags.size() >= max) {
			showToast("最多" + max + "个标签");
		} else {
			JsonObject tag = new JsonObject();
			tag.put("name", name);
			tag.put("stat", "10");
			existingTags.add(tag);
			// The input is cleared only on success, so a refused name stays for editing.
			inputEdit.setText("");
			showTags();
		}
	}

	/**
	 * The tags picked from the library replace the library tags shown before; the user's own tags
	 * stay.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a missing intent or any other request code leaves the tags unchanged.
		if (requestCode != REQUEST_TAG_CATEGORY || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// The picked tag ids that TagCategoryActivity returns in the same extra name.
		JSONArray ids = JsonArray.parseArray(data.getStringExtra("kViewParam_array"));
		if (ids == null) {
			return;
		}
		JsonArray updated = new JsonArray();
		// Own tags (stat 10) carry over first; every library tag shown before is dropped and
		// rebuilt from the pick.
		for (int i = 0; i < existingTags.size(); i++) {
			if ("10".equals(existingTags.getJSONObject(i).getString("stat"))) {
				updated.add(existingTags.getJSONObject(i));
			}
		}
		for (int i = 0; i < ids.size(); i++) {
			// String.valueOf lets numeric and string ids both match item.getId().
			String id = String.valueOf(ids.get(i));
			// Names come from UserStore's pending items. An id with no matching item, or whose
			// item has no JSON, is left out: with own tag 猫, ids ["3","9"] and only 3 pending, the
			// result is [猫, tag 3].
			for (Object value : UserStore.getPendingItems()) {
				TagItem item = (TagItem) value;
				if (id.equals(item.getId()) && item.getJson() != null) {
					JsonObject tag = new JsonObject();
					tag.put("id", id);
					tag.put("name", item.getJson().getString("name"));
					tag.put("stat", "1");
					updated.add(tag);
					// The first matching pending item is enough.
					break;
				}
			}
		}
		existingTags = updated;
		showTags();
	}

	/**
	 * interest.add answered: saved tags become the stored user's and close the screen; a refusal
	 * was already shown as a toast.
	 */
	@Override
	public void onResponse(ApiRequest request, Response response) {
		super.onResponse(request, response);
		// Any other request gets only the base class's handling.
		if (request.getMethodPath().equals(RequestType.interest_add.toString())) {
			// The loading view hides on failure too, and the screen then stays open for another
			// try.
			hideLoading();
			if (response.isSuccess()) {
				// The stored user takes the saved tags, as the profile shows them.
				JSONObject user = UserStore.getUserInfo();
				if (user != null) {
					// The full tag objects are stored here, not only the names that interest.add
					// sent.
					user.put("interests", existingTags);
					UserStore.saveUserJson(user);
				}
				showToast("标签已保存");
				ViewUtils.hideKeyboard(this);
				finish();
			}
		}
	}
}
