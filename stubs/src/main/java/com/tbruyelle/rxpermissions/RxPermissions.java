// Stand-in for RxPermissions for RxJava 1 (not served): emits true when every permission is already granted, otherwise asks the system for them and emits false.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                boolean granted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (!granted) {
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                }
                // Emits false at once, before the user answers the dialog; the real library waits
                // for that answer and then emits whether all were granted.
                return Observable.just(granted);
            }
        });
    }
}
