package com.syriria.nl100.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.service.ScreenRecordService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * The app's host under Robolectric, in the place of the phone's system: it binds and starts the
 * app's own services, starts the activities the app asks for (a back stack with results), answers
 * the screen-capture consent and the permission requests as a user who allows them, has a back
 * camera with a torch, a camera app and a gallery that hand back the picture the run names
 * (-Dpicture=FILE), a last known GPS location and 64 GB of shared storage, and lets a driver tap,
 * long-press, scroll and type on what a user sees, read the screen and save it as a PNG.
 */
public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final Map<String, Service> services = new HashMap<>();
    private int toasts;
    private Bitmap frame;
    private final List<Intent> outside = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private File picture = System.getProperty("picture") == null ? null : new File(System.getProperty("picture"));

    /** Binds the app's services as a phone does (Robolectric alone answers bindService with none). */
    public Host() {
        // Every sound the app plays (the alarm) is one second long, as if decoded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As on a phone, unbinding does not call the connection's onServiceDisconnected (BaseActivity's
        // record-service connection unbinds again from there).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The phone's shared storage is mounted, and stays where the app's first start found it: the
        // app keeps its folders in statics, as one process does across these tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String root = AppFilePath.ROOT_PATH;
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(root.substring(0, root.indexOf("/Android/data/"))));
        // 64 GB of it (4096-byte blocks), 24 GB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 15_625_000, 5_859_375, 5_859_375);
        // A back camera with a flash, for the torch.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (cameras.getCameraIdList().length == 0) {
                shadowOf(cameras).addCamera("0", back);
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        locate(app);
        // Robolectric gives each test new data folders, which FileProvider would miss in the roots it
        // cached, and the code databases would go to the folder of the app's first start.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        AppFilePath.DATABASE_PATH = app.getFilesDir().getParent() + "/databases/";
        bind(ConnecterService.class);
        bind(ScreenRecordService.class);
    }

    /** The phone's last known GPS position, as each context's location manager gives it. */
    private static void locate(Context context) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private void bind(Class<? extends Service> cls) {
        Service service = Robolectric.setupService(cls);
        services.put(cls.getName(), service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls),
                new ComponentName(app, cls), service.onBind(new Intent(app, cls)));
    }

    /** Starts the launcher activity of the manifest and lets the app run. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts an activity by Intent, as another app or the system would, and lets the app run. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            push(Robolectric.buildActivity(cls, intent), -1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        run(Duration.ofSeconds(1));
        return top();
    }

    /** Closes every screen, as a user leaving the app does: their polling stops. */
    public void leave() {
        while (top() != null) {
            top().finish();
            run(Duration.ofMillis(200));
        }
    }

    /** The picture that the camera app takes and the gallery gives; null: the user backs out of both. */
    public void picture(File file) {
        picture = file;
    }

    /** The intents the app sent outside itself (to the system or other apps), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void push(ActivityController<? extends Activity> controller, int requestCode) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(controller);
        locate(controller.get());
        controller.setup();
        if (requestCode >= 0) {
            requestCodes.put(controller.get(), requestCode);
        }
    }

    /**
     * Lets the app run for the given (real and looper) time: idles the main looper, so that
     * replies from other threads arrive, starts the activities the app asked for and closes the
     * finished ones, handing results back.
     */
    public void run(Duration time) {
        long end = System.currentTimeMillis() + time.toMillis();
        long last = System.currentTimeMillis();
        long now;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // the phone's clock keeps the real one's pace
            now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            settle();
            draw();
        } while (now < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the windows as the phone's display does each frame (a pager's page change moves on as it draws). */
    private void draw() {
        for (View window : windows()) {
            if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
                frame = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
            }
            window.draw(new Canvas(frame));
        }
    }

    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                changed |= startRequested(next);
            }
            // A (foreground) start of one of the app's services reaches its running instance.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                Service service = next.getComponent() == null ? null : services.get(next.getComponent().getClassName());
                if (service != null) {
                    service.onStartCommand(next, 0, 1);
                }
            }
            // The permission dialog: the user allows what the top screen asks for.
            ShadowActivity.PermissionsRequest asked = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
        }
    }

    private boolean startRequested(Intent intent) {
        MediaProjectionManager projections = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (intent.filterEquals(projections.createScreenCaptureIntent()) && top() != null) {
            // The screen-capture consent: the user accepts, and the system hands back a projection token.
            shadowOf(top()).getNextStartedActivityForResult();
            Binder token = new Binder();
            token.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                    new Class<?>[]{IMediaProjection.class}, (p, m, args) -> m.getName().equals("asBinder") ? token
                            : m.getReturnType() == boolean.class ? true : m.getReturnType() == int.class ? 0 : null),
                    IMediaProjection.class.getName());
            Bundle extras = new Bundle();
            extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtras(extras));
            return true;
        }
        if (top() != null && (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction()))) {
            // The camera app writes the picture to the app's EXTRA_OUTPUT; the gallery hands back its Uri.
            shadowOf(top()).getNextStartedActivityForResult();
            Intent result = picture == null ? null : new Intent().setData(Uri.fromFile(picture));
            if (picture != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                try (OutputStream out = app.getContentResolver().openOutputStream(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    Files.copy(picture.toPath(), out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                result = new Intent();
            }
            shadowOf(top()).receiveResult(intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            return true;
        }
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("[host] outside the app: " + intent);
            outside.add(intent);
            return false;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).get().finish();
                    finish(stack.size() - 1);
                }
            } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == cls) {
                        while (stack.size() > i) {
                            stack.get(stack.size() - 1).get().finish();
                            finish(stack.size() - 1);
                        }
                        break;
                    }
                }
            }
            Activity from = top();
            int requestCode = -1;
            if (from != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == intent) {
                    requestCode = forResult.requestCode;
                    shadowOf(from).getNextStartedActivityForResult();
                }
            }
            push(Robolectric.buildActivity(cls, intent), requestCode);
            return true;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Activity finished = controller.get();
        boolean wasTop = index == stack.size();
        controller.pause().stop().destroy();
        Integer requestCode = requestCodes.remove(finished);
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            if (requestCode != null) {
                shadowOf(back.get()).receiveResult(new Intent().setComponent(finished.getComponentName()),
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            back.restart().resume();
        }
    }

    /**
     * The windows a user sees, topmost first: the top activity's, its dialogs (shown in onCreate,
     * they are added before it) and the popups above it.
     */
    public List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
        List<View> roots = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        List<WindowManager.LayoutParams> params = new ArrayList<>(ReflectionHelpers.<List<WindowManager.LayoutParams>>getField(global, "mParams"));
        List<IBinder> covered = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            covered.add(controller.get().getWindow().getAttributes().token);
        }
        IBinder token = top() == null ? null : covered.remove(covered.size() - 1);
        int bottom = top() == null ? -1 : roots.indexOf(top().getWindow().getDecorView());
        List<View> shown = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            boolean above = params.get(i).token == token || i > bottom && !covered.contains(params.get(i).token);
            if (above && i != bottom && roots.get(i).isShown()) {
                shown.add(roots.get(i));
            }
        }
        // the activity's own window lies under its dialogs
        if (bottom >= 0 && roots.get(bottom).isShown()) {
            shown.add(roots.get(bottom));
        }
        return shown;
    }

    /**
     * Whether a user sees the view: shown, and inside the visible part of its window (Robolectric
     * lays out no WebView, so a shown one counts as seen).
     */
    private static boolean seen(View view) {
        return view.isShown() && (view instanceof WebView || view.getGlobalVisibleRect(new Rect()));
    }

    /** The first view a user sees, topmost window first, whose text or resource-id name equals the name. */
    public View find(String name) {
        return find(name, 1);
    }

    /** The n-th enabled view a user sees, topmost window first, whose text or resource-id name equals the name. */
    public View find(String name, int n) {
        List<View> found = new ArrayList<>();
        for (View view : seenViews()) {
            if (view.isEnabled() && (view instanceof TextView && name.contentEquals(((TextView) view).getText()) || name.equals(idName(view)))) {
                found.add(view);
            }
        }
        return found.size() < n ? null : found.get(n - 1);
    }

    /** Every view a user sees, topmost window first, each before the views it holds. */
    private List<View> seenViews() {
        List<View> views = new ArrayList<>();
        for (View root : windows()) {
            collect(root, views);
        }
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (!seen(view)) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // ids made at run time have no name
            }
        }
        return null;
    }

    /** The view as find(name, n) gives it, letting the app run up to 20 s until it shows. */
    private View await(String name, int n) {
        View view = find(name, n);
        for (int i = 0; view == null && i < 40; i++) {
            run(Duration.ofMillis(500));
            view = find(name, n);
        }
        return view;
    }

    /**
     * One step on what a user sees: "name" clicks the first enabled view whose text or id name is
     * name (or its nearest clickable parent, or its row in a list); "name#n" the n-th such view;
     * "long:name" long-presses it; "id=text" types text into the EditText of that id; "scroll=name"
     * scrolls that view, or the list or scroll view it lies in, down by its height. Returns false
     * when no such view shows within 20 s, or nothing is left to scroll.
     */
    public boolean step(String step) {
        boolean done = act(step);
        // the phone runs on, and draws what the step changed
        run(Duration.ofMillis(100));
        return done;
    }

    private boolean act(String step) {
        boolean longPress = step.startsWith("long:");
        String name = longPress ? step.substring(5) : step;
        int eq = name.indexOf('=');
        String text = eq > 0 ? name.substring(eq + 1) : null;
        name = eq > 0 ? name.substring(0, eq) : name;
        boolean scroll = text != null && name.equals("scroll");
        int n = 1;
        if (name.matches(".+#\\d+")) {
            n = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1));
            name = name.substring(0, name.lastIndexOf('#'));
        }
        View view = await(scroll ? text : name, n);
        if (scroll) {
            while (view != null && !view.canScrollVertically(1)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(view.getHeight());
            } else if (view != null) {
                view.scrollBy(0, view.getHeight());
            }
            return view != null;
        }
        if (text != null) {
            if (!(view instanceof EditText)) {
                return false;
            }
            ((EditText) view).setText(text);
            return true;
        }
        while (view != null && !(longPress ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                // a long press on a row reaches the list's long-click listener; as on a phone, one
                // that nothing handles ends in a click when the finger lifts
                return longPress && view.performLongClick() || list.performItemClick(view, position, list.getItemIdAtPosition(position)) || longPress;
            }
            view = (View) view.getParent();
        }
        return view != null && view.isEnabled() && (longPress && view.performLongClick() || view.performClick() || longPress);
    }

    /** Every text a user sees, topmost window first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : seenViews()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The texts of the toasts shown since the last call. */
    public List<String> toasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (Toast toast : shown.subList(Math.min(toasts, shown.size()), shown.size())) {
            texts.add(ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        toasts = shown.size();
        return texts;
    }

    /** What each WebView a user sees has loaded: its URL, or the file it loaded. */
    public List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (View view : seenViews()) {
            if (view instanceof WebView) {
                pages.add(String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()));
            }
        }
        return pages;
    }

    /** Draws the activity and the windows above it into a PNG file. */
    public void screenshot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            int save = canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, window == decor ? 0 : (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
