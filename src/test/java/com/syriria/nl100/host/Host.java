package com.syriria.nl100.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.service.ScreenRecordService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * The app's host under Robolectric, in the place of the phone's system: it binds the app's own
 * services, starts the activities the app asks for (a back stack with results), and lets a
 * driver tap views by text or id, type into fields, read the screen and save it as a PNG.
 */
public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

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
        bind(ConnecterService.class);
        bind(ScreenRecordService.class);
    }

    private void bind(Class<? extends Service> cls) {
        Service service = Robolectric.setupService(cls);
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

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void push(ActivityController<? extends Activity> controller, int requestCode) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(controller);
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
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                changed |= startRequested(next);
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
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("[host] outside the app: " + intent);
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
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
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

    /** The views of the open windows, the topmost first (dialogs and popups above the activity). */
    public List<View> windows() {
        List<View> roots = new ArrayList<>(ReflectionHelpers.<List<View>>getField(
                ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews"));
        List<View> shown = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).isShown()) {
                shown.add(roots.get(i));
            }
        }
        return shown;
    }

    /** The first shown view, topmost window first, whose text or resource-id name equals the name. */
    public View find(String name) {
        for (View root : windows()) {
            View found = find(root, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (name.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // ids made at run time have no name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view as find(name) gives it, letting the app run up to 20 s until it shows. */
    private View await(String name) {
        View view = find(name);
        for (int i = 0; view == null && i < 40; i++) {
            run(Duration.ofMillis(500));
            view = find(name);
        }
        return view;
    }

    /**
     * One step: "name" clicks the first shown view whose text or id name is name (or its nearest
     * clickable parent); "id=text" types text into the EditText of that id. Returns false when no
     * such view shows within 20 s.
     */
    public boolean step(String step) {
        int eq = step.indexOf('=');
        View view = await(eq > 0 ? step.substring(0, eq) : step);
        if (eq > 0) {
            if (!(view instanceof EditText)) {
                return false;
            }
            ((EditText) view).setText(step.substring(eq + 1));
            return true;
        }
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
            view = (View) view.getParent();
        }
        return view != null && view.performClick();
    }

    /** Every text shown on the open windows, topmost first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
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
