/*
 * A complaint page built from view_report. onCreate finds the title bar and body views, labels the
 * title, shows a right-hand "完成" action and wires back and submit listeners. loadUrl creates a
 * badFeedbackReason_get request, onDataReady hands it to the data loader, and onSuccess turns the
 * response's "item" array into one clickable reason row per entry. editText and reasonViews are
 * package-private, so classes in this package, such as the listeners given this view, can read
 * them.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.views.notification.BadReasonTextView;

public class ComplainView extends BaseView {
    private TextView titleText, leftText, rightText;
    private ImageView leftImage;
    EditText editText;
    private View titleLayout;
    private LinearLayout reasonContainer;
    /**
     * Reason rows in the order the server listed them; nothing here clears it, so a second
     * successful response appends rows after the first.
     */
    List reasonViews = new ArrayList();

    public ComplainView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleLayout = findViewById(R.id.title_layout);
        leftImage = (ImageView) titleLayout.findViewById(R.id.left_image);
        leftText = (TextView) titleLayout.findViewById(R.id.left_txt);
        rightText = (TextView) titleLayout.findViewById(R.id.right_txt);
        titleText = (TextView) titleLayout.findViewById(R.id.title_txt);
        editText = (EditText) findViewById(R.id.edit);
        reasonContainer = (LinearLayout) findViewById(R.id.reason_container);
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("投诉");
        leftImage.setOnClickListener(new ComplainBackClickListener(this));
        rightText.setOnClickListener(new ComplainSubmitClickListener(this));
    }

    private void addReasonViews(JSONArray reasonList) {
        // A null or empty list adds no rows.
        if (reasonList == null || reasonList.size() == 0) {
            return;
        }
        for (int i = 0; i < reasonList.size(); i++) {
            // The root of view_bad_reason must be a BadReasonTextView for this cast; each entry's
            // "name" becomes its text and "id" its reason id.
            BadReasonTextView badReasonTextView = (BadReasonTextView) LayoutInflater
                    .from(getContext()).inflate(R.layout.view_bad_reason, null);
            JSONObject item = reasonList.getJSONObject(i);
            badReasonTextView.setTxt(item.getString("name"));
            badReasonTextView.setReasonId(item.getString("id"));
            // Only rows after the first get top padding of commonMargin, spacing the rows without
            // a gap above the first.
            if (i > 0) {
                badReasonTextView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.commonMargin), 0, 0);
            }
            reasonViews.add(badReasonTextView);
            reasonContainer.addView(badReasonTextView);
        }
        // A second pass over the whole list gives every row, old and new, a fresh
        // ReasonClickListener holding this view and that row.
        for (int i = 0; i < reasonViews.size(); i++) {
            View v = (View) reasonViews.get(i);
            v.setOnClickListener(new ReasonClickListener(this, v));
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Response response) {
        super.onSuccess(request, response);
        JSONArray reasonList = response.getJson().getJSONArray("item");
        addReasonViews(reasonList);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_report;
    }


    @Override
    public void loadUrl() {
        super.loadUrl();
        getViewHandler().createRequest(RequestType.badFeedbackReason_get);
    }

    @Override
    public void onDataReady() {
        try {
            // Loading starts only once loadUrl has created a request; any exception is printed and
            // dropped, leaving the reason list empty.
            if (viewHandler.getRequest() != null) {
                dataLoader.load(viewHandler.getCurrentRequest());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
