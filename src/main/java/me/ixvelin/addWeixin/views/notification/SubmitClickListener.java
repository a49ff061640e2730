/*
 * Submit handler for the evaluate screen. It copies the edit text into content, then checks that
 * the text is non-empty and that a rating was picked, in that order. The first failing check shows
 * a toast. Only when both pass is an analytics event logged and the evaluation sent.
 */
package me.ixvelin.addWeixin.views.notification;

import android.view.View;
import android.widget.Toast;

import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.CommentManager;
import me.ixvelin.addWeixin.util.StringUtils;

class SubmitClickListener implements View.OnClickListener{
	final EvaluateView view;
	SubmitClickListener(EvaluateView view){
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.content = view.editText.getText().toString();
		if(StringUtils.isEmpty(view.content)){
			Toast.makeText(view.getContext(), "评论内容不能为空!", Toast.LENGTH_SHORT).show();
		}else if(view.rating==-1){
			Toast.makeText(view.getContext(), "未选择评价等级!", Toast.LENGTH_SHORT).show();
		}else{
			AnalyticsHelper.trackEvent("notification_evaluate_send");
			CommentManager.getInstance().addEvaluation(
					view.getContext(),
					view.userId,
					view.content,
					view.rating,
					"");
		}
		
	}
	
}
