/*
 * Runs the Android host under Robolectric as a one-shot demo and prints what each home-screen
 * widget shows. It builds MainActivity, then stores a prayer snapshot through the
 * cydetec/preferences channel, using the same setString call Dart uses. Only after that does it
 * create the four widgets, so each is first drawn with the snapshot already stored. shown() turns
 * a widget's view tree into one line of its visible texts, and HostChannelsTest reuses it to
 * compare widget states.
 */
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.app.AdhkarWidgetProvider;
import com.cydetec.app.MainActivity;
import com.cydetec.app.PrayerWidgetProvider;
import com.cydetec.app.QuranDailyAyahWidgetProvider;
import com.cydetec.app.RamadanWidgetProvider;
import com.cydetec.islamic.R;

import io.flutter.embedding.engine.MethodChannelRegistry;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/*
 * README's start command (mvn -B -q test -Dtest=AppStart [-Dsnapshot=file.json]): starts
 * MainActivity in its Robolectric host, stores a prayer snapshot through the preferences channel
 * as Dart would (the file given, or a built-in one for today and tomorrow), places one widget of
 * each kind and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume before get() returns it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MethodChannelRegistry dart = activity.getFlutterEngine().getMethodChannelRegistry();
        String file = System.getProperty("snapshot");
        Map<String, Object> entry = new HashMap<>();
        entry.put("key", "faith.prayer.widget.snapshot.v1");
        // The file is read whole and decoded as UTF-8, and a missing file makes readAllBytes throw
        // and ends the run.
        entry.put("value", file != null ? new String(Files.readAllBytes(Paths.get(file)), "UTF-8") : snapshot());
        // The reply object is printed as it comes back, so a rejected call shows up here rather
        // than failing the run.
        System.out.println("setString snapshot -> " + dart.send("cydetec/preferences", "setString", entry));

        // The shadow manager can create widgets with no launcher and hand back the View each one
        // was given.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // createWidget returns the new widget's id, and getViewFor maps that id to the view built
        // from the given starting layout.
        print("Prayer", widgets.getViewFor(widgets.createWidget(PrayerWidgetProvider.class, R.layout.prayer_widget_medium)));
        print("Ramadan", widgets.getViewFor(widgets.createWidget(RamadanWidgetProvider.class, R.layout.ramadan_widget_medium)));
        print("Quran", widgets.getViewFor(widgets.createWidget(QuranDailyAyahWidgetProvider.class, R.layout.quran_widget_expanded)));
        print("Adhkar", widgets.getViewFor(widgets.createWidget(AdhkarWidgetProvider.class, R.layout.adhkar_widget_medium)));
    }

    private static void print(String kind, View view) {
        System.out.println(kind + " widget: " + shown(view));
    }

    /** The visible texts of a widget's views, in layout order. */
    static String shown(View view) {
        // A TextView ends the recursion: its text followed by " | " when visible, and nothing when
        // invisible or gone. For example, a group holding a visible "Fajr" and a gone "04:30"
        // yields "Fajr | ".
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " | " : "";
        }
        StringBuilder text = new StringBuilder();
        // The instanceof test in the loop condition makes any view that is neither a TextView nor
        // a group yield an empty string. Children are walked depth first in child order, and a
        // group's own visibility is not checked.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** A version 2 snapshot in UTC for today and tomorrow, with fixed prayer times. */
    static String snapshot() {
        // Dates are taken in UTC to match the timezone field, so close to midnight the two days
        // follow the UTC calendar, not the local one.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        String[] times = {"04:30", "05:50", "12:05", "15:20", "18:10", "19:30"};
        StringBuilder days = new StringBuilder();
        for (LocalDate day : new LocalDate[]{today, today.plusDays(1)}) {
            // The comma goes only before the second day object, and both days carry the same fixed
            // Hijri date.
            days.append(days.length() > 0 ? "," : "").append("{\"localDate\":\"").append(day).append("\",\"hijriDate\":\"10-9-1446\",\"prayers\":[");
            for (int i = 0; i < names.length; i++) {
                // atUtc joins the day, the time and a Z suffix; for example, Dhuhr on today's date
                // becomes <today>T12:05:00Z.
                days.append(i > 0 ? "," : "").append("{\"name\":\"").append(names[i]).append("\",\"atUtc\":\"").append(day).append('T').append(times[i]).append(":00Z\"}");
            }
            days.append("]}");
        }
        // Every field except the two dates is fixed, so the output changes only with the current
        // UTC day.
        return "{\"version\":2,\"timezone\":\"UTC\",\"locationName\":\"Mecca\",\"twentyFourHour\":true,\"generatedLocalDate\":\"" + today
            + "\",\"daysUntilRamadan\":0,\"weather\":{\"temperatureCelsius\":21.5,\"condition\":\"rain\"},\"days\":[" + days + "]}";
    }
}
