/*
 * load sends one request through the shared RequestManager, and onResponse stores the result. The
 * request path is checked because this listener also receives answers to requests it did not send.
 */
package me.ixvelin.addWeixin.feedops;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.util.PrefCache;
import me.ixvelin.addWeixin.util.StringUtils;

/**
 * Data the main screen's title bar offers before its screens are opened: when the tabs are set up
 * it fetches the red-packet amounts (exchangeWechat.prepare, data.item = the two preset amounts)
 * into the cache "exchangeWechat_prepare", which the 发红包 screen shows as soon as it opens.
 */
public class TabDataManager implements ResponseListener {

    private static final String PREPARE_CACHE = "exchangeWechat_prepare";

    private static TabDataManager instance;

    public static synchronized TabDataManager getInstance() {
        if (instance == null) {
            instance = new TabDataManager();
        }
        return instance;
    }

    private RequestManager requestManager;

    private TabDataManager() {
        requestManager = RequestManager.getInstance();
        requestManager.addListener(this);
    }

    /**
     * Fetches the amounts for the signed-in user; nothing is sent without a sign-in.
     */
    public void load() {
        // Without a signed-in id nothing is sent and the cache keeps its old value.
        String userId = UserStore.getAuthSuffix();
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        ApiRequest request = ApiRequest.create(RequestType.exchangeWechat_prepare);
        request.setParam("id", userId, true);
        requestManager.send(request);
    }

    @Override
    public void onResponse(ApiRequest request, Response response) {
        // Only a successful answer to exchangeWechat.prepare is used; every other answer is
        // ignored.
        if (!RequestType.exchangeWechat_prepare.name().equals(request.getMethodPath())
                || !response.isSuccess()) {
            return;
        }
        JSONArray amounts = response.getData().getJSONArray("item");
        // Written only when there are exactly two amounts; any other size leaves the earlier cache
        // in place.
        if (amounts != null && amounts.size() == 2) {
            PrefCache.put(PREPARE_CACHE, amounts.toJSONString());
        }
    }
}
