/*
 * Toasts a failed feed action on MainActivity with the response's message; if reading it throws,
 * as it does for a null response, the default failure text is shown instead.
 */
package me.ixvelin.addWeixin.feedops;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.utils.ToastUtils;

class ShowFailureToastRunnable implements Runnable {
  final FeedActionManager owner;
  final Response response;

  ShowFailureToastRunnable( FeedActionManager owner, Response response){
    this.owner = owner; this.response = response;
  }

  public void run(){
    String msg = "操作失败";
    try {
      msg = response.getMessage();
    } catch (Exception e) {
      e.printStackTrace();
    }
    ToastUtils.show(MainActivity.getInstance(), msg);
  }
}
