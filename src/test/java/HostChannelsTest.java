/*
 * Checks what MainActivity answers on three method channels, each call sent through the
 * Dart-facing registry of a freshly set-up activity. cydetec/preferences stores and reads typed
 * keys and redraws the widgets a key affects. cydetec/compass says whether the sensors present
 * allow a compass. cydetec/policy reports notification-policy access and opens the screen that
 * grants it. Robolectric gives each test a fresh application, and setUp builds a new activity for
 * it, so stored preferences and added sensors don't carry over between tests. Widgets are compared
 * through AppStart.shown, which shows whether visible text changed but not why.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.cydetec.app.AdhkarWidgetProvider;
import com.cydetec.app.MainActivity;
import com.cydetec.app.PrayerWidgetProvider;
import com.cydetec.app.QuranDailyAyahWidgetProvider;
import com.cydetec.app.RamadanWidgetProvider;
import com.cydetec.islamic.R;

import io.flutter.embedding.engine.MethodChannelRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;

/* Host jobs: the preferences bridge, the compass check and notification-policy access, through MainActivity's channels. */
@RunWith(RobolectricTestRunner.class)
public class HostChannelsTest {
    private MainActivity activity;
    /**
     * Sends calls as Dart would; the tests read the code, message, value, replied and
     * notImplemented fields of each Reply.
     */
    private MethodChannelRegistry dart;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getMethodChannelRegistry();
    }

    /**
     * Key-only methods get the bare key as their argument; set methods get a key/value map from
     * entry().
     */
    private MethodChannelRegistry.Reply prefs(String method, Object arguments) {
        return dart.send("cydetec/preferences", method, arguments);
    }

    private static Map<String, Object> entry(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("value", value);
        return map;
    }

    @Test
    public void preferencesBridgeStoresValuesAndRedrawsWidgets() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // The index-based checks below rely on this order: 0 prayer, 1 Ramadan, 2 Quran, 3 adhkar.
        int[] ids = {
            widgets.createWidget(PrayerWidgetProvider.class, R.layout.prayer_widget_medium),
            widgets.createWidget(RamadanWidgetProvider.class, R.layout.ramadan_widget_medium),
            widgets.createWidget(QuranDailyAyahWidgetProvider.class, R.layout.quran_widget_expanded),
            widgets.createWidget(AdhkarWidgetProvider.class, R.layout.adhkar_widget_medium)};
        // Baseline text of each widget before any snapshot is stored.
        String[] before = new String[4];
        for (int i = 0; i < 4; i++) {
            before[i] = AppStart.shown(widgets.getViewFor(ids[i]));
        }

        // The snapshot redraws the prayer and Ramadan widgets only.
        assertNull(prefs("setString", entry("faith.prayer.widget.snapshot.v1", AppStart.snapshot())).code);
        // Views are read again straight after the call with no looper idle, so this redraw has
        // finished by the time the call returns.
        String[] after = new String[4];
        for (int i = 0; i < 4; i++) {
            after[i] = AppStart.shown(widgets.getViewFor(ids[i]));
        }
        // Each assertEquals proves only that the text is unchanged; a redraw that produced
        // identical text would pass here as well.
        assertNotEquals(before[0], after[0]);
        assertNotEquals(before[1], after[1]);
        assertEquals(before[2], after[2]);
        assertEquals(before[3], after[3]);

        // Language and a Quran option stored behind the bridge's back show only in widgets it redraws:
        // adhkar progress redraws the adhkar widget, the theme mode all the others and the launcher icon.
        activity.getSharedPreferences("cydetec_preferences", 0).edit().putString("cydetec.language", "ar").commit();
        // The option key is built from the Quran widget's own id, so it applies to that widget
        // alone. commit() writes both edits synchronously, and since they bypass the bridge they
        // trigger no redraw.
        activity.getSharedPreferences("cydetec_widget_config", 0).edit().putBoolean("widget." + ids[2] + ".reference", false).commit();
        // The value "{}" is not inspected by these checks; only the write to this adhkar key
        // matters.
        prefs("setString", entry("faith.adhkar.progress.morning.v1", "{}"));
        // Only the adhkar widget changes. The prayer and Quran widgets keep their old text even
        // though the language and option have changed underneath them.
        assertNotEquals(after[3], AppStart.shown(widgets.getViewFor(ids[3])));
        assertEquals(after[0], AppStart.shown(widgets.getViewFor(ids[0])));
        assertEquals(after[2], AppStart.shown(widgets.getViewFor(ids[2])));
        // idle() drains the main looper before the checks, so any redraw work posted there has
        // run.
        prefs("setString", entry("cydetec.themeMode", "dark"));
        shadowOf(Looper.getMainLooper()).idle();
        // Indices 0 to 2 (prayer, Ramadan and Quran) must all differ now; the adhkar widget at
        // index 3 is not checked after the theme change.
        for (int i = 0; i < 3; i++) {
            assertNotEquals(after[i], AppStart.shown(widgets.getViewFor(ids[i])));
        }
        // Storing the dark theme must leave this launcher alias enabled in the package manager.
        ComponentName dark = new ComponentName(activity, "com.cydetec.app.LauncherBaseDark");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager().getComponentEnabledSetting(dark));

        // Removing the snapshot redraws the prayer widget back to its open prompt.
        String withSnapshot = AppStart.shown(widgets.getViewFor(ids[0]));
        // remove takes a bare key. The prayer widget must then differ from its snapshot text, and
        // getString must return null for the removed key.
        assertNull(prefs("remove", "faith.prayer.widget.snapshot.v1").code);
        assertNotEquals(withSnapshot, AppStart.shown(widgets.getViewFor(ids[0])));
        assertNull(prefs("getString", "faith.prayer.widget.snapshot.v1").value);

        // A key that was never set reads as null, not false; after setBool the same key reads back
        // true.
        assertNull(prefs("getBool", "cydetec.haptics").value);
        prefs("setBool", entry("cydetec.haptics", true));
        assertEquals(true, prefs("getBool", "cydetec.haptics").value);
        // The language written directly into cydetec_preferences comes back through getString, and
        // the bridge's theme write lands in that same file, so the bridge and the direct edits
        // share one preferences file.
        assertEquals("ar", prefs("getString", "cydetec.language").value);
        assertEquals("dark", activity.getSharedPreferences("cydetec_preferences", 0).getString("cydetec.themeMode", null));
    }

    @Test
    public void preferencesBridgeRejectsBadArguments() {
        // A non-string argument to any key-only method gets INVALID_KEY with the same message.
        for (String method : new String[]{"getBool", "getString", "remove"}) {
            MethodChannelRegistry.Reply reply = prefs(method, 5);
            assertEquals("INVALID_KEY", reply.code);
            assertEquals("A preference key is required.", reply.message);
        }
        // Values are not coerced: the string "true" for setBool and the int 5 for setString are
        // both refused.
        assertEquals("INVALID_VALUE", prefs("setBool", entry("x", "true")).code);
        assertEquals("INVALID_VALUE", prefs("setString", entry("x", 5)).code);
        // A bare number where a map is expected fails with the key-and-value message.
        assertEquals("A key and string value are required.", prefs("setString", 7).message);
        // A method the bridge does not handle answers notImplemented rather than an error.
        assertTrue(prefs("clear", null).notImplemented);
    }

    @Test
    public void compassNeedsRotationVectorOrMagnetometerWithAccelerometer() {
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        // With no sensors registered in the shadow the answer is false, and an accelerometer alone
        // still gives false.
        assertEquals(false, dart.send("cydetec/compass", "hasCompass", null).value);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        assertEquals(false, dart.send("cydetec/compass", "hasCompass", null).value);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // A magnetometer with an accelerometer gives true. The accelerometer is then removed
        // before the rotation vector is added, so the next true rests on the rotation vector and
        // magnetometer without an accelerometer.
        assertEquals(true, dart.send("cydetec/compass", "hasCompass", null).value);
        shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        assertEquals(true, dart.send("cydetec/compass", "hasCompass", null).value);
        // Any other compass method is unimplemented.
        assertTrue(dart.send("cydetec/compass", "calibrate", null).notImplemented);
    }

    @Test
    public void policyAccessReportsGrantAndOpensSettings() {
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        // The answer follows the shadow's granted flag on every call: false, then true.
        assertEquals(false, dart.send("cydetec/policy", "hasPolicyAccess", null).value);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        assertEquals(true, dart.send("cydetec/policy", "hasPolicyAccess", null).value);

        // The call replies at once with a null value, and the settings intent it starts is
        // recorded by the activity shadow.
        MethodChannelRegistry.Reply reply = dart.send("cydetec/policy", "requestPolicyAccess", null);
        assertTrue(reply.replied);
        assertNull(reply.value);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", settings.getAction());
        // The flags must equal NEW_TASK exactly, so any extra flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags());
        assertTrue(dart.send("cydetec/policy", "schedule", null).notImplemented);
    }
}
