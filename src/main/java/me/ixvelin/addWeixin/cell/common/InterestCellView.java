/*
 * Declares three interchangeable binding entry points whose default bodies call each other in a
 * cycle. Overriding any one of them ends the cycle at that method, so every caller lands in the
 * override. If none is overridden, a call goes round the cycle until the stack overflows.
 */
package me.ixvelin.addWeixin.cell.common;

/**
 * A list cell that shows one item handed to it by its adapter. The app binds cells under three
 * names: setData, bind and bindData, with the same meaning (the item, or for some adapters the
 * whole item list, and the row position). Each name's default hands the call on to the next one,
 * setData -> bind -> bindData -> setData, so a cell overrides whichever name it likes and every
 * caller reaches it. A cell must override at least one of the three.
 * <p>
 * This interface holds the contract; the InterestCellView types of cell.interest, cell.message
 * and cell.base extend it, and cell.base's extends all of them, so a cell implementing
 * cell.base's can be cast to any of the names.
 */
public interface InterestCellView {

	default void setData(Object data, int position) {
		bind(data, position);
	}

	default void bind(Object data, int position) {
		bindData(data, position);
	}

	default void bindData(Object data, int position) {
		setData(data, position);
	}
}
