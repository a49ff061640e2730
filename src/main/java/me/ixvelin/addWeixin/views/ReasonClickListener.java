/*
 * Keeps ComplainView's reason rows mutually exclusive, which ComplainSubmitClickListener relies on
 * when it takes the first selected row.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import me.ixvelin.addWeixin.views.notification.BadReasonTextView;

/**
 * A complaint reason row: one reason is chosen at a time. Tapping a row selects it and clears the
 * others; tapping the chosen row again clears it.
 */
class ReasonClickListener implements View.OnClickListener
{
	final ComplainView complainView;
	final View reasonView;

	ReasonClickListener(ComplainView complainView, View reasonView)
	{
		this.complainView = complainView;
		this.reasonView = reasonView;
	}

	@Override
	public void onClick(View v)
	{
		BadReasonTextView reason = (BadReasonTextView) reasonView;
		// Decided from the tapped row's own state before the loop, so deselecting the other rows
		// can't change it.
		boolean select = !reason.selected;
		for (int i = 0; i < complainView.reasonViews.size(); i++)
		{
			BadReasonTextView other = (BadReasonTextView) complainView.reasonViews.get(i);
			// The tapped row is skipped here; its new state is set after the loop.
			if (other != reason && other.selected)
			{
				other.deselect();
			}
		}
		if (select)
		{
			reason.select();
		} else
		{
			reason.deselect();
		}
	}
}
