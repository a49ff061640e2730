/*
 * Callback a picking adapter consults with the item itself and the state asked for; a false answer
 * leaves the selection as it was.
 */
package me.ixvelin.addWeixin.adapter;

/**
 * Asked before an item of a picking grid is selected or unselected, e.g. to enforce the number of
 * items that may be picked. Returns true when the change is allowed.
 */
public interface SelectListener {

	boolean onSelect(Object item, boolean select);
}
