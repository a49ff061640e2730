/*
 * Toasts a failed response's message on MainActivity; with a null response getMessage throws, and
 * the default failure text is shown instead.
 */
package me.ixvelin.addWeixin.feedops;

import com.TelbeVan.SweetShow.activity.MainActivity;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.net.Response;

class PostResultRunnable implements Runnable {

    final CommentManager manager;
    final Response response;

    PostResultRunnable(CommentManager manager, Response response) {
        this.manager = manager;
        this.response = response;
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
