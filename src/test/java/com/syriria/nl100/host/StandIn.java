package com.syriria.nl100.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Part of the host: starts the stand-in web backend (stubs/java/standin/server) and points the app at
 * it, and makes Retrofit deliver its callbacks on the main thread as it does on a phone.
 */
public final class StandIn {
    private static StandInServer sServer;

    private StandIn() {
    }

    /**
     * Starts the server once per class loader, keeping its state in dir. Must run before the app
     * makes its first request.
     */
    public static synchronized StandInServer start(File dir) {
        if (sServer == null) {
            // Retrofit picks its Android platform (callbacks posted to the main looper) only when
            // java.vm.name is "Dalvik", once, when its Platform class is initialised.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, StandIn.class.getClassLoader());
                sServer = StandInServer.start(new File("stubs/server-data.json"), dir);
            } catch (ClassNotFoundException | IOException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        System.setProperty(StandInServer.PROPERTY, sServer.getUrl());
        return sServer;
    }

    /** Runs the main looper until the condition holds (an answer arrived and was handled), at most 10 s. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
