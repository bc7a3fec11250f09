package com.elledex.a8.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.valratec.mobile.statistics.util.Util;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import platformserver.PlatformServer;

/** Starts the app as Android does, with the stand-in server running, after putting every static back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final Map<Field, Object> initialStatics = new HashMap<>();
    protected ActivityController<SdkActivity> controller;
    protected SdkActivity activity;

    @Before
    public void startApp() throws Exception {
        resetStatics();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        controller = Robolectric.buildActivity(SdkActivity.class);
        PlatformServer.start(Uri.parse(Util.getStringFromMateData(controller.get(), "FF_DOMAIN_URL")).getPort());
        activity = controller.setup().get();
        waitFor(() -> SDKClass.InitComplete().equals("true"));
    }

    /** The singletons and flags of the app, the SDK and the billing stand-in, as the process starts. */
    private static void resetStatics() throws Exception {
        if (initialStatics.isEmpty()) {
            Path classes = Paths.get("target/classes");
            for (String root : new String[]{"com/valratec", "com/elledex", "com/android/billingclient", "com/unity3d"}) {
                try (Stream<Path> files = Files.walk(classes.resolve(root))) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                        for (Field f : Class.forName(name, true, AppTest.class.getClassLoader()).getDeclaredFields()) {
                            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                                f.setAccessible(true);
                                initialStatics.put(f, f.get(null));
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> e : initialStatics.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        BillingClient.owned.clear();
    }

    /** Runs the main thread's tasks until done holds (at most five seconds). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the game has received through AndroidClass.OnMessage. */
    protected static List<String> messages() {
        List<String> messages = new ArrayList<>();
        String prefix = AndroidClass.GAME_OBJECT + ".OnMessage: ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    protected static View view(String tag) {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Fills the latest dialog's fields, in order, and clicks its button. */
    protected static void fill(String button, String... fieldsAndValues) {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((EditText) view(fieldsAndValues[i])).setText(fieldsAndValues[i + 1]);
        }
        view(button).performClick();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
