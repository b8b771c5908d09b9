/*
 * Runs one animated scene: it keeps a FrameLayout and a list of TransformContainer children, and
 * offers static helpers that forward to MathConfig, StringTable and java.lang.Math. addChild adds
 * each child's view and points its progress at the scene's shared step table. A subclass's advance
 * starts with updateChildren and sets new targets. applyChildState then writes only changed values
 * to the views, while resetChildren forces base values.
 */
package com.syreza.mathanimations.scenes2;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.SampleTable;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.StringTable;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.TransformContainer;

import java.util.Random;
import java.util.Vector;

/**
 * 数学动画场景的基类：管理场景中的子视图，按步骤推进并重置它们的状态，
 * 同时提供一些可复用的辅助方法。
 */
@SuppressLint("ViewConstructor")
public class BaseScene {

  public final FrameLayout container;

  public BaseScene(FrameLayout view) {
    this.container = view;
  }

  static double PI = Math.PI;
  static double HALF_PI = Math.PI / 2;
  /**
   * Shared by all scenes and seeded from the clock, so nextRandom differs between runs.
   */
  static Random random = new Random(System.currentTimeMillis());
  /**
   * Raw Vector; addChild is the only method here that adds to it, and the loops below cast every
   * element to TransformContainer.
   */
  final Vector children = new Vector();
  /**
   * Added to every Y translation written to a child view; for a 1920 by 1080 screen it is 840 /
   * 2.2, about 381.8.
   */
  private float yOffset = (MathConfig.screenHeight - MathConfig.screenWidth) / 2.2f;

  public static float toPixels(double s) {
    return MathConfig.scale((float) s);
  }

  public static int absValue(int s1) {
    return Math.abs(s1);
  }

  static double sin(double x) {
    return Math.sin(x);
  }

  static double cos(double x) {
    return Math.cos(x);
  }

  public static int maxInt(int x, int y) {
    return Math.max(x, y);
  }

  public static int minInt(int x, int y) {
    return Math.min(x, y);
  }

  public static float toPixels(float a) {
    return MathConfig.scale(a);
  }

  public static Vector2 makePoint(double double1, double double2) {
    return MathConfig.point(double1, double2);
  }

  public static Vector2 makePoint(float x, float y) {
    return MathConfig.point(x, y);
  }

  public static LayoutBounds makeLine(float x, float y, float x1, float y1) {
    return MathConfig.rect(x, y, x1, y1);
  }

  public static String translate(String key) {
    return StringTable.lookup(key);
  }

  /**
   * True only when the key is non-null and its lookup is non-empty and differs from the key;
   * TriangleScene uses it to decide which optional labels to build.
   */
  static boolean hasTranslation(String key) {
    return key != null && translate(key).length() > 0
        && !translate(key).equals(key);
  }

  static int nextRandom() {
    return random.nextInt();
  }

  /**
   * Gives 0.5 + (d - 2) / (4d): d = 2 gives 0.5, d = 4 gives 0.625, and large d approaches 0.75.
   */
  static float computeScale(float d) {
    return 0.5f + (d - 2) / (4 * d);
  }

  public final SampleTable step = new SampleTable();
  public boolean stopped = false;
  public boolean useSonAlpha;

  /**
   * The base timeline returns its input unchanged; subclasses override it, and computeMaxStep
   * reads the returned value.
   */
  public float advance(float timeds) {
    return timeds;
  }

  /**
   * TriangleScene.advance checks this flag and ends its timeline after the first step once it is
   * set.
   */
  public void stop() {
    this.stopped = true;
  }

  /**
   * Null and already present children are ignored, so no view is added twice; sharing step through
   * progress lets every child read the same timeline.
   */
  public void addChild(TransformContainer child) {
    if (child != null && !this.children.contains(child)) {
      this.children.add(child);
      child.progress = this.step;
      this.container.addView(child);
    }
  }

  public void updateChildren() {
    for (Object element0 : children) {
      TransformContainer element = (TransformContainer) element0;
      element.saveState();
    }
  }

  /**
   * Only drops the child from the list, so apply and reset stop touching it; its view stays in
   * container.
   */
  public void removeChild(TransformContainer child) {
    if (child != null) {
      this.children.remove(child);
    }
  }

  /**
   * After onStep, each property is written to the view only when its saved target differs from the
   * last applied value, which is then updated. scaleX tracks the applied alpha and changes only
   * past a 0.01 difference; flipped children take alpha through setSonAlpha. Translation comes
   * from MTRANS_X and MTRANS_Y, with yOffset added to Y.
   */
  public void applyChildState() {
    float[] matrixValues = new float[16];
    for (Object element0 : children) {
      TransformContainer element = (TransformContainer) element0;

      element.onStep();
      if (Math.abs(element.scaleX - element.savedZoom) > 0.01) {
        element.scaleX = element.savedZoom;
        if (element.flipped) {
          element.setSonAlpha(element.savedZoom);
        } else {
          element.setAlpha(element.scaleX);
        }
      }
      if (!element.pendingMatrix.equals(element.currentMatrix)) {
        element.pendingMatrix.set(element.currentMatrix);
        element.pendingMatrix.getValues(matrixValues);
        final float transX = matrixValues[Matrix.MTRANS_X];
        final float transY = matrixValues[Matrix.MTRANS_Y];

        element.setTranslationX(transX);
        element.setTranslationY(yOffset + transY);
      }
      if (element.offsetX != element.savedAngle) {
        element.offsetX = element.savedAngle;
        element.setRotation(element.offsetX);
      }
      if (element.zoomTarget != element.savedZoomLevel) {
        element.zoomTarget = element.savedZoomLevel;
        element.setScaleX(element.zoomTarget);
        element.setScaleY(element.zoomTarget);
      }
    }
  }

  /**
   * Restores every child to its base state. Saved and current fields are both set, so the next
   * applyChildState sees nothing to change. scaleY serves as the base alpha, given to flipped
   * children through setSonAlpha as applyChildState does.
   */
  public void resetChildren() {
    float[] matrixValues = new float[16];
    for (Object element0 : children) {
      TransformContainer element = (TransformContainer) element0;

      element.scaleX = element.scaleY;
      element.savedZoom = element.scaleY;
      if (element.flipped) {
        element.setSonAlpha(element.scaleY);
      } else {
        element.setAlpha(element.scaleY);
      }
      element.pendingMatrix.set(element.baseMatrix);
      element.currentMatrix.set(element.baseMatrix);
      element.pendingMatrix.getValues(matrixValues);
      final float transX = matrixValues[Matrix.MTRANS_X];
      final float transY = matrixValues[Matrix.MTRANS_Y];

      element.setTranslationX(transX);
      element.setTranslationY(yOffset + transY);
      element.offsetX = element.angle;
      element.savedAngle = element.angle;
      element.setRotation(element.offsetX);
      element.zoomTarget = element.zoomLevel;
      element.savedZoomLevel = element.zoomLevel;
      element.setScaleX(element.zoomLevel);
      element.setScaleY(element.zoomLevel);
    }
  }

  public void onStart() {
  }

  public String getName() {
    return "unkown";
  }

  public void onStop() {
  }

  public void onFinish() {
  }

  /**
   * A positive result r from the run at 900000 gives f = 900000 - r, so r = 895000 gives 5000;
   * otherwise f stays 900000. f is stored in step.offset after the replay at 0.
   */
  public float computeMaxStep() {
      float f = 900000;
      final float done = advance(f);
      if (done > 0) {
          f = f - done;
      }
      // replay from time zero
      advance(0.f);
      this.step.offset = f;
      MathConfig.debugLog("this.step.offset : " + this.step.offset);
      return f;
  }

}
