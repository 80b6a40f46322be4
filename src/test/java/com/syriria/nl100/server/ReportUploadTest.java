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

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Jobs 6 and 7: a quick scan's report is sent with the token, then found in the cloud history down to its detail. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {

    @Test
    public void quickScanReportIsSentAndShownInTheCloudHistory() throws Exception {
        StandInDongle.attach(RuntimeEnvironment.getApplication());
        Host host = new Host();
        register(StandIn.start(), "scan" + System.nanoTime() + "@example.com");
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
        assertTrue(new File(AppFilePath.PATH_SYRIRIA_FAST_SCAN4 + reports[0].getName()).exists());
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
        String sent = new JSONArray(HandleDataUtil.readTextFromFiles(host.top(), AppFilePath.PATH_SYRIRIA_FAST_SCAN4 + reports[0].getName()))
                .getJSONObject(1).getString("value");
        assertEquals(sent, ((TextView) host.top().findViewById(R.id.tv_vin)).getText().toString());
    }
}
