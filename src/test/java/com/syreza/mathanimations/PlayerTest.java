/*
 * Exercises the lesson player by sending raw touch events to the window's decor view, so the
 * lesson screen's own touch handling is what runs. press, moveTo and release share the fingerX,
 * fingerY and time fields and must be called in that order: press records where the finger starts,
 * moveTo interpolates in small steps, and release lifts where the last move ended. Results are
 * read back from the lesson position, view translations, a text picture of the scene's view tree,
 * the click MediaPlayer's shadow state and the stored rms.bin file. There is no setUp, so each
 * test starts its own app through open or AppDriver.start.
 */
package com.syreza.mathanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.SampleTable;
import com.syreza.mathanimations.geometry.SoundPlayer;
import com.syreza.mathanimations.scenes.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The player of an open lesson: scrub, replay, sound, share, rating and the
 * finger hint, all through the lesson screen's own touch handling.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest
{
    /**
     * Set inside each test by open or AppDriver.start; window, button and the icon check all read
     * it.
     */
    private AppDriver app;
    /**
     * Event clock for the synthetic gesture: press seeds it from SystemClock and each move or
     * release adds 16 ms, so event times keep increasing.
     */
    private long time;

    // ---------------------------------------------------------------- scrub

    @Test
    public void dragScrubsTheLessonAndReleaseSnapsToItsNextOrPreviousStep()
    {
        open(2);
        // Step table of the scene being played; it is used below to check that a snapped position
        // lies on a step.
        SampleTable steps = MathConfig.currentPad.getCurrentActor().getNext().step;
        String firstFrame = picture();
        // Starting at 80% of the width leaves room to drag left, which is the direction that
        // advances the lesson.
        float x = MathConfig.screenWidth * 0.8f;

        press(x);
        moveTo(x - 150);
        // 150 pixels of leftward travel advance the position by 150, within 1, so the scrub maps
        // one pixel to one unit of position.
        assertEquals("a finger moving left advances", 150, app.lessonPosition(), 1);
        assertNotEquals("the animation moves", firstFrame, picture());
        assertIconAt(150);
        moveTo(x);
        assertEquals(0, app.lessonPosition(), 1);
        assertEquals("moving back plays it back", firstFrame, picture());
        assertIconAt(0);
        moveTo(x - 150);
        release();
        AppDriver.idle(2000);
        float next = app.lessonPosition();
        // After a release at 150 the player snaps forward, never past the lesson length; the test
        // counts next as a step when floorValue(next - 1) returns exactly next.
        assertTrue("snapped ahead: " + next, next > 150 && next <= app.lessonLength());
        assertEquals("onto a step of the lesson", next, steps.floorValue(next - 1), 0);
        assertIconAt(next);

        // This gesture starts at x - 300 and moves right by 50, a backward drag, so the snap must
        // land on an earlier step at least 50 below next.
        press(x - 300);
        moveTo(x - 250);
        release();
        AppDriver.idle(2000);
        float previous = app.lessonPosition();
        assertTrue("snapped back: " + previous, previous < next - 50);
        assertEquals("onto a step of the lesson", previous, steps.floorValue(previous - 1), 0);
        assertIconAt(previous);
    }

    @Test
    public void pastEitherEndTheLessonGivesAndSpringsBack()
    {
        open(2);
        View pad = MathConfig.currentPad;
        float x = MathConfig.screenWidth * 0.5f;

        press(x);
        moveTo(x + 200);
        // A 200-pixel right drag at position 0 goes past the start, so the pad itself is
        // translated by a tenth: 200 / 10 = 20 pixels.
        assertEquals("gives a tenth of the overshoot", 20, pad.getTranslationX(), 1);
        release();
        AppDriver.idle(2000);
        assertEquals(0, pad.getTranslationX(), 0);
        assertEquals(0, app.lessonPosition(), 0);

        // At the end, a 300-pixel left drag overshoots by the same rule and moves the pad to -30;
        // after release the pad returns to 0 while the position stays at the length.
        app.playToEnd();
        float length = app.lessonLength();
        assertEquals("never snaps past the end", length, app.lessonPosition(), 0);
        press(x);
        moveTo(x - 300);
        assertEquals(-30, pad.getTranslationX(), 1);
        release();
        AppDriver.idle(2000);
        assertEquals(0, pad.getTranslationX(), 0);
        assertEquals(length, app.lessonPosition(), 0);
        assertIconAt(length);
    }

    // ---------------------------------------------------------------- replay

    @Test
    public void replayRebuildsTheLessonAtItsFirstFrameWithANewExample()
    {
        // Lesson 11's title shows its example as two two-digit numbers added together, which the
        // regex below checks.
        open(11);
        String example = app.title();
        app.scrub(300);
        assertTrue(app.lessonPosition() > 0);
        Transition played = MathConfig.currentPad.getCurrentActor();

        // Two-digit operands are drawn at random, so the same pair comes back 1 time in 8100.
        for (int i = 0; i < 3 && app.title().equals(example); i++)
        {
            // Up to three replays are tried while the title is unchanged, so an example repeated
            // at random does not fail the test; 2000 ms lets each rebuild finish.
            AppDriver.tap(button(R.drawable.replay));
            AppDriver.idle(2000);
        }
        // Replay must build a new actor object, not rewind the old one, and start it at position 0
        // with the icon at the far left.
        assertNotSame(played, MathConfig.currentPad.getCurrentActor());
        assertNotEquals("a new example", example, app.title());
        assertTrue(app.title(), app.title().matches("\\d\\d \\+ \\d\\d"));
        assertEquals("at its first frame", 0, app.lessonPosition(), 0);
        assertIconAt(0);
    }

    // ---------------------------------------------------------------- sound button

    @Test
    public void soundButtonSwitchesTheClickAndTheNextStartKeepsTheChoice() throws Exception
    {
        open(2);
        // prime puts the click player back to paused, so assertClick can tell whether the next tap
        // started it.
        prime();
        AppDriver.tap(button(R.drawable.soundon));
        assertFalse(MathConfig.soundEnabled);
        assertNotNull("icon swapped", button(R.drawable.soundoff));
        // The choice is written to rms.bin at once under this key, stored as the string false or
        // true.
        assertEquals("false", storedPrefs().get("Sound:[on|off]"));
        assertClick(false, "switching off");
        AppDriver.tap(button(R.drawable.soundoff));
        assertTrue(MathConfig.soundEnabled);
        assertNotNull(button(R.drawable.soundon));
        assertEquals("true", storedPrefs().get("Sound:[on|off]"));
        assertClick(true, "switching on");
        // Switching off again before restarting means the next start must read false from the
        // file.
        AppDriver.tap(button(R.drawable.soundon));

        // open starts a new app, which has to load the stored off setting; the last tap turns
        // sound back on.
        open(2);
        assertFalse("the next start reads the choice", MathConfig.soundEnabled);
        assertNotNull(button(R.drawable.soundoff));
        AppDriver.tap(button(R.drawable.soundoff));
        assertTrue(MathConfig.soundEnabled);
    }

    // ---------------------------------------------------------------- click sound

    @Test
    public void clickSoundPlaysOnEachControlOnlyWhileSoundIsOn()
    {
        // One app serves both passes: the first checks clicks with sound on, the second with it
        // off, and the icon is tapped only when the setting differs.
        app = AppDriver.start();
        for (boolean on : new boolean[] {true, false})
        {
            app.openLesson(2);
            if (MathConfig.soundEnabled != on)
            {
                AppDriver.tap(button(on ? R.drawable.soundoff : R.drawable.soundon));
            }
            float x = MathConfig.screenWidth * 0.8f;
            prime();
            press(x);
            moveTo(x - 60);
            // Only the first move of a scrub clicks; priming again shows that the later moves stay
            // silent.
            assertClick(on, "scrub start");
            prime();
            moveTo(x - 120);
            assertClick(false, "rest of the scrub");
            release();
            AppDriver.idle(2000);

            prime();
            AppDriver.tap(button(R.drawable.replay));
            assertClick(on, "replay");
            AppDriver.idle(2000);

            // The input button brings up a keyboard whose key 1 should click; the tap at 1% of the
            // width and the 1000 ms idle follow before the back button is tried.
            AppDriver.tap(button(R.drawable.input));
            AppDriver.idle(1000);
            prime();
            AppDriver.tap(AppDriver.keyboardKey("1"));
            assertClick(on, "key leaving a ?");
            app.tapAt(MathConfig.screenWidth * 0.01f, MathConfig.screenHeight * 0.5f);
            AppDriver.idle(1000);

            prime();
            AppDriver.tap(button(R.drawable.back));
            assertClick(on, "back");
            AppDriver.idle(1500);

            prime();
            AppDriver.tap(button(R.drawable.helpsmall));
            assertClick(on, "help");
            AppDriver.idle(1500);
            AppDriver.tap(button(R.drawable.back));
            AppDriver.idle(1500);

            // Lesson 3 is opened so that a tap at the centre of the pad produces the value bubble,
            // which must click too.
            app.openLesson(3);
            prime();
            tap(MathConfig.currentPad, MathConfig.screenWidth * 0.5f, MathConfig.screenHeight * 0.5f);
            assertClick(on, "value bubble");
            AppDriver.idle(3000);
            AppDriver.tap(button(R.drawable.back));
            AppDriver.idle(1500);
        }
    }

    // ---------------------------------------------------------------- share, rating

    @Test
    public void shareButtonOffersTheAppTextToTellAFriend()
    {
        open(2);
        AppDriver.tap(button(R.drawable.share));
        // The share tap starts a chooser, taken from the application shadow's queue of started
        // activities, with a SEND intent carrying the text inside it.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Tell a friend", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Math Master: http://www.sample-site.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingButtonIsShownFadedAndDoesNothing()
    {
        open(2);
        app.scrub(300);
        float position = app.lessonPosition();
        View rating = button(R.drawable.ratingstar);
        assertTrue(rating.isShown());
        // The rating button is shown but disabled at 20% alpha; tapping it starts no activity and
        // leaves the scrubbed position unchanged.
        assertEquals(0.2f, rating.getAlpha(), 0);
        assertFalse(rating.isEnabled());
        AppDriver.tap(rating);
        AppDriver.idle(2000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(position, app.lessonPosition(), 0);
    }

    // ---------------------------------------------------------------- finger hint

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUntouchedUnfinishedLessonShowsTheFingerHintAndATouchStopsIt()
    {
        open(2);
        // Frames now follow the clock, so the hint's fade and slide can be watched as they run.
        ShadowChoreographer.setPaused(true);
        // Passing false for shown finds the hint's image even while it is still hidden.
        ImageView finger = (ImageView) find(MathConfig.currentPad, R.drawable.sz, false);
        // Expected start: the finger centred at 80% of the width, the same spot the scrub gestures
        // start from.
        float startX = MathConfig.screenWidth * 0.8f - finger.getWidth() / 2f;

        assertTrue("fades in", waitFor(3000, () -> finger.isShown() && finger.getAlpha() > 0.5f));
        assertTrue(finger.isShown());
        // Draws the finger into a bitmap under native graphics and requires the centre pixel to be
        // not fully transparent, showing that an image is really rendered.
        Bitmap drawn = Bitmap.createBitmap(finger.getWidth(), finger.getHeight(), Bitmap.Config.ARGB_8888);
        finger.draw(new Canvas(drawn));
        assertNotEquals("its image is drawn", 0, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));
        assertEquals(startX, finger.getTranslationX(), 2);
        // Vertically the finger is centred at 64% of the screen height, within 2 pixels.
        assertEquals(MathConfig.screenHeight * 0.64f - finger.getHeight() / 2f, finger.getTranslationY(), 2);
        assertTrue("slides left", waitFor(2000, () -> finger.getTranslationX() < startX - 100));
        assertEquals(1, finger.getAlpha(), 0);

        // A move of only 2 pixels counts as a touch: alpha drops to 0 at once and stays there for
        // 3 s while the finger is still down.
        press(MathConfig.screenWidth * 0.5f);
        moveTo(MathConfig.screenWidth * 0.5f - 2);
        AppDriver.idle(50);
        assertEquals("a touch stops it", 0, finger.getAlpha(), 0);
        assertFalse(waitFor(3000, () -> finger.getAlpha() > 0));
        release();

        // A finished lesson never shows the hint within 5 s; replay returns to the start, where
        // the hint appears again.
        app.playToEnd();
        assertFalse("not on a finished lesson", waitFor(5000, () -> finger.getAlpha() > 0));
        AppDriver.tap(button(R.drawable.replay));
        assertTrue("again once it is replayed", waitFor(5000, () -> finger.getAlpha() > 0.5f));
    }

    @Test
    public void aDiscardedScreenLeavesNoHintTicking() throws Exception
    {
        open(2);
        // Keeps the hint's updateTask, read through the pad's flyingBadge field, so it can be
        // looked for in the queue after the activity is torn down.
        Object tick = AppDriver.field(AppDriver.field(MathConfig.currentPad, "flyingBadge"), "updateTask");
        // Takes the activity through pause, stop and destroy on its controller, then idles 1 s so
        // pending work can run.
        app.controller.pause().stop().destroy();
        AppDriver.idle(1000);
        // Walks the main looper's pending messages through the private mMessages head and each
        // message's next link, failing if any of them still carries the hint's task as its
        // callback.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m))
        {
            assertNotSame("the hint's tick is still queued", tick, m.getCallback());
        }
    }

    // ---------------------------------------------------------------- helpers

    private void open(int lesson)
    {
        app = AppDriver.start();
        app.openLesson(lesson);
    }

    /** The scene's own views as drawn: alpha, position, rotation and zoom of each. */
    private static String picture()
    {
        StringBuilder out = new StringBuilder();
        // Only the current scene's container tree is described, so the header and player controls
        // never change the picture.
        describe(MathConfig.currentPad.getCurrentActor().getNext().container, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out)
    {
        // Locale.US fixes the decimal point, so pictures compare equal under any default locale;
        // each view adds its alpha, x, y, rotation and x scale.
        out.append(String.format(java.util.Locale.US, "%.2f %.1f %.1f %.1f %.2f|", view.getAlpha(),
            view.getTranslationX(), view.getTranslationY(), view.getRotation(), view.getScaleX()));
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void assertIconAt(float position)
    {
        ImageView icon = app.activity.progressIcon;
        // The icon travels from 0 to the screen width minus its own width; for example, halfway
        // through a lesson on a 480-wide screen with a 40-wide icon it sits at 0.5 × 440 = 220.
        float end = MathConfig.screenWidth - icon.getWidth();
        assertEquals("bottom icon", position / app.lessonLength() * end, icon.getTranslationX(), 1);
    }

    private View window()
    {
        return app.activity.getWindow().getDecorView();
    }

    /** The shown button whose image is the given drawable, or null. */
    private View button(int drawable)
    {
        View image = find(window(), drawable, true);
        // The tap target is the image's parent, not the image itself.
        return image == null ? null : (View) image.getParent();
    }

    private static View find(View view, int drawable, boolean shown)
    {
        for (ImageView image : AppDriver.views(view, ImageView.class))
        {
            Drawable d = image.getDrawable();
            // With shown false a hidden image still matches; the resource id comes from the
            // drawable's Robolectric shadow.
            if ((image.isShown() || !shown) && d != null && shadowOf(d).getCreatedFromResId() == drawable)
            {
                return image;
            }
        }
        return null;
    }

    /** A finger tap at (x, y) of the view, through the window. */
    private void tap(View view, float x, float y)
    {
        int[] at = new int[2];
        // Converts view coordinates to window coordinates, so the tap is dispatched through the
        // window like a real one.
        view.getLocationInWindow(at);
        app.tapAt(at[0] + x, at[1] + y);
    }

    /**
     * Last finger position, carried from press through moveTo to release.
     */
    private float fingerX, fingerY;

    private void press(float x)
    {
        // With one argument the press is made at the vertical middle of the screen.
        press(x, MathConfig.screenHeight * 0.5f);
    }

    private void press(float x, float y)
    {
        time = SystemClock.uptimeMillis();
        fingerX = x;
        fingerY = y;
        window().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Moves the finger there in steps of at most 15 pixels. */
    private void moveTo(float x)
    {
        moveTo(x, fingerY);
    }

    private void moveTo(float x, float y)
    {
        // The step count is the distance divided by 15, rounded up and at least 1: a 150-pixel
        // move gives 10 moves of 15, and a zero-length move still sends one event.
        int steps = Math.max(1, (int) Math.ceil(Math.abs(x - fingerX) / 15));
        float x0 = fingerX;
        for (int i = 1; i <= steps; i++)
        {
            time += 16;
            // Each position is interpolated from the start, so the last step lands exactly on x
            // without drift accumulating.
            fingerX = x0 + (x - x0) * i / steps;
            window().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, fingerX, y, 0));
        }
        // Only x is interpolated; every move is sent at the target y.
        fingerY = y;
    }

    private void release()
    {
        time += 16;
        window().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, fingerX, fingerY, 0));
    }

    /** Lets the clock run in 20 ms frames until the condition holds or the time is up. */
    private static boolean waitFor(long ms, BooleanSupplier condition)
    {
        // The condition is checked before each 20 ms idle and once more after the last, so a 3000
        // ms wait runs at most 150 idles.
        for (long t = 0; t < ms; t += 20)
        {
            if (condition.getAsBoolean())
            {
                return true;
            }
            AppDriver.idle(20);
        }
        return condition.getAsBoolean();
    }

    private static MediaPlayer clickPlayer()
    {
        // The click sound's MediaPlayer is read from SoundPlayer's private player field.
        return (MediaPlayer) AppDriver.field(SoundPlayer.getInstance(), "player");
    }

    /** Puts the click player back to paused, so a later start shows. */
    private static void prime()
    {
        shadowOf(clickPlayer()).setState(ShadowMediaPlayer.State.PAUSED);
    }

    private static void assertClick(boolean expected, String where)
    {
        // STARTED means a click played since the last prime; PAUSED means none did.
        assertEquals(where, expected ? ShadowMediaPlayer.State.STARTED : ShadowMediaPlayer.State.PAUSED,
            shadowOf(clickPlayer()).getState());
    }

    /** rms.bin as the app writes it: a count, then key and value pairs. */
    private Map<String, String> storedPrefs() throws Exception
    {
        Map<String, String> out = new HashMap<>();
        File file = new File(app.activity.getFilesDir(), "rms.bin");
        try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
        {
            // The first int is the entry count and each entry is two UTF strings; a file shorter
            // than that makes DataInputStream throw EOFException.
            for (int n = in.readInt(); n > 0; n--)
            {
                out.put(in.readUTF(), in.readUTF());
            }
        }
        return out;
    }
}
