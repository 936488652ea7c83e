// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), which is not served by any public registry: asks the Android runtime for permissions and reports their state.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {
    static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On subscription asks the system for the permissions not yet granted, then emits the
     * state of each permission at that moment (the user's later answer is not awaited).
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                }
                List<Permission> result = new ArrayList<>();
                for (String permission : permissions) {
                    result.add(new Permission(permission, isGranted(permission),
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
                }
                return Observable.fromIterable(result);
            }
        });
    }
}
