package com.syriria.nl100.diag;

import static com.syriria.nl100.host.StandInDongle.carFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.ChooseCarActivity;
import com.syriria.nl100.activity.ClearActivity;
import com.syriria.nl100.activity.DTCNetWorkActivity;
import com.syriria.nl100.activity.DTCWebQueryActivity;
import com.syriria.nl100.activity.FreezeFrameActivity;
import com.syriria.nl100.activity.ImActivity;
import com.syriria.nl100.activity.MilStatusActivity;
import com.syriria.nl100.activity.ReadCodesActivity;
import com.syriria.nl100.activity.RepairReportActivity;
import com.syriria.nl100.activity.ReportActivity;
import com.syriria.nl100.activity.VehicleInfoActivity;
import com.syriria.nl100.activity.VehicleReportActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;
import com.syriria.nl100.host.StandInDongle;
import com.syriria.nl100.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import standin.dongle.Elm327Car;

/**
 * The Diagnosis tab's jobs against the stand-in car of stubs/car.properties (stored
 * P0133 P0420, pending P0171, permanent P0420, MIL on), each from its tile, as a new user with
 * no language chosen yet.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagJobsTest {
    private Host host;

    /** Attaches the car as the dongle, starts the app, waits for its first poll and opens Diagnosis. */
    private void connect(Elm327Car car) {
        StandIn.start();
        StandInDongle.attach(RuntimeEnvironment.getApplication(), car);
        PreferencesUtil.setAddressPreferences(RuntimeEnvironment.getApplication(), car.bleAddress());
        host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(2));
        // the service's first poll after connecting (voltage, speed...) is answered before a tile starts its own requests
        for (int i = 0; i < 20 && host.texts().stream().noneMatch(t -> t.matches("\\d+\\.\\dV")); i++) {
            host.run(Duration.ofSeconds(1));
        }
        host.run(Duration.ofSeconds(2));
        host.step(host.top().getString(R.string.diagnosis));
        // the annual inspection tile is for Chinese only
        assertEquals(View.GONE, host.top().findViewById(R.id.lin_nianjian).getVisibility());
    }

    /** Closes every screen, so that their polling stops and does not reach the next test's link. */
    @After
    public void leave() {
        host.leave();
    }

    /** Taps a Diagnosis tile and goes through the protocol search to its screen. */
    private Activity open(Elm327Car newCar, String tile, Class<? extends Activity> screen) {
        connect(newCar);
        assertTrue(host.step(tile));
        for (int i = 0; i < 60 && host.top().getClass() != screen; i++) {
            host.run(Duration.ofMillis(500));
            host.step(host.top().getString(R.string.okay));
        }
        assertEquals(screen, host.top().getClass());
        host.run(Duration.ofSeconds(2));
        return host.top();
    }

    private Activity open(String tile, Class<? extends Activity> screen) throws IOException {
        return open(new Elm327Car(carFile()), tile, screen);
    }

    private boolean shows(String text) {
        return host.texts().contains(text);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The newest report in dir (Robolectric keeps the app's report paths from an earlier test). */
    private static File newest(String dir) {
        File newest = null;
        for (File f : new File(dir).listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) {
                newest = f;
            }
        }
        return newest;
    }

    private static String report(String dir) throws IOException {
        return new String(Files.readAllBytes(newest(dir).toPath()), "UTF-8");
    }

    @Test
    public void readCodesShowsEachCodeWithItsTitleSavesAndClears() throws IOException {
        open("lin_read_dtc", ReadCodesActivity.class);
        assertTrue(shows("P0133"));
        assertTrue(shows("O2 Sensor Circuit Slow Response (Bank 1 Sensor 1)"));
        assertTrue(shows("Catalyst System Efficiency Below Threshold (Bank 1)"));
        host.step("iv_print");
        String saved = report(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC);
        // The pending code (mode 07) is below the screen's fold; the report holds every code.
        assertTrue(saved.contains("P0133") && saved.contains("P0171"));
        // The Reports button lists it; its row opens it.
        host.step("iv_report");
        assertTrue(host.step(host.top().getString(R.string.report_pdf_dtc_info)));
        host.run(Duration.ofSeconds(1));
        assertEquals(DTCNetWorkActivity.class, host.top().getClass());
        assertEquals(newest(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC).getPath(),
                host.top().getIntent().getStringExtra(DTCNetWorkActivity.REPORT_PATH));
        host.step("iv_back");
        host.step("iv_back");
        host.step("iv_clear");
        host.step(host.top().getString(R.string.dialog_ok));
        host.run(Duration.ofSeconds(3));
        // Mode 04 leaves only the permanent code, also in a report saved now.
        assertTrue(shows("P0420"));
        assertTrue(!shows("P0133") && !shows("P0171"));
        host.step("iv_print");
        assertTrue(!report(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC).contains("P0133"));
    }

    @Test
    public void threeCodesSpanTwoFramesAndTheFreezeFrameCodeIsMarked() throws IOException {
        open(new Elm327Car(carFile("dtc.stored", "P0301 P0302 P0455", "freeze.dtc", "P0302")), "lin_read_dtc", ReadCodesActivity.class);
        assertTrue(shows("P0301") && shows("P0455") && !shows("P2104"));
        View frozen = (View) host.find("P0302").getParent().getParent();
        View other = (View) host.find("P0301").getParent().getParent();
        assertEquals(View.VISIBLE, frozen.findViewById(R.id.iv_frame).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.iv_frame).getVisibility());
    }

    @Test
    public void carWithoutCodesSaysSo() throws IOException {
        open(new Elm327Car(carFile("dtc.stored", "", "dtc.pending", "", "dtc.permanent", "", "mil", "off")),
                "lin_read_dtc", ReadCodesActivity.class);
        assertTrue(shows(host.top().getString(R.string.no_trouble_code)));
    }

    @Test
    public void vehicleInfoShowsVinCalibrationAndCvn() throws IOException {
        open("lin_vehicle_info", VehicleInfoActivity.class);
        assertTrue(shows("WSTND00A1KB012345"));
        assertTrue(shows("SW4711C0DE000012"));
        assertTrue(shows("1A2B3C4D"));
    }

    @Test
    public void codeMissingFromTheDatabaseIsUnknown() throws IOException {
        open(new Elm327Car(carFile("dtc.stored", "P2999", "dtc.pending", "", "dtc.permanent", "")),
                "lin_read_dtc", ReadCodesActivity.class);
        assertTrue(shows("P2999"));
        assertTrue(shows(host.top().getString(R.string.unknown)));
    }

    @Test
    public void manufacturerCodeIsExplainedForTheChosenMake() throws IOException {
        open(new Elm327Car(carFile("dtc.stored", "P1000 P0133", "dtc.pending", "", "dtc.permanent", "")),
                "lin_read_dtc", ChooseCarActivity.class);
        assertTrue(host.step("Ford"));
        host.run(Duration.ofSeconds(1));
        assertEquals(ReadCodesActivity.class, host.top().getClass());
        assertTrue(shows("OBD-II Monitor Testing Not Complete"));
        assertTrue(shows("O2 Sensor Circuit Slow Response (Bank 1 Sensor 1)"));
    }

    @Test
    public void codeRowOpensItsRepairReportOrForAnUnknownCodeAWebSearch() throws IOException {
        open(new Elm327Car(carFile("dtc.stored", "P0133 P2999", "dtc.pending", "", "dtc.permanent", "")),
                "lin_read_dtc", ReadCodesActivity.class);
        View known = (View) host.find("P0133").getParent().getParent();
        View unknown = (View) host.find("P2999").getParent().getParent();
        unknown.findViewById(R.id.iv_repare).performClick();
        assertEquals(host.top().getString(R.string.no_description_available), ShadowToast.getTextOfLatestToast());
        unknown.findViewById(R.id.iv_net).performClick();
        host.run(Duration.ofSeconds(1));
        assertEquals(DTCWebQueryActivity.class, host.top().getClass());
        assertTrue(shadowOf((WebView) host.find("web_dtc_content")).getLastLoadedUrl().endsWith("P2999"));
        host.step("iv_back");
        known.findViewById(R.id.iv_repare).performClick();
        host.run(Duration.ofSeconds(1));
        assertEquals(RepairReportActivity.class, host.top().getClass());
        // The causes are listed once the code database is copied (in the background).
        host.run(Duration.ofSeconds(1));
        assertTrue(shows("The upstream oxygen sensor switches between rich and lean too slowly."));
        assertTrue(shows("3 " + host.top().getString(R.string.possible_causes)));
        assertTrue(shows("Aged or contaminated oxygen sensor"));
        assertTrue(shows("Higher fuel consumption, failed emission test"));
        // With traditional Chinese chosen (Me > Language saves it), from that language's database.
        host.step("iv_back");
        PreferencesUtil.setLanguagePreferences(host.top(), "TW");
        known.findViewById(R.id.iv_repare).performClick();
        host.run(Duration.ofSeconds(2));
        assertTrue(shows("前含氧感知器在濃稀之間切換過慢。"));
    }

    @Test
    public void clearAnsweredResponsePendingIsRetriedUntilCleared() throws IOException {
        open(new Elm327Car(carFile("clear.pending", "2")), "lin_clear_code", ClearActivity.class);
        host.step(host.top().getString(R.string.dialog_ok));
        host.run(Duration.ofSeconds(3));
        assertEquals(host.top().getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smogCheckCountsCodesAndMonitorsAndItsReportIsReviewedAndDeleted() throws IOException {
        open("lin_smog_check", ImActivity.class);
        assertEquals("2", text("tv_confirm_num"));
        assertEquals("1", text("tv_pending_num"));
        assertEquals("1", text("tv_current_num"));
        assertEquals(host.top().getString(R.string.address_issues_before_smog_check), text("tv_smog"));
        assertTrue(report(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_SMOG).contains("Evap system"));
        host.step("iv_back");
        host.run(Duration.ofSeconds(1));
        host.step("lin_report_review");
        host.run(Duration.ofSeconds(1));
        host.step("tv_local_yanwu_report");
        host.run(Duration.ofSeconds(1));
        assertEquals(ReportActivity.class, host.top().getClass());
        // The row of the saved report opens it; a long press selects it for deleting.
        int saved = new File(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_SMOG).list().length;
        assertTrue(host.step(host.top().getString(R.string.smog_check)));
        host.run(Duration.ofSeconds(1));
        assertEquals(DTCNetWorkActivity.class, host.top().getClass());
        host.step("iv_back");
        host.run(Duration.ofSeconds(1));
        host.step("long:" + host.top().getString(R.string.smog_check));
        host.run(Duration.ofMillis(200));
        host.step("iv_check");
        host.step("iv_delete");
        host.step(host.top().getString(R.string.dialog_yes));
        host.run(Duration.ofSeconds(1));
        assertEquals(saved - 1, new File(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_SMOG).list().length);
    }

    @Test
    public void freezeFrameShowsTheStoredValues() throws IOException {
        open("lin_freeze_frame", FreezeFrameActivity.class);
        assertTrue(shows("P0133") && shows("1850rpm") && shows("52km/h"));
    }

    @Test
    public void carWithoutFreezeFrameSaysSo() throws IOException {
        open(new Elm327Car(carFile("freeze.dtc", null, "freeze.04", null, "freeze.05", null, "freeze.0C", null,
                "freeze.0D", null, "freeze.11", null)), "lin_freeze_frame", FreezeFrameActivity.class);
        assertTrue(shows(host.top().getString(R.string.no_freeze)));
    }

    @Test
    public void milStatusShowsTheLampTimesAndDistances() throws IOException {
        open("lin_mil_status", MilStatusActivity.class);
        assertEquals(host.top().getString(R.string.on), text("tv_light_state_mil_status_activity"));
        assertEquals(host.texts().toString(), "5", text("tv_time_with_light_on_hour"));
        assertEquals("10", text("tv_distance_with_light_on_km"));
        assertEquals("2591", text("tv_distance_since_codes_cleared_km"));
        assertEquals("1", text("tv_time_since_engine_start_hour"));
        assertTrue(report(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_MIL).length() > 0);
    }

    @Test
    public void quickScanReportHoldsCodesVinAndCalibration() throws IOException {
        open("lin_quick_scan", VehicleReportActivity.class);
        // the report is written once every request is answered
        for (int i = 0; i < 15 && new File(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE).list() == null; i++) {
            host.run(Duration.ofSeconds(1));
        }
        String html = report(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE);
        assertTrue(html.contains("System Too Lean (Bank 1)"));
        assertTrue(html.contains("WSTND00A1KB012345") && html.contains("SW4711C0DE000012<"));
        // The vehicle figures the report upload sends.
        File sent = new File(AppFilePath.PATH_SYRIRIA_FAST_SCAN4 + newest(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE).getName());
        String figures = new String(Files.readAllBytes(sent.toPath()), "UTF-8");
        assertTrue(figures, figures.contains("WSTND00A1KB012345") && figures.contains("SW4711C0DE000012\""));
    }
}
