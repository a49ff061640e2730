/*
 * Settings page built from a local list of rows, each tagged with a numeric type. fetchData builds
 * the rows, and onShow hands them to the type adapter and starts the cache size task. onItemClick
 * dispatches on the tapped row's type to open pages, clear the cache or start a version check. The
 * version check goes out through dataLoader and comes back in onSuccess, which compares versions
 * and shows either a short-lived tip or an update dialog; every other response goes to the parent.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.PayActivity;
import com.TelbeVan.SweetShow.application.Myapplication;
import com.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;
import me.ixvelin.addWeixin.adapter.base.SettingItem;
import me.ixvelin.addWeixin.dialog.CommonTipDialog;
import me.ixvelin.addWeixin.dialog.ImageTipDialog;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.task.BaseAsyncTask;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ToastUtils;
import me.ixvelin.addWeixin.views.base.local.BaseExternLocalTypeListView;
import me.ixvelin.addWeixin.widget.LoadingDialog;

public class SystemSettingView extends BaseExternLocalTypeListView implements  AdapterView.OnItemClickListener{
	
	private Button logoutButton;
	
	/**
	 * Rows are reused across builds; onItemClick looks up a tap's type here by list position, so
	 * this list must match what the adapter shows.
	 */
	List settingItems;
	
	/**
	 * Created once with the view and started again on every onShow.
	 */
	private BaseAsyncTask cacheSizeTask = new CacheSizeTask(this);
	
	public SystemSettingView(Context context) {
		super(context);
	}
	
	/**
	 * A new task is created for each request, unlike the cache size task.
	 */
	private void clearCache(){
	    ClearCacheTask task = new ClearCacheTask(this);
	    task.start();
	}
	 LoadingDialog loadingDialog;
	@Override
	public void onSuccess(ApiRequest request, Response response) {
	    // Only the version-check response is handled here, matched by comparing the request's
	    // method path with the request type's string form.
	    if(request.getMethodPath().equals(RequestType.misc_getVersion.toString())){
	        if(response != null){
	            String version = response.getJson().getString("version");
	            // If the server version is not an integer, serverVersion stays 0 and the app reports
	            // itself as current. For example, a server value of "12" against appVersion "11" shows
	            // the update notice, while "11" shows the latest-version tip.
	            int serverVersion = 0;
	            try {
	                serverVersion = Integer.parseInt(version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
		           // Equal versions count as current, so only a strictly newer server version
		           // leads to the update dialog.
		           if(Integer.parseInt(Myapplication.appVersion) >= serverVersion){
		               ImageTipDialog tipDialog =new ImageTipDialog(getContext());
		               tipDialog.setTitleText("当前是最新版本");
		               tipDialog.setImage(R.mipmap.icn_new_version);
		               tipDialog.show();
		               
		               // The tip closes itself after 1.5 seconds through a task posted on the root
		               // view.
		               getRootView().postDelayed(new SettingDismissTask(this,tipDialog), 1500L);
		           }else{
		               // The update_notice object supplies the dialog text and is also handed to
		               // the confirm listener.
		               JsonObject updateNotice = response.getJson().getJSONObject("update_notice");
		               String message = updateNotice.getString("message");
		               String title = updateNotice.getString("message_title");
		               CommonTipDialog noticeDialog = new CommonTipDialog(getContext());
		               // Without a title the dialog keeps its default title; a given title is
		               // shown in red.
		               if(!StringUtils.isEmpty(title)){
		                   noticeDialog.getTitleView().setText(title);
		                   noticeDialog.getTitleView().setTextColor(getResources().getColor(R.color.red));
		               }
		               noticeDialog.setMessage(message);
		               noticeDialog.getMessageView().setGravity(Gravity.LEFT);
		               noticeDialog.setConfirmListener(new DownloadConfirmListener(this,updateNotice));
		               noticeDialog.show();
		           }
	        }else{
	            // A null response ends in a retry toast instead of a dialog.
	            ToastUtils.show((Activity)getContext(), "请重试");
	        }
	        // Any exception from dismissing the loading dialog is printed and ignored, so it
	        // cannot escape onSuccess.
	        try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
	    }else{
	        super.onSuccess(request, response);
	    }
	}
	
	@Override
	public void initView() {
		super.initView();
		logoutButton = (Button) findViewById(R.id.logout);
		listView.setOnItemClickListener(this);
		titleText.setText("设置");
		// Logout has its own listener; list rows go through onItemClick.
		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.view_system_setting;
	}
	
	/**
	 * Rows must be built before this, since the adapter is given the settingItems field; the cache
	 * size task then runs on each show.
	 */
	@Override
	public void onShow() {
		super.onShow();
		typeAdapter.setData(settingItems);
		cacheSizeTask.start();
	}

    @Override
    public Object fetchData() {
        return buildItems();
    }
    public List buildItems(){
        // Refills the same list on each call. Eight rows are added with types in display order 1,
        // 8, 2, 3, 4, 5, 6, 7, so after the first row a row's position and its type differ.
        if(settingItems == null)
            settingItems = new ArrayList();
        settingItems.clear();
        SettingItem settingItem = new SettingItem();
        settingItem.data = new JsonObject();
        settingItem.data.put("type", 1);
        settingItem.data.put("title", "编辑资料");
        // Every row uses the CommonText cell type.
        settingItem.cellType = SystemSettingCellType.CommonText.ordinal();
        settingItems.add(settingItem);
        
        settingItem = new SettingItem();
        settingItem.data = new JsonObject();
        settingItem.data.put("type", 8);
        settingItem.data.put("title", "新手指南");
        settingItem.cellType = SystemSettingCellType.CommonText.ordinal();
        settingItems.add(settingItem);
        
        settingItem = new SettingItem();
        settingItem.data = new JsonObject();
        settingItem.data.put("type", 2);
        settingItem.data.put("title","金币充值");
        settingItem.cellType = SystemSettingCellType.CommonText.ordinal();
        settingItems.add(settingItem);
        
        settingItem = new SettingItem();
        settingItem.data = new JsonObject();
        settingItem.data.put("type", 3);
        settingItem.data.put("title","金币提现");
        settingItem.cellType = SystemSettingCellType.CommonText.ordinal();
        settingItems.add(settingItem);
        
        settingItem = new SettingItem();
        settingItem.data = new JsonObject();
        settingItem.data.put("type", 4);
        settingItem.data.put("title", "清理缓存");
        settingItem.cellType = SystemSettingCellType.CommonText.ordinal();
        settingItems.add(settingItem);
        
        settingItem = new SettingItem();
        settingItem.data = new JsonObject();
        settingItem.data.put("type", 5);
        settingItem.data.put("title", "联系我们");
        settingItem.cellType = SystemSettingCellType.CommonText.ordinal();
        settingItems.add(settingItem);
        
        settingItem = new SettingItem();
        settingItem.data = new JsonObject();
        settingItem.data.put("type", 6);
        settingItem.data.put("title", "检查更新");
        // Stays empty unless the package lookup in the try block succeeds.
        String versionName = "";
        try {
            // On NameNotFoundException the row gets no
            // "content" entry and shows only its title.
            versionName = this.getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            settingItem.data.put("content","当前版本"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        settingItem.cellType = SystemSettingCellType.CommonText.ordinal();
        settingItems.add(settingItem);
        
        settingItem = new SettingItem();
        settingItem.data = new JsonObject();
        settingItem.data.put("type", 7);
        settingItem.data.put("title", "用户协议及用户条款");
        settingItem.cellType = SystemSettingCellType.CommonText.ordinal();
        settingItems.add(settingItem);
        
        return settingItems;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        // Type comes from the row at the tapped index. Index 1 gives 8 and opens the guide; index
        // 6 gives 6 and starts the version check.
        int type = ((SettingItem)settingItems.get(index)).data.getIntValue("type");
        // Profile editing opens only when user info exists; otherwise this tap does nothing.
        if(type == 1 &&  UserStore.getUserInfo() != null)
            PageStack.getInstance().open(ViewFactory.individualInfoParams());
        if(type == 8){
            JumpRouter.openUrl(ConfigManager.getInstance().guideUrl, "新手指南");
            // Guide, recharge and withdrawal taps each log an analytics event carrying the user's
            // auth suffix.
            HashMap map = new HashMap();
            map.put("当前用户id", UserStore.getAuthSuffix());
            AnalyticsHelper.trackEventWithParams("查看新手手册",map);
        }
        else if(type == 2){
            // Recharge opens PayActivity directly instead of a url.
            Intent intent  = new Intent(getContext(),PayActivity.class);
            getContext().startActivity(intent);
            HashMap map = new HashMap();
            map.put("当前用户id", UserStore.getAuthSuffix());
            AnalyticsHelper.trackEventWithParams("查看充值",map);
        }
        else if(type == 3){
            JumpRouter.openUrl(ConfigManager.getInstance().shopUrl, "金币提现");
            HashMap map = new HashMap();
            map.put("当前用户id", UserStore.getAuthSuffix());
            AnalyticsHelper.trackEventWithParams("查看积分商城",map);
        }
        else if(type == 4)
            clearCache();
        else if(type == 6){
            // Without a connection only a no-network toast is shown and no request is sent.
            if(!NetworkUtils.isConnected()){
                ToastUtils.show((Activity)context, context.getResources().getString(R.string.no_network));
            }else{
                // The response is handled in onSuccess through its misc_getVersion branch.
                ApiRequest request = ApiRequest.create(RequestType.misc_getVersion);
                dataLoader.request(request); 
            }
           
        }
        else if(type == 7)
            JumpRouter.openUrl(ConfigManager.getInstance().agreementUrl, "用户协议");
        else if(type == 5){
            JumpRouter.openUrl(ConfigManager.getInstance().contactUrl, "联系我们");
            
        }
    }
    
    @Override
    public BaseJsonArrayTypeAdapter createTypeAdapter() {
        return new SystemSettingAdapter(this,getContext());
    }

}
