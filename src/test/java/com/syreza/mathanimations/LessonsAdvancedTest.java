/*
 * Each test opens a lesson through AppDriver, starting past the first-run dialog, drags it to its
 * end with playToEnd and checks the text on screen. The text is not read from strings but rebuilt
 * from geometry. collect walks the actor view's tree, summing offsets and multiplying alphas, and
 * places each FormulaView character at an even share of that view's width. rows then groups those
 * characters by height and orders each group by x. ColorDot centres are gathered the same way, and
 * levels counts their distinct columns and rows. Examples that change each run are checked by
 * parsing the equation and recomputing its answer.
 */
package com.syreza.mathanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.FormulaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lessons 40-53: each is opened by its list row and dragged through its whole
 * timeline; the test then reads what the lesson's labels show on screen at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonsAdvancedTest
{
    private AppDriver app;

    @Before
    public void setUp()
    {
        // Each test gets a fresh app with no first-run dialog over the list.
        app = AppDriver.startPastFirstRun();
    }

    @Test
    public void lesson40AddsDecimalsInColumns()
    {
        // minAlpha 0.5 leaves out labels faded below half opacity, and 10.5 must not be on screen
        // before the drag.
        assertEquals(Arrays.asList("1.6", "8.9", "+", "10.5"), play(40, 0.5f, "10.5"));
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void lesson40ShowsTheTablesDecimalCommaUnderGerman()
    {
        // Under the de-rDE qualifier, the same rows are expected with commas.
        assertEquals(Arrays.asList("1,6", "8,9", "+", "10,5"), play(40, 0.5f, "10,5"));
        // keyboardKey throws when no key shows ",", so the lookup itself is the check.
        assertNotNull("the keyboard's decimal key", AppDriver.keyboardKey(","));
    }

    /**
     * Read with minAlpha 0.2, low enough that operands dimmed behind the result still count as
     * rows.
     */
    @Test
    public void lesson41SubtractsDecimalsInColumns()
    {
        // The operands stay dimmed behind the yellow difference.
        assertEquals(Arrays.asList("9.08", "2.51", "-", "6.57"), play(41, 0.2f, "6.57"));
    }

    @Test
    public void lesson42PlacesThePointInTheProduct()
    {
        // Sign and multiplier share a row, so once spaces are dropped they read as one string,
        // ×0.4.
        assertEquals(Arrays.asList("2.6", "×0.4", "1.04"), play(42, 0.5f, "1.04"));
    }

    @Test
    public void lesson43AddsPartialProductsAndPlacesThePoint()
    {
        // The partial products 108 and +36 carry no point; only the last row places it, since 1.8
        // × 0.26 = 0.468.
        assertEquals(Arrays.asList("1.8", "×0.26", "108", "+36", "0.468"), play(43, 0.5f, "0.468"));
    }

    @Test
    public void lesson44MultipliesThreeByTwoDigits()
    {
        assertEquals(Arrays.asList("15.6", "×2.3", "468", "+312", "35.88"), play(44, 0.5f, "35.88"));
    }

    /**
     * The divisor 3 and the dividend 70.5 share a row, so they read as 370.5; each pair below is a
     * subtraction and its remainder, ending at 0.
     */
    @Test
    public void lesson45MakesTheDivisorWholeAndDivides()
    {
        // 7.05 ÷ 0.3 is worked as 70.5 ÷ 3: quotient on top, divisor and dividend below it.
        assertEquals(Arrays.asList("23.5", "370.5", "-6", "10", "-9", "15", "-15", "0"),
            play(45, 0.5f, "23.5"));
    }

    /**
     * The divisor 13 and the dividend 46.15 share one row, which reads as 1346.15.
     */
    @Test
    public void lesson46MakesATwoDigitDivisorWholeAndDivides()
    {
        // 0.4615 ÷ 0.13 is worked as 46.15 ÷ 13.
        assertEquals(Arrays.asList("3.55", "1346.15", "-39", "71", "-65", "65", "-65", "0"),
            play(46, 0.5f, "3.55"));
    }

    @Test
    public void lesson45DividesNewNumbersOnReplay()
    {
        // Played to its end once, so the Replay tap comes after a finished lesson.
        play(45, 0.5f, "23.5");
        // The pad's private replayButton is read by reflection and tapped at its centre.
        AppDriver.tap((View) AppDriver.field(MathConfig.currentPad, "replayButton"));
        AppDriver.idle(1500);
        app.playToEnd();
        // The title splits at " ÷ " into dividend and divisor; for example, 7.05 ÷ 0.3 would give
        // 7.05 and 0.3.
        String[] name = app.title().split(" ÷ ");
        assertFalse(app.title(), app.title().equals("7.05 ÷ 0.3"));
        // BigDecimal.divide without a scale throws an ArithmeticException when the quotient has no
        // finite decimal form, so the new example must divide exactly. stripTrailingZeros with
        // toPlainString gives 23.5 rather than 23.50 or 2.35E+1.
        String quotient = new BigDecimal(name[0]).divide(new BigDecimal(name[1])).stripTrailingZeros().toPlainString();
        List<String> rows = rows(0.5f);
        assertEquals(app.title() + " " + rows, quotient, rows.get(0));
        // The bottom row is the last remainder.
        assertEquals(rows.toString(), "0", rows.get(rows.size() - 1));
    }

    @Test
    public void lesson47TurnsTheBarsRoundToReadBPlusA()
    {
        // With no result given, play only requires that the rows change, since the numbers are not
        // known in advance.
        List<String> rows = play(47, 0.5f, null);
        // a and b are single digits, as in 3+4=7.
        Matcher m = Pattern.compile("(\\d)\\+(\\d)=(\\d+)").matcher(rows.get(0));
        assertTrue(rows.get(0), m.matches());
        int a = Integer.parseInt(m.group(1));
        int b = Integer.parseInt(m.group(2));
        StringBuilder bars = new StringBuilder();
        // The bars are numbered 1 to a+b: a=3, b=4 gives 1234567, and 7654321 once the row is
        // turned round.
        for (int i = 1; i <= a + b; i++)
        {
            bars.append(i);
        }
        // Sum, numbered bars, a + b under them; then the row turned round: b + a over bars a+b..1.
        assertEquals(Arrays.asList(a + "+" + b + "=" + (a + b), bars.toString(), a + "+" + b,
            b + "+" + a, bars.reverse().toString(), "a+b=b+a"), rows);
    }

    @Test
    public void lesson48TurnsTheDotArray()
    {
        List<String> rows = play(48, 0.5f, "4×3=12");
        assertEquals("4×3=12", rows.get(0));
        assertEquals("a×b=b×a", rows.get(rows.size() - 1));
        List<float[]> left = new ArrayList<>();
        List<float[]> right = new ArrayList<>();
        // Dots are split by which half of the screen their centre falls in.
        for (float[] dot : dots())
        {
            (dot[0] < MathConfig.screenWidth / 2f ? left : right).add(dot);
        }
        // 4 columns by 3 rows, and beside it the same 12 dots turned to 3 columns by 4 rows.
        assertEquals("left columns", 4, levels(left, 0).size());
        assertEquals("left rows", 3, levels(left, 1).size());
        assertEquals("turned columns", 3, levels(right, 0).size());
        assertEquals("turned rows", 4, levels(right, 1).size());
        assertEquals(12, right.size());
    }

    @Test
    public void lesson49SplitsTheArrayIntoTwoProducts()
    {
        List<String> rows = play(49, 0.5f, "(2+3)×4=2×4+3×4");
        assertEquals("(2+3)×4=2×4+3×4", rows.get(0));
        assertEquals("(a+b)×c=a×c+b×c", rows.get(rows.size() - 1));
        List<float[]> dots = dots();
        List<Float> columns = levels(dots, 0);
        // 20 dots make 5 columns by 4 rows, for (2+3)×4.
        assertEquals(20, dots.size());
        assertEquals(4, levels(dots, 1).size());
        assertEquals(5, columns.size());
        // The widest gap between columns parts 2 columns from 3.
        int widest = 0;
        // widest is the index of the column just before the widest gap; the loop compares every
        // gap against the first one, and index 1 means the gap after the second column, parting 2
        // from 3.
        for (int i = 1; i < columns.size() - 1; i++)
        {
            if (columns.get(i + 1) - columns.get(i) > columns.get(widest + 1) - columns.get(widest))
            {
                widest = i;
            }
        }
        assertEquals(1, widest);
    }

    @Test
    public void lesson50SolvesXPlusAEqualsB()
    {
        List<String> rows = play(50, 0.1f, null);
        assertEquals(5, rows.size());
        // For X-3=5, eq is {-1, 3, 5} and the check is 5 = x + (-1)·3, so the fifth row must read
        // X=8.
        int[] eq = match("X([+-])(\\d+)=(\\d+)", rows.get(0));
        int x = match("X=(\\d+)", rows.get(4))[0];
        assertEquals(rows.toString(), eq[2], x + eq[0] * eq[1]);
    }

    @Test
    public void lesson51SolvesAXEqualsB()
    {
        List<String> rows = play(51, 0.1f, null);
        assertEquals(5, rows.size());
        // For 3X=12, eq is {3, 12}, and the fifth row must read X=4.
        int[] eq = match("(\\d+)X=(\\d+)", rows.get(0));
        int x = match("X=(\\d+)", rows.get(4))[0];
        assertEquals(rows.toString(), eq[1], eq[0] * x);
    }

    @Test
    public void lesson52SolvesAXPlusBEqualsCInTwoStages()
    {
        List<String> rows = play(52, 0.1f, null);
        assertEquals(9, rows.size());
        // For 2X-3=5, eq is {2, -1, 3, 5} and x = 4, since 2·4 - 3 = 5; the fifth row must then
        // read 2X=8.
        int[] eq = match("(\\d+)X([+-])(\\d+)=(-?\\d+)", rows.get(0));
        int x = match("X=(\\d+)", rows.get(8))[0];
        assertEquals(rows.toString(), eq[3], eq[0] * x + eq[1] * eq[2]);
        // The first stage ends at fX = f·x, which the second stage divides.
        assertEquals(eq[0] + "X=" + eq[0] * x, rows.get(4));
    }

    @Test
    public void lesson53ShowsTheBundledAboutPage() throws Exception
    {
        app.openLesson(53);
        app.playToEnd();
        // The first WebView in tree order under the actor view, or null when there is none.
        WebView web = AppDriver.views(MathConfig.actorView, WebView.class).stream().findFirst().orElse(null);
        assertNotNull("no web view in the lesson", web);
        assertTrue(web.isShown());
        // opacity multiplies alphas up the parent chain, so a faded container also lowers the
        // result.
        assertEquals(1f, opacity(web), 0.01f);
        ShadowWebView.LoadData data = shadowOf(web).getLastLoadData();
        assertNotNull("the web view was given nothing", data);
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.about))
        {
            // The HTML given to loadData must equal the raw about resource, decoded with the
            // platform's default charset.
            assertEquals(new String(in.readAllBytes()), data.data);
        }
        assertEquals("text/html; charset=UTF-8", data.mimeType);
        assertNull("no outside page is asked for", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Taps the lesson's row, drags it to its end and returns the rows of text then shown. The
     * given result row must not be shown before the drag.
     */
    private List<String> play(int lesson, float minAlpha, String result)
    {
        app.openLesson(lesson);
        // newProcess sets showGrid to false, so a true value here shows that the row tap opened a
        // lesson.
        assertTrue("lesson " + lesson + " did not open", MathConfig.showGrid);
        List<String> before = rows(minAlpha);
        if (result != null)
        {
            assertFalse(before + " shows the result before the drag", before.contains(result));
        }
        app.playToEnd();
        // Position and length are in the actor view's drag units and may differ by half a unit.
        assertEquals(app.lessonLength(), app.lessonPosition(), 0.5f);
        List<String> rows = rows(minAlpha);
        if (result == null)
        {
            // Without an expected result, the rows must at least differ from those before the
            // drag.
            assertFalse(rows.equals(before));
        }
        return rows;
    }

    /** The numbers the pattern's groups catch; a "-" or "+" group gives -1 or 1. */
    private static int[] match(String regex, String row)
    {
        Matcher m = Pattern.compile(regex).matcher(row);
        assertTrue(row + " is not " + regex, m.matches());
        int[] out = new int[m.groupCount()];
        for (int i = 0; i < out.length; i++)
        {
            String g = m.group(i + 1);
            // Sign groups become 1 or -1 so callers can multiply by them; any other group must be
            // digits, or parseInt throws.
            out[i] = g.equals("+") ? 1 : g.equals("-") ? -1 : Integer.parseInt(g);
        }
        return out;
    }

    /**
     * Every label wholly on screen and at least minAlpha opaque, as rows from top to bottom, each
     * read left to right with spaces dropped. A label's characters are spread evenly over its width.
     */
    private static List<String> rows(float minAlpha)
    {
        List<float[]> chars = new ArrayList<>();
        // Starts at the actor view with offset 0 and alpha 1, so all positions are relative to
        // that view.
        collect(MathConfig.actorView, 0, 0, 1f, minAlpha, chars, null);
        // Sorted by y; a row then runs until a character lies more than 20 px below that row's
        // first character. For example, y values 100, 110, 125 and 300 give the rows {100, 110},
        // {125} and {300}.
        Collections.sort(chars, (p, q) -> Float.compare(p[1], q[1]));
        List<String> rows = new ArrayList<>();
        int start = 0;
        // i runs up to chars.size() so the last row is closed as well; with no characters, the
        // loop body never runs and the list stays empty.
        for (int i = 1; i <= chars.size(); i++)
        {
            if (i == chars.size() || chars.get(i)[1] - chars.get(start)[1] > 20)
            {
                List<float[]> row = new ArrayList<>(chars.subList(start, i));
                Collections.sort(row, (p, q) -> Float.compare(p[0], q[0]));
                StringBuilder text = new StringBuilder();
                for (float[] c : row)
                {
                    // c[2] holds the character code as a float, and casting back gives the
                    // character.
                    text.append((char) c[2]);
                }
                rows.add(text.toString());
                start = i;
            }
        }
        return rows;
    }

    /** Centres of the dots wholly on screen and at least half opaque. */
    private static List<float[]> dots()
    {
        List<float[]> dots = new ArrayList<>();
        collect(MathConfig.actorView, 0, 0, 1f, 0.5f, null, dots);
        return dots;
    }

    /** The distinct values of coordinate k (0 = x, 1 = y), 5 px apart at least, sorted. */
    private static List<Float> levels(List<float[]> points, int k)
    {
        List<Float> out = new ArrayList<>();
        for (float[] p : points)
        {
            boolean seen = false;
            for (float v : out)
            {
                // A value within 5 px of a kept one counts as the same level; the first value seen
                // stands for its group.
                seen |= Math.abs(v - p[k]) < 5;
            }
            if (!seen)
            {
                out.add(p[k]);
            }
        }
        Collections.sort(out);
        return out;
    }

    private static void collect(View v, float x, float y, float alpha, float minAlpha,
        List<float[]> chars, List<float[]> dots)
    {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE)
        {
            return;
        }
        alpha *= v.getAlpha();
        // Left and top are relative to the parent, so summing them with the translations down the
        // tree gives the position within the actor view.
        x += v.getLeft() + v.getTranslationX();
        y += v.getTop() + v.getTranslationY();
        // Only horizontal bounds are checked, with 2 px of slack on each side; a view that crosses
        // either edge is left out whole.
        boolean onScreen = alpha >= minAlpha && x >= -2 && x + v.getWidth() <= MathConfig.screenWidth + 2;
        if (v instanceof FormulaView)
        {
            String text = ((FormulaView) v).text;
            for (int i = 0; onScreen && chars != null && i < text.length(); i++)
            {
                // Character i sits at the centre of its 1/n share of the width, so a 90 px wide
                // "8.9" at x 0 puts its characters at 15, 45 and 75.
                float[] c = {x + (i + 0.5f) * v.getWidth() / text.length(), y + v.getHeight() / 2f, text.charAt(i)};
                if (c[2] != ' ' && !contains(chars, c))
                {
                    chars.add(c);
                }
            }
            // The children of a FormulaView, if it has any, are not walked.
            return;
        }
        if (v instanceof ColorDot)
        {
            if (onScreen && dots != null)
            {
                dots.add(new float[] {x + v.getWidth() / 2f, y + v.getHeight() / 2f});
            }
            return;
        }
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                collect(((ViewGroup) v).getChildAt(i), x, y, alpha, minAlpha, chars, dots);
            }
        }
    }

    /** The outgoing and incoming scenes may draw the same character on the same spot. */
    private static boolean contains(List<float[]> chars, float[] c)
    {
        for (float[] d : chars)
        {
            if (d[2] == c[2] && Math.abs(d[0] - c[0]) < 3 && Math.abs(d[1] - c[1]) < 3)
            {
                return true;
            }
        }
        return false;
    }

    private static float opacity(View v)
    {
        float alpha = 1f;
        // The walk stops at the first parent that is not a View, such as the view root.
        for (Object p = v; p instanceof View; p = ((View) p).getParent())
        {
            alpha *= ((View) p).getAlpha();
        }
        return alpha;
    }
}
