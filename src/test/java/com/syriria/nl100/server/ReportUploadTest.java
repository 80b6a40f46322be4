package com.syriria.nl100.server;

import static com.syriria.nl100.server.AccountTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.HistorReportThreeActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;
import com.syriria.nl100.host.StandInDongle;
import com.syriria.nl100.utils.HandleDataUtil;

import standin.dongle.Elm327Car;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/** A quick scan's report is sent with the token, then found in the cloud history down to its detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportUploadTest {

    /** The stand-in car with these changes, at a steady battery voltage (no timed run). */
    private static Elm327Car car(String... changes) throws IOException {
        Properties p = StandInDongle.carFile(changes);
        p.keySet().removeIf(key -> key.toString().startsWith("run."));
        return new Elm327Car(p);
    }

    private Host host;
    private File report;

    /** Logs in, quick-scans the car, sends its report and opens the report's detail from the cloud history. */
    private void sendAndOpenInTheCloudHistory(Elm327Car car) throws Exception {
        StandInDongle.attach(RuntimeEnvironment.getApplication(), car);
        host = new Host();
        register(StandIn.start(), "scan" + System.nanoTime() + "@example.com");
        // The app's report folders outlive a test, as its statics do: this car's report is to be the only one.
        File[] earlier = new File(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE).listFiles();
        for (File file : earlier == null ? new File[0] : earlier) {
            assertTrue(file.delete());
        }
        host.launch();
        for (String step : "Cancel;OK;Quick scan;OK;OBDII;Quick scan;Okay".split(";")) {
            host.run(Duration.ofSeconds(2));
            host.step(step);
        }
        File[] reports = null;
        for (int i = 0; i < 30 && (reports == null || reports.length == 0); i++) {
            host.run(Duration.ofSeconds(1));
            reports = new File(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE).listFiles();
        }
        report = new File(AppFilePath.PATH_SYRIRIA_FAST_SCAN4 + reports[0].getName());
        assertTrue(report.exists());
        for (String step : "iv_back;Report review;tv_send_report".split(";")) {
            host.run(Duration.ofSeconds(1));
            assertTrue(step, host.step(step));
        }
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("iv_check"));
        host.run(Duration.ofSeconds(2));
        assertTrue(host.step("tv_send_report"));
        host.run(Duration.ofSeconds(2));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        assertTrue(host.step("iv_back"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("tv_tab_history_report"));
        host.run(Duration.ofSeconds(2));
        assertTrue(host.step("lin_history_report_item"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("lin_history_report_item"));
        host.run(Duration.ofSeconds(2));
        assertEquals(HistorReportThreeActivity.class, host.top().getClass());
    }

    /** Every text a user reads on the detail, scrolling down until the battery value shows. */
    private Set<String> readDownToTheBattery() {
        Set<String> seen = new HashSet<>(host.texts());
        for (int i = 0; i < 10 && host.find("tv_bettery_value") == null; i++) {
            assertTrue(host.step("scroll=sv_report_detail"));
            seen.addAll(host.texts());
        }
        return seen;
    }

    @Test
    public void quickScanReportIsSentAndShownInTheCloudHistory() throws Exception {
        sendAndOpenInTheCloudHistory(car("dtc.stored", "P0301 P0302 P0455", "dtc.pending", "P0128 C0035", "dtc.permanent", "P0442",
                "battery.voltage", "13.4"));
        String sent = new JSONArray(HandleDataUtil.readTextFromFiles(host.top(), report.getPath())).getJSONObject(1).getString("value");
        assertEquals(sent, ((TextView) host.top().findViewById(R.id.tv_vin)).getText().toString());
        for (int id : new int[] {R.id.tv_misfire2, R.id.tv_fuelsystem2, R.id.tv_comprehensivecomponent2, R.id.tv_egrandvvt2,
                R.id.tv_acsystem2, R.id.tv_catalyst2, R.id.tv_heatedcatalyst2, R.id.tv_evporativesystem2, R.id.tv_secondaryairsystem2}) {
            assertTrue(((TextView) host.top().findViewById(id)).getText().length() > 0);
        }
        Set<String> seen = readDownToTheBattery();
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("P0301", "P0302", "P0455", "P0128", "C0035", "P0442", "Battery voltage")));
        assertEquals("13.4V", ((TextView) host.find("tv_bettery_value")).getText().toString());
    }

    /** A diesel car has no spark-engine monitors: its report's detail still shows its PIDs, codes and battery. */
    @Test
    public void aDieselReportShowsItsCodesAndBattery() throws Exception {
        sendAndOpenInTheCloudHistory(car("ignition", "compression", "monitors", "misfire fuel components ac egr nmhc", "mil", "off",
                "dtc.stored", "", "dtc.pending", "", "dtc.permanent", "", "ecu2.header", "7E9", "ecu2.dtc.stored", "P0700 P0715",
                "battery.voltage", "12.2"));
        assertTrue(((TextView) host.top().findViewById(R.id.tv_pid11)).getText().length() > 0);
        Set<String> seen = readDownToTheBattery();
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("P0700", "P0715")));
        assertEquals("12.2V", ((TextView) host.find("tv_bettery_value")).getText().toString());
    }
}
