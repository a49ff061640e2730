package me.ixvelin.addWeixin.feedops;

import com.json.JsonArray;
import com.json.JsonObject;

import me.ixvelin.addWeixin.net.ApiRequest2;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.util.PrefCache;

/**
 * The catalogue of card types a user can create: {item:[{id, name, desc}]}, where id is the card
 * "type" of a post and desc the hint shown in its text box. It is fetched with the API call
 * "card.types" when the main screen starts and kept in the preferences, so the release screens
 * have it even before the answer arrives.
 */
public class CardManager implements ResponseListener {

    static final String METHOD = "card.types";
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
        ApiRequest2 request = new ApiRequest2();
        request.setParam("method", METHOD);
        requestManager.send(request);
    }

    /**
     * The last catalogue received (or saved by an earlier run); {item:[]} when none is known yet.
     */
    public synchronized JsonObject getCardData() {
        if (cardData == null) {
            JsonObject saved = PrefCache.getJson(CACHE_KEY);
            if (saved != null && saved.e("item") != null) {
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
    public void onResponse(ApiRequest2 request, Response response) {
        if (!"card_types".equals(request.getMethodPath()) || !response.isSuccess()) {
            return;
        }
        JsonObject data = response.getData();
        if (data.e("item") == null) {
            return;
        }
        synchronized (this) {
            cardData = data;
        }
        PrefCache.put(CACHE_KEY, data.toString());
    }
}
