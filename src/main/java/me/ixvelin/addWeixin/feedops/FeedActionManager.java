/*
 * Sends report, delete and card_top requests for a feed id through the shared RequestManager and
 * handles their results. Each action checks the network, shows the shared LoadingDialog and sends
 * an ApiRequest. This manager registers as a listener when the singleton is built, then receives
 * onResult or onResultFailed. Both post runnables and a delayed message 1 to a
 * LoadingDialogHandler.
 */
package me.ixvelin.addWeixin.feedops;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.event.EventCenter;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.utils.NetworkUtils;
import me.ixvelin.addWeixin.utils.ToastUtils;
import me.ixvelin.addWeixin.widget.LoadingDialog;

public class FeedActionManager implements ResponseListener {
    /**
     * Created eagerly, so the first getInstance() call builds it, which registers this listener
     * with the RequestManager and starts it.
     */
    private static FeedActionManager instance = new FeedActionManager();
    /**
     * One dialog shared by reportFeed, deleteFeed and setCardTop; each sets its own message on it
     * before showing it.
     */
    LoadingDialog loadingDialog;
    private Handler handler = new LoadingDialogHandler(this);

    public static FeedActionManager getInstance(){
        return instance;
    }

    private RequestManager requestManager;

    private FeedActionManager(){
        requestManager = RequestManager.getInstance();
        requestManager.registerListener(this);
        requestManager.start();
    }

    /**
     * The context must be an Activity, because the offline path casts it for the toast; when
     * offline, nothing is sent and the dialog is left alone.
     */
    public void reportFeed(Context context,String feedId){
        if(!NetworkUtils.isNetworkAvailable()){
            ToastUtils.show(
                    (Activity)context, context
                            .getResources()
                            .getString(R.string.no_network));
            return;
        }
        // The dialog is reused by every later action on the same activity, even one started from
        // another screen; an action on a newer activity gets a new one.
        if (loadingDialog == null || !loadingDialog.belongsTo(context)) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage("正在举报，请稍候...");
        loadingDialog.show();
        ApiRequest request = ApiRequest.create(0, RequestType.report);
        request.setParam("id",feedId);
        requestManager.sendRequest(request);
    }

    /**
     * Takes no context, so both the offline toast and the dialog use MainActivity.getInstance(),
     * which must already be set.
     */
    public void deleteFeed(String feedId){
        if(!NetworkUtils.isNetworkAvailable()){
            ToastUtils.show(
                    MainActivity.getInstance(), MainActivity.getInstance()
                            .getResources()
                            .getString(R.string.no_network));
            return;
        }
        if (loadingDialog == null || !loadingDialog.belongsTo(MainActivity.getInstance())) {
            loadingDialog = new LoadingDialog(MainActivity.getInstance());
        }
        loadingDialog.setMessage("正在删除，请稍候...");
        loadingDialog.show();
        ApiRequest request = ApiRequest.create(RequestType.feed_del);
        request.setParam("id",feedId);
        requestManager.sendRequest(request);
    }

    @Override
    public void onResult(ApiRequest request, Response response) {
        // Any pending message 2 is dropped before this result is handled; onResultFailed does not
        // do this.
        handler.removeMessages(2);
        boolean isSuccess = false;
        String methodPath = request.getMethodPath();
        // A null response counts as a failure; ShowResultToastRunnable then falls back to its
        // default text.
        if(response!=null){
            isSuccess = response.isSuccess();
        }
        if(!isSuccess){
            handler.post(new ShowResultToastRunnable(this,response));
        }
        if(isSuccess){
            // Matches the request's method path against RequestType names. A success for any other
            // path gets no toast or event, but still gets the icon update and message 1. For
            // example, a feed_del success toasts, then posts event 39.
            if(RequestType.tag_add.name().equals(methodPath)){
                EventCenter.getInstance().post(16, null);
            }else if(RequestType.tag_del.name().equals(methodPath)){
                EventCenter.getInstance().post(17, null);
            }else if(RequestType.report.name().equals(methodPath)){
                ToastUtils.show(MainActivity.getInstance(), "举报成功");
            }else if(RequestType.card_top.name().equals(methodPath)){
                ToastUtils.show(MainActivity.getInstance(), "置顶成功");
                EventCenter.getInstance().post(35, null);
            }else if(RequestType.feed_del.name().equals(methodPath)){
                ToastUtils.show(MainActivity.getInstance(), "删除成功");
                EventCenter.getInstance().post(39,null);
            }
        }
        // Runs for every result; on failure it is posted after the toast runnable on the same
        // handler, so it runs after the toast.
        handler.post(new UpdateFeedActionIconRunnable(this,isSuccess));
        handler.sendEmptyMessageDelayed(1, 500);
    }


    public void setCardTop(Context context,String feedId){
        if(!NetworkUtils.isNetworkAvailable()){
            ToastUtils.show(
                    (Activity)context, context
                            .getResources()
                            .getString(R.string.no_network));
            return;
        }
        if (loadingDialog == null || !loadingDialog.belongsTo(context)) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage("正在置顶，请稍候...");
        loadingDialog.show();
        ApiRequest request = ApiRequest.create(0, RequestType.card_top);
        request.setParam("id",feedId);
        requestManager.sendRequest(request);
    }


    /**
     * Unlike onResult, this posts no events and leaves any pending message 2 in place; message 1
     * still follows after 500 ms.
     */
    @Override
    public void onResultFailed(ApiRequest request, Response response) {
        handler.post(new ShowFeedActionUnfinishedIconRunnable(this));
        handler.post(new ShowFailureToastRunnable(this,response));
        handler.sendEmptyMessageDelayed(1, 500);
    }

}
