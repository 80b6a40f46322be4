package com.syriria.nl100.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.MainActivity;
import com.syriria.nl100.activity.SubsystemActivity;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandInDongle;
import com.syriria.nl100.service.ConnecterService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Properties;

import standin.dongle.Elm327Car;

/** Connecting the stand-in dongle, protocol detection, voltage and the speed alarm. */
@RunWith(RobolectricTestRunner.class)
public class DongleTest {

    private Host host;

    /** Closes every screen, so that their polling stops and does not reach the next test's link. */
    @After
    public void leave() {
        if (host != null) {
            host.leave();
        }
    }

    /** The default car file, with the given keys changed and without the timed run. */
    private void start(String... keyValues) throws IOException {
        Properties p = StandInDongle.carFile(keyValues);
        p.stringPropertyNames().stream().filter(k -> k.startsWith("run.")).forEach(p::remove);
        StandInDongle.attach(RuntimeEnvironment.getApplication(), new Elm327Car(p));
        host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("iv_bluetooth"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("OBDII"));
        host.run(Duration.ofSeconds(2));
    }

    private String text(String name) {
        return ((TextView) host.find(name)).getText().toString();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void dongleConnectsAndTheTitleBarShowsTheLink() throws IOException {
        start();
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(RunEnvironmentSetting.bluetoothConnection);
        assertTrue(host.find("iv_bluetooth").isSelected());
    }

    @Test
    public void protocolIsFoundAndTheImDialogShowsTheCar() throws IOException {
        start("mil", "on", "dtc.stored", "P0133 P0420", "monitors.incomplete", "evap", "ecu2.header", "7E9",
                "ecu2.pid.1C", "06");
        assertTrue(host.step("lin_smog_check"));
        host.run(Duration.ofSeconds(4));
        assertEquals(string(R.string.on), text("tv_mil_state"));
        assertEquals("2", text("find_fault_code"));
        assertEquals("1", text("tv_monitor_inc"));
        assertTrue(host.step(string(R.string.okay)));
        host.run(Duration.ofSeconds(1));
        assertEquals(SubsystemActivity.class, host.top().getClass());
    }

    @Test
    public void anAdapterThatIsNoElm327EndsInProtocolNotFound() throws IOException {
        start("adapter.id", "XY-100 v2.0");
        assertTrue(host.step("lin_smog_check"));
        host.run(Duration.ofSeconds(2));
        assertTrue(host.texts().toString(), host.texts().contains(string(R.string.can_not_found_protocol))
                || org.robolectric.shadows.ShadowToast.showedToast(string(R.string.can_not_found_protocol)));
    }

    @Test
    public void theTitleBarShowsTheBatteryVoltage() throws IOException {
        start("battery.voltage", "12.3");
        host.run(Duration.ofSeconds(3));
        assertEquals("12.3V", text("tv_battery"));
    }

    @Test
    public void aSpeedOverTheSavedLimitRaisesTheAlarm() throws IOException {
        start("pid.0D", "120");
        assertTrue(host.step("lin_smog_check"));
        host.run(Duration.ofSeconds(4));
        Activity main = host.top();
        assertTrue(host.step(main.getString(R.string.service)));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("len_arm_set"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.step("editText_speed_alarm=100"));
        assertTrue(host.step("iv_back"));
        for (int i = 0; i < 10 && !host.texts().contains(string(R.string.alert_vehcile_speed)); i++) {
            host.run(Duration.ofSeconds(1));
        }
        assertTrue(host.texts().toString(), host.texts().contains(string(R.string.alert_vehcile_speed)));
        ConnecterService service = ReflectionHelpers.getField(host.top(), "connecterServiceInterface");
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(service, "mediaPlayer").isPlaying());
    }
}
