/*
 * Builds a dialog with no title bar whose content is a rounded, mostly opaque black box. The box
 * stacks a spinner, a hidden result ImageView and a white message on a transparent window, so only
 * the box shows. Touches outside do not cancel it. belongsTo walks each context's wrapper chain to
 * its Activity and compares the two, so a holder can tell whether a kept dialog still belongs to
 * the live screen. The many getters are aliases that return the same three views.
 */
package me.ixvelin.addWeixin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

/**
 * A small dark box over the screen while something runs: a spinner with a message, or, once the
 * work is done, a result icon in their place (callers switch the views themselves through the
 * getters). setMessage starts a new wait: it shows the spinner and the message and hides the icon.
 * Its views are made here.
 */
public class LoadingDialog extends Dialog {
    /**
     * The three views are created once in the constructor and never replaced, so references taken
     * from the getters stay valid for the dialog's whole life.
     */
    private final ProgressBar progressView;
    private final TextView messageView;
    private final ImageView resultView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.commonMargin);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // The minimum size scales with commonMargin: a 10 px margin gives a box of at least 80 by
        // 70 px.
        box.setMinimumWidth(margin * 8);
        box.setMinimumHeight(margin * 7);
        box.setPadding(margin, margin, margin, margin);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xcc makes the box about 80 percent opaque black.
        background.setColor(0xcc000000);
        background.setCornerRadius(margin / 2f);
        box.setBackgroundDrawable(background);

        progressView = new ProgressBar(context);
        box.addView(progressView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        resultView = new ImageView(context);
        // Hidden until a caller shows it; setMessage hides it again.
        resultView.setVisibility(View.GONE);
        box.addView(resultView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.m_size));
        messageView.setGravity(Gravity.CENTER);
        // Default text, shown until setMessage is called.
        messageView.setText("请稍候...");
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = margin / 2;
        box.addView(messageView, messageParams);

        setContentView(box);
        // Guarded against a missing window. The transparent window background leaves only the
        // rounded box visible, without the default dialog frame.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Whether the dialog still fits context: it was made on the same activity, which is alive.
     * Callers that keep one dialog make a new one otherwise (a newer activity shows it).
     */
    public boolean belongsTo(Context context) {
        android.app.Activity own = activityOf(getContext());
        // False when either context has no Activity in its chain, when the two are different
        // activities, or when the dialog's activity is finishing or destroyed.
        return own != null && own == activityOf(context) && !own.isFinishing() && !own.isDestroyed();
    }

    private static android.app.Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; a context that is not a
        // ContextWrapper ends the walk with null.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows message under the spinner; the result icon goes away.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // Showing the spinner and message again undoes any result look a caller set up through the
        // getters.
        progressView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
    }

    /** The spinner. */
    public View getProgressView() {
        return progressView;
    }

    /** The spinner. */
    public View getLoadingView() {
        return progressView;
    }

    /** The message text. */
    public TextView getMessageView() {
        return messageView;
    }

    /** The message text. */
    public TextView getTextView() {
        return messageView;
    }

    /** The message text. */
    public TextView getLoadingTextView() {
        return messageView;
    }

    /** The result icon (hidden until a caller shows it). */
    public ImageView getResultIcon() {
        return resultView;
    }

    /** The result icon. */
    public ImageView getIconView() {
        return resultView;
    }

    /** The result icon. */
    public ImageView getResultImageView() {
        return resultView;
    }

    /** The result icon. */
    public ImageView getImageView() {
        return resultView;
    }

    /** The result icon. */
    public ImageView getStateView() {
        return resultView;
    }
}
