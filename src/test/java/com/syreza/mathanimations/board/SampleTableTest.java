/*
 * Checks the step timeline a scene builds in advance(t), which the scrub and its snap rely on. A
 * test scene runs fixed step lengths through its SampleTable, and the tests read back elapsed
 * times, ratios and recorded boundaries. Recording is switched on around a pass with a time past
 * every step. floorValue, ceilValue and nearest then give the boundary strictly ahead, strictly
 * behind or closest, with 0 meaning none.
 */
package com.syreza.mathanimations.board;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.syreza.mathanimations.scenes2.BaseScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The per-scene timeline the scrub and its snap rest on: a scene's advance(t) opens its steps
 * with init(t) and one advance(duration) per step, the last one of length 100.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleTableTest
{
    /** A scene with steps of 300 and 200 after the 100 lead-in: they start at 100 and 400. */
    static class Scene extends BaseScene
    {
        /**
         * Holds, from the latest advance call, the first step's elapsed time and ratio, then the
         * second step's.
         */
        final float[] seen = new float[4];

        Scene()
        {
            super(new FrameLayout(RuntimeEnvironment.getApplication()));
        }

        @Override
        public float advance(float time)
        {
            step.init(time);
            seen[0] = step.advance(300);
            // ratio is the elapsed time over the step's length: at 250, 150 of 300 gives 0.5.
            seen[1] = step.ratio();
            seen[2] = step.advance(200);
            seen[3] = step.ratio();
            // The last step begins at 600, and its length of 100 puts the final recorded boundary
            // at 700.
            return step.advance(100);
        }
    }

    @Test
    public void eachStepSeesTheTimeSinceItBeganAndARecordingPassKeepsItsBoundaries()
    {
        Scene scene = new Scene();
        // At 250 the first step (from 100) has run 150, the second (from 400) is -150 and the last
        // (from 600) is -350.
        float rest = scene.advance(250);
        assertEquals("first step begun 150 ago", 150, scene.seen[0], 0);
        assertEquals("half of it done", 0.5f, scene.seen[1], 0);
        assertEquals("second step not begun", -150, scene.seen[2], 0);
        // A step not yet begun reports a ratio of -1.
        assertEquals(-1, scene.seen[3], 0);
        assertEquals(-350, rest, 0);
        assertEquals("nothing recorded without recording", 0, scene.step.floorValue(250), 0);

        // Two full recording passes show that the second pass replaces the boundaries instead of
        // adding to them.
        for (int pass = 0; pass < 2; pass++)
        {
            scene.step.setRecording(true);
            // 900000 lies past every step, so one pass reaches and records all of them.
            scene.advance(900000);
            scene.step.setRecording(false);
        }
        scene.advance(250);
        assertEquals("a frame is computed from its own time only", 0.5f, scene.seen[1], 0);
        // Reading ahead from each boundary walks the recorded list: 100, 400, 600, 700.
        assertEquals(100, scene.step.floorValue(0), 0);
        assertEquals(400, scene.step.floorValue(100), 0);
        assertEquals(600, scene.step.floorValue(400), 0);
        assertEquals(700, scene.step.floorValue(600), 0);
        assertEquals("a second pass rewrote, not appended", 0, scene.step.floorValue(700), 0);
    }

    @Test
    public void snapsFindTheStepBoundaryAheadBehindOrClosest()
    {
        Scene scene = new Scene();
        scene.step.setRecording(true);
        scene.advance(900000);

        SampleTable steps = scene.step;
        // 250 lies between 100 and 400, so ahead is 400, behind is 100, and nearest is a 150-each
        // tie.
        assertEquals("ahead", 400, steps.floorValue(250), 0);
        assertEquals("ahead of a boundary is the next one", 600, steps.floorValue(400), 0);
        assertEquals("none ahead of the last", 0, steps.floorValue(750), 0);
        // A negative time gets 0 even though 100 lies ahead.
        assertEquals(0, steps.floorValue(-1), 0);
        assertEquals("behind", 100, steps.ceilValue(250), 0);
        assertEquals("behind a boundary is the one before", 100, steps.ceilValue(400), 0);
        assertEquals(0, steps.ceilValue(50), 0);
        // No boundary is recorded before 100, so neither 50 nor 0 has one behind it.
        assertEquals(0, steps.ceilValue(0), 0);
        assertEquals(400, steps.nearest(380), 0);
        assertEquals(100, steps.nearest(130), 0);
        assertEquals("a tie goes ahead", 400, steps.nearest(250), 0);
        assertEquals("the start stays", 0, steps.nearest(0), 0);
    }

    @Test
    public void sceneLengthIsWhereItsLastStepBeginsAndZeroWithoutTimeline()
    {
        Scene scene = new Scene();
        // The length is 600, where the last step begins, not 700, where it ends; the scene is
        // replayed from time 0 to get it.
        assertEquals(600, scene.computeMaxStep(), 0);
        assertEquals(600, scene.step.offset, 0);
        assertEquals("replayed from time zero", -100, scene.seen[0], 0);

        // A plain BaseScene builds no steps, so its length and offset stay 0.
        BaseScene still = new BaseScene(new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(0, still.computeMaxStep(), 0);
        assertEquals(0, still.step.offset, 0);
    }
}
