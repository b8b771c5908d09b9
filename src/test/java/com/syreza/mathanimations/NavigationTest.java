/*
 * Checks how the main list screen hands control to a lesson and back by driving the real activity
 * through AppDriver taps, keys and drags, then reading shared state from MathConfig and the views'
 * translations. setUp starts the app past its first run and confirms the list is showing, so every
 * test begins from the same resting screen. Helpers turn the layout into assertions: assertOnList
 * and assertTutorialShowing check the two sliding views and the header title, assertPanel checks
 * the side panel's flag against its visibility and position, and headerButton finds buttons by
 * their place after the title text. Each action is followed by an idle long enough for its slide
 * to finish before anything is read.
 */
package com.syreza.mathanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.StringTable;
import com.syreza.mathanimations.scenes.AdditionTransition;
import com.syreza.mathanimations.scenes.FrameScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening a lesson, returning to the list, help, the side panel and
 * its section tiles, all driven by taps, keys and swipes from the main list.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest
{
    /**
     * Built fresh in setUp; activity, width and height are copied from it and from MathConfig
     * once, so every test reads the same screen.
     */
    private AppDriver app;
    private MainListActivity activity;
    private int width;
    private int height;

    @Before
    public void setUp()
    {
        app = AppDriver.startPastFirstRun();
        activity = app.activity;
        // Screen size comes from MathConfig, not from a view, because the list and lesson views
        // slide by exactly this width.
        width = MathConfig.screenWidth;
        height = MathConfig.screenHeight;
        // Guards the starting point: a first-run dialog or an open lesson here would make every
        // later assertion misleading.
        assertOnList();
    }

    @Test
    public void rowTapSlidesTheLessonInAndBuildsIt()
    {
        app.openLesson(2);

        // The list moves off to the left by a full screen width while the lesson view lands at
        // zero; half a pixel of tolerance absorbs float rounding.
        assertEquals(-width, activity.listView.getTranslationX(), 0.5f);
        assertEquals(0, activity.actorView.getTranslationX(), 0.5f);
        assertTrue(MathConfig.showGrid);
        // Row 2 yields the lesson with id 2 and an AdditionTransition actor, and the header
        // switches from the list title to the actor's name.
        assertEquals(2, MathConfig.currentPad.getOldActorID());
        assertTrue(MathConfig.currentPad.getCurrentActor() instanceof AdditionTransition);
        assertEquals(MathConfig.currentPad.getCurrentActor().getName(), app.title());
        assertFalse(app.title().equals(StringTable.lookup("math_master")));
    }

    @Test
    public void backButtonBackKeyAndSwipeUpReturnToTheList()
    {
        app.openLesson(2);
        AppDriver.tap(lessonBackButton());
        // 700 ms is left for the slide back before assertOnList reads any translation.
        AppDriver.idle(700);
        assertOnList();

        app.openLesson(2);
        app.pressKey(KeyEvent.KEYCODE_BACK);
        AppDriver.idle(700);
        assertOnList();
        // On an open lesson the back key only returns to the list; it must not finish the
        // activity.
        assertFalse(activity.isFinishing());

        app.openLesson(2);
        // An upward swipe across the lesson view, from 70% to 30% of the height in 10 steps.
        AppDriver.drag(MathConfig.actorView, width / 2f, height * 0.7f, width / 2f, height * 0.3f, 10);
        AppDriver.idle(1000);
        assertOnList();
        assertNull("the swipe-up return releases the lesson", MathConfig.currentPad.getCurrentActor());
    }

    @Test
    public void tutorialBackScrollsToRow11AndBackOnTheListLeaves()
    {
        app.openLesson(0);
        assertTrue(MathConfig.currentPad.getCurrentActor() instanceof FrameScene);
        AppDriver.tap(lessonBackButton());
        AppDriver.idle(1000);
        assertOnList();
        // Leaving the tutorial, row 0, does not restore the old scroll: the list lands with row 11
        // at its top.
        assertRowAtTop(11);

        // With the list already showing, the back key finishes the activity instead of navigating.
        app.pressKey(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpOpensTheTutorialFromListLessonAndOpenPanel()
    {
        // Header button 1 is help; from the list it opens the tutorial lesson.
        AppDriver.tap(headerButton(1));
        AppDriver.idle(1000);
        assertTutorialShowing();

        app.pressKey(KeyEvent.KEYCODE_BACK);
        AppDriver.idle(700);
        app.openLesson(2);
        AppDriver.tap(headerButton(1));
        AppDriver.idle(1000);
        assertTutorialShowing();

        app.pressKey(KeyEvent.KEYCODE_BACK);
        AppDriver.idle(700);
        // Button 0 opens the side panel, then help is tapped while it is open; the longer 1200 ms
        // wait covers both the panel closing and the tutorial sliding in.
        AppDriver.tap(headerButton(0));
        AppDriver.idle(500);
        assertTrue(activity.sidePanel.isOpen());
        AppDriver.tap(headerButton(1));
        AppDriver.idle(1200);
        assertFalse("help closes the side panel first", activity.sidePanel.isOpen());
        assertTutorialShowing();
    }

    @Test
    public void sidePanelOpensAndClosesByButtonKeysAndSwipes()
    {
        View panel = activity.sidePanel;

        AppDriver.tap(headerButton(0));
        AppDriver.idle(500);
        assertPanel(true);
        // Tapping the panel's empty lower area closes it without choosing a section.
        app.tapAt(width / 2f, height * 0.85f); // below the tiles
        AppDriver.idle(500);
        assertPanel(false);

        app.pressKey(KeyEvent.KEYCODE_MENU);
        AppDriver.idle(500);
        assertPanel(true);
        app.pressKey(KeyEvent.KEYCODE_BACK);
        AppDriver.idle(500);
        assertPanel(false);
        assertFalse(activity.isFinishing());

        // A left-to-right drag over the list opens the panel, and the row under the finger must
        // not be treated as a tap.
        AppDriver.drag(activity.listView, width * 0.2f, height * 0.3f, width * 0.8f, height * 0.3f, 10);
        AppDriver.idle(500);
        assertPanel(true);
        assertFalse("the row under a right swipe is not opened", MathConfig.showGrid);
        // An upward drag on the panel closes it.
        AppDriver.drag(panel, width / 2f, height * 0.6f, width / 2f, height * 0.2f, 10);
        AppDriver.idle(500);
        assertPanel(false);

        app.pressKey(KeyEvent.KEYCODE_MENU);
        AppDriver.idle(500);
        // A right-to-left drag on the panel closes it as well.
        AppDriver.drag(panel, width * 0.8f, height * 0.4f, width * 0.2f, height * 0.4f, 10);
        AppDriver.idle(500);
        assertPanel(false);

        AppDriver.tap(headerButton(0));
        // The second request is ignored rather than toggling, so the panel ends open.
        app.pressKey(KeyEvent.KEYCODE_MENU); // while it still slides in: dropped
        AppDriver.idle(500);
        assertPanel(true);
    }

    @Test
    public void sectionTilesScrollTheListToTheirRows()
    {
        // Expected top row for each tile, in the order of the panel's slots array: tile 0 scrolls
        // to row 2, and tile 7 scrolls back up to row 20.
        int[] rows = {2, 11, 21, 31, 40, 47, 50, 20};
        // Reads the panel's private slots field by reflection through AppDriver.field, so renaming
        // that field breaks this test.
        View[] tiles = (View[]) AppDriver.field(activity.sidePanel, "slots");
        for (int i = 0; i < rows.length; i++)
        {
            AppDriver.tap(headerButton(0));
            AppDriver.idle(500);
            AppDriver.tap(tiles[i]);
            AppDriver.idle(1200);
            assertPanel(false);
            assertRowAtTop(rows[i]);
        }

        // A tile chosen from inside a lesson must also close the lesson and return to the list,
        // which is why the wait here is longer, 1500 ms.
        app.openLesson(2);
        AppDriver.tap(headerButton(0));
        AppDriver.idle(500);
        AppDriver.tap(tiles[3]);
        AppDriver.idle(1500);
        assertPanel(false);
        assertOnList();
        assertRowAtTop(31);
    }

    /**
     * The resting list: grid flag off, list at x 0, lesson view parked one screen width to the
     * right, and the list title in the header.
     */
    private void assertOnList()
    {
        assertFalse(MathConfig.showGrid);
        assertEquals(0, activity.listView.getTranslationX(), 0.5f);
        assertEquals(width, activity.actorView.getTranslationX(), 0.5f);
        assertEquals(StringTable.lookup("math_master"), app.title());
    }

    /**
     * Tutorial state: lesson view on screen, actor id 0, a FrameScene actor and the tutor title.
     */
    private void assertTutorialShowing()
    {
        assertTrue(MathConfig.showGrid);
        assertEquals(0, activity.actorView.getTranslationX(), 0.5f);
        assertEquals(0, MathConfig.currentPad.getOldActorID());
        assertTrue(MathConfig.currentPad.getCurrentActor() instanceof FrameScene);
        assertEquals(StringTable.lookup("tutor"), app.title());
    }

    /**
     * Open requires VISIBLE and zero translation on both axes; closed checks only the flag and
     * INVISIBLE.
     */
    private void assertPanel(boolean open)
    {
        View panel = activity.sidePanel;
        assertEquals(open, activity.sidePanel.isOpen());
        assertEquals(open ? View.VISIBLE : View.INVISIBLE, panel.getVisibility());
        if (open)
        {
            assertEquals(0, panel.getTranslationX(), 0.5f);
            assertEquals(0, panel.getTranslationY(), 0.5f);
        }
    }

    /** The row is the list's first, flush with its top, or the list cannot scroll further. */
    private void assertRowAtTop(int row)
    {
        SwipeListView list = activity.listView;
        int first = list.getFirstVisiblePosition();
        // canScrollList(1) tells whether the list can still scroll down; only then can the row be
        // required at the very top, because the last rows can never reach it.
        if (list.canScrollList(1))
        {
            assertEquals(row, first);
            // Flush means the first child's top is exactly 0, not partly scrolled past.
            assertEquals(0, list.getChildAt(0).getTop());
        }
        else
        {
            assertTrue("row " + row + " visible", first <= row && row <= list.getLastVisiblePosition());
        }
    }

    /** The header's buttons in the order buildHeader adds them: 0 menu, 1 help. */
    private View headerButton(int index)
    {
        // Header buttons are siblings that follow titleText in its parent. Only PressableImageView
        // children count, and index is decremented at each one: for index 1 the first match leaves
        // index at 0 and the second match is returned.
        ViewGroup root = (ViewGroup) activity.titleText.getParent();
        for (int i = root.indexOfChild(activity.titleText) + 1; i < root.getChildCount(); i++)
        {
            if (root.getChildAt(i) instanceof PressableImageView && index-- == 0)
            {
                return root.getChildAt(i);
            }
        }
        // Fails the test rather than returning null when fewer buttons follow the title than the
        // index asks for.
        throw new AssertionError("header button missing");
    }

    private View lessonBackButton()
    {
        // The lesson's back button is read from the current pad's private backButton field.
        return (View) AppDriver.field(MathConfig.currentPad, "backButton");
    }
}
