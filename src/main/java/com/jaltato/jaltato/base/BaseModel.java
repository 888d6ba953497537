/*
 * Connects one request Observable to a new ProgressObserver, passing the dialog flags and loading
 * text through unchanged.
 */
package com.jaltato.jaltato.base;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io thread, delivers on the main thread, bound to the screen's lifecycle.
 */
public class BaseModel {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void subscribe(Context context, Observable observable, ObserverResponseListener listener,
                          ObservableTransformer transformer, boolean isDialog, boolean cancel, String loadingText) {
        // compose comes first, so when the lifecycle ends, the whole chain stops. observeOn is
        // applied last, so ProgressObserver and its listener run on the main thread, while
        // disposing the call runs on an io thread.
        observable.compose(transformer)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(context, listener, isDialog, cancel, loadingText));
    }
}
