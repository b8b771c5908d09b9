/*
 * Drives the app under Robolectric. newProcess puts back the statics the app sets once per process
 * and reloads PrefsStore. launch builds SplashActivity, runs the main looper's clock so its
 * delayed hand-over fires, then builds MainListActivity from the Intent the splash started. The
 * returned instance holds that activity and its controller, and the instance methods act on them.
 * The static helpers dispatch MotionEvents and KeyEvents, walk view trees for views of a type or
 * their texts, and read private fields by reflection. Time moves only through idle, so any action
 * whose animation must finish is followed by an idle call.
 */
package com.syreza.mathanimations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syreza.mathanimations.board.KeyButton;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.SoundPlayer;
import com.syreza.mathanimations.scenes2.AdditionScene2;
import com.syreza.mathanimations.scenes2.MultiplyGridScene;
import com.syreza.mathanimations.scenes2.SumAnimation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a device does and drives it as a user would: taps, keys and drags go
 * through the app's own listeners.
 */
public class AppDriver
{
    /**
     * Set by launch to the main list built from the splash's Intent; title, openLesson, tapAt and
     * pressKey all act on it.
     */
    public MainListActivity activity;
    /** The main list's lifecycle, e.g. to discard the screen. */
    public ActivityController<MainListActivity> controller;

    /** The device has the raw media; Robolectric's player plays only what is registered. */
    public static void registerMedia()
    {
        // Both raw resources are registered with a 3000 ms duration and no preparation delay; no
        // other media is registered here.
        for (int id : new int[] {R.raw.sound, R.raw.totur4})
        {
            // The key is a resource URI built from this application's package name and the numeric
            // resource id.
            DataSource source = DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + id);
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    /**
     * Begins a new app process. Robolectric keeps the app's statics from one test to the next
     * (while each test gets fresh app data), so those the app sets once per process go back to
     * their first values, and PrefsStore reads rms.bin again as its static initializer does,
     * through a bare activity of this test's app. A second start within one test therefore reads
     * what the first one stored, and a new test starts as a fresh install.
     */
    public static void newProcess()
    {
        // The settings go back to the values a new process starts with, so toggles made in one
        // test do not carry into the next.
        MathConfig.showGrid = false;
        MathConfig.showHints = false;
        MathConfig.compactMode = false;
        MathConfig.soundEnabled = true;
        try
        {
            // Nulling the static singleton drops any player that an earlier test left behind.
            Field player = SoundPlayer.class.getDeclaredField("instance");
            player.setAccessible(true);
            player.set(null, null);
            // The four cached symbols are nulled the same way, so none of them is kept from an
            // earlier test.
            for (String symbol : new String[] {"symbolDot", "symbolMul", "symbolDiv", "symbolQuestion"})
            {
                Field cached = MathConfig.class.getDeclaredField(symbol);
                cached.setAccessible(true);
                cached.set(null, null);
            }
            // The lessons show their fixed first example again.
            for (String flag : new String[] {"scenes.SubtractionTransition.firstDone", "scenes.SubtractionTransition.secondDone",
                "scenes.SquareRootScene.firstRootRun", "scenes.SquareRootScene.secondRootRun",
                "scenes.DivisionTransition.firstDone", "scenes.DivisionTransition.secondDone"})
            {
                // Each entry is a class path below com.syreza.mathanimations, then a field name
                // after the last dot. For example, scenes.SquareRootScene.firstRootRun gives the
                // class com.syreza.mathanimations.scenes.SquareRootScene and the static field
                // firstRootRun, which is set to true.
                int dot = flag.lastIndexOf('.');
                Field first = Class.forName("com.syreza.mathanimations." + flag.substring(0, dot))
                    .getDeclaredField(flag.substring(dot + 1));
                first.setAccessible(true);
                first.set(null, true);
            }
            // Each of these classes' static initialized flag is cleared, as it would be in a fresh
            // process.
            for (Class<?> scene : new Class<?>[] {AdditionScene2.class, SumAnimation.class, MultiplyGridScene.class})
            {
                Field initialized = scene.getDeclaredField("initialized");
                initialized.setAccessible(true);
                initialized.set(null, false);
            }
            // MathConfig.activity has to be set before loadStore is invoked, because the store is
            // read through it; swapping these two steps would read through the previous test's
            // activity.
            MathConfig.activity = Robolectric.buildActivity(Activity.class).get();
            Method load = PrefsStore.class.getDeclaredMethod("loadStore");
            load.setAccessible(true);
            load.invoke(null);
        }
        catch (ReflectiveOperationException e)
        {
            // A renamed or missing field or method fails the test at once, so no stale static is
            // silently kept.
            throw new AssertionError(e);
        }
    }

    /** A device start: a new process, the launcher activity, then the main list it hands over to. */
    public static AppDriver start()
    {
        newProcess();
        return launch();
    }

    /**
     * A start after the first run was answered: "firstLogIn" is stored as the first-run dialog's
     * OK stores it, so the dialog does not come up.
     */
    public static AppDriver startPastFirstRun()
    {
        newProcess();
        // Stored after newProcess has reloaded the store and before launch creates the main list,
        // so the list sees it.
        PrefsStore.putBoolean("firstLogIn", true);
        return launch();
    }

    /**
     * The launcher activity starts again in the running process (e.g. after a language change):
     * the statics keep what the app left in them.
     */
    public static AppDriver restartInSameProcess()
    {
        return launch();
    }

    /** Launcher activity, its posted hand-over, then the main list it asked for. */
    private static AppDriver launch()
    {
        // Called on every launch, including restartInSameProcess, which does not go through
        // newProcess.
        registerMedia();
        // setup() runs create, start, resume and visible, so onCreate has posted its delayed
        // runnable by the time this returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1000 ms of looper time covers the 500 ms delay SplashActivity posts, so its runnable has
        // run.
        idle(1000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Both a started Intent and a finishing splash are required; if either is missing, the
        // hand-over did not complete.
        if (next == null || !splash.isFinishing())
        {
            throw new AssertionError("the splash did not hand over to the main list");
        }
        AppDriver app = new AppDriver();
        // The main list is built from the very Intent the splash started, so whatever that Intent
        // carries reaches it.
        app.controller = Robolectric.buildActivity(MainListActivity.class, next).setup();
        app.activity = app.controller.get();
        // Lets what the main list posts at start-up run before the caller acts on it.
        idle(1000);
        return app;
    }

    public static void idle(long ms)
    {
        // Advances the paused main looper's simulated clock by ms and runs each task that falls
        // due, in time order; posted runnables and animations progress only through such calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public String title()
    {
        return activity.titleText.getText().toString();
    }

    /** Taps a list row, as the list's click listener gets it, and lets the slide finish. */
    public void openLesson(int position)
    {
        // The row view passed is null and the id equals the position, so the list's
        // OnItemClickListener gets only the position to work from.
        activity.listView.performItemClick(null, position, position);
        idle(1500);
    }

    /** A finger drag on the view, from (x0, y0) to (x1, y1) in the given number of moves. */
    public static void drag(View view, float x0, float y0, float x1, float y1, int moves)
    {
        // Each event is stamped 16 ms after the one before, about one 60 Hz frame, although the
        // looper clock itself does not move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The loop runs moves + 1 times, starting at i = 0, so the first move lands on the down
        // point and the last on (x1, y1); with 20 moves each step covers a twentieth of the
        // distance. moves must be above 0, or 0/0 makes the first point NaN.
        for (int i = 0; i <= moves; i++)
        {
            t += 16;
            float x = x0 + (x1 - x0) * i / moves;
            float y = y0 + (y1 - y0) * i / moves;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        t += 16;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Drags the open lesson forward (finger to the left) by the given distance in pixels. */
    public void scrub(float distance)
    {
        // Holds the finger at mid-height, 90% across, and pulls it left. On a 1080 px wide screen,
        // x0 is 972, and playToEnd's 648 px drag ends at 324.
        float y = MathConfig.screenHeight / 2f;
        float x0 = MathConfig.screenWidth * 0.9f;
        drag(MathConfig.actorView, x0, y, x0 - distance, y, 20);
        // 2000 ms lets whatever the drag set moving settle before the position is read.
        idle(2000);
    }

    /** Drags forward step by step until the lesson is at its end. */
    public void playToEnd()
    {
        // At most 200 drags of 0.6 screen widths each, so a lesson that never reaches its length
        // ends the loop instead of hanging; play then compares position and length.
        for (int i = 0; i < 200 && lessonPosition() < lessonLength(); i++)
        {
            scrub(MathConfig.screenWidth * 0.6f);
        }
    }

    public float lessonLength()
    {
        // The length is the step offset of the actor that follows the current pad's current actor.
        return MathConfig.currentPad.getCurrentActor().getNext().step.offset;
    }

    public float lessonPosition()
    {
        // In the same units as lessonLength; play accepts the two within 0.5 of each other.
        return MathConfig.actorView.dragOffset;
    }

    /**
     * A finger tap at the view's centre: down and up, given to its window so the topmost view
     * there gets it. The clock does not run on, so what the tap starts can be seen as it begins.
     */
    public static void tap(View view)
    {
        // getLocationInWindow gives the top-left corner in window coordinates, and half the size
        // is added to it. A 100×40 view at (20, 300) is tapped at (70, 320).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Sent to the root view rather than to the view itself, so the window's hit testing picks
        // the receiver; a view covered by another one does not get the tap.
        tapAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger tap at (x, y) of the main list's window. */
    public void tapAt(float x, float y)
    {
        tapAt(activity.getWindow().getDecorView(), x, y);
    }

    private static void tapAt(View window, float x, float y)
    {
        long t = SystemClock.uptimeMillis();
        // The up comes 50 ms of event time after the down, far short of a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A device key pressed and let go, as the main list gets it. */
    public void pressKey(int code)
    {
        long t = SystemClock.uptimeMillis();
        // Going through the activity lets the focused view and then the activity's key handling
        // see the key, as happens on a device.
        activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        activity.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, code, 0));
    }

    /** The lesson keyboard's key that shows the label. */
    public static KeyButton keyboardKey(String label)
    {
        // The first KeyButton in tree order with a TextView showing exactly the label is returned,
        // hidden or not; a missing label fails the test.
        for (KeyButton key : views(MathConfig.keyboard, KeyButton.class))
        {
            if (texts(key).contains(label))
            {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Every view of the type under the view, the view itself included, in tree order. */
    public static <T> List<T> views(View view, Class<T> type)
    {
        // Depth first, each parent before its children, so the order follows the view tree; a
        // group that is itself of the type is added and still searched.
        List<T> out = new ArrayList<>();
        if (type.isInstance(view))
        {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                out.addAll(views(group.getChildAt(i), type));
            }
        }
        return out;
    }

    /** Every text that a TextView under the view shows. */
    public static List<String> texts(View view)
    {
        List<String> out = new ArrayList<>();
        for (TextView text : views(view, TextView.class))
        {
            // No visibility is checked, so texts of hidden or gone TextViews are included too.
            out.add(text.getText().toString());
        }
        return out;
    }

    /** The value of a field that the owner's class declares, private or not. */
    public static Object field(Object owner, String name)
    {
        try
        {
            // getDeclaredField looks only at the owner's runtime class, not at its superclasses,
            // so a field inherited from a parent class ends in an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }
}
