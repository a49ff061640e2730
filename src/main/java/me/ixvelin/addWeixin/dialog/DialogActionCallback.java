package me.ixvelin.addWeixin.dialog;

/**
 * Button callback of TipDialog; the same callback as DialogClickCallback.
 */
public interface DialogActionCallback extends DialogClickCallback {
}
