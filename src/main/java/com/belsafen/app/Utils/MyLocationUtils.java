/*
 * Compares the cached fix of each enabled provider by its time and keeps the latest; it never
 * requests a new fix.
 */
package com.belsafen.app.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 定位：取各定位方式中最新的已知位置，没有（或没有定位权限）时返回 null
 */
public class MyLocationUtils {

    public static Location getLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            Logutils.e("location", Logutils.getStackTraceString(e));
        }
        return best;
    }
}
