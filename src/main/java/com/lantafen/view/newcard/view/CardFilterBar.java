/*
 * Builds the bar once in its constructor and on each setFilter rebuilds only the options row.
 * Option taps, the city label and the create button all call back into the owning
 * NewFilterCardListView through small listeners, so the bar keeps no filter state of its own. The
 * selection it shows comes from the server's "select", or from the defaults passed in when that is
 * empty.
 */
package com.lantafen.view.newcard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bar above a card list: the city (same-city lists only), the options the server offers for
 * the list and, on a topic's list (the others have no topic to make a card in), a button to create
 * a card. The server's filter data comes in two forms: one group {item: [{name, display}], select}
 * for the param "sort", or groups by param name {param: {item, select}}. The params given to setFilter name the groups to show and their defaults.
 */
public class CardFilterBar extends LinearLayout {

    /**
     * Group name used for the single-group form when no params are given.
     */
    static final String DEFAULT_PARAM = "sort";

    private final NewFilterCardListView owner;
    private final CityNameView cityNameView;
    private final LinearLayout optionsLayout;

    public CardFilterBar(Context context, NewFilterCardListView owner, boolean showCity) {
        super(context);
        this.owner = owner;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        int margin = getResources().getDimensionPixelSize(R.dimen.commonMargin);
        setPadding(margin, 0, margin, 0);
        // The bar is placed inside a list, so it gets list layout params: full width and one title
        // bar high.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.titleBarHeight)));

        cityNameView = new CityNameView(context);
        styleText(cityNameView, R.color.dark_black);
        cityNameView.setOnClickListener(new CityLabelClickListener(owner));
        cityNameView.setVisibility(showCity ? VISIBLE : GONE);
        LayoutParams cityParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        cityParams.rightMargin = margin;
        addView(cityNameView, cityParams);

        optionsLayout = new LinearLayout(context);
        optionsLayout.setOrientation(HORIZONTAL);
        optionsLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 gives the options all the room between the city label and the
        // create button.
        addView(optionsLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        TextView create = new TextView(context);
        styleText(create, R.color.pink);
        create.setText("发卡片");
        create.setOnClickListener(new CreateCardClickListener(owner));
        // showCity picks exactly one of the two: a same-city list gets the city label, any other
        // list gets the create button.
        create.setVisibility(showCity ? GONE : VISIBLE);
        addView(create, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void styleText(TextView text, int color) {
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setTextColor(getResources().getColor(color));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m_size));
    }

    public CityNameView getCityNameView() {
        return cityNameView;
    }

    public void setCity(String city) {
        cityNameView.setCityName(city);
    }

    /**
     * Shows the options of filterData (null before the list loaded, which shows none). params maps
     * each param to show to its default value; null shows the single group under "sort".
     */
    public void setFilter(JSONObject params, JSONObject filterData) {
        // Old options are removed first, so a null filterData leaves the row empty.
        optionsLayout.removeAllViews();
        if (filterData == null) {
            return;
        }
        // A LinkedHashMap keeps the groups in the order the params are iterated, which is the
        // order their options appear.
        Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
        if (filterData.containsKey("item")) {
            // Single-group form: the group is filed under the first key the params iterate, or
            // under "sort" when params are null or empty.
            String param = params != null && !params.isEmpty() ? params.keySet().iterator().next() : DEFAULT_PARAM;
            groups.put(param, JsonObject.asObject(filterData));
        } else if (params != null) {
            for (String param : params.keySet()) {
                JSONObject group = filterData.getJSONObject(param);
                if (group != null) {
                    groups.put(param, group);
                }
            }
        }
        for (Map.Entry<String, JSONObject> group : groups.entrySet()) {
            String param = group.getKey();
            String selected = group.getValue().getString("select");
            // The server's "select" wins; the default from params is used only when "select" is
            // empty or missing.
            if (TextUtils.isEmpty(selected) && params != null) {
                selected = params.getString(param);
            }
            addOptions(param, group.getValue().getJSONArray("item"), selected);
        }
    }

    private void addOptions(String param, JSONArray items, String selected) {
        if (items == null) {
            return;
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String name = item.getString("name");
            // An option is on when its name equals the selected value; an option with a null name
            // is never on and sends an empty value when tapped.
            boolean on = name != null && name.equals(selected);
            TextView option = new TextView(getContext());
            styleText(option, on ? R.color.pink : R.color.darker_grey);
            option.setText(item.getString("display"));
            option.setSelected(on);
            // A selected option's tap is ignored by FilterOptionClickListener, so the current
            // choice does not reload the list.
            option.setOnClickListener(new FilterOptionClickListener(owner, param, name == null ? "" : name));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.rightMargin = margin;
            optionsLayout.addView(option, params);
        }
    }
}
