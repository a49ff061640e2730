package com.TelbeVan.SweetShow.activity.Login;

/**
 * The back arrow of the phone login screen: the same as BackClickListener, under the name the
 * screen uses.
 */
class PhoneLoginBackListener extends BackClickListener {

    PhoneLoginBackListener(PhoneLoginActivity activity) {
        super(activity);
    }
}
