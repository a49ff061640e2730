/*
 * Handles a PublishDianboActivity upload result on the UI thread. Success posts event 18 with the
 * returned id and finishes the activity. Failure leaves the activity open and shows the response
 * message.
 */
package com.TelbeVan.SweetShow.activity.release;

import com.json.JsonObject;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.net.Response;

class PublishDianboResultHandler implements Runnable {

    final PublishDianboResultCallback owner;
    final Object result;

    PublishDianboResultHandler(PublishDianboResultCallback owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The data from the result event must be a Response, or the cast throws.
        Response response = (Response) result;
        if (response.isSuccess()) {
            String stateId = null;
            try {
                JsonObject json = response.getData();
                // stateId stays null when the data or its id cannot be read, and the event still
                // goes out.
                stateId = json.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getInstance().post(18, stateId);
            owner.activity.finish();
        } else {
            String msg = null;
            try {
                msg = response.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                // Used only when getMessage throws.
                msg = "操作失败";
            }
            owner.activity.showToast(msg);
        }
    }
}
