// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2 is not served here). Only the members this app
// uses: requestEachCombined asks Android for the permissions not yet granted (through a headless fragment
// that receives onRequestPermissionsResult) and answers with one combined Permission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runtime permission requests as RxJava Observables.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Permission for all the given permissions together, granted only when every one of them
     * is granted, then completes. Permissions already granted are not asked for again; the others are
     * requested from the user when subscribed.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final String name = TextUtils.join(", ", permissions);
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(new Permission(name, true));
                    emitter.onComplete();
                    return;
                }
                getFragment().request(missing.toArray(new String[0]), new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(String[] requested, int[] grantResults) {
                        boolean granted = true;
                        for (String permission : permissions) {
                            int i = Arrays.asList(requested).indexOf(permission);
                            boolean answered = i >= 0 && i < grantResults.length
                                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                            if (!answered && !isGranted(permission)) {
                                granted = false;
                            }
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(new Permission(name, granted));
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
