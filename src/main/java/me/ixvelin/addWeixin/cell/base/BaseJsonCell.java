/*
 * Base for JSON-backed list cells. onFinishInflate looks up the optional child views by id, and
 * bindData turns the adapter's value into one item with itemOf and hands it to the subclass's
 * onBind. The static helpers all accept a null view, so a subclass can call them for children its
 * layout does not have.
 */
package me.ixvelin.addWeixin.cell.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.image.InstrumentedDraweeView;
import me.ixvelin.addWeixin.widget.request.ImageParams;

/**
 * A list cell inflated from a layout that shows one JSON object in the child views it holds:
 * image, name, content, time and, where the layout has them, title, gold, num and icon. The
 * adapter hands it either the item itself or the whole item list with the row position.
 */
public abstract class BaseJsonCell extends FrameLayout implements InterestCellView {

	/**
	 * Any of these is null when the layout has no view with that id.
	 */
	protected ImageView imageView;
	protected ImageView iconView;
	protected TextView nameText;
	protected TextView contentText;
	protected TextView timeText;
	protected TextView titleText;
	protected TextView goldText;
	protected TextView numText;

	/**
	 * The item shown, and its row position.
	 */
	protected JsonObject data;
	protected int position;

	public BaseJsonCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.image);
		iconView = (ImageView) findViewById(R.id.icon);
		nameText = (TextView) findViewById(R.id.name);
		contentText = (TextView) findViewById(R.id.content);
		timeText = (TextView) findViewById(R.id.time);
		titleText = (TextView) findViewById(R.id.title);
		goldText = (TextView) findViewById(R.id.gold);
		numText = (TextView) findViewById(R.id.num);
	}

	@Override
	public void bindData(Object value, int position) {
		JsonObject item = itemOf(value, position);
		// data is replaced even by null, but onBind is skipped then, so the child views keep what
		// the previous bind showed.
		this.data = item;
		this.position = position;
		if (item != null) {
			onBind(item, position);
		}
	}

	/**
	 * Fills the child views from the item.
	 */
	protected abstract void onBind(JsonObject item, int position);

	/**
	 * The item: the value itself when it is a JSON object, the entry at the position when it is
	 * the item list; null otherwise.
	 */
	public static JsonObject itemOf(Object value, int position) {
		if (value instanceof JSONArray) {
			JsonArray array = JsonArray.asArray((JSONArray) value);
			// Out-of-range positions give null, which bindData treats as nothing to show.
			return position >= 0 && position < array.size() ? array.getJSONObject(position) : null;
		}
		if (value instanceof com.alibaba.fastjson.JSONObject) {
			return JsonObject.asObject((com.alibaba.fastjson.JSONObject) value);
		}
		return null;
	}

	/**
	 * The user an item is about: its "sbj" object, or the item itself when it has none.
	 */
	public static JSONObject userOf(JSONObject item) {
		JSONObject sbj = item.getJSONObject("sbj");
		// An item without "sbj" is treated as the user itself.
		return sbj != null ? sbj : JsonObject.asObject(item);
	}

	/**
	 * The url of the object's "icon", or null.
	 */
	public static String iconUrl(JSONObject object) {
		if (object == null) {
			return null;
		}
		JSONObject icon = object.getJSONObject("icon");
		// null when there is no "icon" object; the "url" inside one may still be null.
		return icon == null ? null : icon.getString("url");
	}

	/**
	 * Sets the text, or empty text for null; does nothing when the layout lacks the view.
	 */
	protected static void setText(TextView view, CharSequence text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
		}
	}

	/**
	 * Shows the text, or hides the view when the text is empty.
	 */
	protected static void showText(TextView view, CharSequence text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
			// Both null and "" hide the view.
			view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Loads the image at url into the view (round for avatars); the default avatar shows while it
	 * loads or when it fails. Views that are not image-loader views show only the default.
	 */
	protected static void showImage(ImageView view, String url, boolean avatar) {
		if (view == null) {
			return;
		}
		// With no loader view or no url, no load is made. Avatars get the default head picture,
		// loader views for other images have their controller cleared, and plain image views for
		// other images are left as they are.
		if (!(view instanceof InstrumentedDraweeView) || TextUtils.isEmpty(url)) {
			if (avatar) {
				view.setImageResource(R.mipmap.icn_userhead);
			} else if (view instanceof InstrumentedDraweeView) {
				((InstrumentedDraweeView) view).setController(null);
			}
			return;
		}
		ImageParams request = new ImageParams(url);
		if (avatar) {
			// Avatars load round, with the default head picture as placeholder; other images load
			// with the request's default settings.
			request.setCircle(true);
			request.setDefaultImage(R.mipmap.icn_userhead);
		}
		FrescoImageLoader.getInstance().displayImage(request, view);
	}

	/**
	 * Makes a tap on the view open the route (nothing for an empty route).
	 */
	protected static void openOnClick(View view, String url, String title) {
		if (view == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			// The listener is cleared and clickability turned off, in this order, because setting
			// a listener makes a view clickable again.
			view.setOnClickListener(null);
			view.setClickable(false);
		} else {
			// A new RouteClickListener on each bind replaces the previous one, so a reused cell
			// does not open the old route.
			view.setOnClickListener(new RouteClickListener(url, title));
		}
	}
}
