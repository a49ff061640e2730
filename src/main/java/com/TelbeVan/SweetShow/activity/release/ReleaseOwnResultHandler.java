/*
 * Handles the own-state upload result on the UI thread. On success it saves register state 3,
 * posts event 1, may record an analytics event, closes the screen, and opens the main activity if
 * none exists. On failure it shows a toast.
 */
package com.TelbeVan.SweetShow.activity.release;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.net.Response;

class ReleaseOwnResultHandler implements Runnable {

    final ReleaseOwnResultCallback owner;
    final Object result;

    ReleaseOwnResultHandler(ReleaseOwnResultCallback owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        Response response = (Response) result;
        if (response.isSuccess()) {
            UserStore.saveRegisterStat(3);
            EventBus.getInstance().post(1, null);
            // topicId and type are compared with equals, so both must be non-null. For example,
            // topicId "0" with type "1" records the creation event; any other pair does not.
            if (owner.activity.topicId.equals("0")
                && owner.activity.type.equals("1")) {
                AnalyticsHelper.trackEvent("创建身份卡成功");
            }
            owner.activity.finish();
            // Runs after finish: when MainActivity.getInstance() is null, the main activity is
            // started from the finishing screen.
            if (MainActivity.getInstance() == null) {
                ViewFactory.startMainActivity(owner.activity);
            }
        } else {
            String msg = null;
            try {
                msg = response.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                // This fixed fallback text is used only when getMessage throws.
                msg = "操作失败";
            }
            owner.activity.showToast(msg);
        }
    }
}
