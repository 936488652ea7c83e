// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), which is not served by any public registry: asks the Android runtime for permissions and reports their state.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final int REQUEST_CODE = 42;
    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On subscription asks the system for the permissions not yet granted, then, once the user has answered
     * (at once when nothing is missing), emits the state of each permission.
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
                if (missing.isEmpty()) {
                    return Observable.fromIterable(states(permissions));
                }
                final PublishSubject<Permission> answer = PublishSubject.create();
                RequestFragment request = new RequestFragment();
                request.permissions = missing.toArray(new String[0]);
                request.answered = new Runnable() {
                    @Override
                    public void run() {
                        for (Permission permission : states(permissions)) {
                            answer.onNext(permission);
                        }
                        answer.onComplete();
                    }
                };
                // Each request adds a new headless fragment, which removes itself once answered;
                // the library instead keeps one fragment under its tag and reuses it for every
                // request.
                activity.getSupportFragmentManager().beginTransaction().add(request, TAG).commitAllowingStateLoss();
                return answer;
            }
        });
    }

    private List<Permission> states(String... permissions) {
        List<Permission> result = new ArrayList<>();
        for (String permission : permissions) {
            result.add(new Permission(permission, isGranted(permission),
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        return result;
    }

    /** Headless fragment that asks and hears the user's answer, as the library's own does. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        Runnable answered;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answered != null) {
                answered.run();
            }
        }
    }
}
