package com.syriria.nl100.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.AlarmSetActivity;
import com.syriria.nl100.activity.MainActivity;
import com.syriria.nl100.activity.NianjianActivity;
import com.syriria.nl100.activity.PrivacyActivity;
import com.syriria.nl100.activity.ReportActivity;
import com.syriria.nl100.activity.SystemActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandInDongle;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The Me tab's jobs, driven from the start as a user taps them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    private void tap(int text) {
        String name = host.top().getString(text);
        assertTrue(name, host.step(name));
        host.run(Duration.ofMillis(300));
    }

    /** Closes every screen, so that none is left for the next test (an app style reaches them all). */
    @After
    public void leave() {
        if (host != null) {
            host.leave();
        }
    }

    private void openMe() {
        host = new Host();
        host.launch();
        host.run(Duration.ofMillis(500));
        tap(R.string.me);
    }

    @Test
    public void systemInfoShowsTheAppVersionAndStorage() {
        openMe();
        tap(R.string.system_info);
        assertEquals(SystemActivity.class, host.top().getClass());
        // the host's 64 GB of storage, 24 GB free
        assertTrue(host.texts().containsAll(List.of("1.0.0", "64.0GB", "24.0GB")));
    }

    @Test
    public void chosenLanguageShowsMainActivityInIt() {
        openMe();
        tap(R.string.language);
        assertTrue(host.step("Deutsch"));
        host.run(Duration.ofSeconds(1));
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("Diagnose"));
    }

    @Test
    public void lightAppStyleStaysOnTheNextScreens() {
        openMe();
        assertTrue(host.step("lin_app_style"));
        tap(R.string.style_light);
        // the screen is made again, on its first tab
        tap(R.string.me);
        tap(R.string.system_info);
        assertEquals(SystemActivity.class, host.top().getClass());
        assertEquals(Configuration.UI_MODE_NIGHT_NO, host.top().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void privacyScreenShowsTheAgreement() {
        host = new Host();
        host.start(new Intent(app, PrivacyActivity.class));
        assertTrue(((TextView) host.top().findViewById(R.id.tv_context)).getText().toString().contains("M100"));
    }

    @Test
    public void unitSwitchChangesTheAlarmScreensUnitAndKeepsItsLimits() {
        SPUtils.setParam(app, "speed_alarm", 100);
        openMe();
        tap(R.string.row_unit_switching);
        tap(R.string.imperial);
        tap(R.string.cancel);
        tap(R.string.service);
        tap(R.string.tile_alarm_setting);
        assertEquals(AlarmSetActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("mile/h"));
        // shown as 62 mile/h and 32 °F, kept as 100 km/h and an unset 0 °C
        assertTrue(host.step("iv_back"));
        assertEquals(100, SPUtils.getParam(app, "speed_alarm", 0));
        assertEquals(0, SPUtils.getParam(app, "temperature_arm", 0));
    }

    @Test
    public void annualInspectionWritesAPdfThatReportReviewLists() {
        PreferencesUtil.setLanguagePreferences(app, "CN");
        StandInDongle.attach(app);
        host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("iv_bluetooth"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("OBDII"));
        host.run(Duration.ofSeconds(2));
        tap(R.string.obd_nianjian);
        host.run(Duration.ofSeconds(3));
        tap(R.string.okay);
        host.run(Duration.ofSeconds(4));
        assertEquals(NianjianActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().contains(host.top().getString(R.string.obd_vin_number) + ": WSTND00A1KB012345"));
        File[] reports = new File(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_NIANJIAN).listFiles();
        assertEquals(1, reports.length);
        assertTrue(reports[0].length() > 0);
        assertTrue(host.step("iv_back"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("lin_report_review"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("tv_local_nianjian_report"));
        host.run(Duration.ofSeconds(1));
        assertEquals(ReportActivity.class, host.top().getClass());
        assertTrue(host.texts().contains(host.top().getString(R.string.obd_nianjian)));
    }
}
