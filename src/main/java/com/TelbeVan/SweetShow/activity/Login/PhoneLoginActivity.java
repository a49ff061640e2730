/*
 * Phone number and password login that also signs the user into the chat service. A successful
 * login reply stores the auth token just long enough to send user_get. The user_get reply supplies
 * the subject id; the chat user name is built from it and passed to EMChatManager.login with
 * ChatLoginCallback. A failed reply at either step hides the loading dialog. initSpecialUsers
 * seeds the contact list with three fixed entries, both in AppContext and in the local UserDao.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.chat.db.UserDao;
import com.chat.domain.User;
import com.chat.utils.AppContext;
import com.chat.utils.ContactConfig;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.log.Logger;

public class PhoneLoginActivity extends BasesActivity {
    ImageButton leftButton;
    private TextView titleText;
    private TextView rightText;
    EditText phoneInput;
    EditText passwordInput;
    private TextView forgotPasswordText;
    private Button loginButton;
    TextView countryCodeText;
    /**
     * Set from the user_get reply; for example, subject id "42" gives "mixing_42".
     */
    String chatUserName;
    private String password;
    Response loginResponse;
    private EventListener eventListener = new PhoneLoginFinishCallback(this);

    @Override
    public void onResponse(ApiRequest request, Response response) {
        super.onResponse(request, response);
        if (request.getMethodPath().equals(RequestType.user_get.name())) {
            // The base class has already shown the error toast, so only the loading dialog is
            // cleared before returning.
            if (!response.isSuccess()) {
                hideLoading();
                return;
            }
            // Reads info.sbj.id from the reply data and appends it to the prefix as given.
            chatUserName = "mixing_" + response.getData().getJSONObject("info").getJSONObject("sbj")
                    .getString("id");
            password = passwordInput.getText().toString();
            Logger.e("devuser", chatUserName + ">>>>>");
            // The chat login uses a fixed password string, not the typed one, and the result goes
            // to ChatLoginCallback.
            EMChatManager.getInstance().login(chatUserName, "CHAT_PASSWORD", new ChatLoginCallback(this));
        } else if (request.getMethodPath().equals(RequestType.login.name())) {
            if (!response.isSuccess()) {
                hideLoading();
            } else {
                loginResponse = response;
                // The token is read from info.auth in the login reply.
                String auth = loginResponse.getData().getJSONObject("info").getString("auth");
                Logger.e("devuser", ">>>>>");
                // the auth token is only set while the user request is sent
                UserStore.saveAuthToken(auth);
                // Next step: fetch the user, so that the subject id needed for the chat name
                // becomes known.
                ApiRequest userRequest = ApiRequest.create(RequestType.user_get);
                requestManager.send(userRequest);
                UserStore.saveAuthToken(null);
            }
        }
    }

    /**
     * Builds three pseudo-contacts whose username is also their map key, so the map holds exactly
     * one entry per special item.
     */
    final void initSpecialUsers() {
        Map<String, User> users = new HashMap();
        //显示固定的几条: 新的朋友, 群聊, 机器人
        User newFriendsUser = new User();
        String newFriendsNick = getResources().getString(R.string.Application_and_notify);
        newFriendsUser.setUsername("item_new_friends");
        newFriendsUser.setNick(newFriendsNick);
        users.put("item_new_friends", newFriendsUser);
        //创建一个item：群聊
        User groupUser = new User();
        String groupNick = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(groupNick);
        // The group and robot entries get an empty header; the new-friends entry keeps whatever
        // User sets by default.
        groupUser.setHeader("");
        users.put("item_groups", groupUser);

        //添加机器人
        User robotUser = new User();
        robotUser.setUsername("item_robots");
        robotUser.setNick(getResources().getString(R.string.robot_chat));
        robotUser.setHeader("");
        users.put("item_robots", robotUser);

        ((ContactConfig)AppContext
                .getInstance()).setContactList(users);
        // The same three users are also written to the local database, in HashMap iteration order.
        UserDao dao = new UserDao(this);
        dao.saveContactList(new ArrayList<User>(users.values()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        loginButton = (Button) findViewById(R.id.login);
        forgotPasswordText = (TextView) findViewById(R.id.find_password);
        phoneInput = (EditText) findViewById(R.id.phone);
        passwordInput = (EditText) findViewById(R.id.password);
        leftButton = (ImageButton) findViewById(R.id.left_image);
        titleText = (TextView) findViewById(R.id.title_txt);
        rightText = (TextView) findViewById(R.id.right_txt);
        titleText.setText("手机号登录");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("注册");
        rightText.setOnClickListener(new RegisterClickListener(this));
        leftButton.setOnClickListener(new BackClickListener(this));
        forgotPasswordText.setOnClickListener(new FindPwdClickListener(this));
        loginButton.setOnClickListener(new PhoneLoginSubmitListener(this));
        countryCodeText = (TextView) findViewById(R.id.textView1);
        countryCodeText.setText("+86");
        countryCodeText.setOnClickListener(new PhoneLoginAreaCodeListener(this));
        // The listener for event 1 is removed again in onDestroy.
        EventBus.getInstance().register(1,
                eventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(eventListener);
    }
}
