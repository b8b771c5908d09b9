/*
 * Checks lessons 21 to 39 on a Robolectric device already past its first run. play() opens a
 * lesson by its row, checks its header against the language table, and scrubs it forward in steps
 * until its position reaches its length. After each step it adds the visible texts to seen and
 * records how many of the first three angle arcs are open, and at the end it returns the texts
 * showing then. shown() walks the whole stage rather than one scene and keeps only texts at more
 * than half opacity and roughly on screen. Expected texts go through t(), so their spacing matches
 * shown()'s output.
 */
package com.syreza.mathanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.StringTable;
import com.syreza.mathanimations.geometry.TextLabel;
import com.syreza.mathanimations.shapes.AngleArc;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.FormulaView;
import com.syreza.mathanimations.shapes.FractionLabel;
import com.syreza.mathanimations.shapes.Polygon;
import com.syreza.mathanimations.shapes.RotatingArcView;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.Slider;
import com.syreza.mathanimations.shapes.TransformedLabel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lessons 21 to 39 (fractions, perimeter and area, angles, the circle): each is opened by a tap on
 * its row and dragged through its whole timeline; at the end it must show its own result.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonsGeometryTest
{
    private AppDriver app;
    /** Every text the lesson showed at one of the points where a drag left it. */
    private final Set<String> seen = new LinkedHashSet<>();
    /** After each of those drags: how many of the triangle's three angle arcs were open. */
    private final List<Integer> openArcs = new ArrayList<>();

    @Before
    public void setUp()
    {
        // Each test gets a fresh app started past its first run; seen and openArcs belong to this
        // instance and gather over every play() the test makes.
        app = AppDriver.startPastFirstRun();
    }

    @Test
    public void lesson21PieShowsTwoOfThreeParts()
    {
        List<String> end = play(21, t("fs"));
        // The pie's result must show both as a fraction and as the division line.
        assertTrue(end.toString(), end.contains("2/3") && end.contains("= 2÷3 = 2/3"));
        assertEquals("parts left shaded", 2, end.stream().filter("1/3"::equals).count());
    }

    @Test
    public void lesson22AddsOverCommonDenominator()
    {
        List<String> end = play(22, "1/2  +  1/3");
        assertTrue(end.toString(), end.containsAll(List.of("3/6", "2/6", "5/6")));
        // The intermediate steps are looked up in seen, since they may be gone by the end.
        assertTrue(seen.toString(), seen.containsAll(List.of("1/2", "× 3/ × 3")));
    }

    @Test
    public void lesson23SubtractsOverCommonDenominator()
    {
        List<String> end = play(23, "1/2  -  1/3");
        assertTrue(seen.toString(), seen.containsAll(List.of("1/3", "× 2/ × 2")));
        assertTrue(end.toString(), end.containsAll(List.of("3/6", "2/6", "1/6")));
    }

    @Test
    public void lessons22And23NumberEachSliceInsideIt()
    {
        for (int lesson : new int[] {22, 23})
        {
            // This test scrubs on its own, at 0.3 screen widths per step, which is half of
            // play()'s step.
            app.openLesson(lesson);
            List<Float> at = new ArrayList<>();
            for (int i = 0; i < 200 && app.lessonPosition() < app.lessonLength(); i++)
            {
                app.scrub(MathConfig.screenWidth * 0.3f);
                at.addAll(sliceNumbers());
            }
            // Slice numbers sit in the middle of their slices, two thirds of the way out.
            assertTrue(at.toString(), !at.isEmpty());
            for (float r : at)
            {
                assertTrue(lesson + ": " + at, r > 0.5f && r < 0.8f);
            }
            // The test goes back to the list and waits 600 ms for the transition before the next
            // row is opened.
            app.pressKey(KeyEvent.KEYCODE_BACK);
            AppDriver.idle(600);
        }
    }

    @Test
    public void lesson24ShowsTheProductOfItsTwoFractions()
    {
        List<String> end = play(24, null);
        // The factors are rolled (1/a × 1/b); the title names them and the pie shows their product.
        String[] name = app.title().split("\\s+×\\s+");
        assertTrue(end.toString(), end.contains(name[0]) && end.contains(name[1]));
        int[] a = fraction(name[0]);
        int[] b = fraction(name[1]);
        assertTrue(end.toString(), end.contains((a[0] * b[0]) + "/" + (a[1] * b[1])));
    }

    @Test
    public void lesson25DividesByRegrouping()
    {
        List<String> end = play(25, null);
        // The divisors are rolled (1/a ÷ 1/b): each fraction is regrouped over their common
        // multiple where it differs, and the quotient b/a ends in lowest terms (a whole number
        // has no bottom text).
        String[] name = app.title().split("\\s+÷\\s+");
        // Only the denominators are used.
        int a = fraction(name[0])[1];
        int b = fraction(name[1])[1];
        int g = BigInteger.valueOf(a).gcd(BigInteger.valueOf(b)).intValue();
        // For 1/2 ÷ 1/3: g = 1 and common = 6, so "1 × 3/2 × 3" and "1 × 2/3 × 2" must show, and
        // the quotient is "3/2".
        int common = a * b / g;
        for (int d : new int[] {a, b})
        {
            if (common > d)
            {
                assertTrue(end.toString(), end.contains("1 × " + common / d + "/" + d + " × " + common / d));
            }
        }
        // When a divides b, as in 1/2 ÷ 1/4, the expected text is "2/null", which is what shown()
        // builds from a FractionLabel whose bottomText field holds null.
        assertTrue(end.toString(), end.contains(b / g + "/" + (a == g ? null : a / g)));
    }

    @Test
    public void lesson26SquarePerimeterIsFourSides()
    {
        List<String> end = play(26, t("zfx_zc"));
        assertTrue(end.toString(), end.containsAll(List.of("s", "4", t("zfx_zc=4b"))));
        // The four sides, taken off the square (left faint), stand side by side on screen.
        assertEquals(4, views(Segment2.class).stream().filter(v -> v.getAlpha() > 0.5f
            && v.getTranslationX() >= 0 && v.getTranslationX() < MathConfig.screenWidth).count());
    }

    @Test
    public void lesson27RectanglePerimeterIsTwiceWidthPlusHeight()
    {
        List<String> end = play(27, t("cfx_zc"));
        assertEquals(end.toString(), 2, end.stream().filter("(w+h)"::equals).count());
        assertTrue(end.toString(), end.containsAll(List.of("2", t("cfx_zc_gs"))));
    }

    @Test
    public void lesson28AreaIsTheNumberOfUnitSquares()
    {
        List<String> end = play(28, t("mj_define"));
        // The area line is the table's text for mj=, followed by a space and a number; the \Q and
        // \E quotes make the text match literally, and the number is the cell count.
        String area = end.stream().filter(s -> s.matches("\\Q" + t("mj=") + "\\E \\d+")).findFirst().orElse("none");
        int count = Integer.parseInt(area.substring(t("mj=").length()).trim());
        // The corner cut alternates between openings; the shown area is the count of numbered cells.
        for (int i = 1; i <= count; i++)
        {
            assertTrue(end.toString(), end.contains("" + i));
        }
        // Cells 1 to count must be numbered, and count + 1 must not be.
        assertTrue(end.toString(), !end.contains("" + (count + 1)) && end.contains(t("mj_yl")));
    }

    @Test
    public void lesson29SquareAreaFilledWithUnitSquares()
    {
        List<String> end = play(29, t("zfx_mj"));
        // The counting passes 7, 8 and 9 before the total 9 appears.
        assertTrue(seen.toString(), seen.containsAll(List.of("7", "8", "9", t("zfx_mj=") + " 9")));
        assertTrue(end.toString(), end.contains(t("zfxmj=b×b")));
    }

    @Test
    public void lesson30RectangleAreaFilledWithUnitSquares()
    {
        List<String> end = play(30, t("cfx_mj"));
        // The rectangle's 4 × 3 = 12 cells are counted up to 11 and 12 on the way.
        assertTrue(seen.toString(), seen.containsAll(List.of("11", "12", t("cfx_mj=") + " 12 = 4 × 3")));
        assertTrue(end.toString(), end.containsAll(List.of("w", "h", t("cfxmj=w×h"))));
    }

    @Test
    public void lesson31ParallelogramBecomesRectangle()
    {
        List<String> end = play(31, t("pxsbx_mj"));
        assertTrue(end.toString(), end.containsAll(List.of("base", "h", t("pxsbx=wxh"))));
    }

    @Test
    public void lesson32TriangleIsHalfAParallelogram()
    {
        List<String> end = play(32, t("sjx_mj"));
        assertTrue(end.toString(), end.containsAll(List.of(t("sjx_mj_gs1"), t("sjx_mj_gs2"))));
    }

    @Test
    public void lesson33TrapezoidIsHalfAParallelogram()
    {
        List<String> end = play(33, t("tx_mj"));
        assertTrue(end.toString(), end.containsAll(List.of("b1", "b2", "h", t("tx_gs1"), t("tx_gs2"))));
    }

    /** The trapezoid's outline is drawn 2 px wide, as the lesson sets it: two rows at top and base. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lesson33TrapezoidOutlineHasItsLineWidth()
    {
        play(33, t("tx_mj"));
        // The first Polygon at more than half opacity is drawn alone on a black bitmap the size of
        // its view.
        View shape = views(Polygon.class).stream().filter(v -> v.getAlpha() > 0.5f).findFirst().get();
        Bitmap drawn = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.drawColor(Color.BLACK);
        shape.draw(canvas);
        int rows = 0;
        for (int y = 0; y < drawn.getHeight(); y++)
        {
            // Counts the rows in the column at a third of the width whose green channel is above
            // 128.
            rows += Color.green(drawn.getPixel(drawn.getWidth() / 3, y)) > 128 ? 1 : 0;
        }
        assertEquals(4, rows);
    }

    @Test
    public void lesson34AnglesOpenOneByOneToAStraightAngle()
    {
        List<String> end = play(34, t("∠1 + ∠2 + ∠3 = 180°"));
        assertTrue(end.toString(), end.containsAll(List.of("1", "2", "3", "180°", t(" ∠1 + ∠2 + ∠3 = 180° "))));
        // Each arc opens in its own step: some rest shows only part of them, the end shows all.
        assertEquals(openArcs.toString(), 3, (int) openArcs.get(openArcs.size() - 1));
        assertTrue(openArcs.toString(), openArcs.stream().anyMatch(n -> n == 1 || n == 2));
    }

    @Test
    public void lesson35RadiusTurnsOnceAroundToDrawTheCircle()
    {
        List<String> end = play(35, t("yx_define"));
        assertTrue(end.toString(), end.contains(t("yx_name")));
        // Two half turns: each half of the circle has been swept through 180 degrees.
        List<View> halves = views(RotatingArcView.class);
        assertEquals(2, halves.size());
        for (View half : halves)
        {
            // Each half's first child must have turned -180 degrees, within half a degree.
            assertEquals(-180f, ((ViewGroup) half).getChildAt(0).getRotation(), 0.5f);
        }
    }

    @Test
    public void lesson36DiameterIsTwoRadii()
    {
        List<String> end = play(36, t("2xr=d"));
        assertEquals(end.toString(), 2, end.stream().filter("r"::equals).count());
        assertTrue(end.toString(), end.containsAll(List.of("d", t("d=2r"))));
    }

    @Test
    public void lesson37OneRollIsPiTimesTheDiameter()
    {
        List<String> end = play(37, t("π"));
        assertTrue(end.toString(), end.containsAll(List.of("d", t("π ="))));
        // The rolled-out line that is showing, against the diameter drawn in the circle.
        View line = ((ViewGroup) views(Slider.class).get(0)).getChildAt(0);
        // The line's right edge plus its translation is how far it reaches from its parent's left.
        float rolled = line.getRight() + line.getTranslationX();
        // The diameter is the one segment; its view reaches one line width past each end.
        View segment = views(Segment2.class).get(0);
        float diameter = segment.getHeight() - segment.getWidth();
        // The rolled length must be π diameters, within 0.1.
        assertEquals(Math.PI, rolled / diameter, 0.1);
    }

    @Test
    public void lesson38CircumferenceIsPiTimesDiameter()
    {
        List<String> end = play(38, t("yx_zc"));
        assertTrue(end.toString(), end.containsAll(List.of("r", "d", t("C = d × π = 2 × r × π"), t("yx_zc_gs"))));
    }

    @Test
    public void lesson39WedgesMakeARectangleOfPiRByR()
    {
        List<String> end = play(39, t("yx_mj"));
        assertTrue(end.toString(), end.containsAll(List.of(t("yxmj_r"), t("π × r"), t("yx_mj_gs"))));
    }

    /**
     * Taps the lesson's row, checks the header, then drags it forward as AppDriver.playToEnd does
     * and notes what it shows each time the drag has settled. Returns what it shows at its end.
     */
    private List<String> play(int row, String title)
    {
        app.openLesson(row);
        if (title != null)
        {
            assertEquals(title, app.title());
        }
        // At most 200 steps of 0.6 screen widths; the loop stops as soon as the position reaches
        // the length.
        for (int i = 0; i < 200 && app.lessonPosition() < app.lessonLength(); i++)
        {
            app.scrub(MathConfig.screenWidth * 0.6f);
            seen.addAll(shown());
            // The first three arcs are the triangle's angles (the last two are the straight angle).
            List<View> arcs = views(AngleArc.class);
            int open = 0;
            for (View arc : arcs.subList(0, Math.min(3, arcs.size())))
            {
                // An arc counts as open when it is more than half opaque and its first child's
                // rotation is exactly 0.
                open += arc.getAlpha() > 0.5f && ((ViewGroup) arc).getChildAt(0).getRotation() == 0 ? 1 : 0;
            }
            openArcs.add(open);
        }
        // The position must end within half a unit of the length, so 200 steps must be enough.
        assertEquals("at the end", app.lessonLength(), app.lessonPosition(), 0.5f);
        return shown();
    }

    /**
     * For each slice number shown over a pie that is showing, its distance from the pie's centre
     * as a share of the pie's radius.
     */
    private static List<Float> sliceNumbers()
    {
        List<Float> out = new ArrayList<>();
        for (View pie : views(ColorDot.class))
        {
            // Every pie is paired with every label; a pair counts when both are more than half
            // opaque, the label's text is a number, and the label's centre lies within the pie's
            // radius, half the pie's width.
            float[] c = centre(pie);
            float radius = pie.getWidth() / 2f;
            for (View label : views(TransformedLabel.class))
            {
                float[] l = centre(label);
                float d = (float) Math.hypot(l[0] - c[0], l[1] - c[1]);
                if (pie.getAlpha() > 0.5f && label.getAlpha() > 0.5f && d < radius
                    && ((TransformedLabel) label).text.matches("\\d+"))
                {
                    // A label 60 px from the centre of a pie 200 px wide gives 0.6.
                    out.add(d / radius);
                }
            }
        }
        return out;
    }

    private static float[] centre(View v)
    {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // The centre is the screen position plus half the size.
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /** A text from the language table, as the labels show it. */
    private static String t(String key)
    {
        // Symbols are converted and whitespace is collapsed as shown() collapses it, so the two
        // compare equal.
        return MathConfig.convertSymbols(StringTable.lookup(key)).trim().replaceAll("\\s+", " ");
    }

    private static int[] fraction(String s)
    {
        String[] p = s.split("/");
        // " 2 / 3 " gives {2, 3}; a text without a slash throws.
        return new int[] {Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim())};
    }

    /** The lesson's shapes of a kind (the stage of the open lesson, all its scenes). */
    private static List<View> views(Class<? extends View> kind)
    {
        // Searches from the container's container of the current actor, so views from every scene
        // of the open lesson are included.
        return new ArrayList<>(AppDriver.views(MathConfig.currentPad.getCurrentActor().container.container, kind));
    }

    /**
     * What the lesson shows now: texts on screen at more than half opacity. A formula gives one
     * string, a fraction "top/bottom".
     */
    private static List<String> shown()
    {
        List<String> out = new ArrayList<>();
        // Starts at full opacity and x 0, with no formula under construction.
        shown(MathConfig.currentPad.getCurrentActor().container.container, 1f, 0f, out, null);
        return out;
    }

    /** Labels draw past their own (often empty) size, so "on screen" goes by where they are put. */
    private static void shown(View v, float alpha, float x, List<String> out, StringBuilder formula)
    {
        // Alpha multiplies down the tree, and a view that is not VISIBLE makes its whole subtree
        // count as 0.
        alpha *= v.getVisibility() == View.VISIBLE ? v.getAlpha() : 0f;
        // x is the view's left plus its translation, added to its parents' offsets.
        x += v.getLeft() + v.getTranslationX();
        // A subtree under half opacity, or placed more than a quarter screen left of the screen or
        // past its right edge, is skipped with all its children.
        if (alpha < 0.5f || x < -MathConfig.screenWidth / 4f || x >= MathConfig.screenWidth)
        {
            return;
        }
        StringBuilder text = formula;
        // The outermost FormulaView starts a builder; every text under it, nested formulas
        // included, is appended there and comes out as one string.
        if (v instanceof FormulaView && formula == null)
        {
            text = new StringBuilder();
        }
        // FractionLabel keeps its two texts to itself; they are what its view draws.
        if (v instanceof FractionLabel)
        {
            // A FractionLabel gives "top/bottom", and its children are not visited.
            text(text, out, AppDriver.field(v, "topText") + "/" + AppDriver.field(v, "bottomText"));
            return;
        }
        boolean leaf = true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            // A TextLabel is read only when none of its children is a ViewGroup.
            leaf &= !(((ViewGroup) v).getChildAt(i) instanceof ViewGroup);
        }
        if (v instanceof TextLabel && leaf)
        {
            text(text, out, ((TextLabel) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            shown(((ViewGroup) v).getChildAt(i), alpha, x, out, text);
        }
        // Only the view that created the builder adds it, trimmed with spaces collapsed, and only
        // when it is not blank.
        if (text != null && formula == null && text.toString().trim().length() > 0)
        {
            out.add(text.toString().trim().replaceAll("\\s+", " "));
        }
    }

    private static void text(StringBuilder formula, List<String> out, String s)
    {
        if (formula != null)
        {
            // Inside a formula, the text is appended as it is; spacing is fixed when the formula
            // is added.
            formula.append(s);
        }
        else if (s.trim().length() > 0)
        {
            // Outside a formula, blank texts are dropped.
            out.add(s.trim().replaceAll("\\s+", " "));
        }
    }
}
