/*
 * Inflates cell_user for each comment row and fills it from the comment JSON that
 * BaseJsonArrayAdapter holds. Each row's click and long click go to a new CommentItemListener
 * carrying the detail view, so replying and deleting are handled there.
 */
package me.ixvelin.addWeixin.views.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.imageparam.ImageParams;

/**
 * The comments under a card detail, newest first: the author's avatar and name ("回复" and the
 * replied user when the comment answers someone) and the text. A tap answers the comment's
 * author; a long press deletes a comment the signed-in user may delete.
 */
class FeedAdapter extends BaseJsonArrayAdapter {
	final FeedDetailView view;

	FeedAdapter(FeedDetailView view) {
		this.view = view;
	}

	@Override
	public View createView() {
		return View.inflate(view.getContext(), R.layout.cell_user, null);
	}

	@Override
	public void bindView(int position, View row) {
		JSONObject comment = getJsonItem(position);
		// A missing item leaves the row as it was, with no listener set.
		if (comment == null) {
			return;
		}
		JSONObject author = comment.getJSONObject("sbj");
		String name = author == null ? "" : author.getString("name");
		JSONObject at = comment.getJSONObject("at");
		// The reply part is added only when "at" has a name. For example, author "A" with at
		// {name:"B"} shows "A 回复 B". An author without a name shows "null".
		if (at != null && at.getString("name") != null) {
			name = name + " 回复 " + at.getString("name");
		}
		((TextView) row.findViewById(R.id.name)).setText(name);
		((TextView) row.findViewById(R.id.content)).setText(comment.getString("cont"));
		// The avatar is requested only when the author has an "icon". It is loaded from icon.url
		// through FrescoImageLoader and drawn as a circle.
		if (author != null && author.getJSONObject("icon") != null) {
			ImageParams request = new ImageParams(author.getJSONObject("icon").getString("url"));
			request.setCircle(true);
			FrescoImageLoader.getInstance().displayImage(request, (ImageView) row.findViewById(R.id.image));
		}
		// A new listener on every bind keeps a recycled row tied to the comment it shows now, not
		// the one it showed before.
		CommentItemListener listener = new CommentItemListener(view, comment);
		row.setOnClickListener(listener);
		row.setOnLongClickListener(listener);
	}
}
