package com.syriria.nl100.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.BaseActivity;
import com.syriria.nl100.activity.DTCWebQueryActivity;
import com.syriria.nl100.activity.DictionaryNetActivity;
import com.syriria.nl100.activity.FunctionTableActivity;
import com.syriria.nl100.activity.LocationActivity;
import com.syriria.nl100.activity.PdfActivity;
import com.syriria.nl100.activity.ShowBigImageActivity;
import com.syriria.nl100.activity.VideoSurfaceActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.host.Host;
import com.syriria.nl100.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

/**
 * The Other tab's tools (make PDFs, screenshots, recordings, code lookup, dictionary, torch,
 * location) through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    /** Launches the app, opens the tab and takes the steps (scrolling, the tile's text or id name). */
    private Activity open(int tab, String... steps) {
        host.launch();
        assertTrue(host.step(app.getString(tab)));
        host.run(Duration.ofMillis(300));
        for (String step : steps) {
            assertTrue(step, host.step(step));
        }
        host.run(Duration.ofMillis(500));
        return host.top();
    }

    private Activity start(Class<? extends Activity> cls) {
        return host.start(new Intent(app, cls));
    }

    @Test
    public void makeOpensItsPdfAndMakeWithoutOneSaysNoData() throws Exception {
        assertTrue(open(R.string.other, "lin_function_table") instanceof FunctionTableActivity);
        assertTrue(host.step(app.getString(R.string.scion)));
        assertEquals(app.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertTrue(host.step(app.getString(R.string.toyota)));
        host.run(Duration.ofMillis(300));
        PdfActivity pdf = (PdfActivity) host.top();
        assertEquals(app.getString(R.string.toyota), ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1/", ((TextView) pdf.findViewById(R.id.tv_page)).getText().toString());
        assertEquals("1", ((TextView) pdf.findViewById(R.id.tv_page_all)).getText().toString());
        try (InputStream in = app.getAssets().open(pdf.getIntent().getStringExtra("uri"))) {
            assertEquals("%PDF", new String(in.readNBytes(4)));
        }
    }

    @Test
    public void cameraIconSavesTheScreenAsPng() {
        File dir = new File(AppFilePath.PATH_SYRIRIA_SAVEIMAGE);
        FileUtils.DeleteFile(dir);
        start(FunctionTableActivity.class);
        assertTrue(host.step("iv_photo"));
        assertEquals(app.getString(R.string.save_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(dir.list()[0].endsWith(".png"));
    }

    @Test
    public void recordIconRecordsUntilTappedAgain() {
        BaseActivity screen = (BaseActivity) start(FunctionTableActivity.class);
        assertTrue(host.step("iv_record"));
        // the host accepts the capture consent; the app then asks for the file's name
        assertTrue(host.step("et_edit_dialog=trip"));
        assertTrue(host.step("btn_ok"));
        assertTrue(screen.recordService.isRunning());
        assertTrue(new File(AppFilePath.PATH_RECORD, "trip.mp4").exists());
        assertTrue(host.step("iv_record"));
        assertFalse(screen.recordService.isRunning());
    }

    @Test
    public void savedImagesAndVideosOpenShareAndDelete() throws Exception {
        File images = new File(AppFilePath.PATH_SYRIRIA_SAVEIMAGE);
        File videos = new File(AppFilePath.PATH_RECORD);
        FileUtils.DeleteFile(images);
        FileUtils.DeleteFile(videos);
        images.mkdirs();
        videos.mkdirs();
        new FileOutputStream(new File(images, "1.png")).close();
        new FileOutputStream(new File(videos, "trip.mp4")).close();
        open(R.string.other, "lin_data_manage");
        assertTrue(host.step("iv_image_manage"));
        host.run(Duration.ofMillis(300));
        ShowBigImageActivity big = (ShowBigImageActivity) host.top();
        assertEquals(1, ((ViewPager) big.findViewById(R.id.vp_datamanage_image_show)).getAdapter().getCount());
        assertTrue(host.step("iv_share"));
        assertEquals(Intent.ACTION_CHOOSER, host.outside().get(0).getAction());
        big.finish();
        host.run(Duration.ofMillis(300));
        assertTrue(host.step("long:iv_image_manage"));
        assertTrue(host.step("iv_all_select"));
        assertTrue(host.step("iv_delete"));
        assertTrue(host.step(app.getString(R.string.dialog_yes)));
        assertFalse(new File(images, "1.png").exists());
        assertTrue(host.step(app.getString(R.string.video)));
        host.run(Duration.ofMillis(300));
        assertTrue(host.step("image_video_manage"));
        host.run(Duration.ofMillis(300));
        assertTrue(host.top() instanceof VideoSurfaceActivity);
        assertTrue(host.texts().contains("trip.mp4"));
    }

    @Test
    public void codeLookupListsMatchesAsTypedAndNothingForNoMatch() {
        open(R.string.other, "lin_dtc_query");
        ListView list = host.top().findViewById(R.id.lv_dtcquery_content);
        assertTrue(host.step("cedt_dtcquery_input_faultcode=p030"));
        host.run(Duration.ofMillis(200));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(host.texts().contains("P0300"));
        assertTrue(host.step("iv_net"));
        host.run(Duration.ofMillis(300));
        assertEquals(DTCWebQueryActivity.class, host.top().getClass());
        host.top().finish();
        host.run(Duration.ofMillis(300));
        assertTrue(host.step("cedt_dtcquery_input_faultcode=X9"));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(host.texts().contains(app.getString(R.string.tools_no_match)));
    }

    @Test
    public void dictionaryOpensTheTranslatorOfTheSearchEngine() {
        open(R.string.other, "lin_dictionary");
        WebView web = host.top().findViewById(R.id.web_dic_content);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("translate.google"));
        CommCache.saveQueryType(app, 1);
        web = start(DictionaryNetActivity.class).findViewById(R.id.web_dic_content);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("fanyi.baidu"));
    }

    @Test
    public void lightIconSwitchesTheTorch() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        start(FunctionTableActivity.class);
        assertTrue(host.step("iv_flashlight"));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(host.step("iv_flashlight"));
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void locationIconAsksToTurnOnGps() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH);
        Activity screen = start(FunctionTableActivity.class);
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // the system tells of the location setting's change
        app.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), null);
        host.run(Duration.ofMillis(100));
        assertTrue(host.step("iv_location"));
        assertTrue(host.texts().contains(app.getString(R.string.location_toast2)));
        assertTrue(host.step(app.getString(R.string.dialog_ok)));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.outside().get(0).getAction());
    }

    @Test
    public void locationRowOpensTheMapScreen() {
        assertTrue(open(R.string.me, "ll_location") instanceof LocationActivity);
        View map = host.top().findViewById(R.id.webview);
        assertTrue(map.isShown());
        // the phone's last known position
        assertTrue(host.texts().contains("31.23") && host.texts().contains("121.47"));
    }
}
