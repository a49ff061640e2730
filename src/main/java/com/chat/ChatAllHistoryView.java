/*
 * Shows the account's chat conversations as a searchable list and keeps it current. Each refresh
 * reads every conversation from the chat SDK, skips those without messages, registers each
 * conversation's user as a contact, sorts by last-message time and hands the rows to the adapter.
 * Any search text is then applied again. Refresh runs when the tab is shown or resumed, and on SDK
 * events, which ChatHistoryEventListener moves to the main thread. The adapter field doubles as
 * the alive flag: it is set in onCreate and cleared on removal or destruction, and refresh and
 * filter do nothing while it is null.
 */
package com.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.chat.utils.AppContext;
import com.chat.utils.ContactConfig;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.net.DataHandler;
import me.ixvelin.addWeixin.views.base.BaseView;

/**
 * The private-message tab ("私信"): the logged-in account's chat conversations that hold messages,
 * newest first, each with its last message and unread count. The search box above the list keeps
 * the conversations whose name (or a word of it) starts with what is typed. Tapping a row opens
 * the chat. The list follows new messages while the tab is shown. The people of the conversations
 * are the contacts; "发起聊天" picks one of them and opens the chat with it.
 */
public class ChatAllHistoryView extends BaseView {
    /**
     * Request code for the contact picker; onActivityResult acts only on a result carrying this
     * code together with RESULT_OK.
     */
    static final int REQUEST_CONTACT = 2;

    /**
     * The rows shown; the filter replaces its contents with the matching conversations.
     */
    List conversationList = new ArrayList();
    /**
     * Null before onCreate and again after onRemoved or onDestroy, so a refresh posted late by the
     * event listener, or a text change, returns early instead of touching a torn-down list.
     */
    private ChatHistoryAdapter adapter;
    private ListView listView;
    EditText queryInput;
    ImageButton clearButton;
    TextView newChatText;
    private TextView emptyView;
    /**
     * A single instance is kept so that unregisterEventListener removes exactly the object that
     * onCreate registered.
     */
    private final ChatHistoryEventListener eventListener = new ChatHistoryEventListener(this);

    public ChatAllHistoryView(Context context) {
        super(context);
    }

    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void onCreate() {
        rootView = createViews();
        // The tag lets any code holding only the root view get back to this object.
        rootView.setTag(this);
        super.onCreate();
        adapter = new ChatHistoryAdapter(this);
        // The filter searches this snapshot of all conversations; notifyDataSetChanged refills it.
        adapter.items = new ArrayList();
        adapter.setData(conversationList);
        // After every data change, including each filter result, the observer sets whether the
        // empty text shows.
        adapter.registerDataSetObserver(new ChatHistoryDataObserver(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChatHistoryItemClickListener(this));
        queryInput.addTextChangedListener(new ChatHistoryQueryWatcher(this));
        clearButton.setOnClickListener(new ChatHistoryClearClickListener(this));
        newChatText.setOnClickListener(new ChatHistoryNewChatClickListener(this));
        // New messages, offline messages and changes to the conversation list all lead to the same
        // full refresh.
        EMChatManager.getInstance().registerEventListener(eventListener, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventConversationListChanged});
    }

    private ViewGroup createViews() {
        Context context = getContext();
        int margin = getResources().getDimensionPixelSize(R.dimen.commonMargin);
        int halfMargin = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout searchBar = new LinearLayout(context);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setPadding(margin, halfMargin, margin, halfMargin);
        queryInput = new EditText(context);
        queryInput.setHint("搜索");
        queryInput.setSingleLine(true);
        queryInput.setInputType(InputType.TYPE_CLASS_TEXT);
        queryInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m_size));
        // Width 0 with weight 1 gives the search box all the width that the clear button and the
        // "发起聊天" text leave free.
        searchBar.addView(queryInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setBackgroundColor(Color.TRANSPARENT);
        // INVISIBLE rather than GONE keeps the button's space, so the search box does not resize
        // when the button appears.
        clearButton.setVisibility(View.INVISIBLE);
        searchBar.addView(clearButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        newChatText = new TextView(context);
        newChatText.setText("发起聊天");
        newChatText.setPadding(halfMargin, 0, 0, 0);
        newChatText.setTextColor(getResources().getColor(R.color.pink));
        newChatText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m_size));
        searchBar.addView(newChatText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(searchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout listFrame = new FrameLayout(context);
        listView = new ListView(context);
        listFrame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("这里空空如也");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(getResources().getColor(R.color.dark_grey));
        // The empty text lies over the list in the same frame and stays hidden until
        // updateEmptyView decides otherwise.
        emptyView.setVisibility(View.GONE);
        listFrame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 lets the list fill the whole height below the search bar.
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public DataHandler createViewHandler() {
        return new ChatHistoryEmptyCheck(this);
    }

    /**
     * Reads the conversations again, newest first, and applies the search that is typed.
     */
    void refresh() {
        if (adapter == null) {
            return;
        }
        List<Pair<Long, EMConversation>> pairs = new ArrayList<Pair<Long, EMConversation>>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // A conversation with no last message is left out, so an opened but still empty chat
            // never shows as a row.
            if (conversation.getLastMessage() != null) {
                ((ContactConfig) AppContext.getInstance()).addContact(conversation.getUserName());
                // The last-message time is captured once into the pair, so the sort compares fixed
                // keys rather than reading each conversation again.
                pairs.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
            }
        }
        Collections.sort(pairs, new HistoryTimeComparator(this));
        conversationList.clear();
        for (Pair<Long, EMConversation> pair : pairs) {
            conversationList.add(pair.second);
        }
        // Unfiltered rows: the adapter takes them as its new snapshot.
        adapter.filterActive = false;
        adapter.notifyDataSetChanged();
        // A non-empty query is filtered again over the fresh snapshot; with an empty query the
        // full, unfiltered list stays shown.
        String query = queryInput.getText().toString();
        if (query.length() > 0) {
            adapter.getFilter().filter(query);
        }
    }

    void filter(CharSequence query) {
        // The clear button appears only while there is text to clear.
        clearButton.setVisibility(query.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (adapter != null) {
            adapter.getFilter().filter(query);
        }
    }

    void openChat(int position) {
        EMConversation conversation = (EMConversation) adapter.getItem(position);
        if (conversation != null) {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            // The chat screen receives the conversation's user name under the extra "userId".
            intent.putExtra("userId", conversation.getUserName());
            getContext().startActivity(intent);
        }
    }

    void pickContact() {
        Intent intent = new Intent(getContext(), PickContactNoCheckboxActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_CONTACT);
    }

    /**
     * The contact picked: its chat opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen account under "username", and that value opens the
            // chat.
            ViewFactory.startChatActivity(getContext(), data.getStringExtra("username"));
        }
    }

    void updateEmptyView() {
        // Does nothing until both the empty text view and the empty check exist; after that,
        // visibility follows viewHandler.isEmpty().
        if (emptyView != null && viewHandler != null) {
            emptyView.setVisibility(viewHandler.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Refreshing on show picks up whatever changed while the tab was hidden.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up changes made on a screen that was on top, such as an open
        // chat.
        refresh();
    }

    @Override
    public void onRemoved() {
        // Unregistered before the base teardown so the SDK posts no new refreshes; one already
        // posted still hits the null adapter and returns.
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        super.onRemoved();
        // The empty check belongs to this view; a view made again makes its own.
        viewParam.getParams().remove("kViewParam_handler");
        adapter = null;
    }

    @Override
    public void onDestroy() {
        // Unregistering here as well covers a view that is destroyed without first being removed.
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        adapter = null;
        super.onDestroy();
    }
}
