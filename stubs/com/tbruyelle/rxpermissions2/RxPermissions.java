/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): a granted permission is
 * emitted at once; one not yet granted is asked of the system and emitted, with its state then,
 * on a later turn of the main thread.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromArray(permissions).concatMap(name -> {
            if (granted(name)) {
                return Observable.just(new Permission(name, true, false));
            }
            fragment.requestPermissions(new String[]{name}, 42);
            return Observable.fromCallable(() -> new Permission(name, granted(name),
                    !granted(name) && fragment.shouldShowRequestPermissionRationale(name)))
                    .subscribeOn(AndroidSchedulers.mainThread());
        });
    }

    private boolean granted(String name) {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), name) == PackageManager.PERMISSION_GRANTED;
    }
}
