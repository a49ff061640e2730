package me.ixvelin.addWeixin.dialog;

/**
 * Confirm callback of CommonTipDialog; the same callback as DialogClickCallback.
 */
public interface DialogConfirmCallback extends DialogClickCallback {
}
