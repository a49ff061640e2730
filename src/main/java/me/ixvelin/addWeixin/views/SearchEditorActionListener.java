/*
 * Connects the IME action and the hardware enter key of SearchView's input to doSearch, and
 * consumes those keys so the input doesn't handle them further.
 */
package me.ixvelin.addWeixin.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key in the search input starts the search.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final SearchView searchView;

	SearchEditorActionListener(SearchView searchView)
	{
		this.searchView = searchView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// event is null for IME actions sent without a key event, so it is checked before use.
		boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| enterKey)
		{
			// The key's up event follows its down event; only one search is started.
			if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
			{
				searchView.doSearch();
			}
			// Returns true for both the down and the up event, so the up event is consumed as
			// well.
			return true;
		}
		// Other actions are left to the input's default handling.
		return false;
	}
}
