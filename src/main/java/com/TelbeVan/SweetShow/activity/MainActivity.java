/*
 * Hosts the app's main pager and bridges activity events to the page stack. onCreate binds
 * PageStack to this activity and its MainViewPager, sets the tab parameters, starts push, routes
 * an "action" extra and registers a chat connection listener. Resume, pause, activity results,
 * back presses and touches are forwarded to PageStack's current BaseView. Intent data URIs are
 * opened through JumpRouter. finish clears the static instance and pager along with several
 * manager singletons.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.TelbeVan.SweetShow.R;
import com.chat.utils.ContactConfig;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import me.ixvelin.addWeixin.feedops.CardManager;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.feedops.MessageCountManager;
import me.ixvelin.addWeixin.feedops.MessageTipManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.util.SensitiveWordChecker;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.views.transform.FadePageTransformer;
import me.ixvelin.addWeixin.widget.container.NestedViewContainer;
import me.ixvelin.addWeixin.widget.viewPage.MainViewPager;

/**
 * 主程序activity.
 */
public class MainActivity extends Activity implements EMEventListener {

  /**
   * Static so other code can reach the pager; it is set in onCreate and cleared in finish.
   */
  public static MainViewPager viewPager;

  private String lastIntentData = "";
  /**
   * Set in onCreate and reset to null in finish, so getInstance returns null outside that span.
   */
  private static MainActivity instance = null;

  public static Activity getInstance() {
    return instance;
  }

  /**
   * Routes the intent's data URI once; clearing the data afterwards keeps later resumes from
   * opening the same link again.
   */
  private void handleIntentData() {
    Intent intent = getIntent();
    try {
      if (intent.getData() != null) {
        if (!lastIntentData.equals(intent.getData().toString())) {
          lastIntentData = intent.getData().toString();
          JumpRouter.openUrl(lastIntentData);
          lastIntentData = "";
          getIntent().setData(null);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Created in registerConnectionListener and removed in onDestroy, but only when it is non-null.
   */
  private ChatConnectionListener connectionListener = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    instance = this;
    setContentView(R.layout.activity_main);

    viewPager = (MainViewPager) findViewById(R.id.mainPaper);
    viewPager.setPageTransformer(false, new FadePageTransformer());

    // PageStack is given this activity and the pager here and is released in onDestroy.
    PageStack pageStack = PageStack.getInstance();
    pageStack.setActivity(this);
    pageStack.setViewPager(viewPager);
    PageStack.getInstance().setTabParams(ViewFactory.mainTabsParams());

    PushManager.getInstance().initialize(this.getApplicationContext());
    // An "action" extra is treated as a URL and routed once, at creation.
    String intentAction = getIntent().getStringExtra("action");
    if (!StringUtils.isEmpty(intentAction)) {
      JumpRouter.openUrl(intentAction);
    }

    CardManager.getInstance().requestCardCreate();

    registerConnectionListener();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    PageStack.getInstance().release();

    if (connectionListener != null) {
      EMChatManager.getInstance().removeConnectionListener(connectionListener);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    try {

      // The pager builds its first page on its first layout, after the first resume.
      if (PageStack.getInstance().getCurrentView() != null)
        PageStack.getInstance().getCurrentView().onResume();
      // Data URIs that started or resumed the activity are routed here, after the current page has
      // resumed.
      handleIntentData();
    } catch (Exception e) {
      e.printStackTrace();
    }

    ((ContactConfig) ContactConfig.getInstance()).register(this);
    // The chat and contact listeners registered here are removed in onStop, so they are active
    // only between resume and stop.
    EMChatManager.getInstance().registerEventListener(
            this,
            new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                    EMNotifierEvent.Event.EventOfflineMessage,
                    EMNotifierEvent.Event.EventConversationListChanged});
  }

  /**
   * new message event handler.
   * 
   * @param event
   *          message event
   */
  @Override
  public void onEvent(EMNotifierEvent event) {
    switch (event.getEvent()) {
      case EventNewMessage: {
        EMMessage message = (EMMessage) event.getData();
      }
        break;
      default:
        break;
    }

  }

  @Override
  protected void onStop() {
    super.onStop();
    EMChatManager.getInstance().unregisterEventListener(this);

    ((ContactConfig) ContactConfig.getInstance()).unregister(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    try {
      // A missing current view surfaces as an exception, which the catch absorbs.
      PageStack.getInstance().getCurrentView().onPause();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Static references are dropped as soon as finish is called, and the manager singletons and
    // sensitive-word state are cleared.
    instance = null;
    viewPager = null;
    MessageCountManager.getInstance().clearInstance();
    MessageTipManager.getInstance().clearInstance();
    ConfigManager.getInstance().clearInstance();
    SensitiveWordChecker.reset();

  }

  @Override
  public void onBackPressed() {
    // handle back for children views
    if (!PageStack.getInstance().handleBack()) {
      // The activity handles back itself only when no page in the stack consumes it.
      super.onBackPressed();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    try {
      // Same routing as handleIntentData, but on the delivered intent; its data is cleared so it
      // is not routed again.
      if (intent.getData() != null) {
        if (!lastIntentData.equals(intent.getData().toString())) {
          lastIntentData = intent.getData().toString();
          JumpRouter.openUrl(lastIntentData);
          lastIntentData = "";
          intent.setData(null);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    try {
      // Results are forwarded to the current page; a missing page throws and is caught.
      PageStack.getInstance().getCurrentView().onActivityResult(requestCode, resultCode, data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    BaseView currentView = PageStack.getInstance().getCurrentView();
    if (currentView != null) {
      // The page chain sees every event first, but its result is not used, because normal view
      // dispatch always follows.
      dispatchViewTouch(currentView, ev);
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Recursive: in nested containers the innermost child gets the event first, and an enclosing
   * view's onTouchEvent runs only if nothing inside handled it. With A holding B holding C, C runs
   * first; B runs if C returns false, and A runs only if B also returns false. A null view yields
   * false.
   */
  public boolean dispatchViewTouch(BaseView baseView, MotionEvent event) {
    boolean handled = false;
    if (baseView != null) {
      if (baseView instanceof NestedViewContainer) {
        handled =
                dispatchViewTouch(
                        ((NestedViewContainer) baseView).getChildView(), event);
      }
      if (handled) {
        handled = true;
      } else {
        handled = baseView.onTouchEvent(event);
      }
    }
    return handled;
  }

  private void registerConnectionListener() {
    connectionListener = new ChatConnectionListener(this);
    EMChatManager.getInstance().addConnectionListener(connectionListener);
  }

}
