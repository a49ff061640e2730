/*
 * Callback for a tapped list item, given its data and position.
 */
package me.ixvelin.addWeixin.views;

interface ItemCallback
{
	public void onItemClick(Object data, int pos);
}
