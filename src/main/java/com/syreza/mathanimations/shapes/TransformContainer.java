/*
 * A FrameLayout that builds animated transforms in currentMatrix, each scaled by progress.ratio().
 * saveState resets currentMatrix to baseMatrix and saves the angle and zoom. translateBy,
 * rotateAround and applyZoom then blend by that ratio and do nothing while it is zero or less.
 * progress must be set before they are called. getCenter combines baseBounds with the matrix
 * translation, and setSCR_WH writes the global screen size in MathConfig.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.SampleTable;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;

/**
 * View container with transformations for transform results
 */
@SuppressLint("ViewConstructor")
public class TransformContainer extends FrameLayout {
    
    public static double PI_VALUE = Math.PI;
    public static double HALF_PI_VALUE = PI_VALUE / 2;
    public static float defaultFontSize = 20;
    
    public SampleTable progress;
    
    public final LayoutBounds bounds = new LayoutBounds(this);
    public final LayoutBounds baseBounds = new LayoutBounds();
    public float angle;
    public float scaleX = 1;
    public float scaleY = 1;
    public float offsetX;
    public float savedAngle;
    public float savedZoom;
    public float zoom;
    public boolean flipped;
    /**
     * getValues fills the first nine entries; indices 2 and 5 hold the x and y translation.
     */
    final float[] matrixValues = new float[16];
    public final Matrix baseMatrix = new Matrix();
    public final Matrix currentMatrix = new Matrix();
    public final Matrix pendingMatrix = new Matrix();
    public float zoomLevel = 1;
    public float zoomTarget = 1;
    public float savedZoomLevel = 1;
    
    public TransformContainer() {
		super(MathConfig.activity);
        baseMatrix.reset();
        currentMatrix.reset();
	}
    
    public static double sinOf(double angle) {
        return Math.sin(angle);
    }
    
    public static Vector2 pointOf(double x, double y) {
        return MathConfig.point((float) x, (float) y);
    }
    
    public static LayoutBounds rectOf(float x1, float y1, float x2, float y2) {
        return MathConfig.rect(x1, y1, x2, y2);
    }
    
    public static double absOf(double value) {
        return Math.abs(value);
    }
    
    public static float toDp(float value) {
        return MathConfig.scale(value);
    }
    
    public static double atanOf(double value) {
        return Math.atan(value);
    }
    
    public static float maxOf(float a, float b) {
        return Math.max(a, b);
    }
    
    /**
     * Drops any transforms already added to currentMatrix, so call it before building a new step.
     */
    public void saveState() {
        savedZoom = scaleY;
		currentMatrix.set(baseMatrix);
        savedAngle = angle;
        savedZoomLevel = zoomLevel;
    }
    
    public void applyZoom(float targetZoom) {
        float alpha = progress.ratio();
        // Moves savedZoom toward the target by the ratio: saved 1, target 2 and ratio 0.25 give
        // 1.25; repeated calls compound.
        if(alpha > 0)
            savedZoom = savedZoom * (1 - alpha) + targetZoom * alpha;
    }
    
    public void translateBy(float dx, float dy) {
        float alpha = progress.ratio();
        if(alpha > 0) {
            // Translates by the ratio's share, e.g. dx 100 at ratio 0.5 adds 50; calls keep adding
            // until saveState resets the matrix.
            currentMatrix.postTranslate(dx * alpha, dy * alpha);
    	}
    }
    
    public void rotateAround(Vector2 center, float degrees) {
        float alpha = progress.ratio();
        if(alpha > 0) {
            float cx = getPivotX();
            float cy = getPivotY();
            // Shifts by pivot minus center, rotates about the matrix origin, then shifts back;
            // savedAngle grows by the part applied.
            currentMatrix.postTranslate(cx - center.x, cy - center.y);
			currentMatrix.postRotate(degrees * alpha);
            currentMatrix.postTranslate(-(cx - center.x), -(cy - center.y));
			savedAngle = alpha * degrees + savedAngle;
        }
    }
    
    public void onStep() {
    }
    
    public void moveTo(float targetX, float targetY) {
        Vector2 center = getCenter();
        // Moves only the ratio's share of the gap between the target and the current center.
        translateBy(targetX - center.x, targetY - center.y);
    }
    
    public Vector2 getCenter() {
        float originX = baseBounds.getX() + baseBounds.getWidth() / 2;
		float originY = baseBounds.getY() + baseBounds.getHeight() / 2;
        currentMatrix.getValues(matrixValues);
        // center = baseBounds center + translation + pivot - half bounds: an x of 0, width 100,
        // translation 20 and pivot 50 give 50+20-50+50 = 70.
        pivot.set(originX + matrixValues[2], originY + matrixValues[5]);
        pivot.translate(-bounds.getWidth() / 2 + getPivotX(),
			-bounds.getHeight() / 2 + getPivotY());
        // Returns the shared pivot, which the next call overwrites; copy it to keep it.
        return pivot;
    }
    
    public void setSonAlpha(float alpha) {
    }

    public void moveToX(float targetX) {
        Vector2 current = getCenter();
        translateBy(targetX - current.x, 0);
    }
    
    public void onFinish() {
    }
    
    public void setEnergy(float energy) {
    }
    
    /**
     * true selects sizes whose width is below the height; useDensityScale and debugMode choose
     * among three size pairs.
     */
    public void setSCR_WH(boolean flipped) {
        MathConfig.wideLayout = flipped;
        if(MathConfig.wideLayout) {
            if(MathConfig.useDensityScale) {
                MathConfig.screenWidth = 768;
                MathConfig.screenHeight = 1024;
            } else {
                if(MathConfig.debugMode) {
                    MathConfig.screenWidth = 320;
                    MathConfig.screenHeight = 568;
                } else {
                    MathConfig.screenWidth = 320;
                    MathConfig.screenHeight = 480;
                }
            }
        } else {
            if(MathConfig.useDensityScale) {
                MathConfig.screenWidth = 1024;
                MathConfig.screenHeight = 768;
            } else {
                if(MathConfig.debugMode) {
                    MathConfig.screenWidth = 568;
                    MathConfig.screenHeight = 320;
                } else {
                    MathConfig.screenWidth = 480;
                    MathConfig.screenHeight = 320;
                }
            }
        }
    }
    
    // reused Vector2 for getCenter calculation
    final Vector2 pivot = new Vector2(0, 0);
    
    /**
     * Moves baseMatrix by half the bounds minus the center: bounds 100x40 and center (10,20) shift
     * it by (40,0).
     */
    void setRotationPoint(Vector2 rotationCenter) {
        setPivotX(rotationCenter.x);
        setPivotY(rotationCenter.y);
        baseMatrix.postTranslate(bounds.getWidth() / 2 - rotationCenter.x,
			bounds.getHeight() / 2 - rotationCenter.y);
    }
}
