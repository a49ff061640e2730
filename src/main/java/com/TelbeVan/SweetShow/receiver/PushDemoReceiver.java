/*
 * Handles push broadcasts, where one action carries a JSON payload and another a client id. A
 * payload is parsed into the static message field and shown only when a stored auth token exists
 * and the user is logged in. With MainActivity running it appears as a PushDialog whose confirm
 * reads the same field through PushClickListener; otherwise it becomes a status bar notification
 * that opens WelcomeActivity with the "next" value. The client id is passed to PushBindManager,
 * and exceptions are caught and logged rather than thrown out of onReceive.
 */
package com.TelbeVan.SweetShow.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;
import com.json.JsonObject;

import me.ixvelin.addWeixin.dialog.PushDialog;
import me.ixvelin.addWeixin.feedops.MessageCountManager;
import me.ixvelin.addWeixin.feedops.PushBindManager;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.util.StringUtils;

public class PushDemoReceiver extends BroadcastReceiver {

	/**
	 * Holds the most recent parsed payload. PushClickListener reads "next" from it when the dialog
	 * is confirmed. If parsing fails, it is null, and nothing is shown for that push.
	 */
	public static  JsonObject message;
	/**
	 * Set to the current time only when a push is shown as a dialog; the notification path leaves
	 * it unchanged.
	 */
	public static long lastPushTime=0;
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			Log.e("PushDemoReceiver", "onReceive() action=");

			switch (bundle.getInt("action")) {

			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");

				// A null payload skips parsing, so message keeps whatever the previous push left
				// in it.
				if (payload != null) {
					try {
						message=JsonObject.parseObject(new String(payload));
						Log.e("PushDemoReceiver", "推送内容:" + message.toString());
					} catch (Exception e) {
						e.printStackTrace();
						message = null;
					}
					
				}

				// Both checks come after the payload is stored, so message is updated even when
				// nothing is shown.
				if(StringUtils.isEmpty(UserStore.getAuthToken())){
					return;
				}
				
				if(!UserStore.isLoggedIn()){
					return;
				}
				
				if(MainActivity.getInstance()!=null){
					// 未读消息刷新
					MessageCountManager.getInstance().sendCountRequest();
					
					lastPushTime=System.currentTimeMillis();
					
					// 消息内容
					String tip;
					// When message is null or has no "tip", the exception returns here before any
					// dialog, after the unread count refresh was already sent.
					try {
						tip = message.getString("tip");
					} catch (Exception e) {
						e.printStackTrace();
						return ;
					}

					PushDialog dialog = new PushDialog(MainActivity
							.getInstance());

					dialog.setContent(tip);
					dialog.setConfirmListener(new PushClickListener());
					
					dialog.show();
				}else{
					try {
						// 消息内容
						String tip = message.getString("tip");
						String next=message.getString("next");
					    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);   
				        
						// 创建点击通知打开另外一个Activity的Intent
				        Intent launchIntent=new Intent(context,WelcomeActivity.class);
				        launchIntent.putExtra("action", next);
				        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        
						  int icon = R.drawable.addweixin;  
				          CharSequence tickerText = "你有一条新消息";  
				          long when = System.currentTimeMillis();  
				          Notification notification = new Notification(icon, tickerText, when);  
				          notification.flags=Notification.FLAG_AUTO_CANCEL;
				  
				          CharSequence contentTitle = "你有一条新消息"; // 通知栏标题  
				          CharSequence contentText = tip; // 通知栏内容  
				  
				         
				          // The same R.string.app_name value is the request code here and the
				          // notification id below, so a new push replaces the earlier notification
				          // and FLAG_UPDATE_CURRENT puts its new "action" extra into the existing
				          // PendingIntent.
				          PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 设置PendingIntent  
				          notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent); // 设置通知的事件消息  

				        notificationManager.notify(R.string.app_name,notification); 
						
				        
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;

			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				Log.e("MyPushManager","cid:"+cid);
				// 上报cid
				PushBindManager.getInstance().bindClientId(cid);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
