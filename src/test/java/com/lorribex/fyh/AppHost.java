/*
 * Drives the app end to end under Robolectric and prints what each screen shows. It launches the
 * package's launch intent, then keeps following whatever activity the current one starts, printing
 * the text of every visible non-empty TextView. On the guide screen it taps bt_open to move on.
 * The same chain runs a second time to show the start that follows the first run.
 */
package com.lorribex.fyh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorribex.fyh.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=AppHost).
 * Starts the content server stand-in, then MyApp and the manifest's launcher activity, lets the
 * timers run and prints each screen that shows: a first run, then the next start.
 */
public class AppHost extends AppTest {
    /**
     * Robolectric's application, used to resolve the launch intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // the user has let the app use the camera (the "me" tab asks for it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.out.println("== first run");
        Activity screen = launch();
        // The chain ends when an activity starts no further activity within follow's wait.
        while (screen != null) {
            // Matched by simple name only, so the guide class needs no compile-time reference
            // here.
            if (screen.getClass().getSimpleName().equals("NewGuideActivity")) {
                // The lambda always returns false, so the 10000 value is the only bound given to
                // this waitFor call before the guide's texts are printed.
                waitFor(() -> false, 10000);
                print(screen);
                System.out.println("   (the user taps " + text(screen.findViewById(R.id.bt_open)) + ")");
                screen.findViewById(R.id.bt_open).performClick();
            }
            screen = follow(screen);
        }
        System.out.println("== next start");
        screen = launch();
        while (screen != null) {
            screen = follow(screen);
        }
    }

    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return show(intent);
    }

    //the activity that this one starts within the timers' time, shown; null when none
    private Activity follow(Activity activity) throws Exception {
        // 4000 is the wait passed to nextStarted when looking for the next started intent.
        Intent next = nextStarted(activity, 4000);
        return next == null ? null : show(next);
    }

    private Activity show(Intent intent) throws Exception {
        // Loads the class named by the intent's component, so the intent must be explicit.
        // asSubclass throws if the class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible before it
        // is returned.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        waitFor(() -> false, 300);
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Skips INVISIBLE and GONE views together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are dropped. Buttons are TextViews too, so their labels are listed as well.
        if (view instanceof TextView && text(view).length() > 0) {
            texts.add(text(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
