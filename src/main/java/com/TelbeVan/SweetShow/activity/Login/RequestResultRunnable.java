/*
 * Shows the outcome of a request on a BasesActivity. After hiding loading, it shows no_network
 * when the network is unavailable. Otherwise it shows the response message, or 请求错误 when there is
 * none.
 */
package com.TelbeVan.SweetShow.activity.Login;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.StringUtils;

class RequestResultRunnable implements Runnable {
    final BasesActivity activity;
    final Response response;

    RequestResultRunnable(BasesActivity activity, Response response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.hideLoading();
        // The network is checked first, so when offline the response is never read.
        if(!NetworkUtils.isNetworkAvailable()){
            activity.showToast(activity.getResources().getString(R.string.no_network));
        } else {
            // message starts empty and stays empty if getMessage throws, which leads to the
            // fallback text below.
            String message = "";
            try {
            	message= response.getMessage();
            } catch (Exception e) {
            	e.printStackTrace();
            } 
           
            if(StringUtils.isEmpty(message)){
                message="请求错误";
            }
            activity.showToast(message);
        }
    }
}
