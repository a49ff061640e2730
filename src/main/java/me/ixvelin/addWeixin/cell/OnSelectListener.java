/*
 * SingleImageSelectLocalCell.toggle calls this on each tap and redraws its check mark only on a
 * true answer.
 */
package me.ixvelin.addWeixin.cell;

/**
 * Asked by a selectable cell when the user taps it: the item index and the state asked for.
 * Returns true when the change is accepted, and only then does the cell show it.
 */
public interface OnSelectListener {

	boolean onSelect(int index, boolean select);
}
