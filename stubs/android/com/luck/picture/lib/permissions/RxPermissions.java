// Stand-in for the RxPermissions bundled in PictureSelector 2.x: answers from the permissions the app holds now (ContextCompat.checkSelfPermission).
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(permission);
        }
        return Observable.just(all);
    }

    /** Emits one Permission per name, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> states = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            states.add(new Permission(permission, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        return Observable.fromIterable(states);
    }
}
