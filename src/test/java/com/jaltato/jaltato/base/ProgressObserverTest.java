/*
 * Robolectric tests for ProgressObserver. Answers pass straight to the listener's onNext, and
 * errors go to onError while also raising a toast chosen by the exception's type. With both flags
 * on, subscribing shows a dialog: cancelling it disposes the subscription, and completing leaves
 * it closed. The shared results list records listener calls in the order they arrive.
 */
package com.jaltato.jaltato.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgressObserverTest {
    /**
     * Holds strings from onNext and throwables from onError in call order, so index 0 is the first
     * answer and index 1 the first error.
     */
    private final List<Object> results = new ArrayList<>();
    private final ObserverResponseListener<String> listener = new ObserverResponseListener<String>() {
        @Override
        public void onNext(String s) {
            results.add(s);
        }

        @Override
        public void onError(Throwable e) {
            results.add(e);
        }
    };

    @Test
    public void answersAndErrorsReachTheListenerAndErrorsAreToldByKind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both flags are off and there is no message, so this case exercises only delivery and
        // toasts.
        ProgressObserver<String> observer = new ProgressObserver<>(activity, listener, false, false, "");
        // onSubscribe is called first, as RxJava would call it, before any onNext or onError.
        observer.onSubscribe(Disposables.empty());
        observer.onNext("{\"code\":0}");
        assertEquals("{\"code\":0}", results.get(0));

        UnknownHostException offline = new UnknownHostException();
        observer.onError(offline);
        // Runs any work posted to the main looper, the toast included, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves that the very exception instance reaches the listener, not a wrapped
        // copy.
        assertSame(offline, results.get(1));
        assertEquals("请打开网络", ShadowToast.getTextOfLatestToast());

        // A JSON parse failure must produce a different toast from the missing-host case, which
        // shows the toast follows the exception type.
        observer.onError(new JsonSyntaxException("bad"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("json解析错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellableRequestShowsItsDialogAndCancellingDisposesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both flags are on and a message is given; this is the configuration under which the test
        // expects a dialog.
        ProgressObserver<String> observer = new ProgressObserver<>(activity, listener, true, true, "正在加载...");
        Disposable request = Disposables.empty();
        observer.onSubscribe(request);
        // Idles the looper so that the dialog's show has run before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Cancelling the dialog must reach the observer and dispose the very Disposable that
        // onSubscribe was given.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(request.isDisposed());

        // Completing after a cancel must leave the dialog closed.
        observer.onComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }
}
