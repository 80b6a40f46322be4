package com.syriria.nl100.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.BatteryDataBackActivity;
import com.syriria.nl100.activity.BatteryStartTestActivity;
import com.syriria.nl100.activity.HistoryViewActivity;
import com.syriria.nl100.activity.PerformanceActivity;
import com.syriria.nl100.activity.TravelAnalysisActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.db.MySqlite;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;
import com.syriria.nl100.host.StandInDongle;
import com.syriria.nl100.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import standin.dongle.Elm327Car;

/**
 * The Service tab's jobs against the stand-in car of stubs/car.properties and its timed
 * run: cranking dip to 9.2 V at 3.5-5 s, 0 to 100 km/h from 9 s (40 km/h at 12 s, 100 at 19 s),
 * 100 km/h until 39 s, 14.2 V with the engine running.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private Host host;
    private Elm327Car car;

    @Before
    public void connect() {
        StandIn.start();
        StandInDongle.attach(RuntimeEnvironment.getApplication());
        car = StandInDongle.car();
        PreferencesUtil.setAddressPreferences(RuntimeEnvironment.getApplication(), car.bleAddress());
        host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(2));
        // The update offer of the stand-in server: skip it.
        for (String step : new String[]{"Cancel", host.top().getString(R.string.service)}) {
            host.step(step);
            host.run(Duration.ofMillis(300));
        }
    }

    /** Closes every screen, so that their polling stops and does not reach the next test's link. */
    @After
    public void leave() {
        host.leave();
    }

    /** Puts the car's run at the given second from now on. */
    private void runAt(double seconds) {
        car.setClock(System::currentTimeMillis);
        car.startRun();
        long shift = (long) (seconds * 1000);
        car.setClock(() -> System.currentTimeMillis() + shift);
    }

    /** Taps a Service tile and goes through the protocol search and its readiness dialog. */
    private Activity open(int tile, Class<? extends Activity> screen) {
        assertTrue(host.step(host.top().getString(tile)));
        for (int i = 0; i < 40 && host.top().getClass() != screen; i++) {
            host.run(Duration.ofMillis(500));
            host.step(host.top().getString(R.string.okay));
        }
        assertEquals(screen, host.top().getClass());
        return host.top();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private static float number(String text) {
        return Float.parseFloat(text.replaceAll("[^0-9.]", ""));
    }

    /** A run's time on its mm:ss:hundredths clock, in seconds. */
    private float seconds(String id) {
        String[] time = text(id).split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]) + Integer.parseInt(time[2]) / 100f;
    }

    @Test
    public void accelerationRunIsTimedFromTheStartSpeed() {
        // Metric units, then imperial ones, where the speeds (20 and 70 km/h) are in mile/h and
        // the acceleration stays in m/s2.
        float[] limits = {20, 70, 12.4274f, 43.4959f};
        for (int unit = 0; unit <= 1; unit++) {
            CommCache.saveUnitType(host.top(), unit);
            open(R.string.tile_performance_test, PerformanceActivity.class);
            assertTrue(host.step("edit_text_start_su=" + limits[2 * unit]));
            assertTrue(host.step("edit_text_end_su=" + limits[2 * unit + 1]));
            // Polled at over 3500 rpm before the tap; the run itself peaks at 3400 rpm (70 km/h).
            runAt(19);
            host.run(Duration.ofSeconds(1));
            runAt(41);
            host.run(Duration.ofMillis(300));
            host.step("textView_acc_start");
            host.run(Duration.ofSeconds(20));
            // Braking from 60 km/h through 20 (43 s) to a stop at 44 s, standing until 53 s, then
            // 40 at 56 s (3.7 m/s2) and 100 at 63 s: 20 km/h at 54.5 s and 70 at 59.5 s, 5 s apart.
            assertEquals(5.0, seconds("textView_acc_consume_time"), 0.6);
            assertTrue(number(text("textViewZuidachesu")) >= (int) limits[2 * unit + 1]);
            assertTrue(text("textViewZuidazhuansu"), number(text("textViewZuidazhuansu")) < 3500);
            assertTrue(text("textViewZuidajiasudu"), number(text("textViewZuidajiasudu").replace("m/s2", "")) >= 3);
            host.step("iv_back");
        }
        // The limits are kept for the next visit.
        open(R.string.tile_performance_test, PerformanceActivity.class);
        assertEquals(limits[3], number(text("edit_text_end_su")), 0.01);
    }

    @Test
    public void brakingRunShowsItsDecelerationInMetresPerSecondSquared() {
        // Imperial units: the speeds come in mile/h, the deceleration stays in m/s2.
        CommCache.saveUnitType(host.top(), 1);
        open(R.string.tile_performance_test, PerformanceActivity.class);
        assertTrue(host.step("id_tab_breaking"));
        runAt(30);
        host.step("textView_break_start");
        host.run(Duration.ofSeconds(16));
        // 100 km/h until 39 s, then braking to a stop at 44 s: 5.6 m/s2.
        String deceleration = text("textViewZuidajiasudu_break");
        assertTrue(deceleration, deceleration.startsWith("-") && number(deceleration.replace("m/s2", "")) >= 5);
    }

    @Test
    public void distanceRunIsTimedFromTheSamples() {
        // Metric units, then imperial ones, where the speeds show in mile/h and the distance
        // stays in m.
        for (int unit = 0; unit <= 1; unit++) {
            CommCache.saveUnitType(host.top(), unit);
            open(R.string.tile_performance_test, PerformanceActivity.class);
            assertTrue(host.step("id_tab_distance"));
            assertTrue(host.step("edit_text_end_distance=300"));
            runAt(20);
            host.step("textViewKaishidistance");
            host.run(Duration.ofSeconds(13));
            // 100 km/h all along: 300 m in 10.8 s
            assertEquals(10.8, seconds("textView_distance_consume_time"), 0.6);
            host.step("iv_back");
        }
    }

    @Test
    public void tripDistanceAndAveragesFollowFromTheSamplesAndTheTripIsSaved() {
        Activity trip = open(R.string.tile_travel_analysis, TravelAnalysisActivity.class);
        runAt(20);
        long start = System.currentTimeMillis();
        host.step("btn_tra_ana");
        host.run(Duration.ofSeconds(6));
        float elapsed = (System.currentTimeMillis() - start) / 1000f;
        // 100 km/h all along: the average stays 100 and the distance is 100 / 3.6 m per second.
        assertEquals("100", text("avg_speed_value"));
        assertEquals(100 / 3.6 * elapsed, number(text("total_mile_value")) * 1000, 100 / 3.6);
        // MAF 3.5 to 5.5 g/s, 4.5 on average: 4.5 / 14.7 / 725 L/s at 100 km/h is 1.52 L/100 km.
        assertEquals(1.52, number(text("avg_fuel_consumption")), 0.4);
        host.step("btn_tra_ana");
        assertEquals(1, new MySqlite(trip).findhistoryDataCount());
    }

    @Test
    public void historyListsTheSavedTripsAndDeletesOne() {
        MySqlite db = new MySqlite(host.top());
        ContentValues row = new ContentValues();
        row.put("data_nian_yue_ri", "2024-05-01");
        row.put("data_stat", "09:00");
        row.put("ce_shi_over_time", "09:30:00");
        row.put("zong_li_cheng", "12.5");
        row.put("hao_shi", "00:30:00");
        row.put("avg_speed", "25");
        row.put("you_hao", "1.2");
        row.put("avg_you_hao", "9.6");
        db.history_insert(row);
        host.start(new Intent(host.top(), HistoryViewActivity.class));
        assertTrue(host.texts().contains("2024-05-01"));
        assertTrue(host.step("shanchu"));
        assertEquals(0, db.findhistoryDataCount());
    }

    @Test
    public void crankingDipBelowThresholdRatesLow() {
        runAt(2);
        assertTrue(host.step(host.top().getString(R.string.battery_test)));
        host.run(Duration.ofMillis(500));
        host.step(host.top().getString(R.string.cranking_test));
        host.step(host.top().getString(R.string.dialog_ok));
        host.run(Duration.ofSeconds(4));
        assertEquals(BatteryStartTestActivity.class, host.top().getClass());
        // 12.6 V at rest, 9.2 V at 3.5 s while cranking: under the 9.5 V threshold.
        assertEquals(9.2, number(text("tv_minBattery")), 0.1);
        assertEquals(host.top().getString(R.string.low_cranking_voltage), text("tv_battery_status"));
    }

    @Test
    public void liveBatteryReportIsSavedOnLeavingAndReplayedWithItsRating() {
        runAt(20);
        host.step(host.top().getString(R.string.battery_test));
        host.run(Duration.ofMillis(500));
        host.step(host.top().getString(R.string.svc_live_voltage));
        host.run(Duration.ofSeconds(2));
        assertEquals(host.top().getString(R.string.good), text("tv_state_battery_activity"));
        String voltage = text("tv_voltage_battery_activity");
        host.step("iv_back");
        host.run(Duration.ofMillis(500));
        host.step(host.top().getString(R.string.dialog_ok));
        host.run(Duration.ofMillis(500));
        host.step("iv_back");
        host.run(Duration.ofMillis(300));
        host.step(host.top().getString(R.string.other));
        host.run(Duration.ofMillis(500));
        host.step("lin_bdattery_data_playback");
        host.run(Duration.ofMillis(500));
        // The saved report's row shows its time.
        String saved = host.texts().stream().filter(t -> t.matches("\\d{4}-.*")).findFirst().get();
        assertTrue(host.step(saved));
        host.run(Duration.ofSeconds(1));
        assertEquals(BatteryDataBackActivity.class, host.top().getClass());
        assertEquals(voltage, text("tv_voltage_battery_activity"));
        assertEquals(host.top().getString(R.string.good), text("tv_state_battery_activity"));
        // A long press on a row turns on deleting.
        host.step("iv_back");
        host.run(Duration.ofMillis(500));
        host.step("long:" + saved);
        host.run(Duration.ofMillis(300));
        host.step("iv_all_select");
        host.step("iv_delete");
        host.step(host.top().getString(R.string.dialog_yes));
        host.run(Duration.ofMillis(500));
        assertEquals(0, new File(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_BATTERY).list().length);
    }
}
