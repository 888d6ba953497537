package com.jaltato.jaltato.base;

/**
 * Told when the user cancels a progress dialog.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
