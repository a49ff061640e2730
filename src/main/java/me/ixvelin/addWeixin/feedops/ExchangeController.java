package me.ixvelin.addWeixin.feedops;

import android.app.Activity;

import com.json.JsonObject;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;

/**
 * Opens the red packets waiting for the user (the red mark of the received-packets list) with the
 * API call hongbao.scramble, and keeps the packet last opened: {id, score, gold}. That packet is
 * the exchange the user answers when sending a packet back.
 */
public class ExchangeController implements ResponseListener {

    private static ExchangeController instance;

    public static synchronized ExchangeController getInstance() {
        if (instance == null) {
            instance = new ExchangeController();
        }
        return instance;
    }

    private RequestManager requestManager;
    private JsonObject hongbaoData;
    private boolean opening = false;

    private ExchangeController() {
        requestManager = RequestManager.getInstance();
        requestManager.addListener(this);
    }

    /**
     * Opens the next packet: the gold is credited by the server, the user is told how much, and
     * the received list is reloaded (event 36).
     */
    public void openHongbao() {
        if (opening) {
            return;
        }
        opening = true;
        ApiRequest request = new ApiRequest();
        request.setParam("method", "hongbao.scramble");
        requestManager.send(request);
    }

    public JsonObject getHongbaoData() {
        return hongbaoData;
    }

    public JsonObject getExchangeData() {
        return hongbaoData;
    }

    @Override
    public void onResponse(ApiRequest request, Response response) {
        if (!"hongbao_scramble".equals(request.getMethodPath())) {
            return;
        }
        opening = false;
        String message;
        if (response.isSuccess()) {
            JsonObject info = response.getData().getJSONObject("info");
            hongbaoData = info != null ? info : response.getData();
            String score = hongbaoData.getString("score");
            message = StringUtils.isEmpty(score) ? "领取成功" : "抢到" + score + "金币";
            EventBus.getInstance().post(36, hongbaoData);
        } else {
            message = StringUtils.isEmpty(response.getMessage()) ? "操作失败" : response.getMessage();
        }
        toast(message);
    }

    @Override
    public void onError(ApiRequest request, Response response) {
        if (!"hongbao_scramble".equals(request.getMethodPath())) {
            return;
        }
        opening = false;
        toast("网络连接失败，请重试");
    }

    private static void toast(String message) {
        Activity activity = PageStack.getInstance().getActivity();
        if (activity != null) {
            ToastUtils.show(activity, message);
        }
    }
}
