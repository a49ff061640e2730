/*
 * Posted by onResult for an unsuccessful result; it toasts the response's message on MainActivity,
 * or the default failure text when reading the message throws, as for a null response.
 */
package me.ixvelin.addWeixin.feedops;

import com.TelbeVan.SweetShow.activity.MainActivity;

import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.utils.ToastUtils;

class ShowResultToastRunnable implements Runnable {
  final FeedActionManager owner;
  final Response response;

  ShowResultToastRunnable( FeedActionManager owner, Response response){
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
