/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): a granted permission is
 * emitted at once; one not yet granted is asked of the system and emitted, with its state then,
 * on a later turn of the main thread.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {
    private final Fragment fragment;
    private final FragmentActivity activity;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public RxPermissions(FragmentActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromArray(permissions).concatMap(name -> {
            if (granted(name)) {
                return Observable.just(new Permission(name, true, false));
            }
            if (fragment != null) {
                fragment.requestPermissions(new String[]{name}, 42);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{name}, 42);
            }
            return Observable.fromCallable(() -> new Permission(name, granted(name),
                    !granted(name) && (fragment != null ? fragment.shouldShowRequestPermissionRationale(name)
                            : ActivityCompat.shouldShowRequestPermissionRationale(activity, name))))
                    .subscribeOn(AndroidSchedulers.mainThread());
        });
    }

    private boolean granted(String name) {
        return ContextCompat.checkSelfPermission(fragment != null ? fragment.requireContext() : activity, name) == PackageManager.PERMISSION_GRANTED;
    }
}
