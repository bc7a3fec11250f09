/*
 * Base class for the SDK tests under Robolectric. Before each test it resets every static field of
 * the app's classes, clears billing ownership, starts PlatformServer on the port from
 * FF_DOMAIN_URL, launches SdkActivity and waits for SDK init. Its helpers drive the main looper,
 * read what the game was sent from the "Unity" log, fill and click dialogs by view tag, answer
 * activities started for a result and write preferences.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.statistics.util.Util;
import com.valratec.mobile.utils.ImageUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import platformserver.PlatformServer;

/** Starts the app as Android does, with the stand-in server running, every static as at process start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each non-final static field's value, taken once from the first test's fresh class state and
     * written back before every test, so singletons built in one test never leak into the next.
     */
    private static final Map<Field, Object> initialStatics = new HashMap<>();
    protected ActivityController<SdkActivity> controller;
    protected SdkActivity activity;

    @Before
    public void startApp() throws Exception {
        Path classes = Paths.get("target/classes");
        // Only the first run scans; later runs loop over an empty array and just restore.
        for (String root : initialStatics.isEmpty() ? new String[]{"com/valratec", "com/elledex", "com/android"} : new String[0]) {
            for (Path file : Files.walk(classes.resolve(root)).filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                String name = classes.relativize(file).toString().replace('/', '.').replace(".class", "");
                // Passing true initialises the class, so its static initialisers have run before
                // the fields are read.
                for (Field f : Class.forName(name, true, getClass().getClassLoader()).getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        initialStatics.put(f, f.get(null));
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> e : initialStatics.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        // Restoring only resets references, so a collection changed in place, such as
        // BillingClient.owned, must be emptied separately.
        BillingClient.owned.clear();
        later();
        controller = Robolectric.buildActivity(SdkActivity.class);
        // controller.get() gives a context before setup; the server listens on the port of
        // FF_DOMAIN_URL so the SDK's requests reach it.
        PlatformServer.start(Uri.parse(Util.getStringFromMetaData(controller.get(), "FF_DOMAIN_URL")).getPort());
        activity = controller.setup().get();
        // setup runs the activity lifecycle, and the test begins only once SDKClass reports init
        // complete.
        waitFor(() -> SDKClass.InitComplete().equals("true"));
    }

    /** Moves the clock past the SDK's double-tap guards. */
    protected static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks until done holds (at most ten seconds). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round idles the looper, then sleeps 10 ms so background threads can answer; the
        // last check fails the test if done still does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the game has received through AndroidClass.OnMessage. */
    protected static List<String> messages() {
        String prefix = AndroidClass.GAME_OBJECT + ".OnMessage: ";
        // Each message is logged under the Unity tag as GAME_OBJECT.OnMessage: text, and only the
        // text after that prefix is kept.
        return ShadowLog.getLogsForTag("Unity").stream().filter(l -> l.msg.startsWith(prefix))
                .map(l -> l.msg.substring(prefix.length())).collect(Collectors.toList());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(String tag) {
        // Searches only the latest dialog's window, so a tag that exists only in an earlier dialog
        // is not found.
        return dialog().getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Fills fields of the latest dialog and clicks its button. */
    protected static void fill(String button, String... fieldsAndValues) {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((EditText) view(fieldsAndValues[i])).setText(fieldsAndValues[i + 1]);
        }
        view(button).performClick();
    }

    /** Answers the activity that the app started for a result, through the app's own onActivityResult. */
    protected Intent answer(Intent data) {
        // Takes the next pending started-for-result intent, so each call consumes one.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        return started;
    }

    protected void store(String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            ImageUtils.setSharePreferences(activity, keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    /** Logs in as a stored Google user, as a later start does. */
    protected void login() throws Exception {
        store("overssdk_type", "4", "overssdk_google_uid", "g0", "overssdk_google_token", "t0");
        // The clock moves before and after, so neither this Login nor the test's next tap counts
        // as a double tap.
        later();
        SDKClass.Login();
        waitFor(() -> !Lhwl_UserInfo.getInstance().getUid().isEmpty());
        later();
    }
}
