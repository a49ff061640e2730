/*
 * On click, resolves a title from the view parameters or the handler's data, joins it with the
 * view's URL, and opens a text/plain send chooser.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Intent;
import android.view.View;

import com.json.JsonObject;

import me.ixvelin.addWeixin.util.StringUtils;

/**
 * "分享" of FeedListWithHeaderView: hands the list's title and link to the apps that can share
 * text (the system chooser).
 */
class ShareClickListener implements View.OnClickListener {
	final FeedListWithHeaderView view;

	ShareClickListener(FeedListWithHeaderView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String title = null;
		Object param = view.getViewParam().getParams().get("kViewParam_title");
		if (param instanceof String) {
			title = (String) param;
		}
		JsonObject info = view.getViewHandler() == null ? null : view.getViewHandler().getData();
		// A title passed in the view parameters wins; only when it is missing or empty does the
		// handler data's "sbj" object supply its "name".
		if (StringUtils.isEmpty(title) && info != null && info.getJSONObject("sbj") != null) {
			title = info.getJSONObject("sbj").getString("name");
		}
		StringBuilder text = new StringBuilder();
		if (!StringUtils.isEmpty(title)) {
			text.append(title);
		}
		if (!StringUtils.isEmpty(view.getUrl())) {
			// The space goes in only between two parts, so a lone title or lone URL has no stray
			// whitespace; title "News" and URL "u" give "News u".
			if (text.length() > 0) {
				text.append(' ');
			}
			text.append(view.getUrl());
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// With no title found, the subject falls back to an empty string.
		send.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		view.getContext().startActivity(Intent.createChooser(send, "分享"));
	}
}
