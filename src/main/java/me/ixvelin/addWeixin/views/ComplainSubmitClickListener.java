/*
 * Collects the complaint from ComplainView's state (selected reason row, text field, screen
 * params) and hands it to CommentManager, which does the sending and the navigation afterwards.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.view.View;

import me.ixvelin.addWeixin.feedops.CommentManager;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.util.ViewUtils;
import me.ixvelin.addWeixin.views.notification.BadReasonTextView;

/**
 * "完成" of the complaint screen: sends the complaint about the user of "kViewParam_id" with the
 * chosen reason and the typed text (exchangeWechat.report). A complaint needs a reason or some
 * text. On success CommentManager leaves the screen and refreshes the one below.
 */
class ComplainSubmitClickListener implements View.OnClickListener
{
	final ComplainView complainView;

	ComplainSubmitClickListener(ComplainView complainView)
	{
		this.complainView = complainView;
	}

	@Override
	public void onClick(View v)
	{
		Activity activity = (Activity) complainView.getContext();
		String reasonId = null;
		// The first selected row wins. ReasonClickListener keeps at most one row selected, so the
		// loop finds that row or none.
		for (int i = 0; i < complainView.reasonViews.size(); i++)
		{
			BadReasonTextView reason = (BadReasonTextView) complainView.reasonViews.get(i);
			if (reason.selected)
			{
				reasonId = reason.getReasonId();
				break;
			}
		}
		// The text is trimmed, so text made only of spaces counts as empty.
		String content = complainView.editText.getText().toString().trim();
		// Either part is enough. With no reason but some typed text the complaint is sent; with no
		// reason and blank text the toast shows and nothing is sent.
		if (StringUtils.isEmpty(reasonId) && StringUtils.isEmpty(content))
		{
			ToastUtils.show(activity, "请选择投诉原因");
			return;
		}
		// The reported user's id comes from the params the screen was opened with; it isn't
		// checked here.
		String userId = (String) complainView.getViewParam().getParams().get("kViewParam_id");
		// The keyboard is closed before the request starts, because a successful submit leaves the
		// screen.
		ViewUtils.hideKeyboard(activity);
		CommentManager.getInstance().submitReport(activity, userId, content, reasonId);
	}
}
