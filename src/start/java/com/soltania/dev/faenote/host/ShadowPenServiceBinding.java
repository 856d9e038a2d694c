package com.soltania.dev.faenote.host;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;

import com.soltania.dev.faenote.service.BluetoothLEService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of binding the pen service: Android creates the service when the app binds to
 * it and hands its binder to the connection. Robolectric hands over nothing of itself, so this
 * creates BluetoothLEService on that bind and registers its binder.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowPenServiceBinding extends ShadowContextImpl {
    static final List<ServiceController<BluetoothLEService>> sCreated = new ArrayList<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        if (intent.getComponent() != null && BluetoothLEService.class.getName().equals(intent.getComponent().getClassName())) {
            Application app = RuntimeEnvironment.getApplication();
            ServiceController<BluetoothLEService> controller = Robolectric.buildService(BluetoothLEService.class, intent).create();
            sCreated.add(controller);
            shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), controller.get().onBind(intent));
        }
        return super.bindService(intent, serviceConnection, flags);
    }
}
