/*
 * On a long press, shows a CommonTipDialog asking whether to delete, with a callback carrying this
 * listener's kind and id. Nothing is deleted until the user confirms.
 */
package me.ixvelin.addWeixin.cell.message;

import android.view.View;

import me.ixvelin.addWeixin.dialog.CommonTipDialog;

/**
 * A long press on a message row asks whether to delete the record; confirming deletes it on the
 * server (MessageDeleteCallback), and the list drops the row when the server confirms.
 */
class MessageDeleteListener implements View.OnLongClickListener {

	final int kind;
	final String id;

	MessageDeleteListener(int kind, String id) {
		this.kind = kind;
		this.id = id;
	}

	@Override
	public boolean onLongClick(View v) {
		CommonTipDialog dialog = new CommonTipDialog(v.getContext());
		dialog.setMessage("确定删除这条记录？");
		dialog.setCallback(new MessageDeleteCallback(kind, id));
		dialog.show();
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}
}
