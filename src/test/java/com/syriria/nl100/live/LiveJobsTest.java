package com.syriria.nl100.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.DataDetailActivity;
import com.syriria.nl100.adapter.Mode6Adapter;
import com.syriria.nl100.bean.CmdBean;
import com.syriria.nl100.bean.LiveBean;
import com.syriria.nl100.bean.LiveDataBean;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.bean.Mode6Bean;
import com.syriria.nl100.command.common.Mode6Command;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandInDongle;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.ResUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Live data, its replay, mode 06, O2 sensors, data monitoring and a PID's detail. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    private Host host;

    /** Closes every screen, so that their polling stops and does not reach the next test's link. */
    @After
    public void leave() {
        if (host != null) {
            host.leave();
        }
    }

    /** Connects the stand-in car, then taps the given steps (a tile, the IM dialog's Okay...). */
    private void open(String... steps) {
        StandInDongle.attach(RuntimeEnvironment.getApplication());
        host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(1));
        tap("iv_bluetooth", "OBDII");
        // the service's first poll after connecting (voltage, speed...) is answered before a tile starts its own requests
        for (int i = 0; i < 20 && host.texts().stream().noneMatch(t -> t.matches("\\d+\\.\\dV")); i++) {
            host.run(Duration.ofSeconds(1));
        }
        host.run(Duration.ofSeconds(2));
        tap(steps);
    }

    private void tap(String... steps) {
        for (String step : steps) {
            assertTrue(step + " in " + host.texts(), host.step(step));
            host.run(Duration.ofSeconds(3));
        }
    }

    private boolean shows(String text) {
        return host.texts().stream().anyMatch(t -> t.trim().equals(text));
    }

    private static CmdInfo info(String pid) {
        return CmdInfoService.instance().getCmdInfoList().stream().filter(i -> i.getPid().equalsIgnoreCase(pid)).findFirst().get();
    }

    private static String name(String pid) {
        return RuntimeEnvironment.getApplication().getString(ResUtil.getResId(info(pid).getName(), R.string.class));
    }

    private static Long id(String pid) {
        return info(pid).getId();
    }

    /** The value of the row with this name on the live screen on top (its rows, mData). */
    private String value(String name) {
        List<LiveDataBean> rows = ReflectionHelpers.getField(host.top(), "mData");
        return rows.stream().filter(r -> name.equals(r.getName())).map(LiveDataBean::getValueStr).findFirst().orElse(null);
    }

    @Test
    public void liveDataLeavesOutUnsupportedPidsAndItsRecordingReplays() {
        open("lin_live_data", "Okay");
        tap(host.top().getString(R.string.all_supported_data));
        assertTrue(((ListView) host.find("lv_live_activity")).getAdapter().getCount() > 10);
        assertEquals("88.0", value(name("0105")));
        assertEquals(null, value(name("010A")));
        tap("cb_item_live", "cb_item_live#2", "iv_merge");
        LineChart chart = (LineChart) host.find("lc_live_activity");
        for (int i = 0; i < 20 && (chart.getData() == null || chart.getData().getEntryCount() <= 2); i++) {
            host.run(Duration.ofSeconds(1));
        }
        LineData data = chart.getData();
        assertTrue(data.getDataSets().size() == 2 && data.getEntryCount() > 2);
        tap("iv_merge", "iv_transcribe", "iv_transcribe", "iv_back", "iv_back", "Other", "lin_data_stream_data_playback");
        // the recording is listed by its time
        String recording = host.texts().stream().filter(t -> t.matches("\\d{4}-\\d\\d-\\d\\d .*")).findFirst().get();
        tap(recording, "iv_playback_pause");
        assertTrue(host.texts().toString(), host.texts().contains(name("0105")) && host.texts().contains("88.0 ℃"));
        // A long press on its row selects recordings for deleting.
        tap("iv_back");
        tap("long:" + recording, "iv_all_select", "iv_delete");
        assertEquals(0, new File(AppFilePath.PATH_SYRIRIA_USERDATA_DATAPLAYBACK).list().length);
    }

    @Test
    public void aNewLiveDataSetKeepsTheChosenPids() {
        open("lin_live_data", "Okay", "linear_add", "linear_add");
        host.step(name("0105")); // ticks the box (a CheckBox without click listener reports false)
        tap("iv_commit_live_list", "et_edit_dialog=Coolant", "btn_ok");
        LiveBean set = LiveBean.getLiveBean(CommCache.getLiveDataOption2(RuntimeEnvironment.getApplication()));
        assertEquals("Coolant", set.getName());
        assertEquals(Collections.singletonList(id("0105")), set.getIds());
    }

    @Test
    public void mode6ShowsEachTestWithItsLimitsAndVerdict() {
        open("lin_mode_6", "Okay");
        tap(RuntimeEnvironment.getApplication().getString(R.string.mode6_01));
        assertTrue(host.texts().toString(), shows("Value: 18") && shows("Max: 255") && shows("Pass"));
    }

    @Test
    public void mode6ResultOutsideItsLimitsShowsFailed() {
        CmdDataUtil.PROTOCOL_TYPE = 6;
        Mode6Command command = new Mode6Command("0601");
        // test 0B, unit 24 (counts): 0x0100 = 256 above the maximum 0x00FF
        command.setRawData("46010B240100000000FF");
        command.getFormattedResult();
        List<Mode6Bean> results = command.getMode6BeanList();
        Mode6Adapter adapter = new Mode6Adapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new CmdBean("0601", "")), Collections.singletonMap("0601", results));
        View row = adapter.getChildView(0, 0, true, null, null);
        assertEquals("256", results.get(0).getValue());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_fail),
                ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void o2SensorTestShowsTheSensorsResults() {
        open("lin_oxygen_sensors", "Okay");
        tap(RuntimeEnvironment.getApplication().getString(R.string.mode6_01));
        assertTrue(host.texts().toString(), shows("Value: 18") && shows("Max: 255"));
    }

    @Test
    public void dataMonitoringShowsMovingValues() {
        open(RuntimeEnvironment.getApplication().getString(R.string.service), "len_data_monitoring", "Okay");
        assertEquals("88.0", value(name("0105")));
        String load = value(name("0104"));
        host.run(Duration.ofSeconds(3));
        assertFalse(load.equals(value(name("0104"))));
        // the last row, below the others
        host.step("scroll=lv_live_activity");
        assertTrue(host.texts().toString(), shows(name("015C")));
    }

    @Test
    public void dataDetailSavesTheChosenChartColour() {
        StandInDongle.attach(RuntimeEnvironment.getApplication());
        host = new Host();
        CmdInfo coolant = info("0105");
        host.start(new Intent(RuntimeEnvironment.getApplication(), DataDetailActivity.class).putExtra("id", coolant.getId()));
        assertTrue(host.texts().contains(name("0105")));
        Gallery colours = (Gallery) host.find("gl_data_detail_activity");
        colours.setSelection(colours.getSelectedItemPosition() + 3);
        host.run(Duration.ofSeconds(1));
        tap("iv_back");
        assertEquals((coolant.getColor() + 3) % 8, CmdInfoService.instance().getCmdInfoById(coolant.getId()).getColor());
    }
}
