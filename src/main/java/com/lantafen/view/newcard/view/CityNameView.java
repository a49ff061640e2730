/*
 * Shows the owner's cityLabel for the name plus a ▾ mark; the constructor sets it for a null city,
 * so there is text before any city is known.
 */
package com.lantafen.view.newcard.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The city a same-city list is for, on its filter bar.
 */
public class CityNameView extends TextView {

    public CityNameView(Context context) {
        super(context);
        setCityName(null);
    }

    public void setCityName(String cityName) {
        setText(NewFilterCardListView.cityLabel(cityName) + " ▾");
    }
}
