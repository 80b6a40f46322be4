package com.syriria.nl100.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Part of the host: starts the stand-in web backend (stubs/java/standin/server) and points the app at
 * it, and makes Retrofit deliver its callbacks on the main thread as it does on a phone.
 */
public final class StandIn {
    private static StandInServer sServer;
    private static File sDir;

    private StandIn() {
    }

    /**
     * Starts the server once per class loader, keeping its state in the directory of the system
     * property standin.dir, else in a new temporary one. Must run before the app's first request.
     */
    public static synchronized StandInServer start() {
        if (sServer == null) {
            // Retrofit picks its Android platform (callbacks posted to the main looper) only when
            // java.vm.name is "Dalvik", once, when its Platform class is initialised.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, StandIn.class.getClassLoader());
                String dir = System.getProperty("standin.dir");
                sDir = dir != null ? new File(dir) : Files.createTempDirectory("standin").toFile();
                sServer = StandInServer.start(new File("stubs/server-data.json"), sDir);
            } catch (ClassNotFoundException | IOException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        System.setProperty(StandInServer.PROPERTY, sServer.getUrl());
        return sServer;
    }

    /** Where the server keeps its state and the feedback it received. */
    public static File dir() {
        return sDir;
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
