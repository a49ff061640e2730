/*
 * Watches the WeChat id field and starts the activity's rotate animation the first time the field
 * holds any text.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once the user starts typing a WeChat id, turns the gold card over (once) to show what seeing the
 * id will cost others.
 */
class WxTextWatcher implements TextWatcher {
    final InPutWxActivity activity;

    WxTextWatcher(InPutWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // hasShownDialog lives on the activity, so clearing the field and typing again does not
        // replay the animation, and an empty field never triggers it.
        if (s.length() > 0 && !activity.hasShownDialog) {
            // The flag is set before the animation starts, so edits made during the animation fail
            // the check above.
            activity.hasShownDialog = true;
            activity.startRotateAnimation();
        }
    }
}
