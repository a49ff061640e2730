package com.lantafen.view.newcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The city a same-city list is for, on its filter bar.
 */
public class CityNameView extends TextView {

    private String cityName;

    public CityNameView(Context context) {
        super(context);
        setCityName(null);
    }

    public CityNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCityName(null);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        setText(NewFilterCardListView.cityLabel(cityName) + " ▾");
    }

    public String getCityName() {
        return cityName;
    }
}
