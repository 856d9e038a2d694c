/*
 * Static helpers that read display metrics, resources, the platform SDK level and location
 * provider state from a Context; none of them keep state between calls.
 */
package com.soltania.dev.sdk.common.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Screen, resource and system queries.
 */
public class SystemUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of cutting off: at
        // density 2.75, 10 dp gives 27.5 + 0.5 = 28 rather than 27.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier answers 0 when the platform has no dimen of that name, and the height is
        // then given as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isGreaterThanOrEqualTo(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when either the GPS or the network provider is enabled; a missing
        // LocationManager gives false.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
