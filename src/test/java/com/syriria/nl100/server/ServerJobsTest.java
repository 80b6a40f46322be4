package com.syriria.nl100.server;

import static com.syriria.nl100.server.AccountTest.toast;
import static com.syriria.nl100.server.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.CarInquireActivity;
import com.syriria.nl100.activity.FeedbackActivity;
import com.syriria.nl100.activity.LoginActivity;
import com.syriria.nl100.activity.MainActivity;
import com.syriria.nl100.activity.RecallsActivity;
import com.syriria.nl100.activity.UpdateActivity;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Jobs 2, 3 and 4 of issue 8 through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    @Before
    public void setUp() {
        StandIn.start();
        new Host();
        FlApplication.sToken = "";
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void updateScreenShowsLatestVersionAndNotes() {
        UpdateActivity a = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        TextView version = a.findViewById(R.id.tv_update_version);
        assertTrue(StandIn.await(() -> "V1.0.1".equals(version.getText().toString())));
        String notes = ((TextView) a.findViewById(R.id.tv_state_update_activity)).getText().toString();
        assertTrue(notes, notes.contains("Fixes several problems") || notes.contains("修正"));
    }

    @Test
    public void updateCheckWithExpiredTokenLogsOut() {
        FlApplication.sToken = "expired";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StandIn.await(() -> "".equals(FlApplication.sToken) && ShadowDialog.getLatestDialog() != null));
        // the logged-out notice is the dialog with only its centre button (a new-version offer may show too)
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View ok = dialog.findViewById(R.id.btn_common_dialog_double_conter);
            if (ok != null && ok.isShown()) {
                ok.performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(next != null);
    }

    @Test
    public void vinQueryShowsMakeYearAndRecalls() {
        CarInquireActivity a = Robolectric.buildActivity(CarInquireActivity.class).setup().get();
        type(a, R.id.et_vin_vehicle_info_activity, "XXXXXXXXXXXXXXXXX");
        a.findViewById(R.id.btn_vehicle_info_activity).performClick();
        assertTrue(StandIn.await(() -> toast(a, R.string.no_data)));
        type(a, R.id.et_vin_vehicle_info_activity, "JTDKB20U093123456");
        a.findViewById(R.id.btn_vehicle_info_activity).performClick();
        TextView make = a.findViewById(R.id.tv_model_vehicle_info_activity);
        assertTrue(StandIn.await(() -> "Toyota".equals(make.getText().toString())));
        assertEquals("2009", ((TextView) a.findViewById(R.id.tv_year_vehicle_info_activity)).getText().toString());
        a.findViewById(R.id.ll_recalls_vehicle_info_activity).performClick();
        Intent recalls = shadowOf(a).getNextStartedActivity();
        assertEquals(RecallsActivity.class.getName(), recalls.getComponent().getClassName());
        assertEquals(2, recalls.getParcelableArrayListExtra("info").size());
    }

    @Test
    public void feedbackIsUploaded() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(a, R.id.et_content_feedback, "The MIL stays on");
        a.findViewById(R.id.iv_commit_feedback).performClick();
        assertTrue(StandIn.await(() -> toast(a, R.string.feedback_success) && a.isFinishing()));
        File[] stored = new File(StandIn.dir(), "feedback").listFiles();
        assertTrue(stored != null && stored.length > 0);
    }
}
