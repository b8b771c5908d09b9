/*
 * Covers the app's start: the main list and header it builds, how the default locale picks a
 * string table and its number flags, and the first-run dialog together with the rms.bin settings
 * file that records the answer. Tests set the default locale before AppDriver.start, then read
 * rows through the adapter, drawable names through Robolectric drawable shadows, and flags from
 * MathConfig. Two tests call StringTable.load directly, one with a Resources stub that feeds fixed
 * lines, so table keys are checked without starting the app. Because the default locale is
 * process-wide, the locale test restores en-US in finally.
 */
package com.syreza.mathanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.StringTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The README start and the settings it keeps in rms.bin. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    /** Every test starts in an en-US device; AppDriver.start() makes it a freshly installed app. */
    @Before
    public void englishDevice()
    {
        // Locale.setDefault is process-wide, so this also undoes whatever an earlier test left
        // behind.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void startShowsTheMainListUnderItsHeader()
    {
        AppDriver app = AppDriver.start();
        ListView list = app.activity.listView;

        // 54 rows. Rows 22 to 25 have no title and show a ruler instead, with the operator picked
        // by index from the operator string: row 23 gets the minus sign.
        assertEquals(54, list.getAdapter().getCount());
        assertEquals("Tutorial", ((MathItemView) list.getChildAt(0)).titleView.getText().toString());
        Set<String> thumbnails = new HashSet<>();
        for (int i = 0; i < 54; i++)
        {
            MathItemView row = row(app, i);
            // Adding each thumbnail's first image name to a set checks that no two rows share one.
            thumbnails.add(images(row.thumbnail).get(0));
            assertEquals(View.INVISIBLE, row.lockIcon.getVisibility());
            String title = row.titleView.getText().toString();
            if (i >= 22 && i <= 25)
            {
                assertEquals("", title);
                assertEquals(View.VISIBLE, row.ruler.getVisibility());
                assertEquals("1/2  " + "+-×÷".charAt(i - 22) + "  1/3", row.ruler.getMyText());
            }
            else
            {
                assertEquals(View.INVISIBLE, row.ruler.getVisibility());
                // Every other row needs readable text rather than a raw key.
                assertTrue("row " + i + " shows [" + title + "]", isShowable(title));
            }
        }
        assertEquals("each row its own thumbnail", 54, thumbnails.size());
        assertEquals("Addition", row(app, 2).titleView.getText().toString());
        assertEquals("About", row(app, 53).titleView.getText().toString());

        // The header: views added after the side panel, so they draw above the list and the lesson.
        ViewGroup root = (ViewGroup) list.getParent();
        List<View> header = new ArrayList<>();
        // The children after the side panel form the header; there must be exactly six, in this
        // order.
        for (int i = root.indexOfChild(app.activity.sidePanel) + 1; i < root.getChildCount(); i++)
        {
            header.add(root.getChildAt(i));
        }
        assertEquals(6, header.size());
        assertEquals(Arrays.asList("barup"), images(header.get(0)));
        assertEquals(Arrays.asList("bardown"), images(header.get(1)));
        assertSame(app.activity.titleText, header.get(2));
        assertEquals("Math Master", app.title());
        assertEquals(Arrays.asList("menu"), images(header.get(3)));
        assertEquals(Arrays.asList("helpsmall"), images(header.get(4)));
        assertEquals(Arrays.asList("hbc"), images(header.get(5)));
        int w = root.getWidth();
        int h = root.getHeight();
        // The two bars cover the screen's height: the first starts at or above 0 and the second
        // ends at or below the bottom.
        assertTrue(header.get(0).getY() <= 0 && header.get(1).getY() + header.get(1).getHeight() >= h);
        assertEquals(0f, header.get(3).getX(), 0.5f);                         // menu on the left
        assertEquals(w, header.get(4).getX() + header.get(4).getWidth(), 0.5f); // help on the right
        // The last header image straddles the bottom edge, starting above it and reaching to it or
        // past it.
        assertTrue(header.get(5).getY() < h && header.get(5).getY() + header.get(5).getHeight() >= h);
    }

    @Test
    public void localePicksTheTableAndItsNumberFormats()
    {
        try
        {
            // A German default locale selects that table, turns the first four flags on and
            // switches thumbnail and tile names to their prefixed forms.
            Locale.setDefault(Locale.GERMANY);
            AppDriver app = AppDriver.start();
            assertEquals("Anleitung", row(app, 0).titleView.getText().toString());
            assertFlags(true, true, true, true, false);
            assertEquals("g_12mul3", images(row(app, 15).thumbnail).get(0));
            assertEquals("g_456div3", images(row(app, 18).thumbnail).get(0));
            assertEquals("d_1p23add4p56", images(row(app, 40).thumbnail).get(0));
            assertEquals("d_g_1p2mul0p5", images(row(app, 42).thumbnail).get(0));
            assertEquals("d_g_1p23div0p5", images(row(app, 45).thumbnail).get(0));
            assertTrue(tiles(app).containsAll(Arrays.asList("d_t4", "g_t7")));
            app.openLesson(16);

            // The language changes while a lesson is open: the activity starts again in the same
            // process, on the list, with nothing of the German table left.
            Locale.setDefault(new Locale("nb", "NO"));
            // restartInSameProcess keeps static MathConfig state, so these checks also show that
            // the earlier table's flags are replaced, not carried over.
            app = AppDriver.restartInSameProcess();
            assertEquals("Veiledning", row(app, 0).titleView.getText().toString());
            assertFlags(true, true, true, false, true);
            // Row 53 opens the about screen, which sets showGrid and the header title like a
            // lesson does.
            app.openLesson(53);
            assertTrue(MathConfig.showGrid);
            assertEquals(StringTable.lookup("about"), app.title());

            Locale.setDefault(Locale.TAIWAN);
            app = AppDriver.restartInSameProcess();
            assertEquals("使用教學", row(app, 0).titleView.getText().toString());
            // The Taiwan locale turns all five flags off.
            assertFlags(false, false, false, false, false);

            Locale.setDefault(Locale.UK);
            app = AppDriver.restartInSameProcess();
            // The UK table supplies its own row titles, leaves all flags off and uses the
            // unprefixed image names.
            assertEquals("Area of a trapezium", row(app, 33).titleView.getText().toString());
            assertFlags(false, false, false, false, false);
            assertEquals("img_12mul3", images(row(app, 15).thumbnail).get(0));
            assertEquals("img_1p23add4p56", images(row(app, 40).thumbnail).get(0));
            assertTrue(tiles(app).containsAll(Arrays.asList("t4", "t7")));
        }
        finally
        {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void firstRunAsksOnceThenOpensTheTutorial()
    {
        AppDriver app = AppDriver.start();
        AlertDialog dialog = shownDialog();
        assertNotNull("first run shows the dialog", dialog);
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Tutorial", "OK")));
        // Before the dialog is answered no settings file exists, so answering it is what writes
        // rms.bin.
        assertFalse(Arrays.asList(app.activity.fileList()).contains("rms.bin"));

        // Confirming the dialog opens the tutorial: showGrid on, lesson view at x 0, actor id 0
        // and the tutorial title.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(1500);
        assertFalse(dialog.isShowing());
        assertTrue(Arrays.asList(app.activity.fileList()).contains("rms.bin"));
        assertTrue(MathConfig.showGrid);
        assertEquals(0f, app.activity.actorView.getTranslationX(), 0f);
        assertEquals(0, MathConfig.currentPad.getOldActorID());
        assertEquals("Tutorial", app.title());

        AppDriver.start();
        assertNull("the next start asks nothing", shownDialog());
    }

    @Test
    public void headerTitleAndProgressIconFollowTheScreen()
    {
        AppDriver app = AppDriver.start();
        // While the lesson is open the header shows row 26's own title; the progress icon starts
        // at 0 and moves right after a 300 scrub.
        app.openLesson(26);
        assertEquals(row(app, 26).titleView.getText().toString(), app.title());
        assertEquals(0f, app.activity.progressIcon.getTranslationX(), 0f);
        app.scrub(300);
        assertTrue(app.lessonPosition() > 0);
        assertTrue("the bottom icon tracks the scrub", app.activity.progressIcon.getTranslationX() > 0);

        app.pressKey(KeyEvent.KEYCODE_BACK);
        AppDriver.idle(1500);
        assertFalse(MathConfig.showGrid);
        assertEquals("Math Master", app.title());

        // Opening another lesson puts the progress icon back at 0, even though the last lesson was
        // left scrubbed.
        app.openLesson(28);
        assertEquals(row(app, 28).titleView.getText().toString(), app.title());
        assertEquals("set back on entry", 0f, app.activity.progressIcon.getTranslationX(), 0f);
    }

    @Test
    public void storedSettingsSurviveARestartUnlessTheFileIsDamaged() throws Exception
    {
        AppDriver app = AppDriver.start();
        // Answers the first-run dialog so that rms.bin is written, then switches sound off with
        // the soundon icon on the lesson pad.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(1500);
        AppDriver.tap(find(MathConfig.currentPad, "soundon"));
        assertFalse(MathConfig.soundEnabled);

        app = AppDriver.start();
        assertNull(shownDialog());
        assertFalse("the sound setting is read back", MathConfig.soundEnabled);
        assertNotNull(find(MathConfig.currentPad, "soundoff"));

        try (FileOutputStream out = app.activity.openFileOutput("rms.bin", Context.MODE_PRIVATE))
        {
            // Three bytes cannot hold the four-byte count, so reading fails; the next start shows
            // the first-run dialog again with sound back on.
            out.write(new byte[] {0, 0, 7}); // shorter than the entry count
        }
        AppDriver.start();
        assertNotNull("a damaged file counts as a first run", shownDialog());
        assertTrue(MathConfig.soundEnabled);
    }

    /**
     * A missing key shows as the key itself, so each table must hold every key of the start
     * (header, first-run dialog, the 54 rows) whose own text is not fit to show.
     */
    @Test
    public void everyLanguageTableHoldsTheKeysTheStartShows()
    {
        // A bare Activity supplies the resources to load each raw table without starting the app.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        int[] tables = {R.raw.da, R.raw.de, R.raw.el, R.raw.en, R.raw.es, R.raw.fi, R.raw.fr,
            R.raw.it, R.raw.ja, R.raw.ko, R.raw.nb, R.raw.nl, R.raw.pt, R.raw.ru, R.raw.sv,
            R.raw.tr, R.raw.tw, R.raw.uk, R.raw.zh_rcn};
        for (int table : tables)
        {
            StringTable.load(activity, table);
            String name = activity.getResources().getResourceEntryName(table);
            // The header and dialog keys are checked first, then every row title that
            // MenuAdapter.buildItem builds under the loaded table.
            for (String key : new String[] {"math_master", "tutor", "ok"})
            {
                assertTrue(name + ": " + key, isShowable(StringTable.lookup(key)));
            }
            for (int i = 0; i < 54; i++)
            {
                String title = MenuAdapter.buildItem(i).title;
                assertTrue(name + ": row " + i + " [" + title + "]", isShowable(title));
            }
        }
    }

    /** A line with a key and nothing after it is skipped, and the lines after it still count. */
    @Test
    public void aTableLineWithOnlyAKeyLeavesTheLinesAfterIt()
    {
        Resources real = Robolectric.buildActivity(Activity.class).get().getResources();
        Resources lines = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration())
        {
            @Override
            public InputStream openRawResource(int id)
            {
                // Every raw resource read returns the same two lines: a key with nothing after it,
                // then a complete entry.
                return new ByteArrayInputStream("\"tutor\"\n\"ok\" = \"Fine\";\n".getBytes(StandardCharsets.UTF_8));
            }
        };
        StringTable.load(new Activity()
        {
            @Override
            public Resources getResources()
            {
                return lines;
            }
        }, R.raw.en);
        // The bare line leaves tutor unmapped, so lookup returns the key itself, while ok still
        // gets its value from the following line.
        assertEquals("Fine", StringTable.lookup("ok"));
        assertEquals("tutor", StringTable.lookup("tutor"));
    }

    // ---------------------------------------------------------------------------------------

    /** Text a user can read: not empty and not a bare table key such as "fs_add" or "2xr=d". */
    private static boolean isShowable(String text)
    {
        // Text that is blank, or made only of lowercase letters, digits, underscores and equals
        // signs, is taken to be a key.
        return !text.trim().isEmpty() && !text.matches("[a-z0-9_=]+");
    }

    /**
     * Compares the five MathConfig flags in a fixed order: commaDecimal, customTimes, autoPlay,
     * reversedRows, shiftedLayout.
     */
    private static void assertFlags(boolean comma, boolean times, boolean colon, boolean german, boolean norwegian)
    {
        assertEquals("commaDecimal", comma, MathConfig.commaDecimal);
        assertEquals("customTimes", times, MathConfig.customTimes);
        assertEquals("autoPlay", colon, MathConfig.autoPlay);
        assertEquals("reversedRows", german, MathConfig.reversedRows);
        assertEquals("shiftedLayout", norwegian, MathConfig.shiftedLayout);
    }

    /** The first-run dialog, if one is showing. */
    private static AlertDialog shownDialog()
    {
        // The latest dialog may already be dismissed, so only one that is still showing counts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static MathItemView row(AppDriver app, int position)
    {
        ListView list = app.activity.listView;
        // Builds the row view fresh from the adapter, so rows outside the visible part of the list
        // can be read too.
        return (MathItemView) list.getAdapter().getView(position, null, list);
    }

    /** Names of the drawables that the visible image views under the view show, in tree order. */
    private static List<String> images(View view)
    {
        List<String> out = new ArrayList<>();
        // A hidden or fully transparent view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f)
        {
            return out;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
        {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            out.add(view.getResources().getResourceEntryName(id));
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                out.addAll(images(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The section tiles of the side panel, which stays hidden until it is opened. */
    private static List<String> tiles(AppDriver app)
    {
        List<String> out = new ArrayList<>();
        // Starting from the panel's children rather than the panel lets images read them while the
        // panel itself is INVISIBLE.
        for (int i = 0; i < app.activity.sidePanel.getChildCount(); i++)
        {
            out.addAll(images(app.activity.sidePanel.getChildAt(i)));
        }
        return out;
    }

    /** The visible image view that shows the named drawable, or null. */
    private static View find(View view, String image)
    {
        // Matching goes through images, so an image view that is hidden or at zero alpha is never
        // found.
        if (view instanceof ImageView && images(view).contains(image))
        {
            return view;
        }
        // Only visible groups are searched below.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = find(((ViewGroup) view).getChildAt(i), image);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
