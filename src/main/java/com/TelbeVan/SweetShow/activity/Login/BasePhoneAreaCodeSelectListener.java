/*
 * Receives the area code picked in the popup and shows it in the activity's country-code label.
 */
package com.TelbeVan.SweetShow.activity.Login;

import pickerview.OnAreaCodeSelectedListener;

class BasePhoneAreaCodeSelectListener implements OnAreaCodeSelectedListener {
    final BasePhoneAreaCodeListener parent;

    BasePhoneAreaCodeSelectListener(BasePhoneAreaCodeListener listener) {
        parent = listener;
    }

    @Override
    public void onAreaCodeSelected(String areaCode) {
        // A leading plus is added, so "86" is shown as "+86".
        parent.activity.countryCodeText.setText("+" + areaCode);
    }
}
