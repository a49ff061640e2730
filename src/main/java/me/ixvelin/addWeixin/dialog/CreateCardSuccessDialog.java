/*
 * Builds a vertical notice whose four parts start hidden and appear as their setters give them
 * text. showText sets each text together with its visibility, so setting null or empty hides that
 * part again.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.util.StringUtils;

/**
 * Short notice that the user earned gold: "+N金币", a message, a description and an action button
 * that closes it. Each part shows only once it is set to a non-empty text; callers close the
 * notice after a moment themselves.
 */
public class CreateCardSuccessDialog extends Dialog {

    private TextView scoreView;
    private TextView messageView;
    private TextView contentView;
    private Button actionButton;

    public CreateCardSuccessDialog(Activity activity) {
        super(activity, R.style.NormalDialogStyle);
        Context ctx = getContext();
        int half = DialogViews.px(ctx, R.dimen.commonHalfMargin);

        LinearLayout panel = DialogViews.panel(ctx);

        // The score uses the largest font, in bold, at the top.
        scoreView = DialogViews.text(ctx, R.dimen.font_xxl, R.color.orange);
        scoreView.setTypeface(Typeface.DEFAULT_BOLD);
        panel.addView(scoreView, DialogViews.row(0));

        messageView = DialogViews.text(ctx, R.dimen.l_size, R.color.dark_black);
        panel.addView(messageView, DialogViews.row(half));

        contentView = DialogViews.text(ctx, R.dimen.l_size, R.color.dark_black);
        panel.addView(contentView, DialogViews.row(half));

        // Starts with no label; it stays hidden until setActionText gives it one.
        actionButton = DialogViews.button(ctx, "", true);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.addView(actionButton, DialogViews.row(DialogViews.px(ctx, R.dimen.commonMargin)));

        // Hiding every part here means a notice shown without any setter called shows no text.
        showText(scoreView, null);
        showText(messageView, null);
        showText(contentView, null);
        showText(actionButton, null);

        setContentView(panel);
        getWindow().getAttributes().width = DialogViews.px(ctx, R.dimen.dialog_width);
        getWindow().setAttributes(getWindow().getAttributes());
    }

    /**
     * The gold earned, shown as "+score金币".
     */
    public void setScore(String score) {
        // An empty score hides the line; otherwise, e.g., "5" shows as "+5金币".
        showText(scoreView, StringUtils.isEmpty(score) ? null : "+" + score + "金币");
    }

    public void setMessage(String message) {
        showText(messageView, message);
    }

    public void setContent(String content) {
        showText(contentView, content);
    }

    public void setActionText(String action) {
        showText(actionButton, action);
    }

    /**
     * Text and visibility are set together, so a part never shows while empty or hides while it
     * has text.
     */
    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
