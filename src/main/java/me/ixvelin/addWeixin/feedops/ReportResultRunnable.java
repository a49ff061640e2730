/*
 * Posted by CommentManager.onError to toast the error response's message on MainActivity, falling
 * back to the default failure text if reading it throws, for example on a null response.
 */
package me.ixvelin.addWeixin.feedops;

import com.TelbeVan.SweetShow.activity.MainActivity;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.net.Response;

class ReportResultRunnable implements Runnable {

    final CommentManager manager;
    final Response response;

    ReportResultRunnable(CommentManager manager, Response result) {
        this.manager = manager;
        this.response = result;
    }

    public void run() {
        String result = "操作失败";
        try {
            result = response.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.show(MainActivity.getInstance(), result);
    }

}
