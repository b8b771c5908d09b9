/*
 * Builds and plays a timed demonstration for a quadrilateral a, b, c, d, with a–b as the bottom
 * edge and d–c as the top. The constructor derives the vertices and creates two copies of the
 * shape, a parallelogram made from both, height lines, labels, arcs and two notes, all kept as
 * fields. It can also stack translated hint lines at the top. advance walks one timeline through
 * BaseScene's step: each step.advance(duration) holds a slot of that length, and its block acts
 * when the call returns a positive value. The slots slide parts in from the right, rotate one copy
 * around the right leg's midpoint and reveal the notes.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Polygon;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class SceneAnimation extends BaseScene {
	TransformedLabel b1Text;
	TransformedLabel b2Text;
	TransformedLabel hText;
	TransformedLabel aText;

	Polygon curve1;
	Polygon curve2;

	Polygon curve3;

	Segment2 line1;
	Segment2 line2;

	TransformedLabel labelB1;

	TransformedLabel labelB2;

	TransformedLabel labelH;
	TransformedLabel noteLine1;

	TransformedLabel noteLine2;

	Arc arc1;
	Arc arc2;
	Arc arc3;
	final Vector2 vertexA;
	final Vector2 vertexB;
	final Vector2 vertexC;
	final Vector2 vertexD;
	final Vector2 centerPoint;
	float textOffset = 0;
	float textLeft = 0;

	public SceneAnimation(FrameLayout container, Vector2 a, Vector2 b, Vector2 c, float controlOffsetX, float controlOffsetY) {
		super(container);
		// Each hint line that has a translation is placed 16 units below the previous one,
		// starting at y 18, and adds 9 to textOffset. With all four keys the lines sit at 18, 34,
		// 50 and 66, and textOffset is 36.
		if (hasTranslation("tx_b1=?") || hasTranslation("tx_b2=?") || hasTranslation("tx_h=?") || hasTranslation("tx_a=?")) {
			float baseOffset = 18;
			if (hasTranslation("tx_b1=?")) {
				b1Text = new TransformedLabel(translate("tx_b1=?"), makePoint(768, baseOffset));
				baseOffset += 16;
				textOffset += 9;
			}
			if (hasTranslation("tx_b2=?")) {
				b2Text = new TransformedLabel(translate("tx_b2=?"), makePoint(768, baseOffset));
				baseOffset += 16;
				textOffset += 9;
			}
			if (hasTranslation("tx_h=?")) {
				hText = new TransformedLabel(translate("tx_h=?"), makePoint(768, baseOffset));
				baseOffset += 16;
				textOffset += 9;
			}
			if (hasTranslation("tx_a=?")) {
				aText = new TransformedLabel(translate("tx_a=?"), makePoint(768, baseOffset));
				textOffset += 9;
			}

			if (b1Text != null)
				b1Text.setColor(0xeeffff);
			if (b2Text != null)
				b2Text.setColor(0xeeffff);
			if (hText != null)
				hText.setColor(0xeeffff);
			if (aText != null)
				aText.setColor(0xeeffff);
			if (b1Text != null)
				b1Text.setFontSize(14);
			if (b2Text != null)
				b2Text.setFontSize(14);
			if (hText != null)
				hText.setFontSize(14);
			if (aText != null)
				aText.setFontSize(14);
			if (b1Text != null)
				b1Text.alignLeft();
			if (b2Text != null)
				b2Text.alignLeft();
			if (hText != null)
				hText.alignLeft();
			if (aText != null)
				aText.alignLeft();
			if (b1Text != null)
				addChild(b1Text);
			if (b2Text != null)
				addChild(b2Text);
			if (hText != null)
				addChild(hText);
			if (aText != null)
				addChild(aText);
			// Pushes the figure down by textOffset so it clears the hint lines; this changes the
			// caller's a, b and c in place.
			a.y += textOffset;
			b.y += textOffset;
			c.y += textOffset;
			// The widest hint line sets textWidth, and textLeft then centers that width within 320
			// units.
			float textWidth = 0;
			if (b1Text != null)
				textWidth = b1Text.getContentWidth();
			if (b2Text != null && textWidth <= b2Text.getContentWidth()) {
				textWidth = b2Text.getContentWidth();
			}
			if (hText != null && textWidth <= hText.getContentWidth()) {
				textWidth = hText.getContentWidth();
			}
			if (aText != null && textWidth <= aText.getContentWidth()) {
				textWidth = aText.getContentWidth();
			}
			textLeft = (toPixels(320) - textWidth) / 2;
		}
		// This is half the bottom edge, truncated to an int, and it becomes the length of the top
		// edge d–c.
		int width = (int) ((b.x - a.x) / 2);
		this.vertexA = a.copy();
		this.vertexB = b.copy();
		this.vertexC = c.copy();
		this.vertexD = c.copy();
		// Example with zero offsets, a=(0,200), b=(100,200), c=(20,100): width is 50, so b becomes
		// (150,200), c becomes (70,100) and d stays (20,100). That gives a bottom edge of 150 and
		// a top edge of 50.
		b.x += width;
		c.x += width;
		vertexB.x += width;
		vertexC.x += width;
		// controlOffsetX moves the whole top edge sideways, while controlOffsetY shifts only the x
		// of b.
		this.vertexC.x += controlOffsetX;
		this.vertexD.x += controlOffsetX;
		this.vertexB.x += controlOffsetY;
		c.x += controlOffsetX;
		b.x += controlOffsetY;
		// d is the same object as vertexD, so the shifts below also move vertexD until they are
		// undone.
		Vector2 d = vertexD;
		// This is the midpoint of the right leg, from b to c, which is (110,150) in the example.
		// Rotating curve1 by 180 degrees about it swaps b and c, so the turned copy meets the
		// unturned one along that leg.
		centerPoint = makePoint((vertexC.x + vertexB.x) / 2, (vertexC.y + vertexB.y) / 2);

		// 梯形与旋转后拼成的平行四边形, 先放在屏幕右侧外, 动画时平移进来
		{
			a.x += 768;
			b.x += 768;
			c.x += 768;
			d.x += 768;
			Vector2[] controlPoints1 = { a, b, c, d };
			this.curve1 = new Polygon(controlPoints1, 4, 1.0f);
			curve1.lineWidth = 2.0f;
			addChild(curve1);

			Vector2[] controlPoints2 = { a, b, c, d };
			this.curve2 = new Polygon(controlPoints2, 4, 1.0f);
			curve2.lineWidth = 2.0f;
			addChild(curve2);

			// bPair extends the bottom edge by the top edge's length, and cPair extends the top
			// edge by the bottom edge's length. In the example bPair=(200,200) and
			// cPair=(220,100); the turned copy maps a onto cPair and d onto bPair, so curve3
			// outlines both copies joined.
			Vector2 bPair = makePoint(b.x + (c.x - d.x), b.y);
			Vector2 cPair = makePoint(c.x + (b.x - a.x), c.y);
			Vector2[] controlPoints3 = { a, bPair, cPair, d };
			this.curve3 = new Polygon(controlPoints3, 4, 0.0f);
			curve3.lineWidth = 2.0f;
			addChild(curve3);

			// 高(虚线)
			line1 = new Segment2(d, makePoint(d.x, a.y), 0);
			line1.setRGB(0xffff00);
			line1.setLineW(1.5f);
			line1.enableAll();
			line1.dashed = true;
			addChild(line1);

			// 垂足落在底边之外时, 补画底边的延长虚线
			if (d.x < a.x) {
				line2 = new Segment2(a, makePoint(d.x, a.y), 0);
				line2.setRGB(0xffff00);
				line2.setLineW(2f);
				line2.enableAll();
				line2.dashed = true;
				addChild(line2);
			} else if (d.x > b.x) {
				line2 = new Segment2(b, makePoint(d.x, a.y), 0);
				line2.setRGB(0xffff00);
				line2.setLineW(2f);
				line2.enableAll();
				line2.dashed = true;
				addChild(line2);
			}

			// Undoes the off-screen shift so the labels and arcs below, and vertexD through d, use
			// on-screen coordinates.
			a.x -= 768;
			b.x -= 768;
			c.x -= 768;
			d.x -= 768;
		}

		// labels
		{
			// The three edge labels also start at x 768 and are slid into place by moveToX during
			// advance.
			labelB1 = new TransformedLabel(translate("b1"), makePoint(768, d.y - 30));
			labelB2 = new TransformedLabel(translate("b2"), makePoint(768, a.y + 30));
			labelH = new TransformedLabel(translate("tx_h"), makePoint(768, (d.y + a.y) / 2));
			labelH.alignLeft();
			// Subtracting textOffset cancels the shift already in vertexA, so the notes stay at
			// the same height whether or not hint lines exist.
			noteLine1 = new TransformedLabel(translate("tx_gs1"), makePoint(600, vertexA.y + 90 - textOffset), 0);
			noteLine2 = new TransformedLabel(translate("tx_gs2"), makePoint(600, vertexA.y + 145 - textOffset), 0);
			noteLine1.flipped = true;
			noteLine1.zoom = 1;
			noteLine2.flipped = true;
			noteLine2.zoom = 1;
			if (noteLine1.firstMarker != null)
				noteLine1.firstMarker.strokeColor = 0xff0000;

			labelB1.setColor(0xffff00);
			labelB2.setColor(0xffff00);
			labelH.setColor(0xffff00);
		}

		{
			// arc1 spans the bottom edge 13 below it, with half its length as radius. arc3 spans
			// the top edge 13 above it and is turned 180. arc2 follows the height and is turned
			// -90.
			arc1 = new Arc(makePoint((a.x + b.x) / 2, a.y + 13), (b.x - a.x) / 2);
			arc2 = new Arc(makePoint(d.x + 6, (d.y + a.y) / 2), (a.y - d.y) / 2);
			arc3 = new Arc(makePoint((c.x + d.x) / 2, d.y - 13), (c.x - d.x) / 2);
			arc2.setAngle(-90);
			float fontSize = MathUtils.fitTextSize(noteLine1.getDisplayText(), 320, 32);
			noteLine1.setFontSize(fontSize);
			// The translation under this key is read as an integer of extra width. A non-numeric
			// value makes parseInt throw NumberFormatException.
			float textWidth = hasTranslation("tx_gs2_needmorewidth") ? (320 + Integer.parseInt(translate("tx_gs2_needmorewidth"))) : 320;
			fontSize = MathUtils.fitTextSize(noteLine2.getDisplayText(), textWidth, 32);
			noteLine2.setFontSize(fontSize);
			arc3.setAngle(180);

			addChild(labelB2);
			addChild(labelB1);
			addChild(labelH);
			addChild(noteLine1);
			addChild(noteLine2);
			addChild(arc1);
			addChild(arc2);
			addChild(arc3);
			labelB1.fitToSize(80, 20);
			labelB2.fitToSize(80, 20);
			// Marker fill indices match the shapes: 0 as on curve2, and 4 as on curve1 and curve3.
			curve2.setColors(0xFFFFFF, 0);
			if (noteLine1.secondMarker != null) {
				noteLine1.firstMarker.fillColorIndex = 0;
				noteLine1.secondMarker.fillColorIndex = 4;
			} else if (noteLine1.firstMarker != null) {
				noteLine1.firstMarker.fillColorIndex = 4;
			}
			if (noteLine2.firstMarker != null)
				noteLine2.firstMarker.fillColorIndex = 0;
			if (noteLine2.secondMarker != null)
				noteLine2.secondMarker.fillColorIndex = 4;
			curve1.setColors(0xFFFFFF, 4);
			curve3.setColors(0xFFFFFF, 4);
		}
	}

	@Override
	public float advance(float deltaTime) {
		// step.init receives the elapsed time before any slot is checked. The first slot slides
		// the three shapes in and half-zooms curve2, and it runs even when stopped.
		updateChildren();
		step.init(deltaTime);
		if (step.advance(100.0f) > 0) {
			curve1.translateBy(toPixels(-768), 0);
			curve2.translateBy(toPixels(-768), 0);
			curve3.translateBy(toPixels(-768), 0);
			curve2.applyZoom(0.5f);
		}
		// When stopped, only the first slot and the final 100-unit slot remain in the timeline.
		if (!stopped) {
			if (step.advance(100.0f) > 0) {
				arc1.finish();
			}
			if (step.advance(100.0f) > 0) {
				labelB2.moveToX(toPixels(vertexA.x + vertexB.x) / 2);
			}

			// With no b1Text, step.advance() is never called, so this slot is dropped and later steps
			// come earlier.
			if (b1Text != null && step.advance(100.0f) > 0) {
				b1Text.moveToX(textLeft);
			}
			if (step.advance(100.0f) > 0) {
				arc3.finish();
			}
			if (step.advance(100.0f) > 0) {
				labelB1.moveToX(toPixels(vertexC.x + vertexD.x) / 2);
				line1.translateBy(toPixels(-768), 0);
				if (line2 != null)
					line2.translateBy(toPixels(-768), 0);
			}
			if (b2Text != null && step.advance(100.0f) > 0) {
				b2Text.moveToX(textLeft);
			}

			if (step.advance(100.0f) > 0) {
				line1.applyZoom(1f);
				if (line2 != null)
					line2.applyZoom(1f);
			}
			if (step.advance(100.0f) > 0) {
				arc2.finish();
			}
			if (step.advance(100.0f) > 0) {
				labelH.moveToX(toPixels(vertexD.x + 15));
			}
			if (hText != null && step.advance(100.0f) > 0) {
				hText.moveToX(textLeft);
			}

			// This slot has no action, so it acts as a 200-unit pause.
			step.advance(200.0f);

			if (step.advance(600.0f) > 0) {
				curve2.applyZoom(1f);
				// The center is converted with toPixels because centerPoint is kept in scene
				// units, like the other coordinates passed through toPixels here.
				rotateTopBase(makePoint(toPixels(centerPoint.x), toPixels(centerPoint.y)), -180);
			}
			// Because of short-circuiting, this slot exists only when d lies right of b, and the
			// slots after it shift accordingly.
			if (vertexD.x > vertexB.x && step.advance(100.0f) > 0 && line2 != null)
				line2.applyZoom(0f);
			if (step.advance(300.0f) > 0) {
				curve3.applyZoom(1f);
				curve1.applyZoom(0.03f);
				curve2.applyZoom(0.03f);
			}

			if (aText != null && step.advance(100.0f) > 0) {
				aText.moveToX(textLeft);
			}

			// Each note is revealed progressively: first zoom 2/letters, then i/letters for each i
			// from 3 up. With 4 letters the zooms are 0.5, 0.75 and 1.
			int letters = noteLine1.getSonAlphaNum();
			if (step.advance(300.0f) > 0) {
				noteLine1.moveToX(toPixels(160));
				noteLine1.applyZoom(2f / letters);
			}
			for (int i = 3; i <= letters; i++) {
				if (step.advance(400.0f) > 0)
					noteLine1.applyZoom(i * 1f / letters);
			}
			step.advance(300.f);
			if (step.advance(300.0f) > 0) {
				curve3.applyZoom(0f);
				curve1.applyZoom(0.2f);
				curve2.applyZoom(1f);
			}
			letters = noteLine2.getSonAlphaNum();
			if (step.advance(700.0f) > 0) {
				noteLine2.moveToX(toPixels(160));
				noteLine2.applyZoom(2f / letters);
			}
			for (int i = 3; i <= letters; i++) {
				if (step.advance(500.0f) > 0)
					noteLine2.applyZoom(i * 1f / letters);
			}
		}

		return step.advance(100.0f);
	}

	/**
	 * Turns the top-edge pieces together, namely the curve1 copy, its b1 label and arc3, so they
	 * stay aligned.
	 */
	void rotateTopBase(Vector2 target, float deg) {
		curve1.rotateAround(target, deg);
		labelB1.rotateAround(target, deg);
		arc3.rotateAround(target, deg);
	}
}
