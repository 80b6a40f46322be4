package com.syriria.nl100.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.HistoryViewActivity;
import com.syriria.nl100.db.MySqlite;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;
import com.syriria.nl100.host.StandInDongle;
import com.syriria.nl100.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The Service tab's jobs (issue 6) against the stand-in car of stubs/car.properties.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private Host host;

    @Before
    public void connect() {
        StandIn.start();
        StandInDongle.attach(RuntimeEnvironment.getApplication());
        PreferencesUtil.setAddressPreferences(RuntimeEnvironment.getApplication(), StandInDongle.car().bleAddress());
        host = new Host();
        host.launch();
        host.run(Duration.ofSeconds(2));
        // The update offer of the stand-in server: skip it.
        for (String step : new String[]{"Cancel", "OK", host.top().getString(R.string.service)}) {
            host.step(step);
            host.run(Duration.ofMillis(300));
        }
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
        host.start(new android.content.Intent(host.top(), HistoryViewActivity.class));
        assertTrue(host.texts().contains("2024-05-01"));
        assertTrue(host.step("shanchu"));
        assertEquals(0, db.findhistoryDataCount());
    }
}
