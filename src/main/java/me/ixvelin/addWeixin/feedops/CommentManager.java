/*
 * Sends comment, evaluation, report, profile-edit, delete and favourite requests and turns their
 * responses into dialogs, toasts and EventBus events. One eagerly built instance registers itself
 * as a RequestManager listener, and onResponse branches on each request's method path. Actions
 * that give feedback first prepare the shared loadingDialog, queue message 2 to show it after a
 * short delay, then send. onResponse cancels a show that is still pending, posts the result icon
 * and hides the dialog 500 ms later through CommentHandler.
 */
package me.ixvelin.addWeixin.feedops;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import me.ixvelin.addWeixin.dialog.CommonTipDialog;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.widget.LoadingDialog;

public class CommentManager implements ResponseListener {
    /**
     * Created by the first action that needs it and reused afterwards while the activity it was
     * built on is the one the action comes from.
     */
    LoadingDialog loadingDialog;
    /**
     * Built during class initialisation, so the listener registration and requestManager.start()
     * in the constructor happen once, the first time the class is used.
     */
    private static CommentManager instance = new CommentManager();
    public static CommentManager getInstance() {
        return instance;
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that first triggers class
     * initialisation, and throws if that thread has none; every delayed message and runnable below
     * runs on that thread.
     */
    Handler handler = new CommentHandler(this);

    RequestManager requestManager = RequestManager.getInstance();

    private CommentManager() {
        requestManager.addListener(this);
        requestManager.start();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the reward work then
     * runs on that activity's UI thread.
     */
    public void showRewardDialog(Context context, JSONObject json, String actionName) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new GoldRewardRunnable(this, json, activity, actionName));
    }

    /**
     * Only checks the network and asks; the comment_del send happens in DeleteCommentListener, and
     * only after the user confirms.
     */
    public void confirmDeleteComment(Context context, final String commentId) {
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.show((Activity) context,
                    context.getResources().getString(R.string.no_network));
            return;
        }
        CommonTipDialog dialog = new CommonTipDialog(context);
        dialog.setMessage("你确定删除这条评论吗？");
        dialog.setConfirmCallback(new DeleteCommentListener(this, context, commentId));
        dialog.show();
    }

    public void addEvaluation(Context context, final String evaluationId, String content, int type, String badReasonId) {
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.show((Activity) context,
                    context.getResources().getString(R.string.no_network));
            return;
        }
        // The dialog is reused while belongsTo accepts the caller's context and rebuilt otherwise,
        // so each action's dialog is built on the context that started it.
        if (loadingDialog == null || !loadingDialog.belongsTo(context)) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage("正在评论，请稍候...");
        // The show waits 50 ms, so a response arriving within that time removes message 2 in
        // onResponse and the dialog never appears.
        handler.sendEmptyMessageDelayed(2, 50);
        ApiRequest request = ApiRequest.create(0, RequestType.evaluate_add);
        request.setParam("id", evaluationId);
        request.setParam("cont", content);
        request.setParam("type", String.valueOf(type));
        request.setParam("badReasonId", badReasonId);
        requestManager.send(request);
    }

    public void submitReport(Context context, String accountId, String content, String badReasonId) {
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.show((Activity) context,
                    context.getResources().getString(R.string.no_network));
            return;
        }
        if (loadingDialog == null || !loadingDialog.belongsTo(context)) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage("正在投诉，请稍候...");
        // Uses a 10 ms delay instead of the 50 ms of the other actions, so this dialog shows
        // almost at once.
        handler.sendEmptyMessageDelayed(2, 10);
        ApiRequest request = ApiRequest.create(0, RequestType.exchangeWechat_report);
        request.setParam("id", accountId);
        request.setParam("cont", content);
        request.setParam("badReasonId", badReasonId);
        requestManager.send(request);
    }

    /**
     * Sent without any loading dialog; on success onResponse posts event 30 with this id.
     */
    public void deleteExchangeWechat(String accountId) {
        ApiRequest request = ApiRequest.create(RequestType.exchangeWechat_del);
        request.setParam("id", accountId);
        requestManager.send(request);
    }

    /**
     * Each field is set only when StringUtils.isEmpty is false for it, so a null or empty argument
     * leaves that key out of the request.
     */
    public void editUserInfo(String icon, String wechat, String name, String location, String profession, String sex, String birthday){
        ApiRequest request = ApiRequest.create(RequestType.user_edit);
        if(!StringUtils.isEmpty(icon)){
            request.setParam("icon", icon);
        }
        if(!StringUtils.isEmpty(wechat)){
            request.setParam("wechat", wechat);
        }
        if(!StringUtils.isEmpty(name)){
            request.setParam("name", name);
        }
        if(!StringUtils.isEmpty(location)){
            request.setParam("location", location);
        }
        if(!StringUtils.isEmpty(profession)){
            request.setParam("profession", profession);
        }
        if(!StringUtils.isEmpty(sex)){
            request.setParam("sex", sex);
        }
        if(!StringUtils.isEmpty(birthday)){
            request.setParam("birthday", birthday);
        }
        requestManager.send(request);
        // Unlike the other actions this queues no message 2 and prepares the dialog after sending;
        // the icon update and hide from onResponse still apply to it.
        if (loadingDialog == null || !loadingDialog.belongsTo(MainActivity.getInstance())) {
            loadingDialog = new LoadingDialog(MainActivity.getInstance());
        }
        loadingDialog.setMessage("正在修改，请稍候...");
    }

    @Override
    public void onError(ApiRequest request, Response response) {
        // These run in posting order on the handler: the unfinished icon, then a toast of the
        // response message, then the hide 500 ms later, so the icon stays visible for that time.
        handler.post(new ShowUnfinishedIconRunnable(this));
        handler.post(new ReportResultRunnable(this, response));
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onResponse(ApiRequest request, Response response) {
        // Cancels a show still waiting out its 50 ms or 10 ms delay, so a quick response does not
        // pop the dialog up.
        handler.removeMessages(2);
        String methodPath = request.getMethodPath();
        boolean success = false;
        // A null response counts as failure; PostResultRunnable then falls back to its default
        // text when reading the message throws.
        if(response != null && response.isSuccess()){
            success = true;
        }
        if (!success) {
            handler.post(new PostResultRunnable(this, response));
        }
        if (success) {

            // Each branch compares the method path with a RequestType name, so a path must match
            // exactly; a path matching no branch gets only the icon update and the hide.
            if (RequestType.comment_add.name().equals(methodPath)) {
                JSONObject json = new JsonObject();
                // The event payload is built from the request's own reply and cont params plus
                // UserStore.userName, while the response data goes only to the reward dialog.
                json.put("feedId", request.getParams().get("reply"));
                json.put("name", UserStore.userName);
                json.put("cont", request.getParams().get("cont"));
                // The reward is shown on MainActivity.getInstance(), not on the activity that sent
                // the comment.
                showRewardDialog(MainActivity.getInstance(), response.getData(), "评论");
                EventBus.getInstance().post(14, json);
            } else if (RequestType.comment_del.name().equals(methodPath)) {
                EventBus.getInstance().post(15, null);

            } else if (RequestType.user_edit.name().equals(methodPath)) {
                EventBus.getInstance().post(9, null);
            } else if (RequestType.evaluate_add.name().equals(methodPath)) {
                EventBus.getInstance().post(19, request.getParams().get("id"));
                showRewardDialog(MainActivity.getInstance(), response.getData(), "评价");
            } else if (RequestType.message_del.name().equals(methodPath)) {
                EventBus.getInstance().post(21, request.getParams().get("id"));
            } else if (RequestType.wxaccount_del.name().equals(methodPath)) {
                EventBus.getInstance().post(22, request.getParams().get("id"));
            } else if (RequestType.exchangeWechat_del.name().equals(methodPath)) {
                EventBus.getInstance().post(30, request.getParams().get("id"));
            } else if (RequestType.collection_add.name().equals(methodPath)
                    || RequestType.collection_del.name().equals(methodPath)) {
                EventBus.getInstance().post(38, null);
            } else if (RequestType.vote_del.name().equals(methodPath)
                    || RequestType.vote_add.name().equals(methodPath)) {
                // votes need no follow-up
            } else if (RequestType.exchangeWechat_report.name().equals(methodPath)) {
                // A successful report refreshes the PageStack instead of posting an event.
                PageStack.getInstance().refresh();
            }
        }

        // Runs for success and failure alike, so a failure shows the unfinished icon both here and
        // in the error toast path; the dialog hides 500 ms later.
        handler.post(new UpdateLoadingIconRunnable(this, success));
        handler.sendEmptyMessageDelayed(1, 500);
    }

    public void addComment(Context context, String feedId, String content, String atUserId) {
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.show((Activity) context,
                    context.getResources().getString(R.string.no_network));
            return;
        }
        if (loadingDialog == null || !loadingDialog.belongsTo(context)) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage("正在评论，请稍候...");
        handler.sendEmptyMessageDelayed(2, 50);
        ApiRequest request = ApiRequest.create(0, RequestType.comment_add);
        request.setParam("reply", feedId);
        request.setParam("cont", content);
        request.setParam("at", atUserId);
        requestManager.send(request);
    }

    /**
     * Sent silently, like deleteWxAccount below; on success onResponse posts event 21 or 22 with
     * the id.
     */
    public void deleteMessage(String id) {
        ApiRequest request = ApiRequest.create(RequestType.message_del);
        request.setParam("id", id);
        requestManager.send(request);
    }

    public void deleteWxAccount(String id) {
        ApiRequest request = ApiRequest.create(RequestType.wxaccount_del);
        request.setParam("id", id);
        requestManager.send(request);
    }

    /**
     * The local favourite state and event 28 change at once, but the request waits 300 ms. Removing
     * the same account's pending message 4 first collapses its taps made within that time into
     * one request for the last state; other accounts' pending messages are kept.
     */
    public void addToFavorites(String accountId) {
        handler.removeMessages(4, accountId);
        Message msg = handler.obtainMessage(4);
        msg.arg1 = 1;
        msg.obj = accountId;
        JSONObject json = new JsonObject();
        // The local state and event 28, with an empty JSON payload, change before any request is
        // sent, so the UI reflects the tap at once.
        UserStore.addFavorite(accountId);
        EventBus.getInstance().post(28, json);
        handler.sendMessageDelayed(msg, 300);
    }

    public void removeFromFavorites(String accountId) {
        handler.removeMessages(4, accountId);
        Message msg = handler.obtainMessage(4);
        // arg1 0 falls to CommentHandler's default branch, which sends collection_del.
        msg.arg1 = 0;
        msg.obj = accountId;
        JSONObject json = new JsonObject();
        UserStore.removeFavorite(accountId);
        EventBus.getInstance().post(28, json);
        handler.sendMessageDelayed(msg, 300);
    }

}
