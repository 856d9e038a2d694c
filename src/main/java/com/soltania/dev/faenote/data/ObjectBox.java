package com.soltania.dev.faenote.data;

import android.content.Context;

import io.objectbox.BoxStore;

/**
 * Holds the app's note store, at ObjectBox's default place (filesDir/objectbox/objectbox), and the
 * store downloaded from Drive (filesDir/objectbox/server) that a restore merges from.
 */
public class ObjectBox {
    public static final String SERVER_STORE_NAME = "server";
    private static BoxStore boxStore;
    private static BoxStore serverBoxStore;

    public static void init(Context context) {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
        }
    }

    public static BoxStore get() {
        return boxStore;
    }

    public static void initServerBoxStore(Context context) {
        if (serverBoxStore != null) {
            serverBoxStore.close();
        }
        serverBoxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).name(SERVER_STORE_NAME).build();
    }

    public static BoxStore getServerBoxStore() {
        return serverBoxStore;
    }
}
