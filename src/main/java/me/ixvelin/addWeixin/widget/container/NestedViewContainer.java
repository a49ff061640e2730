package me.ixvelin.addWeixin.widget.container;

import me.ixvelin.addWeixin.views.base.BaseView;

/**
 * A page that hosts another page inside it. MainActivity hands a touch to the hosted page first
 * (recursively) and to the host only when the hosted page leaves it unhandled.
 */
public interface NestedViewContainer {

    /**
     * The page shown inside this one, or null when there is none.
     */
    BaseView getChildView();
}
