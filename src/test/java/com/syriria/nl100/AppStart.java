package com.syriria.nl100;

import android.app.Activity;

import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;
import com.syriria.nl100.host.StandInDongle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start: runs the app in Robolectric, its host here. Not a test (not named *Test): it
 * launches the launcher activity of AndroidManifest.xml with the stand-in dongle and web backend
 * attached, then takes the steps of the system property taps, separated by ";". A step clicks the
 * first enabled view a user sees whose text, or resource-id name, equals it (waiting up to 20 s for
 * it to show); "name#2" the second such view; "long:name" long-presses it; "id=text" types into
 * that EditText; "scroll=name" scrolls that view, or the list or scroll view it lies in, down by
 * its height.
 * After each step it lets the app run (-Dwait seconds, default 3), prints the resumed activity,
 * every text shown, the toasts shown since the last step and each WebView's loaded URL, and
 * writes target/screens/NN.png.
 *   mvn -q test -Dtest=AppStart -Dtaps='Me;Language'
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        StandIn.start();
        StandInDongle.attach(RuntimeEnvironment.getApplication());
        Host host = new Host();
        Duration wait = Duration.ofMillis((long) (1000 * Double.parseDouble(System.getProperty("wait", "3"))));
        host.launch();
        host.run(wait);
        show(host, 0, "start");
        String taps = System.getProperty("taps", "");
        String[] steps = taps.isEmpty() ? new String[0] : taps.split(";");
        for (int i = 0; i < steps.length; i++) {
            boolean done = host.step(steps[i]);
            host.run(wait);
            show(host, i + 1, steps[i] + (done ? "" : "  (NOT FOUND: nothing shown has this text or id)"));
        }
    }

    private static void show(Host host, int n, String step) throws Exception {
        Activity top = host.top();
        System.out.println("== " + n + ": " + step);
        System.out.println("   activity: " + (top == null ? "none" : top.getClass().getSimpleName()));
        System.out.println("   texts: " + host.texts());
        System.out.println("   toasts: " + host.toasts());
        System.out.println("   web pages: " + host.pages());
        File png = new File(String.format("target/screens/%02d.png", n));
        if (top != null) {
            host.screenshot(png);
            System.out.println("   screen: " + png);
        }
    }
}
