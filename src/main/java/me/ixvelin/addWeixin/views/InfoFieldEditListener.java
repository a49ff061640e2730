/*
 * One instance per dialog. Whether an input view is held decides how a button tap is read, and
 * every path ends in IndividualInfoView.setField.
 */
package me.ixvelin.addWeixin.views;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Takes the value picked in one of the profile editor's dialogs: typed text (nickname, WeChat
 * id), the chosen sex (1 男, 2 女) or the birthday (sent in seconds).
 */
class InfoFieldEditListener implements DialogInterface.OnClickListener,
		DatePickerDialog.OnDateSetListener
{
	final IndividualInfoView infoView;
	final String field;
	final EditText input;

	InfoFieldEditListener(IndividualInfoView infoView, String field, EditText input)
	{
		this.infoView = infoView;
		this.field = field;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// With an input view, any button given this listener counts; IndividualInfoView gives it
		// only to the positive one.
		if (input != null)
		{
			infoView.setField(field, input.getText().toString());
		} else if (which >= 0)
		{
			// The sex list: item 0 is 男, item 1 is 女.
			infoView.setField(field, String.valueOf(which + 1));
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
	{
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time of day, so the value is local midnight of the picked
		// date.
		calendar.clear();
		// month is zero-based both as DatePicker gives it and as Calendar expects it.
		calendar.set(year, month, dayOfMonth);
		// Milliseconds become seconds; for example 788918400000 becomes 788918400.
		infoView.setField(field, String.valueOf(calendar.getTimeInMillis() / 1000L));
	}
}
