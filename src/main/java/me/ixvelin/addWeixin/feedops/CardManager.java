package me.ixvelin.addWeixin.feedops;

import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.util.PrefCache;

/**
 * The catalogue of cards a user can create: {item:[{id, name, desc}]}, where desc is the hint shown
 * in the text box of a post of that kind. It comes as "card" in the app configuration
 * (misc.getVersion), fetched when the main screen starts, and is kept in the preferences, so the
 * release screens have it even before the answer arrives.
 */
public class CardManager implements ResponseListener {

    private static final String CACHE_KEY = "card_create";

    private static CardManager instance;

    public static synchronized CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    private RequestManager requestManager;
    private JsonObject cardData;

    private CardManager() {
        requestManager = RequestManager.getInstance();
        requestManager.addListener(this);
    }

    /**
     * Asks the server for the current catalogue.
     */
    public void requestCardCreate() {
        requestManager.send(ApiRequest.create(RequestType.misc_getVersion));
    }

    /**
     * The last catalogue received (or saved by an earlier run); {item:[]} when none is known yet.
     */
    public synchronized JsonObject getCardData() {
        if (cardData == null) {
            JsonObject saved = PrefCache.getJson(CACHE_KEY);
            if (saved == null) {
                // The configuration ConfigManager keeps carries the same catalogue.
                JsonObject config = PrefCache.getJson("app_configure");
                saved = config != null ? config.getJSONObject("card") : null;
            }
            if (saved != null && saved.getJSONArray("item") != null) {
                cardData = saved;
            }
        }
        if (cardData == null) {
            JsonObject empty = new JsonObject();
            empty.put("item", new JsonArray());
            return empty;
        }
        return cardData;
    }

    @Override
    public void onResponse(ApiRequest request, Response response) {
        if (!RequestType.misc_getVersion.name().equals(request.getMethodPath())
                || !response.isSuccess()) {
            return;
        }
        JsonObject data = response.getData().getJSONObject("card");
        if (data == null || data.getJSONArray("item") == null) {
            return;
        }
        synchronized (this) {
            cardData = data;
        }
        PrefCache.put(CACHE_KEY, data.toString());
    }
}
