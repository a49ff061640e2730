/*
 * Holds server-supplied settings, a tag count, a starting gold amount and a set of page URLs, and
 * fetches the version config and the current user. The constructor registers as a RequestManager
 * listener and first parses any config cached in PrefCache, so the fields have values before the
 * network answers. requestConfig sends whichever of misc_getVersion and user_get has not yet
 * succeeded. onResponse passes version data to updateConfig, which caches and parses it and may
 * show an update dialog, and passes user data to UserStore before posting event 23.
 */
package me.ixvelin.addWeixin.feedops;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.application.Myapplication;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.CommonTipDialog;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.util.PrefCache;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;

public class ConfigManager implements ResponseListener {
	
    /**
     * Defaults that hold until a config is parsed; parseConfig overwrites both.
     */
    public int tagNum = 18;

	public int goldInit = 18;

    /**
     * Empty until a config supplies them; fastjson's getString gives null for any key the html
     * object lacks, and that null is stored.
     */
    public String exampleUrl = "";
    public String wxhUrl = "";
    public String agreementUrl = "";
    public String shopUrl = "";
    public String accountUrl = "";
    public String contactUrl = "";
    public String cardUrl = "";
    public String guideUrl = "";

    /**
     * Created lazily without locking; clearInstance resets it, so the next getInstance builds and
     * registers a new manager.
     */
    public static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * configLoaded is set only in updateConfig and userLoaded only by a user_get response, even
     * one with no data; while a flag is false, requestConfig sends that request again.
     */
    private boolean configLoaded = false;
    private boolean userLoaded = false;
    private boolean reserved = false;
    private RequestManager requestManager;

    public ConfigManager() {
        requestManager = RequestManager.getInstance();
        requestManager.addListener(this);
        requestManager.start();

        // The cached config is parsed without the version check and leaves configLoaded false, so
        // no update prompt comes from the cache and requestConfig still fetches.
        JSONObject json = PrefCache.getJson("app_configure");
        if (json != null) {
            parseConfig(json);
        }
    }

    private void parseConfig(JSONObject json) {
        // The JSON must have tagNum and an html object: getInteger returns an Integer that is
        // unboxed here, while goldInit uses getIntValue, which gives 0 when the key is absent.
        tagNum = json.getInteger("tagNum");
        JSONObject htmlJson = json.getJSONObject("html");

        exampleUrl = htmlJson.getString("example");
        agreementUrl = htmlJson.getString("agreement");
        shopUrl = htmlJson.getString("shop");
        accountUrl = htmlJson.getString("account");
        wxhUrl = htmlJson.getString("wxh");
        contactUrl = htmlJson.getString("contact");
        cardUrl = htmlJson.getString("card");
        guideUrl = htmlJson.getString("guide");
        goldInit = json.getIntValue("goldInit");
    }

    /**
     * The JSON is stored in PrefCache before parsing, so the cached copy is replaced even if
     * parseConfig then throws.
     */
    public synchronized void updateConfig(JSONObject json, boolean checkVersion) {
        if (json == null) {
            return;
        }
        PrefCache.put("app_configure", json.toString());
        parseConfig(json);
        configLoaded = true;
        if(checkVersion){
            String version = json.getString("version");
            // A version that fails to parse leaves serverVersion at 0, which never triggers the
            // prompt for a non-negative appVersion.
            int serverVersion = 0;
            try {
                serverVersion = Integer.parseInt(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Context context = MainActivity.getInstance();
            // Myapplication.appVersion must parse as an int, or this throws. For example,
            // appVersion "3" with server version "4" shows the prompt; "3" with "3" does not.
            if(Integer.parseInt(Myapplication.appVersion) < serverVersion) {
                // update_notice must be present when the prompt shows; the title is optional and,
                // when non-empty, is shown in red.
                JSONObject updateJson = json.getJSONObject("update_notice");

                String updateMessage = updateJson.getString("message");
                String title = updateJson.getString("message_title");
                CommonTipDialog dialog = new CommonTipDialog(context);
                if(!StringUtils.isEmpty(title)){
                    dialog.getTitleView().setText(title);
                    dialog.getTitleView().setTextColor(context.getResources().getColor(R.color.red));
                }
                dialog.setMessage(updateMessage);
                dialog.getMessageView().setGravity(Gravity.LEFT);
                // Confirming hands update_notice to DownloadUpdateListener, which starts the
                // download service with its url.
                dialog.setConfirmCallback(new DownloadUpdateListener(this, updateJson, context));
                dialog.show();
            }
        }
    }

    /**
     * Drops the singleton and releases the RequestManager; a later getInstance builds a manager
     * that adds itself as a listener and starts it again.
     */
    public void clearInstance() {
        instance = null;
        requestManager.release();
    }

    public void requestConfig(){
        if(!configLoaded) {
            Log.e("ConfigureManager", "misc_getVersion 请求");
            ApiRequest request = ApiRequest.create(RequestType.misc_getVersion);
            requestManager.send(request);
        }
        if(!userLoaded){
            Log.e("ConfigureManager", "user_get 请求");
            ApiRequest request = ApiRequest.create(RequestType.user_get);
            request.setParam("id", UserStore.getAuthSuffix());
            requestManager.send(request);
        }
    }

    /**
     * Errors leave both flags as they are, so the next requestConfig call sends the failed request
     * again.
     */
    @Override
    public void onError(ApiRequest request, Response response) {

    }

    @Override
    public void onResponse(ApiRequest request, Response response) {
        if(request.getMethodPath().equals(RequestType.misc_getVersion.toString())){
            if(response != null && response.getData() != null) {
                updateConfig(response.getData(), true);
            }
        }else if(request.getMethodPath().equals(RequestType.user_get.toString())){
            // Set before the data check, so a user_get response with no info still stops
            // requestConfig from asking again.
            userLoaded = true;
            if(response != null && response.getData() != null && response.getData().getJSONObject("info") != null){
                // Reads data.info.sbj; a missing sbj passes null to saveUserJson.
                JSONObject userJson = response.getData().getJSONObject("info").getJSONObject("sbj");
                UserStore.saveUserJson(userJson);
                EventBus.getInstance().post(23, null);
            }
        }
    }

}
