package com.syriria.nl100.server;

import static com.syriria.nl100.server.AccountTest.toast;
import static com.syriria.nl100.server.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code39Writer;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.BulletinsActivity;
import com.syriria.nl100.activity.CarInquireActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Update check, VIN query and feedback through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private Host host;

    @Before
    public void setUp() {
        StandIn.start();
        host = new Host();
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
    public void updateScreenShowsLatestVersionAndNotesAndCloses() {
        ActivityController<UpdateActivity> screen = Robolectric.buildActivity(UpdateActivity.class).setup();
        UpdateActivity a = screen.get();
        TextView version = a.findViewById(R.id.tv_update_version);
        assertTrue(StandIn.await(() -> "V1.0.1".equals(version.getText().toString())));
        String notes = ((TextView) a.findViewById(R.id.tv_state_update_activity)).getText().toString();
        assertTrue(notes, notes.contains("Fixes several problems") || notes.contains("修正"));
        screen.pause().stop().destroy();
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
        // The bulletins are still listed after the screen is recreated (as on rotation).
        a.findViewById(R.id.ll_service_bulletins_vehicle_info_activity).performClick();
        ActivityController<BulletinsActivity> bulletins = Robolectric.buildActivity(BulletinsActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        bulletins.recreate();
        assertEquals(2, ((ExpandableListView) bulletins.get().findViewById(R.id.lv_recalls_activity)).getExpandableListAdapter().getGroupCount());
    }

    /** A picture of a Code 39 label, or of a blank one. */
    private static File label(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        BitMatrix bars = text == null ? new BitMatrix(1) : new Code39Writer().encode(text, BarcodeFormat.CODE_39, 600, 120);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                if (bars.get(x, y)) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        File file = File.createTempFile("label", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAVinLabelFillsTheVin() throws Exception {
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), CarInquireActivity.class));
        host.picture(label(null));
        assertTrue(host.step("iv_codescan_vehicle_info_activity"));
        assertEquals(List.of(a.getString(R.string.no_data)), host.toasts());
        host.picture(label("JTDKB20U093123456"));
        assertTrue(host.step("iv_codescan_vehicle_info_activity"));
        assertEquals("JTDKB20U093123456", ((TextView) a.findViewById(R.id.et_vin_vehicle_info_activity)).getText().toString());
    }

    @Test
    public void feedbackWithAChosenScreenshotAndAGalleryPictureIsUploaded() throws Exception {
        host.launch();
        host.picture(label("JTDKB20U093123456"));
        // a screenshot, then the title bar's feedback with that screenshot chosen and a gallery
        // picture (the first tap on the gallery asks for storage)
        for (String step : new String[]{"Cancel", "iv_photo", "iv_feedback", "id_iv_app_ico", "iv_image_manage",
                "id_iv_fee_ico", "id_iv_fee_ico", "et_content_feedback=The MIL stays on", "iv_commit_feedback"}) {
            assertTrue(step, host.step(step));
            host.run(Duration.ofMillis(500));
        }
        host.run(Duration.ofSeconds(1));
        assertEquals(host.top().getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        File[] stored = new File(StandIn.dir(), "feedback").listFiles();
        assertTrue(Arrays.stream(stored).anyMatch(d -> Arrays.stream(d.listFiles()).filter(f -> f.getName().endsWith(".jpg") && f.length() > 0).count() == 2));
    }
}
