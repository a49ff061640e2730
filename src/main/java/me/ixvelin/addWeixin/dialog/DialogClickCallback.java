/*
 * Declares one method that takes the Dialog, so a handler can read from or act on the dialog that
 * fired it.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;

/**
 * Button callback of the app's dialogs: gets the dialog whose button was tapped. The dialog
 * dismisses itself after the call, so a callback need not do it.
 * DialogConfirmCallback and DialogActionCallback are the same callback under other names.
 */
public interface DialogClickCallback {

    void onClick(Dialog dialog);

}
