/*
 * Animates a proof that the three angles of a triangle add up to 180°. The constructor builds the
 * triangle outline 768 units to the right, along with the title and the small "1", "2" and "3"
 * labels, and measures the signed angle at each vertex. initShapes then adds the segments, the
 * angle arcs and the two 180° arcs, so it has to run before advance, which uses them. Each advance
 * call replays one fixed chain of step cues: two segments slide in beside a 180° arc, the triangle
 * slides into place, and segments are rotated through the three measured angles in turn, with each
 * angle's label moved in after it.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.AngleArc;
import com.syreza.mathanimations.shapes.AngleMath;
import com.syreza.mathanimations.shapes.Polygon;
import com.syreza.mathanimations.shapes.Triangle;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class AngleSumScene extends BaseScene {
	/**
	 * The vertex fields hold the vectors that were passed in. The constructor's shift and restore
	 * therefore act on the caller's objects.
	 */
	Vector2 vertexL, vertexM, vertexN, midpoint;
	Polygon triangle;
	TransformedLabel labelAB, labelAngle1, labelAngle2, labelAngle3;
	TransformedLabel labelRay1, labelRay2, labelRay3;
	Triangle rayA, rayB, rayC, rayD, rayE;
	Triangle slideI, slideJ;
	AngleArc arcAB, arcAltAB;
	AngleArc arcAtM, arcAtN, arcAtL;
	/**
	 * Signed angles in degrees from angleAt, measured at vertexL, vertexM and vertexN. advance
	 * turns segments by them.
	 */
	float angleL, angleM, angleN;
	float scale;
	TransformedLabel titleLabel, labelAltAB;

	public AngleSumScene(FrameLayout layer, Vector2 v1, Vector2 v2, Vector2 v3) {
		super(layer);
		vertexL = v1;
		vertexM = v2;
		vertexN = v3;

		// Midpoint of side N–M, taken before the 768 shift so it is in unshifted coordinates.
		midpoint = makePoint((vertexN.x + vertexM.x) / 2, (vertexN.y + vertexM.y) / 2);

		// The corners are shifted right only while the outline is built, so the triangle starts
		// off to the right until advance moves it by toPixels(-768). The matching subtraction
		// after the block restores the vertices for all later geometry.
		vertexL.x += 768;
		vertexM.x += 768;
		vertexN.x += 768;
		{
			Vector2[] points = { vertexL, vertexM, vertexN };
			triangle = new Polygon(points, 3, 1.0f);
			triangle.hideFill();
			addChild(triangle);
		}
		vertexL.x -= 768;
		vertexM.x -= 768;
		vertexN.x -= 768;

		scale = 1;

		titleLabel = new TransformedLabel(translate(" ∠1 + ∠2 + ∠3 = 180° "), makePoint(650, vertexL.y + 125));
		titleLabel.setFontSize(30);
		titleLabel.fitToSize(300, 30);
		addChild(titleLabel);

		// All three calls use rotations of the same order M–L–N, so every result has the same sign
		// convention.
		angleL = angleAt(vertexM, vertexL, vertexN);
		angleN = angleAt(vertexL, vertexN, vertexM);
		angleM = angleAt(vertexN, vertexM, vertexL);

		// Created at x 768 and moved in by moveToX during advance. Each sits at a slightly
		// different height below L.
		labelRay1 = new TransformedLabel(translate("1"), makePoint(768, vertexL.y + 15), 0.5f);
		labelRay3 = new TransformedLabel(translate("3"), makePoint(768, vertexL.y + 10), 0.5f);
		labelRay2 = new TransformedLabel(translate("2"), makePoint(768, vertexL.y + 20), 0.5f);

		addChild(labelRay1);
		addChild(labelRay3);
		addChild(labelRay2);

		labelRay1.setFontSize(16);
		labelRay3.setFontSize(16);
		labelRay2.setFontSize(16);
	}

	/**
	 * Takes the direction of vertex→v3 minus the direction of vertex→v1, in degrees, and wraps it
	 * by one turn. For example, directions of -170 and 170 give -340, which becomes 20.
	 */
	float angleAt(Vector2 v1, Vector2 vertex, Vector2 v3) {
		float a1 = (float) (AngleMath.angleOf(makePoint(v3.x - vertex.x, v3.y - vertex.y)) * 180.0 / PI);
		float a2 = (float) (AngleMath.angleOf(makePoint(v1.x - vertex.x, v1.y - vertex.y)) * 180.0 / PI);
		float angle = a1 - a2;
		if (angle < -180) {
			angle += 360;
		}
		if (angle > 180) {
			angle -= 360;
		}
		return angle;
	}

	AngleArc createAngleArc(Vector2 v1, Vector2 vertex, Vector2 v3, float radius) {
		float a = angleAt(v1, vertex, v3);
		float dx = v1.x - vertex.x;
		float dy = v1.y - vertex.y;
		// If v1 equals vertex, dist is 0 and the mark coordinates come out as NaN.
		float dist = (float) Math.sqrt(dx * dx + dy * dy);
		// point 25 px from the vertex along the first side
		Vector2 mark = makePoint(dx * 25 / dist + vertex.x, dy * 25 / dist + vertex.y);
		// The arc starts along side vertex→v1 and sweeps angle a, so its sign comes from angleAt.
		float start = (float) (AngleMath.angleOf(makePoint(v1.x - vertex.x, v1.y - vertex.y)) * 180.0 / PI);
		AngleArc arc = new AngleArc(vertex, mark, start, a, radius, 0);
		return arc;
	}

	public void initShapes() {
		// initialize segments, arcs and labels for the angles

		float param1 = 0.5f;
		// With param1 at 0.5, each segment runs from L halfway to M in x and stays on L's y. rayA
		// through rayE therefore start as identical copies.
		float param1b = 1.0f - param1;
		// segments that get rotated onto the angles
		rayA = new Triangle(vertexL, makePoint(vertexL.x * param1 + vertexM.x * param1b, vertexL.y), 0);
		rayB = new Triangle(vertexL, makePoint(vertexL.x * param1 + vertexM.x * param1b, vertexL.y), 0);
		rayC = new Triangle(vertexL, makePoint(vertexL.x * 0.5f + vertexM.x * 0.5f, vertexL.y), 0);
		rayD = new Triangle(vertexL, makePoint(vertexL.x * 0.5f + vertexM.x * 0.5f, vertexL.y), 0);
		rayE = new Triangle(vertexL, makePoint(vertexL.x * 0.5f + vertexM.x * 0.5f, vertexL.y), 0);

		// segments placed 768 px to the right, slid in at the start
		slideI = new Triangle(makePoint(vertexL.x + 768, vertexL.y), makePoint(vertexL.x * param1 + vertexM.x * param1b
				+ 768, vertexL.y), 1.0f);
		// slideI and slideJ repeat that segment 768 to the right and take 1.0f where the rays take
		// 0.
		slideJ = new Triangle(makePoint(vertexL.x + 768, vertexL.y), makePoint(vertexL.x * param1 + vertexM.x * param1b
				+ 768, vertexL.y), 1.0f);
		addChild(rayA);
		addChild(rayB);
		addChild(slideI);
		addChild(slideJ);
		addChild(rayC);
		addChild(rayD);
		addChild(rayE);

		// create arcs representing angles
		float arcR = 20;
		// The arc names don't match the vertex they mark: arcAtM is centred on vertexL, and arcAtL
		// is centred on vertexM with a larger radius of 35.
		arcAtM = createAngleArc(vertexM, vertexL, vertexN, arcR);
		arcAtN = createAngleArc(vertexL, vertexN, vertexM, arcR);
		arcAtL = createAngleArc(vertexN, vertexM, vertexL, 35);
		addChild(arcAtM);
		addChild(arcAtN);
		addChild(arcAtL);

		// create labels 1, 2, 3 and the 180° arcs with their labels
		labelAngle1 = new TransformedLabel(translate("1"), makePoint(480, vertexL.y - 17));
		labelAngle3 = new TransformedLabel(translate("3"), makePoint(480, vertexM.y - 12));
		labelAngle2 = new TransformedLabel(translate("2"), makePoint(480, vertexN.y + 35));
		// Both 180° arcs are centred halfway between L and M with radius 50. arcAB sweeps -180
		// from 180, while arcAltAB sweeps 180.01 and is then given direction -1.
		arcAB = new AngleArc(makePoint((vertexL.x + vertexM.x) / 2, (vertexL.y + vertexM.y) / 2),
				makePoint((vertexL.x + vertexM.x) / 2 - 50, vertexM.y), 180, -180, 50, 0);
		arcAltAB = new AngleArc(makePoint((vertexL.x + vertexM.x) / 2, (vertexL.y + vertexM.y) / 2),
				makePoint((vertexL.x + vertexM.x) / 2 - 50, vertexM.y), 180, 180 + 0.01f, 50, 0);
		addChild(labelAngle1);
		addChild(labelAngle3);
		addChild(labelAngle2);
		addChild(arcAB);
		addChild(arcAltAB);
		arcAltAB.setDirection(-1);
		labelAB = new TransformedLabel("180°", makePoint(650, vertexL.y + 63));
		labelAB.setFontSize(16);
		addChild(labelAB);
		labelAltAB = new TransformedLabel("180°", makePoint(650, vertexL.y - 20));
		labelAltAB.setFontSize(16);
		addChild(labelAltAB);
	}

	/**
	 * Cues are keyed by the order of step.advance calls, so adding, removing or reordering a call
	 * shifts every later cue.
	 */
	@Override
	public float advance(float timeDelta) {
		updateChildren();

		step.init(timeDelta);
		// First cue: both copies lose the 768 offset they were built with.
		if (step.advance(100) > 0) {
			slideI.translateBy(toPixels(-768), 0);
			slideJ.translateBy(toPixels(-768), 0);
		}
		if (step.advance(400) > 0) {
			// slideJ turns half a turn about its own centre while arcAltAB is drawn.
			slideJ.rotateAround(slideJ.getCenter(), 180);
			arcAltAB.startDrawing();
			arcAltAB.applyZoom(1.0f);
		}
		if (step.advance(100) > 0) {
			labelAltAB.moveToX(toPixels(160));
		}
		// The result is ignored, so this call only pushes every later cue back by 400.
		step.advance(400);
		if (step.advance(100) > 0) {
			slideI.applyZoom(0);
			slideJ.applyZoom(0);
			arcAltAB.applyZoom(0);
			labelAltAB.applyZoom(0);
		}
		// The straight-angle pieces leave by a further 1000, and the triangle drops its
		// constructor offset.
		if (step.advance(100) > 0) {
			slideI.translateBy(toPixels(-1000), 0);
			slideJ.translateBy(toPixels(-1000), 0);
			arcAltAB.translateBy(toPixels(-1000), 0);
			labelAltAB.translateBy(toPixels(-1000), 0);
			triangle.translateBy(toPixels(-768), 0);
		}
		if (step.advance(100) > 0) {
			rayA.applyZoom(1.0f);
			rayE.applyZoom(0.2f);
			rayB.applyZoom(0.1f);
		}
		if (step.advance(400) > 0) {
			rayB.applyZoom(1.0f);

			Vector2 pt = makePoint(toPixels(vertexL.x), toPixels(vertexL.y));
			// rayA turns about L by angleL. rayC, rayD and rayE turn by the same angle about the
			// point halfway between L and M on M's y, near where the ray labels are later moved.
			rayA.rotateAround(pt, angleL);
			rayE.applyZoom(0.5f);
			arcAtM.startDrawing();
			arcAtM.applyZoom(1.0f);
			rayC.rotateAround(makePoint(toPixels(vertexL.x / 2 + vertexM.x / 2),
					toPixels(vertexM.y)), angleL);
			rayD.rotateAround(makePoint(toPixels(vertexL.x / 2 + vertexM.x / 2),
					toPixels(vertexM.y)), angleL);
			rayE.rotateAround(makePoint(toPixels(vertexL.x / 2 + vertexM.x / 2),
					toPixels(vertexM.y)), angleL);
		}
		if (step.advance(100) > 0) {
			labelAngle1.moveToX(toPixels(vertexL.x + 30));
			labelRay1.moveToX(toPixels(vertexL.x / 2 + vertexM.x / 2 - 25));

		}
		if (step.advance(100) > 0) {
			rayD.applyZoom(0.5f);
		}
		if (step.advance(400) > 0) {
			Vector2 pt = makePoint(toPixels(vertexN.x), toPixels(vertexN.y));
			// rayA turns again by angleN, this time about N, and rayC and rayD keep collecting
			// angles at the same pivot.
			rayA.rotateAround(pt, angleN);

			arcAtN.startDrawing();
			arcAtN.applyZoom(1.0f);
			rayC.rotateAround(makePoint(toPixels(vertexL.x / 2 + vertexM.x / 2),
					toPixels(vertexM.y)), angleN);
			rayD.rotateAround(makePoint(toPixels(vertexL.x / 2 + vertexM.x / 2),
					toPixels(vertexM.y)), angleN);
		}
		if (step.advance(100) > 0) {
			labelAngle2.moveToX(toPixels(vertexN.x + 6));
			labelRay2.moveToX(toPixels(vertexL.x / 2 + vertexM.x / 2 + 8));
		}

		if (step.advance(100) > 0) {
			// Moves rayA 0.425 of the vector from N to M. For N=(0,0) and M=(100,0), that is
			// toPixels(100)·0.425 in x.
			rayA.translateBy(toPixels(vertexM.x - vertexN.x) * 0.425f, 0.425f * toPixels(vertexM.y - vertexN.y));
		}
		if (step.advance(100) > 0) {
			rayC.applyZoom(1.0f);
		}

		if (step.advance(400) > 0) {
			// rayC adds angleM at the pivot. After the three turns, rayC has been turned by
			// angleL, angleN and angleM.
			rayC.rotateAround(makePoint(toPixels(vertexL.x / 2 + vertexM.x / 2), toPixels(vertexM.y)), angleM);
			Vector2 pt = makePoint(toPixels(vertexM.x), toPixels(vertexM.y));
			rayA.rotateAround(pt, angleM);
			arcAtL.startDrawing();
			arcAtL.applyZoom(1.0f);
		}
		if (step.advance(100) > 0) {
			rayA.applyZoom(0);
		}
		if (step.advance(100) > 0) {
			labelAngle3.moveToX(toPixels(vertexM.x - 50));
			labelRay3.moveToX(toPixels(vertexL.x / 2 + vertexM.x / 2 + 36));
		}

		if (step.advance(400) > 0) {
			arcAB.startDrawing();
			arcAB.applyZoom(1.0f);
			labelAB.moveToX(toPixels((vertexL.x + vertexM.x) / 2));
		}
		if (step.advance(100) > 0) {
			titleLabel.moveToX(toPixels(160));
		}
		// The final cue's value is what the caller receives.
		return step.advance(100);
	}
}
