/*
 * Clears both search pages once the input holds only whitespace. It finds the pages through the
 * tags of the pager's children rather than holding them directly.
 */
package me.ixvelin.addWeixin.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import me.ixvelin.addWeixin.views.search.SearchCardView;
import me.ixvelin.addWeixin.views.search.SearchUserView;

/**
 * Watches the search input: once it is emptied, the results of the last search are cleared from
 * both pages, so the lists never show results for text that is no longer typed.
 */
class SearchTextWatcher implements TextWatcher
{
	final SearchView searchView;

	SearchTextWatcher(SearchView searchView)
	{
		this.searchView = searchView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Any non-space character keeps the results; for example "  " counts as empty and clears
		// them. With a null pager there is nothing to clear.
		if (s.toString().trim().length() > 0 || searchView.pager == null)
		{
			return;
		}
		// Each page's root view carries its BaseView as the tag.
		for (int i = 0; i < searchView.pager.getChildCount(); i++)
		{
			View child = searchView.pager.getChildAt(i);
			// Children without a tag, or with a tag of another type, are skipped.
			Object page = child == null ? null : child.getTag();
			if (page instanceof SearchCardView)
			{
				((SearchCardView) page).clearSearch();
			} else if (page instanceof SearchUserView)
			{
				((SearchUserView) page).clearSearch();
			}
		}
	}
}
