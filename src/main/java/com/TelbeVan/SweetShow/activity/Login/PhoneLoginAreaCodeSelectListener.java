/*
 * Receives the area code picked on the login screen and shows it in the country-code label.
 */
package com.TelbeVan.SweetShow.activity.Login;

import pickerview.OnAreaCodeSelectedListener;

class PhoneLoginAreaCodeSelectListener implements OnAreaCodeSelectedListener {
    final PhoneLoginAreaCodeListener parent;

    PhoneLoginAreaCodeSelectListener(PhoneLoginAreaCodeListener parent) {this.parent = parent;}

    @Override
    public void onAreaCodeSelected(String areaCode) {
        // The plus is added here, so "86" becomes "+86". PhoneLoginSubmitListener later sends this
        // label text as the prefix of tel.
        parent.activity.countryCodeText.setText("+" + areaCode);
    }
}
