/*
 * Drives the app through AppDriver on a Robolectric device with native graphics. Each test opens a
 * lesson by its row, plays its timeline to the end or replays it, and checks what the visible
 * scene shows. Texts come from the FormulaView labels, grouped into rows by their y translation
 * and ordered by x; tiles are ColorDot views that are shown and mostly opaque. shows() compares
 * the end against atStart, so atStart must be recorded after the lesson is open and before it
 * plays. open() redirects System.err into a buffer, and the @After check fails any test whose run
 * printed an exception.
 */
package com.syreza.mathanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syreza.mathanimations.board.BoardView;
import com.syreza.mathanimations.board.ClockView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.ValueBubble;
import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.ScrollContainer;
import com.syreza.mathanimations.geometry.StringTable;
import com.syreza.mathanimations.geometry.TextLabel;
import com.syreza.mathanimations.scenes2.BaseScene;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.FormulaView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * Lessons 0 to 20: each is opened by tapping its row and dragged through its whole timeline; the
 * test then reads what the scene shows at the end (texts in reading order, coloured tiles).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonsBasicTest
{
    /**
     * Collects everything written to System.err after open() redirects it; JUnit makes a new
     * instance per test, so it holds one test's output.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The stream that open() replaced, put back after the test; it stays null when open() was
     * never called, and then nothing was redirected.
     */
    private PrintStream err;
    private AppDriver app;
    /**
     * The lines shown just before a play started; shows() rejects any expected text already in it,
     * so a result must come from the play itself.
     */
    private List<String> atStart;

    /** The app logs the exceptions it catches; a lesson that works logs none. */
    @After
    public void nothingThrown()
    {
        // The real stream is restored before the assertion, so it is back even when the assertion
        // fails.
        if (err != null)
        {
            System.setErr(err);
        }
        // The whole captured text is the failure message, so a failing run shows what was logged.
        assertFalse(printed.toString(), printed.toString().contains("Exception"));
    }

    @Test
    public void tutorialVideoPlaysInThePhoneFrameThenReturnsToTheList() throws Exception
    {
        open(0);
        View scene = scene().container;
        // The lesson's first SurfaceView is the video.
        SurfaceView video = AppDriver.views(scene, SurfaceView.class).get(0);
        // The window creates the surface, as on a device.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
        {
            callback.surfaceCreated(holder);
        }
        // The scene's MediaPlayer is read by its field name, after the surface callbacks have run.
        MediaPlayer player = (MediaPlayer) AppDriver.field(scene(), "player");
        assertNotNull(player);
        ShadowMediaPlayer shadow = shadowOf(player);
        // A device delivers the prepared event through the looper after create() returns, so
        // the listener set after create() hears it; Robolectric calls it inside create().
        shadow.invokePreparedListener();
        // The player must be playing this package's raw resource totur4, named by an
        // android.resource URI.
        assertEquals(DataSource.toDataSource("android.resource://"
            + app.activity.getPackageName() + "/" + R.raw.totur4), shadow.getDataSource());
        assertTrue(player.isPlaying());
        Rect frame = new Rect();
        Rect picture = new Rect();
        // The first ImageView is the phone frame; the video's visible rectangle must be non-empty
        // and lie wholly inside the frame's.
        AppDriver.views(scene, ImageView.class).get(0).getGlobalVisibleRect(frame);
        video.getGlobalVisibleRect(picture);
        assertTrue(frame + " holds " + picture, !picture.isEmpty() && frame.contains(picture));

        // After 3.5 s the lesson is expected to have closed: the grid flag is off and the title is
        // the list's again.
        AppDriver.idle(3500);
        assertFalse(MathConfig.showGrid);
        assertEquals(StringTable.lookup("math_master"), app.title());
    }

    @Test
    public void countingBoardCountsToSeventy()
    {
        play(1);
        shows("7 0");
        assertEquals(70, tiles());
    }

    @Test
    public void additionJoinsSixAndFiveIntoTenAndOne()
    {
        play(2);
        shows("6 + 5 = 11");
        assertEquals(11, tiles());
    }

    @Test
    public void subtractionTakesNineTilesFromTwelve()
    {
        play(4);
        shows("12 - 9 = 3");
        assertEquals(3, tiles());
    }

    @Test
    public void additionAndSubtractionDrawNewNumbersOnReplay()
    {
        open(2);
        // Lesson 2 is already open; for lesson 4 the test goes back to the list, waits 600 ms for
        // the transition and opens that row.
        for (int lesson : new int[] {2, 4})
        {
            if (lesson == 4)
            {
                app.pressKey(KeyEvent.KEYCODE_BACK);
                AppDriver.idle(600);
                app.openLesson(lesson);
            }
            String first = app.title();
            // A replay draws the first pair again about once in 30 (lesson 4) to 60 (lesson 2).
            for (int i = 0; i < 3 && app.title().equals(first); i++)
            {
                // The replay button is a field of the current pad, read by name; 1.5 s lets the
                // new example appear.
                AppDriver.tap((View) AppDriver.field(MathConfig.currentPad, "replayButton"));
                AppDriver.idle(1500);
            }
            String name = app.title();
            assertNotEquals(first, name);
            // Random counts below 2 are raised to 2.
            assertTrue(name, name.matches(lesson == 2 ? "[2-7] \\+ [2-9]" : "1[1-5] - [4-9]"));
            // The baseline is taken for the new example only, after the replay.
            atStart = lines();
            app.playToEnd();
            // The title splits on spaces into operand, sign and operand: "13 - 7" gives a = 13 and
            // b = 7, so the end must show "13 - 7 = 6".
            int a = operand(name, 0);
            int b = operand(name, 2);
            shows(name + " = " + (lesson == 2 ? a + b : a - b));
        }
    }

    @Test
    public void multiplicationFillsATwoByThreeGrid()
    {
        play(6);
        shows("2 × 3 = 6");
        assertEquals(6, tiles());
    }

    @Test
    public void multiplicationReplaysDrawNewGrids()
    {
        play(6);
        // After the 2 × 3 example a replay rolls 2 to 5 columns and rows; 2 × 3 again is 1 in 16.
        for (int i = 0; i < 4 && scene().getName().equals("2 × 3"); i++)
        {
            AppDriver.tap((View) AppDriver.field(MathConfig.currentPad, "replayButton"));
            AppDriver.idle(1500);
            atStart = lines();
            app.playToEnd();
        }
        String name = scene().getName();
        assertFalse(name, name.equals("2 × 3"));
        // For "4 × 5" the end must show "4 × 5 = 20" and twenty visible tiles.
        int cells = operand(name, 0) * operand(name, 2);
        shows(name + " = " + cells);
        assertEquals(cells, tiles());
    }

    @Test
    public void multiplicationByZeroRowsShowsNoDots()
    {
        open(6);
        // The input button opens the on-screen keyboard; the keys 3 and 0 give the example 3 × 0,
        // and only then is the baseline taken.
        AppDriver.tap(MathConfig.currentPad.inputButton);
        AppDriver.idle(1000);
        AppDriver.tap(AppDriver.keyboardKey("3"));
        AppDriver.tap(AppDriver.keyboardKey("0"));
        AppDriver.idle(1000);
        atStart = lines();
        app.playToEnd();
        shows("3 × 0 = 0");
        assertEquals(0, tiles());
    }

    @Test
    public void divisionSplitsTheArrayIntoRows()
    {
        // The name is "total ÷ cols": for "12 ÷ 4" the end shows "12 ÷ 4 = 3" and twelve tiles.
        playAndReplay(8, name -> {
            int total = operand(name, 0);
            int cols = operand(name, 2);
            shows(name + " = " + total / cols);
            assertEquals(total, tiles());
        });
    }

    @Test
    public void placeValueSplits518()
    {
        play(10);
        // Each part of 518 is its own line with spaced digits, and the sum line must also appear.
        shows("5 0 0", "1 0", "8", "518 = 500 + 10 + 8");
    }

    @Test
    public void columnAdditionWithTwoDigits()
    {
        playAndReplay(11, this::columnSum);
    }

    @Test
    public void columnAdditionWithThreeDigits()
    {
        playAndReplay(12, this::columnSum);
    }

    @Test
    public void columnSubtraction91Minus32()
    {
        play(13);
        // 91 - 32 = 59; the difference is the bottom line, with one space between its digits.
        shows("5 9");
        assertEquals("5 9", last(lines()));
    }

    @Test
    public void columnSubtraction831Minus126()
    {
        play(14);
        // 831 - 126 = 705, with the zero digit kept.
        shows("7 0 5");
        assertEquals("7 0 5", last(lines()));
    }

    @Test
    public void columnSubtractionTakesNewNumbersOnReplay()
    {
        List<String> names = new ArrayList<>();
        playAndReplay(13, name -> {
            names.add(name);
            int a = operand(name, 0);
            int b = operand(name, 2);
            // A replayed pair never gives a negative difference, and the difference is the last
            // line, spaced as spaced() spaces it.
            assertTrue(name, a >= b);
            assertEquals(lines().toString(), spaced(a - b), last(lines()));
        });
        assertEquals("91 - 32", names.get(0));
        // Only two examples are played, so the check is that the replay differs from the first.
        assertFalse(names.toString(), names.get(1).equals(names.get(0)));
    }

    @Test
    public void longMultiplicationByOneDigit()
    {
        playAndReplay(15, this::longProduct);
    }

    @Test
    public void longMultiplicationByTwoDigits()
    {
        playAndReplay(16, this::longProduct);
    }

    @Test
    public void longMultiplicationOfThreeByTwoDigits()
    {
        playAndReplay(17, this::longProduct);
    }

    @Test
    public void longDivision1428By6()
    {
        play(18);
        shows("2 3 8");
        // 1428 ÷ 6 = 238: the quotient is the top line and the final remainder 0 is the bottom
        // one.
        assertEquals("2 3 8", lines().get(0));
        assertEquals("0", last(lines()));
    }

    @Test
    public void longDivision16848By12()
    {
        play(19);
        shows("1 4 0 4");
        // 16848 ÷ 12 = 1404, with its inner zero.
        assertEquals("1 4 0 4", lines().get(0));
        assertEquals("0", last(lines()));
    }

    @Test
    public void longDivisionTakesNewNumbersOnReplay()
    {
        List<String> names = new ArrayList<>();
        playAndReplay(18, name -> {
            names.add(name);
            int quotient = operand(name, 0) / operand(name, 2);
            // A rolled pair must divide exactly, and its quotient is spaced on the top line.
            assertEquals(name, 0, operand(name, 0) % operand(name, 2));
            assertEquals(lines().toString(), spaced(quotient), lines().get(0));
        });
        assertEquals("1428 ÷ 6", names.get(0));
        assertFalse(names.toString(), names.get(1).equals(names.get(0)));
    }

    @Test
    public void additionTable()
    {
        table(3, "+");
    }

    @Test
    public void subtractionTable()
    {
        table(5, "-");
    }

    @Test
    public void multiplicationTable()
    {
        table(7, "×");
    }

    /** Pulled past its top and let go, the table settles back; a finger that comes back moves it. */
    @Test
    public void multiplicationTableFollowsAFingerThatComesBackWhileItSettles()
    {
        open(7);
        // Frames follow the clock, so the settling runs while the finger moves.
        ShadowChoreographer.setPaused(true);
        ScrollContainer scroller = AppDriver.views(scene().container, ScrollContainer.class).get(0);
        BoardView board = AppDriver.views(scroller, BoardView.class).get(0);
        int[] at = new int[2];
        scroller.getLocationOnScreen(at);
        float x = at[0] + 400;
        float y = at[1] + 400;
        // Dragging down from 100 px to 400 px below the container's top pulls the table past its
        // top; after only 50 ms it is still settling when the finger comes back.
        AppDriver.drag(decor(), x, at[1] + 100, x, y, 20);
        AppDriver.idle(50);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at the same point and then moves left 30 px per 16 ms frame, ten
        // times, for 300 px in all.
        touch(MotionEvent.ACTION_DOWN, t, x, y);
        for (int i = 1; i <= 10; i++)
        {
            touch(MotionEvent.ACTION_MOVE, t + 16 * i, x - 30 * i, y);
            AppDriver.idle(16);
        }
        // The horizontal scroll must follow the finger to within 20 px while the vertical settle
        // runs.
        assertEquals(300, board.getScrollX(), 20);
        touch(MotionEvent.ACTION_UP, t + 176, x - 300, y);
    }

    @Test
    public void divisionTable()
    {
        table(9, "÷");
    }

    @Test
    public void clockTurnsAnHourPerTurnAndShowsTheTime()
    {
        open(20);
        ClockView clock = AppDriver.views(scene().container, ClockView.class).get(0);
        // The first PressableImageView under the clock is tapped before the time bubble is read,
        // both before and after the turn.
        View show = AppDriver.views(clock, PressableImageView.class).get(0);
        AppDriver.tap(show);
        int before = minutes(bubble(clock));
        // one clockwise turn round the face, in small steps
        int[] at = new int[2];
        clock.getLocationOnScreen(at);
        float cx = at[0] + clock.getWidth() / 2f;
        float cy = at[1] + clock.getHeight() / 2f;
        // The finger runs on a circle of a third of the clock's width, starting straight above the
        // centre.
        float r = clock.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, cx, cy - r);
        for (int i = 1; i <= 72; i++)
        {
            // Step i is at angle 2πi/72, so the steps are 5 degrees apart; x from sin and y from
            // minus cos go clockwise on screen and end back at the top after one full turn.
            double a = 2 * Math.PI * i / 72;
            touch(MotionEvent.ACTION_MOVE, t + 16 * i, cx + (float) (r * Math.sin(a)), cy - (float) (r * Math.cos(a)));
        }
        touch(MotionEvent.ACTION_UP, t + 16 * 73, cx, cy - r);
        AppDriver.tap(show);
        int after = minutes(bubble(clock));
        // The difference is taken modulo a day: from 23:30 (1410) to 00:30 (30), (30 - 1410 +
        // 1440) % 1440 = 60.
        int turned = (after - before + 24 * 60) % (24 * 60);
        // One turn must move the time by an hour, give or take five minutes.
        assertTrue(before + " -> " + after, turned >= 55 && turned <= 65);
        // the black face shows outside 06-18 h
        boolean night = after / 60 < 6 || after / 60 >= 18;
        // The clock's second child is fully opaque at night and fully transparent by day.
        assertEquals(night ? 1f : 0f, clock.getChildAt(1).getAlpha(), 0f);
    }

    // ---- the lessons' own rules ----

    /** The sum's digits under the two addends' digits. */
    void columnSum(String name)
    {
        int a = operand(name, 0);
        int b = operand(name, 2);
        shows(spaced(a + b));
        List<String> lines = lines();
        assertTrue(lines.toString(), lines.contains(spaced(a)) && lines.contains(spaced(b)));
        assertEquals(spaced(a + b), last(lines));
    }

    /** A partial product per multiplier digit (when two are non-zero), then the product. */
    void longProduct(String name)
    {
        int a = operand(name, 0);
        int b = operand(name, 2);
        shows(spaced(a * b));
        List<String> lines = lines();
        // Partial products are checked only for a multiplier of 10 or more whose last digit is not
        // zero: for 23 × 45 the lines hold "1 1 5" (23 × 5) and "+ 9 2" (23 × 4), and the last
        // line is "1 0 3 5".
        if (b >= 10 && b % 10 != 0)
        {
            assertTrue(lines.toString(), lines.contains(spaced(a * (b % 10))) && lines.contains("+ " + spaced(a * (b / 10))));
        }
        assertEquals(lines.toString(), spaced(a * b), last(lines));
    }

    /**
     * Dragging scrolls the table; a press shows the pressed cell's expression, the release its
     * answer.
     */
    void table(int lesson, String operator)
    {
        open(lesson);
        ScrollContainer scroller = AppDriver.views(scene().container, ScrollContainer.class).get(0);
        BoardView board = AppDriver.views(scroller, BoardView.class).get(0);
        int[] at = new int[2];
        scroller.getLocationOnScreen(at);
        // The drag from (500, 500) to (100, 200) inside the container moves the content left and
        // up, so both scroll offsets must become positive.
        AppDriver.drag(decor(), at[0] + 500, at[1] + 500, at[0] + 100, at[1] + 200, 20);
        AppDriver.idle(1000);
        assertTrue(board.getScrollX() > 0 && board.getScrollY() > 0);

        long t = SystemClock.uptimeMillis();
        // While the finger is down, the bubble holds the pressed cell's expression split on
        // spaces, such as "7 × 8"; after the release it must hold the answer, 56.
        touch(MotionEvent.ACTION_DOWN, t, at[0] + 200, at[1] + 200);
        String[] expression = bubble(board).split(" ");
        assertEquals(operator, expression[1]);
        touch(MotionEvent.ACTION_UP, t + 50, at[0] + 200, at[1] + 200);
        int a = Integer.parseInt(expression[0]);
        int b = Integer.parseInt(expression[2]);
        // Division here is Java integer division.
        int answer = operator.equals("+") ? a + b : operator.equals("-") ? a - b : operator.equals("×") ? a * b : a / b;
        assertEquals(String.join(" ", expression), "" + answer, bubble(board));
    }

    // ---- driving the app ----

    AppDriver open(int lesson)
    {
        // Each open() starts a new app; System.err is captured only after the start, so output
        // during the start is not checked, but the opening and play of the lesson are.
        app = AppDriver.start();
        err = System.err;
        System.setErr(new PrintStream(printed, true));
        app.openLesson(lesson);
        return app;
    }

    void play(int lesson)
    {
        open(lesson);
        // The baseline is read once the lesson is open, before any dragging.
        atStart = lines();
        app.playToEnd();
        // Playing to the end must leave the position exactly at the lesson's length, and that
        // length must be positive.
        assertTrue(app.lessonLength() > 0);
        assertEquals(app.lessonLength(), app.lessonPosition(), 0f);
    }

    /** Plays the first example, then replays for a new one; the check gets each one's name. */
    void playAndReplay(int lesson, Consumer<String> check)
    {
        play(lesson);
        check.accept(scene().getName());
        AppDriver.tap((View) AppDriver.field(MathConfig.currentPad, "replayButton"));
        AppDriver.idle(1500);
        // The baseline is taken again, so the replay's results must be new against what it showed
        // at its own start.
        atStart = lines();
        app.playToEnd();
        assertEquals(app.lessonLength(), app.lessonPosition(), 0f);
        check.accept(scene().getName());
    }

    View decor()
    {
        return app.activity.getWindow().getDecorView();
    }

    void touch(int action, long time, float x, float y)
    {
        // The down time equals the event time for a press and is 16 ms earlier for moves and
        // releases; the meta state is 0.
        decor().dispatchTouchEvent(MotionEvent.obtain(time - (action == MotionEvent.ACTION_DOWN ? 0 : 16), time, action, x, y, 0));
    }

    // ---- reading what the scene shows ----

    /** Each text is a line the scene shows at the end and did not show at the start. */
    void shows(String... texts)
    {
        // Needs atStart from before the play. An expected text must be among the end lines and
        // absent from the start lines, so a text a lesson shows from its beginning cannot be
        // checked here.
        List<String> lines = lines();
        for (String text : texts)
        {
            assertTrue(text + " at the end: " + lines, lines.contains(text));
            assertFalse(text + " at the start: " + atStart, atStart.contains(text));
        }
    }

    static BaseScene scene()
    {
        // Every helper reads the scene that getNext returns for the current actor.
        return MathConfig.currentPad.getCurrentActor().getNext();
    }

    /** The scene's texts that can be seen, line by line from the top, left to right in a line. */
    static List<String> lines()
    {
        // Rows are keyed by the rounded y translation, so labels whose y rounds to the same pixel
        // share a row. Within a row, labels sort by x, and a label at the same x replaces the
        // earlier one. Labels "7" and "0" at the same y give the line "7 0".
        TreeMap<Integer, TreeMap<Float, String>> rows = new TreeMap<>();
        for (View label : AppDriver.views(scene().container, FormulaView.class))
        {
            if (seen(label))
            {
                rows.computeIfAbsent(Math.round(label.getTranslationY()), y -> new TreeMap<>())
                    .put(label.getTranslationX(), ((FormulaView) label).getDisplayText());
            }
        }
        List<String> out = new ArrayList<>();
        for (TreeMap<Float, String> row : rows.values())
        {
            out.add(String.join(" ", row.values()));
        }
        return out;
    }

    /** Coloured tiles that can be seen. */
    static int tiles()
    {
        int n = 0;
        for (View tile : AppDriver.views(scene().container, ColorDot.class))
        {
            n += seen(tile) ? 1 : 0;
        }
        return n;
    }

    static boolean seen(View view)
    {
        float alpha = 1;
        // Opacity is the product of the alphas up the parent chain: a view at 0.8 under a parent
        // at 0.5 gives 0.4, which counts as unseen.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
        {
            alpha *= v.getAlpha();
        }
        // The view must also be shown and have some part inside the window.
        return view.isShown() && alpha > 0.5f && view.getGlobalVisibleRect(new Rect());
    }

    /** The text of the one bubble showing under the view. */
    static String bubble(View view)
    {
        List<String> shown = new ArrayList<>();
        for (View bubble : AppDriver.views(view, ValueBubble.class))
        {
            if (bubble.isShown())
            {
                shown.add(((TextLabel) ((ViewGroup) bubble).getChildAt(0)).getText());
            }
        }
        // Exactly one bubble must be showing; its text is taken from its first child, a TextLabel.
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    static int minutes(String time)
    {
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        // "07:30" gives 7 × 60 + 30 = 450 minutes.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    static int operand(String name, int index)
    {
        // The parts of a name are separated by single spaces: in "12 ÷ 4", index 0 is 12 and index
        // 2 is 4.
        return Integer.parseInt(name.split(" ")[index]);
    }

    static String spaced(int n)
    {
        // Puts one space between the digits, as the boards show them: 705 gives "7 0 5".
        return String.join(" ", ("" + n).split(""));
    }

    static String last(List<String> lines)
    {
        // Throws on an empty list.
        return lines.get(lines.size() - 1);
    }
}
