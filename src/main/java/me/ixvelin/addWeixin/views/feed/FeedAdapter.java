package me.ixvelin.addWeixin.views.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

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
		com.a.a.e comment = getJsonItem(position);
		if (comment == null) {
			return;
		}
		com.a.a.e author = comment.d("sbj");
		String name = author == null ? "" : author.l("name");
		com.a.a.e at = comment.d("at");
		if (at != null && at.l("name") != null) {
			name = name + " 回复 " + at.l("name");
		}
		((TextView) row.findViewById(R.id.name)).setText(name);
		((TextView) row.findViewById(R.id.content)).setText(comment.l("cont"));
		if (author != null && author.d("icon") != null) {
			ImageParams request = new ImageParams(author.d("icon").l("url"));
			request.setCircle(true);
			FrescoImageLoader.getInstance().displayImage(request, (ImageView) row.findViewById(R.id.image));
		}
		CommentItemListener listener = new CommentItemListener(view, comment);
		row.setOnClickListener(listener);
		row.setOnLongClickListener(listener);
	}
}
