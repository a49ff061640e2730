/*
 * Runs on the UI thread with the upload result of an edit. A successful Response posts event 18
 * with the returned id and closes the edit screen. A failed one shows the response message as a
 * toast.
 */
package com.TelbeVan.SweetShow.activity.release;

import com.json.JsonObject;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.net.Response;

class EditResultHandler implements Runnable {

    final EditResultCallback owner;
    final Object result;

    EditResultHandler(EditResultCallback owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The result is cast to Response with no check, so the event data must be one.
        Response response = (Response) result;
        if (response.isSuccess()) {
            String stateId = null;
            try {
                JsonObject json = response.getData();
                // If getData or getString throws, stateId stays null, and event 18 is still posted
                // with null.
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
                // This fixed fallback text is shown only when reading the message throws.
                msg = "操作失败";
            }
            owner.activity.showToast(msg);
        }
    }
}
