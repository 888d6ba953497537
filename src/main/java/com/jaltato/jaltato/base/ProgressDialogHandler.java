/*
 * A main-looper Handler that owns at most one ProgressDialog at a time. Callers on any thread post
 * message codes, and handleMessage builds or tears down the dialog on the main thread. A dismissed
 * dialog is dropped, so the next show builds a fresh one with the same message and cancel
 * settings.
 */
package com.jaltato.jaltato.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows (message 1) and dismisses (message 2) a progress dialog on the main thread. Cancelling the
 * dialog tells the listener.
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private ProgressDialog pd;
    private final Context context;
    private final boolean cancelable;
    private final String message;
    private final ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable, String message) {
        // Bound to the main looper, so handleMessage runs on the UI thread even if the handler is
        // constructed on another thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.message = message;
    }

    private void initProgressDialog() {
        // A second show while one dialog exists reuses it, and the isShowing check below keeps
        // show from being called twice.
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setMessage(message);
            pd.setCancelable(cancelable);
            // Touching outside never cancels; when cancelable is true, only the back key does.
            pd.setCanceledOnTouchOutside(false);
            if (cancelable) {
                // The listener is attached only when the dialog can be cancelled; otherwise no
                // cancel event ever reaches it.
                pd.setOnCancelListener(dialog -> {
                    if (mProgressCancelListener != null) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            // Clearing the reference makes the next show build a new dialog.
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            // Codes other than 1 and 2 are ignored.
            default:
                break;
        }
    }
}
