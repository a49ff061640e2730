/*
 * A card list of recommendations for one city. On create it subscribes a single listener to events
 * 33 and 31, starts locating and shows the saved "current_city" in the filter bar. loadUrl with no
 * url builds a recommend_get request carrying that city. onDestroy unregisters the listener and
 * writes the request's cityName back to the cache, so the next instance starts from it.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import com.lantafen.view.newcard.view.NewFilterCardListView;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.LocationHelper;
import me.ixvelin.addWeixin.net.CardListHandler;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.util.PrefCache;
import me.ixvelin.addWeixin.util.StringUtils;

public class CityRecommendView extends NewFilterCardListView {
    boolean cityChanged = false;
    private EventListener cityListener = new CityRecommendCallback(this);

    public CityRecommendView(Context context) {
        super(context);
    }

    @Override
    protected boolean isCityRecommend() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getInstance().register(33, cityListener);
        EventBus.getInstance().register(31, cityListener);
        LocationHelper.startLocating();
        String city = PrefCache.getString("current_city");
        filterBar.setCity(city);
    }

    @Override
    protected void initFilterParams() {
        // The "recommend" key is the starting filter; it goes to the filter bar with the handler's
        // filterData, which requires viewHandler to be a CardListHandler or the cast throws.
        JSONObject params = new JsonObject();
        params.put("recommend", "recommend");
        filterBar.setFilter(params, ((CardListHandler) viewHandler).filterData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(cityListener);
        // remember the city of the last request
        PrefCache.putString("current_city", (String) viewHandler.getRequest().getParams().get("cityName"));
    }

    @Override
    public void loadUrl() {
        if (StringUtils.isEmpty(url)) {
            // without a url, request recommendations for the saved city
            viewHandler.createRequest(RequestType.recommend_get);
            String city = PrefCache.getString("current_city");
            // An empty or missing saved city leaves cityName off the request.
            if (!StringUtils.isEmpty(city)) {
                viewHandler.getRequest().addParam("cityName", city, true);
            }
        } else {
            super.loadUrl();
        }
    }


}
