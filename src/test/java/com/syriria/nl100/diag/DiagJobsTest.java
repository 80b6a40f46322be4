package com.syriria.nl100.diag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.ReadCodesActivity;
import com.syriria.nl100.activity.VehicleInfoActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;
import com.syriria.nl100.host.StandInDongle;
import com.syriria.nl100.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;

import standin.dongle.Elm327Car;

/**
 * The Diagnosis tab's jobs (issue 4) against the stand-in car of stubs/car.properties (stored
 * P0133 P0420, pending P0171, permanent P0420, MIL on), each from its tile, as a new user with
 * no language chosen yet.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagJobsTest {
    private Host host;
    private Elm327Car car;

    /** The stand-in car with some of its file's values replaced ("key", "value", ...). */
    private static Properties carFile(String... changes) throws IOException {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(Elm327Car.DEFAULT_FILE)) {
            p.load(in);
        }
        for (int i = 0; i < changes.length; i += 2) {
            p.setProperty(changes[i], changes[i + 1]);
        }
        return p;
    }

    private void connect(Elm327Car newCar) {
        // A phone's process starts with its own data directory; Robolectric keeps the app's
        // statics from an earlier test, so the code databases would go to that test's directory.
        AppFilePath.DATABASE_PATH = RuntimeEnvironment.getApplication().getFilesDir().getParent() + "/databases/";
        StandIn.start();
        // A phone calls onServiceDisconnected only when the service dies, not on unbind.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        car = newCar;
        StandInDongle.attach(RuntimeEnvironment.getApplication(), car);
        PreferencesUtil.setAddressPreferences(RuntimeEnvironment.getApplication(), car.bleAddress());
        host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(2));
        host.step(host.top().getString(R.string.diagnosis));
    }

    /** Taps a Diagnosis tile and goes through the protocol search to its screen. */
    private Activity open(Elm327Car newCar, int tile, Class<? extends Activity> screen) {
        connect(newCar);
        assertTrue(host.step(host.top().getString(tile)));
        for (int i = 0; i < 40 && host.top().getClass() != screen; i++) {
            host.run(Duration.ofMillis(500));
            host.step(host.top().getString(R.string.okay));
        }
        assertEquals(screen, host.top().getClass());
        host.run(Duration.ofSeconds(2));
        return host.top();
    }

    private Activity open(int tile, Class<? extends Activity> screen) throws IOException {
        return open(new Elm327Car(carFile()), tile, screen);
    }

    private boolean shows(String text) {
        return host.texts().contains(text);
    }

    private static String report(String dir) throws IOException {
        File[] files = new File(dir).listFiles();
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
    }

    @Test
    public void readCodesShowsEachCodeWithItsTitleSavesAndClears() throws IOException {
        open(R.string.read_dtc, ReadCodesActivity.class);
        assertTrue(shows("P0133"));
        assertTrue(shows("O2 Sensor Circuit Slow Response (Bank 1 Sensor 1)"));
        assertTrue(shows("Catalyst System Efficiency Below Threshold (Bank 1)"));
        host.step("iv_print");
        String saved = report(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC);
        // The pending code (mode 07) is below the screen's fold; the report holds every code.
        assertTrue(saved.contains("P0133") && saved.contains("P0171"));
        host.step("iv_clear");
        host.step(host.top().getString(R.string.dialog_ok));
        host.run(Duration.ofSeconds(3));
        // Mode 04 leaves only the permanent code.
        assertTrue(shows("P0420"));
        assertTrue(!shows("P0133") && !shows("P0171"));
    }

    @Test
    public void carWithoutCodesSaysSo() throws IOException {
        open(new Elm327Car(carFile("dtc.stored", "", "dtc.pending", "", "dtc.permanent", "", "mil", "off")),
                R.string.read_dtc, ReadCodesActivity.class);
        assertTrue(shows(host.top().getString(R.string.no_trouble_code)));
    }

    @Test
    public void vehicleInfoShowsVinCalibrationAndCvn() throws IOException {
        open(R.string.vehicle_info, VehicleInfoActivity.class);
        assertTrue(shows("WSTND00A1KB012345"));
        assertTrue(shows("SW4711C0DE000012"));
        assertTrue(shows("1A2B3C4D"));
    }
}
