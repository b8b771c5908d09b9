/*
 * Checks the lesson keyboard purely through taps and keys on the running app. It covers opening
 * the keyboard with the pad's input button, typing into a formula's '?' slots or into the two
 * input fields, the keys a lesson refuses, closing by a tap outside, and which lessons show the
 * input button at all. Each test starts past the first-run dialog and opens lessons by list row.
 * Results are read from the actor view's subtitle, the clock's value bubble or the keyboard's own
 * state. Waits are idle calls: 1000 ms after a tap that slides the keyboard, and 600 ms after
 * BACK.
 */
package com.syreza.mathanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.syreza.mathanimations.board.ClockView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathKeyboard;
import com.syreza.mathanimations.board.ValueBubble;
import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.TextLabel;
import com.syreza.mathanimations.scenes.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The input button slides the keyboard in; typed numbers rebuild the lesson once.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest
{
    @Test
    public void formulaKeysFillTheSlotsAndRebuildTheLessonOnce()
    {
        AppDriver app = AppDriver.startPastFirstRun();
        app.openLesson(2);
        // The subtitle before any typing, so a later 3 + 4 can only come from the keys.
        assertEquals("6 + 5", subtitle());

        openKeyboard();
        // keyboardKey also finds hidden keys, so isShown is what tells that these two are hidden.
        assertFalse("formula mode hides OK", AppDriver.keyboardKey("OK").isShown());
        assertFalse("formula mode hides '.'", AppDriver.keyboardKey(".").isShown());
        key("3");
        // The first key leaves the keyboard up; the second, which fills the last '?', is what
        // sends it away.
        assertTrue("one '?' is still open", MathConfig.keyboard.isShown());
        key("4");
        AppDriver.idle(1000);
        assertFalse("the keyboard slid away", MathConfig.keyboard.isShown());
        assertEquals("3 + 4", subtitle());

        // Each later opening draws a new example; kept typed numbers would show 3 + 4 every time.
        String again = "3 + 4";
        // Stops at the first subtitle that differs; three tries keep one chance repeat of 3 + 4
        // from failing the test.
        for (int i = 0; i < 3 && again.equals("3 + 4"); i++)
        {
            // BACK and 600 ms bring the list back before the row is tapped again.
            app.pressKey(KeyEvent.KEYCODE_BACK);
            AppDriver.idle(600);
            app.openLesson(2);
            again = subtitle();
        }
        assertNotEquals("the typed numbers are read once", "3 + 4", again);
    }

    @Test
    public void twoFieldsTakeTheNumbersAndOkRebuildsTheLesson()
    {
        AppDriver app = AppDriver.startPastFirstRun();
        app.openLesson(11);
        MathKeyboard keyboard = MathConfig.keyboard;

        openKeyboard();
        key("9");
        // The 9 went into the left field, which is active at first, so tapping that field empties
        // it.
        AppDriver.tap(keyboard.leftInput);
        assertEquals("tapping the active field clears it", "", keyboard.leftInput.getMyText());
        key("2");
        key("5");
        // Tapping the right field makes it the active one, so the 8 goes there.
        AppDriver.tap(keyboard.rightInput);
        key("8");
        // After its x clears it, the right field stays active, so 1 and 7 land there as 17.
        AppDriver.tap(keyboard.rightCloseButton);
        assertEquals("its x clears it", "", keyboard.rightInput.getMyText());
        key("1");
        key("7");
        assertEquals("25", keyboard.leftInput.getMyText());
        assertEquals("17", keyboard.rightInput.getMyText());
        // With 25 and 17 in place, OK closes the keyboard and the lesson is rebuilt as 25 + 17.
        key("OK");
        AppDriver.idle(1000);
        assertFalse(keyboard.isShown());
        assertEquals("25 + 17", subtitle());
    }

    @Test
    public void harmlessMistakesAreRefusedOrFallBackToTheExample()
    {
        AppDriver app = AppDriver.startPastFirstRun();

        // Lesson 4: the first key takes only 0 or 1, so the 5 is refused.
        app.openLesson(4);
        openKeyboard();
        // The 5 is refused, so the keys taken are 1, 5 and 7, which read as 15 and 7.
        typeAll("5157");
        AppDriver.idle(1000);
        assertEquals("15 - 7", subtitle());
        app.pressKey(KeyEvent.KEYCODE_BACK);
        AppDriver.idle(600);

        // Lesson 20: hours 0..23, minutes 0..59; 3, 4 and 6 are refused where they come.
        app.openLesson(20);
        openKeyboard();
        // Trace: 3 is refused, 2 is taken, 4 is refused since 24 > 23, and 3 makes the hour 23;
        // then 6 is refused as a first minute digit, and 5 and 9 make 59.
        typeAll("3243659");
        AppDriver.idle(1000);
        assertFalse(MathConfig.keyboard.isShown());
        // The first ClockView under the pad; its first PressableImageView is tapped so the
        // ValueBubble's first TextLabel can be read.
        ClockView clock = AppDriver.views(MathConfig.currentPad, ClockView.class).get(0);
        AppDriver.tap(AppDriver.views(clock, PressableImageView.class).get(0));
        ValueBubble bubble = AppDriver.views(clock, ValueBubble.class).get(0);
        assertEquals("23:59", AppDriver.views(bubble, TextLabel.class).get(0).getText());
        app.pressKey(KeyEvent.KEYCODE_BACK);
        AppDriver.idle(600);

        // Lesson 40: a second '.' is refused; OK with an empty field falls back to the example.
        app.openLesson(40);
        openKeyboard();
        // Only the left field gets digits, so the right one is the empty field and OK keeps the
        // lesson's example.
        typeAll("2..5");
        assertEquals("2.5", MathConfig.keyboard.leftInput.getMyText());
        key("OK");
        AppDriver.idle(1000);
        assertFalse(MathConfig.keyboard.isShown());
        assertEquals("1.6 + 8.9", subtitle());

        // A tap outside the keyboard closes it and changes nothing.
        Transition lesson = MathConfig.currentPad.getCurrentActor();
        openKeyboard();
        typeAll("3");
        // The input button lies outside the keyboard, and the tap goes to it through the window.
        AppDriver.tap(MathConfig.currentPad.inputButton);
        AppDriver.idle(1000);
        assertFalse(MathConfig.keyboard.isShown());
        assertSame(lesson, MathConfig.currentPad.getCurrentActor());
        assertEquals("1.6 + 8.9", subtitle());
        assertFalse(MathConfig.keyboard.getInputEnd());
    }

    @Test
    public void theClocksDigitLimitsStayWithTheClockLesson()
    {
        AppDriver app = AppDriver.startPastFirstRun();
        app.openLesson(20);
        openKeyboard();
        // The keyboard is opened and then closed by a tap outside, without typing, before lesson
        // 21 is opened.
        AppDriver.tap(MathConfig.currentPad.inputButton);
        AppDriver.idle(1000);
        app.pressKey(KeyEvent.KEYCODE_BACK);
        AppDriver.idle(600);

        app.openLesson(21);
        openKeyboard();
        key("2");
        // A greyed key would have alpha below 1; if the clock's hour limits were still in force,
        // 25 would be out of range after the 2.
        assertEquals("lesson 21 greys out no key after a 2", 1f, AppDriver.keyboardKey("5").getAlpha(), 0);
    }

    @Test
    public void inputButtonShowsOnlyOnTheTypingLessons()
    {
        AppDriver app = AppDriver.startPastFirstRun();
        // Lessons expected to show the input button.
        List<Integer> typing = Arrays.asList(1, 2, 4, 6, 10, 11, 12, 20, 21, 40, 47);
        // One lesson for each way the code hides the button.
        List<Integer> others = Arrays.asList(0, 3, 8, 13, 31, 50);
        // Both lists go through one loop; each lesson's expected state is whether it appears in
        // typing.
        List<Integer> lessons = new ArrayList<>(typing);
        lessons.addAll(others);
        for (int lesson : lessons)
        {
            app.openLesson(lesson);
            assertEquals("lesson " + lesson, typing.contains(lesson),
                MathConfig.currentPad.inputButton.isShown());
            // BACK and 600 ms return to the list before the next row is tapped.
            app.pressKey(KeyEvent.KEYCODE_BACK);
            AppDriver.idle(600);
        }
    }

    private static String subtitle()
    {
        // The actor view's subtitle, where the lesson shows its current example.
        return MathConfig.actorView.subtitleView.getText().toString();
    }

    /** The input button, then the 0.45 s slide. */
    private static void openKeyboard()
    {
        AppDriver.tap(MathConfig.currentPad.inputButton);
        // 1000 ms is more than twice the slide, so the keyboard has come to rest.
        AppDriver.idle(1000);
        assertTrue("the keyboard slid in", MathConfig.keyboard.isShown());
    }

    private static void typeAll(String keys)
    {
        for (char c : keys.toCharArray())
        {
            // Each character is tapped as its own key label, so only one-character labels can be
            // typed this way.
            key(String.valueOf(c));
        }
    }

    private static void key(String label)
    {
        // The key found may be hidden; the tap goes to whatever is topmost at its centre.
        AppDriver.tap(AppDriver.keyboardKey(label));
    }
}
