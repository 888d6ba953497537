/*
 * Adapts an RxJava Observer to an ObserverResponseListener while driving an optional progress
 * dialog through ProgressDialogHandler messages. onSubscribe stores the Disposable and posts the
 * show message. onNext and onError are forwarded to the listener, and onError and onComplete post
 * the dismiss message. The handler receives this object as its cancel listener, so
 * onCancelProgress can dispose the stored subscription, which requires onSubscribe to have run
 * first.
 */
package com.jaltato.jaltato.base;

import android.content.Context;

import com.jaltato.jaltato.utils.LogUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ProgressObserver<T> implements Observer<T>, ProgressCancelListener {
    private ObserverResponseListener listener;
    private ProgressDialogHandler mProgressDialogHandler;
    private Disposable d;
    private static final String TAG = "ProgressObserver____ ";

    /**
     * A handler is built only when cancel is true. Otherwise the field stays null, both dialog
     * helpers do nothing, and isShowLoading and the tip text are never used.
     */
    public ProgressObserver(Context context, ObserverResponseListener listener, boolean cancel, boolean isShowLoading, String loadinfTips) {
        this.listener = listener;
        if (cancel)
            mProgressDialogHandler = new ProgressDialogHandler(context, this, isShowLoading, loadinfTips);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the field turns any later show or dismiss call into a no-op, so the dismiss
            // message is posted at most once.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
        LogUtils.e(TAG, "onSubscribe: ");
        showProgressDialog();
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        LogUtils.e(TAG, "onError: " + e);
        listener.onError(e);
        // The toast text comes from the first matching type in this order. HttpException reuses
        // the SocketTimeoutException text, and any other type gets the last branch's text.
        if (e instanceof UnknownHostException) {
            ToastUtil.showShortToast("请打开网络");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.showShortToast("请求超时");
        } else if (e instanceof ConnectException) {
            ToastUtil.showShortToast("连接失败");
        } else if (e instanceof HttpException) {
            ToastUtil.showShortToast("请求超时");
        } else if (e instanceof JsonSyntaxException) {
            ToastUtil.showShortToast("json解析错误");
        } else {
            ToastUtil.showShortToast("请求失败");
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        LogUtils.e(TAG, "onComplete: ");

    }

    @Override
    public void onCancelProgress() {
        LogUtils.e(TAG, "requestCancel: ");
        if (!d.isDisposed()) {
            d.dispose();
        }
    }
}
