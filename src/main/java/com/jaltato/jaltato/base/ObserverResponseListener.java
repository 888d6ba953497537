package com.jaltato.jaltato.base;

/**
 * Receives one request's answer or error from ProgressObserver.
 */
public interface ObserverResponseListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
