package me.ixvelin.addWeixin.widget;

/**
 * Told by an ItemContainer which of its items the user tapped.
 */
public interface ItemContainerListener {

    /**
     * item is the tapped entry of the data given to ItemContainer.setData, index its position.
     */
    void onProductSelected(Object item, int index);
}
