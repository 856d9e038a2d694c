package com.soltania.dev.faenote.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google sign-in's token service (Google Play services, which a JVM has not): the
 * Drive client's credential asks for an OAuth token for the signed-in account and gets a plain
 * one, which the stand-in Drive server does not check.
 */
@Implements(className = "com.google.android.gms.auth.GoogleAuthUtil", isInAndroidSdk = false)
public class ShadowGoogleAuthUtil {

    @Implementation
    public static String getToken(Context context, String accountName, String scope) {
        return "stand-in-token-for-" + accountName;
    }
}
