/*
 * Holds the screen plumbing shared by every activity: the fixed startup sequence, attaching and
 * detaching the presenter, a static pointer to the resumed activity, navigation helpers, the
 * customer-service dialog, and a progress dialog driven through ProgressDialogHandler. The
 * presenter holds a view only between onCreate and onDestroy. The progress handler is replaced
 * each time initProgressDialog runs, and showProgressDialog does nothing before the first such
 * call.
 */
package com.jaltato.jaltato.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.immersionbar.ImmersionBar;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab5.dialog.ServiceDialog;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.wxUnit.WeChatShareUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import io.reactivex.ObservableTransformer;

/**
 * Every screen: lays out getLayoutId(), binds its views, attaches its presenter, then runs
 * initImmersionBar, initViews, initListeners and initData in that order. The bound views are not
 * unbound: screens such as the map still use them after super.onDestroy().
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends RxAppCompatActivity {
    /** The activity in the foreground. */
    public static BaseActivity instence;

    /**
     * Set to this activity in onCreate, after the views are bound.
     */
    protected Context mContext;
    protected P mPresenter;
    protected V mView;
    protected ImmersionBar mImmersionBar;
    protected View mErrorView;
    protected View mNoDataView;
    /**
     * Null until initProgressDialog runs; until then showProgressDialog and dismissProgressDialog
     * do nothing.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    public abstract P createPresenter();

    public abstract V createView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the views up in the
        // laid-out hierarchy; with the order swapped, required bindings throw.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        // Inflated with no parent, so these views belong to no layout until a subclass adds them
        // somewhere.
        mErrorView = LayoutInflater.from(this).inflate(R.layout.view_error, null);
        mNoDataView = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        mPresenter = createPresenter();
        mView = createView();
        // Wiring happens only when both are non-null; a subclass that returns null from either
        // gets no attachView call.
        if (mPresenter != null && mView != null) {
            mPresenter.attachView(mView);
        }
        // The presenter is already attached at this point, so requests started in initData can
        // deliver their answers to the view.
        initImmersionBar();
        initViews();
        initListeners();
        initData();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume and not cleared on pause, so it points at the last resumed activity until
        // that activity is destroyed.
        instence = this;
    }

    @Override
    protected void onDestroy() {
        // Going back from B to A resumes A, which sets instence to A, before B is destroyed; this
        // check stops B's onDestroy from clearing A.
        if (instence == this) {
            instence = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Only posts a dismiss message; the dialog is actually closed when the main looper handles
        // it, after onDestroy returns.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Same signature as BaseView.getError, so a subclass that implements BaseView gets this empty
     * method unless it overrides it.
     */
    public void getError(int code) {
    }

    /**
     * Delegates to RxLifecycle's bindToLifecycle, which ends the stream at the lifecycle event
     * matching the one it was subscribed in; a subscription made in onCreate ends at onDestroy.
     */
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            // The extras are nested under the key "bundle", so the opened screen must read
            // getBundleExtra("bundle"); a null bundle adds no extra at all.
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** The customer-service choice: WeChat service ("1") or dialing the customer phone ("2"). */
    public void showServiceDialog() {
        // Wrapped in runOnUiThread, so the dialog can be requested from a background callback.
        runOnUiThread(() -> {
            ServiceDialog dialog = new ServiceDialog(this);
            dialog.setClickListener(type -> {
                if ("1".equals(type)) {
                    WeChatShareUtils.getInstance().toWxService();
                } else if ("2".equals(type)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + PreferencesManager.getInstance().getCustomer_phone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            dialog.show();
        });
    }

    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused there is no window token, so the call is skipped.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void initProgressDialog(ProgressCancelListener listener, boolean cancelable, String message) {
        // Dismissing through the old handler first closes any dialog it still holds before the
        // reference to it is replaced.
        dismissProgressDialog();
        mProgressDialogHandler = new ProgressDialogHandler(this, listener, cancelable, message);
    }

    public void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // Posts to the main looper, so this can be called from any thread; the dialog appears
            // on a later pass of the loop.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
        }
    }
}
