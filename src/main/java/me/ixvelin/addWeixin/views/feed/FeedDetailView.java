/*
 * Card detail page: a list of comments below a picture header cell, with a text input and a send
 * button for posting comments. Data comes from the feed request by id unless a url is set. onShow
 * hands the list and the request handler to the adapter and binds the header. Replies flow through
 * replyCommentId, which onReply or the view params set and the next sent comment uses. One
 * listener is registered on the event bus for four event ids in onCreate and unregistered in
 * onRemoved.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.lantafen.view.cell.CardPictureHeaderCell;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.feed.ReplyListener;
import me.ixvelin.addWeixin.dialog.CommonTipDialog;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.CommentManager;
import me.ixvelin.addWeixin.util.SensitiveWordChecker;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ViewUtils;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.views.base.BaseListView;

public class FeedDetailView extends BaseListView implements View.OnClickListener,ReplyListener{

	/**
	 * The same instance is registered for four event ids in onCreate and passed to unregister in
	 * onRemoved.
	 */
	private EventListener dataListener = new FeedEventListener(this);

	CardPictureHeaderCell headerCell;

	public FeedDetailView(Context context) {
		super(context);
	}

	@Override
	protected int getBottomPadding() {
		// Reserves room for the input bar at 1.1 times the title bar height; for example, 48 px
		// becomes 52 px after the cast truncates 52.8.
		return (int) (getResources().getDimensionPixelSize(
				R.dimen.titleBarHeight) * 1.1);
	}


	@Override
	protected void attachAdapter() {
		super.attachAdapter();

		listView.setBackgroundColor(getResources().getColor(
				R.color.background_grey));
	}
	@Override
	public void showEmptyView(){
	}
	
	@Override
	public void onReply(String name, String id) {
		// An empty name restores the plain comment hint; an empty id keeps whatever reply target
		// was set before.
		if(StringUtils.isEmpty(name)){
			inputEdit.setHint("输入评论...");
		}else{
			inputEdit.setHint("回复"+name+":");
		}
		if(!StringUtils.isEmpty(id)){
			replyCommentId=id;
		}
		ViewUtils.showKeyboard((Activity)this.getContext(), inputEdit);// 输入框获取焦点
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// A touch outside the input field closes the keyboard; the event still goes on to the base
    	// handling.
    	if(!ViewUtils.isTouchInside(event, inputEdit)){
    		ViewUtils.hideKeyboard((Activity)this.getContext(), inputEdit);
    	}
		return super.onTouchEvent(event);
	}


	@Override
	public void onCreate() {
		super.onCreate();

		titleText = (TextView) findViewInRoot(R.id.title_txt);
		inputEdit = (EditText) findViewInRoot(R.id.input);
		sendButton = (TextView) findViewInRoot(R.id.send);
		sendButton.setOnClickListener(this);

		leftImage = (ImageView) findViewInRoot(R.id.left_image);
		leftImage.setOnClickListener(new LeftImageClickListener(this));

		titleText.setText("卡片详情");

		EventBus.getInstance().register(14, dataListener);
		EventBus.getInstance().register(15, dataListener);
		EventBus.getInstance().register(28, dataListener);
		EventBus.getInstance().register(29, dataListener);

	}

	@Override
	public int getLayoutId(){
		return R.layout.view_feed_detail;
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		EventBus.getInstance().unregister(dataListener);
	}
	
	@Override
	public void onShow() {
		super.onShow();

		adapter.setData(viewHandler.getListData());
		adapter.setRequest(viewHandler);

		headerCell.bind(viewHandler.getData(), 0);
		if(viewHandler.getListData().size()>0){
			headerCell.setShadowVisible(true);
		}else{
			headerCell.setShadowVisible(false);
		}
	}

	EditText inputEdit;
	private TextView sendButton;
	private ImageView leftImage ;
	private TextView titleText;
	
	@Override
	public void onVisible() {
		super.onVisible();
		// The open-comment key must be present, because unboxing a missing value fails; when it is
		// true, the comment input opens after 500 ms.
		if( (Boolean) this.getViewParam().getParams().get("kViewParam_open_comment")){
			this.getRootView().postDelayed(new OpenCommentRunnable(this), 500);
		}
		String replyName = (String) getViewParam().getParams().get("kViewParam_comment_name");
		String replyId = (String) getViewParam().getParams().get("kViewParam_comment_id");
		// A reply target from the params applies only when non-empty, so an earlier target
		// survives a missing or empty param.
		if(null!=replyId  &&  replyId.length()>0){
			replyCommentId = replyId;
		}
		if(null!=replyName  &&  replyName.length()>0){
			inputEdit.setHint("回复"+replyName+":");
		}
	}
	
	@Override
	public void initLoadMoreViews() {
		super.initLoadMoreViews();
		headerCell = (CardPictureHeaderCell) View.inflate(getContext(),
				R.layout.view_card_head, null);
		// Taps on the header's comment icon go to HeaderClickListener with this view.
		headerCell.commentIcon.setOnClickListener(new HeaderClickListener(this));
		listView.addHeaderView(headerCell);
	}

	/**
	 * The comment or user answered by the next comment; cleared once a comment is sent.
	 */
	String replyCommentId;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send:
			// Any exception raised while sending is printed and swallowed, so the page stays open.
			try {
				String feedId = viewHandler.getData().getString("id");
				String commentText = inputEdit.getText().toString();
				CommonTipDialog commonTipDialog;
				// Empty input only shows a toast; nothing is sent.
				if(StringUtils.isEmpty(commentText)){
					Toast.makeText(MainActivity.getInstance(),"未输入内容", Toast.LENGTH_SHORT).show();
				}else{
					// Text that contains a sensitive word is not sent here: a tip dialog warns
					// first, and TipConfirmListener receives the feed id and text for the confirm
					// path.
					if(SensitiveWordChecker.containsSensitiveWord(commentText)){
						commonTipDialog = new CommonTipDialog(this.getContext());
						commonTipDialog.setMessage("请不要在文字中泄露你的微信和QQ号，违规者会被封号处理");
						commonTipDialog.setOnConfirmListener(new TipConfirmListener(this,feedId,commentText));
						commonTipDialog.show();
					}else{
						CommentManager.getInstance().addComment(MainActivity.getInstance(),feedId, commentText,replyCommentId);
						// After a direct send, the input and the reply target are cleared, so the
						// next comment goes to the card itself.
						inputEdit.setText("");
						replyCommentId = null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean isRefreshDisabled() {
		return true;
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return new FeedAdapter(this);
	}

	@Override
	public void loadUrl() {
		// With no url, the feed is fetched by the id in kViewParam_id; otherwise the base class
		// loads from the url.
		if(StringUtils.isEmpty(url)){
			viewHandler.setRequestType(RequestType.feed_get);
			String id = (String) viewParam.getParams().get("kViewParam_id");
			viewHandler.getRequestParams().put("id",id);
		}else{
			super.loadUrl();
		}
	}
}
