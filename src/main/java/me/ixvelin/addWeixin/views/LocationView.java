/*
 * A subclass with no members of its own; all behaviour, including the event it posts, comes from
 * LocationListView.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;

import me.ixvelin.addWeixin.views.feed.LocationListView;

/**
 * The city picker opened by ViewFactory.locationParams(): the same screen as LocationListView.
 * A picked city is posted as event 33 ({name}) and the screen closes.
 */
public class LocationView extends LocationListView
{
	public LocationView(Context context)
	{
		super(context);
	}
}
