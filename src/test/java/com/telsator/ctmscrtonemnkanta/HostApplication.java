package com.telsator.ctmscrtonemnkanta;

import android.app.Application;

/**
 * The host's part for tests and runs (robolectric.properties names it). On a phone, Retrofit finds
 * that it runs on Android by the VM's name, Dalvik, and delivers replies on the main thread; on
 * Robolectric's JVM it would deliver them on OkHttp's threads. So the VM's name reads Dalvik while
 * Retrofit's platform is set up, as on a phone.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
