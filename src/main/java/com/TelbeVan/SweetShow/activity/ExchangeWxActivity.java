/*
 * Screen for spending gold coins. It shows the user's coin balance, two preset amounts and a
 * custom amount, and hands the back and confirm buttons to listener classes that hold this
 * activity. On create it first paints the preset amounts cached in PrefCache, then requests
 * exchangeWechat_prepare; onResponse fills in the balance and fresh presets and caches them for
 * the next launch. Taps on the amount views set selectedAmount and swap the selected and
 * unselected styles, while the custom view opens a numeric input dialog. The activity listens on
 * bus event 25 from onCreate until onDestroy.
 */
package com.TelbeVan.SweetShow.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.BasesActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;
import me.ixvelin.addWeixin.dialog.EditWxDialog;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.util.PrefCache;
import me.ixvelin.addWeixin.util.StringUtils;

public class ExchangeWxActivity extends BasesActivity implements View.OnClickListener {

  /**
   * Stays -1 until an exchangeWechat_prepare reply sets it; an empty score field sets 0, and a
   * reply that fails to parse leaves the previous value in place.
   */
  int score = -1;

  private TextView titleText;
  private TextView goldText;
  private View oneGoldView;
  private View tenGoldView;
  private View customerGoldView;
  private Button confirmButton;
  private ImageButton backButton;
  TextView oneGoldText;
  TextView tenGoldText;
  TextView customerGoldText;
  EditText editText;
  /**
   * Parsed from the kViewParam_json extra only when that extra is non-empty; otherwise it stays
   * null.
   */
  JSONObject paramJson;
  /**
   * Read from the kViewParam_bool extra, defaulting to true when the extra is absent, and decides
   * whether the free-text field is visible or GONE.
   */
  boolean showEditText = true;
  /**
   * Registered for bus event 25 in onCreate and released in onDestroy, so the bus stops holding
   * this activity once it is gone.
   */
  private EventListener eventListener = new ExchangeWxCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exchange_wx);
    showEditText = this.getIntent().getBooleanExtra("kViewParam_bool", true);
    String json = this.getIntent().getStringExtra("kViewParam_json");
    if (!StringUtils.isEmpty(json)) {
      paramJson = JsonObject.parseObject(json);
    }
    backButton = (ImageButton) findViewById(R.id.left_image);
    backButton.setImageResource(R.mipmap.icn_title_activity_back);
    titleText = (TextView) findViewById(R.id.title_txt);
    titleText.setText("发红包");
    goldText = (TextView) findViewById(R.id.gold);
    oneGoldView = findViewById(R.id.one_gold_view);
    tenGoldView = findViewById(R.id.ten_gold_view);
    customerGoldView = findViewById(R.id.customer_gold_view);
    oneGoldText = (TextView) findViewById(R.id.one_gold_text);
    tenGoldText = (TextView) findViewById(R.id.ten_gold_text);
    customerGoldText = (TextView) findViewById(R.id.customer_gold_text);

    styleAmountText(oneGoldText);
    styleAmountText(tenGoldText);
    styleAmountText(customerGoldText);
    // Cached presets from the last successful prepare reply let both amount views show real values
    // before the network answers; the cache holds a JSON array string such as [5,20].
    String exchangePrepareJson = PrefCache.get("exchangeWechat_prepare", "");
    if (!StringUtils.isEmpty(exchangePrepareJson)) {
      JSONArray amounts = JsonArray.parseArray(exchangePrepareJson);
      // A cached array of any other length is ignored, and the layout's own texts stay.
      if (amounts.size() == 2) {
        oneGoldText.setText(amounts.get(0).toString() + "金币");
        tenGoldText.setText(amounts.get(1).toString() + "金币");
      }
    }

    oneGoldView.setOnClickListener(this);
    tenGoldView.setOnClickListener(this);
    customerGoldView.setOnClickListener(this);
    confirmButton = (Button) findViewById(R.id.confirm);
    editText = (EditText) findViewById(R.id.edit);


    backButton.setOnClickListener(new ExchangeWxFinishListener(this));
    confirmButton.setOnClickListener(new ExchangeWxSubmitListener(this));
    if (showEditText) {
      editText.setVisibility(View.VISIBLE);
    } else {
      editText.setVisibility(View.GONE);
    }
    // The reply arrives in onResponse, which overwrites both the balance and the presets.
    requestPrepare();
    EventBus.getInstance().register(25, eventListener);

  }

  /**
   * 0 means no amount has been picked yet; the custom dialog pre-fills only a non-zero value.
   */
  int selectedAmount = 0;

  /**
   * Sends the prepare request with the user's auth suffix as id; the reply comes back through
   * onResponse.
   */
  final void requestPrepare() {
    ApiRequest request = ApiRequest.create(RequestType.exchangeWechat_prepare);
    request.setParam("id", UserStore.getAuthSuffix(), true);
    requestManager.send(request);
  }

  // Enlarges and bolds the amount, leaving the two-character suffix unstyled.
  void styleAmountText(TextView textView) {
    // The text needs at least two characters because the span end is length minus 2: for "10金币"
    // (length 4) indices 0 to 2 cover "10", and a shorter text would give a negative end.
    String text = textView.getText().toString();

    SpannableString spannableString = new SpannableString(text);
    spannableString
            .setSpan(
                    new AbsoluteSizeSpan(16, true),
                    0,
                    spannableString.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
            spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The styles take effect only through this setText of the spanned copy; a later plain setText
    // replaces them.
    textView.setText(spannableString);
  }

  /**
   * A grey background with white text marks an amount that is not chosen.
   */
  final void applyUnselectedStyle(TextView textView) {
    textView.setTextColor(getResources().getColor(R.color.white));
    textView.setBackgroundResource(R.drawable.bg_grey_with_bottom_conner);
  }

  /**
   * A yellow background with dark text marks the chosen amount; each preset tap gives this style
   * to one view and the unselected style to the other two.
   */
  final void applySelectedStyle(TextView textView) {
    textView.setTextColor(getResources().getColor(R.color.dark_black));
    textView.setBackgroundResource(R.drawable.bg_yellow_with_bottom_conner);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.one_gold_view:
        try {
          // Strips the 金币 suffix before parsing, so "10金币" gives 10; text that is still not a
          // number falls back to 1.
          selectedAmount = Integer.valueOf(oneGoldText.getText().toString().replaceAll("金币", ""));
        } catch (NumberFormatException e) {
          e.printStackTrace();
          selectedAmount = 1;
        }
        applySelectedStyle(oneGoldText);
        applyUnselectedStyle(tenGoldText);
        applyUnselectedStyle(customerGoldText);
        styleAmountText(customerGoldText);
        break;
      case R.id.ten_gold_view:
        try {
          // Same parse as for the first preset, but the fallback here is 10.
          selectedAmount = Integer.valueOf(tenGoldText.getText().toString().replaceAll("金币", ""));
        } catch (NumberFormatException e) {
          e.printStackTrace();
          selectedAmount = 10;
        }
        applySelectedStyle(tenGoldText);
        applyUnselectedStyle(oneGoldText);
        applyUnselectedStyle(customerGoldText);
        styleAmountText(customerGoldText);
        break;
      case R.id.customer_gold_view:
        // Clears focus from the free-text field before the dialog takes over input.
        editText.clearFocus();
        EditWxDialog dialog = new EditWxDialog(this);
        dialog.titleText.setText("金币数量");
        dialog.confirmButton.setText("确定");
        // Restricts the dialog's input to digits.
        dialog.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (selectedAmount != 0) {
          dialog.inputEdit.setText("" + selectedAmount);
        }
        // EditWxGoldListener receives this activity and the dialog; what happens to the entered
        // amount is decided there.
        dialog.confirmButton.setOnClickListener(new EditWxGoldListener(this, dialog));
        dialog.show();
        break;
      default:
        break;
    }
  }

  @Override
  public void onResponse(ApiRequest request, Response response) {
    // Only the prepare reply is handled here; every other request falls through to BasesActivity's
    // handling.
    if (request.getMethodPath().equals(RequestType.exchangeWechat_prepare.toString())) {
      try {
        // Reads data.info.score twice, once to test it for emptiness and once to parse it; a
        // non-numeric value throws, is caught below and leaves score unchanged.
        if (!StringUtils.isEmpty(response.getData().getJSONObject("info").getString("score"))) {
          score =
                  Integer.parseInt(response.getData().getJSONObject("info").getString("score"));
        } else {
          score = 0;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Written whatever the outcome of the parse above.
      goldText.setText(score + "个金币");
      try {
        // Takes the first two entries of data.item. Fewer than two makes get throw, which skips
        // the cache write. Entries past the second are still stored in the cache.
        JSONArray amounts = response.getData().getJSONArray("item");
        oneGoldText.setText(amounts.get(0).toString() + "金币");
        tenGoldText.setText(amounts.get(1).toString() + "金币");
        PrefCache.put("exchangeWechat_prepare", amounts.toJSONString());
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      super.onResponse(request, response);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getInstance().unregister(eventListener);
  }

}
