package com.syreza.mathanimations.shapes;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Vector2;

public class Geometry {
    /**Geometry utilities class**/
    // Math.FOO only accepts doubles, PI needs to be a double as a result.
    static double PI = Math.PI;
    static double cosine(double angle) {
        return Math.cos(angle);
    }
    static double sine(double angle) {
        return Math.sin(angle);
    }

    // Creates a point from double coordinates.
    static Vector2 toPoint(double x, double y) {
        return MathConfig.point((float) x, (float) y);
    }

    // Rotation of a point around an origin (angle in degrees)
    public static Vector2 rotatePoint(Vector2 originPos, Vector2 pointPos, double angle) {
        // Degrees to radians. For example, 90 becomes PI / 2.
        angle = PI * angle / 180;
        // Standard 2D rotation about originPos. With y pointing down, positive angles turn
        // clockwise on screen. For example, rotating (1,0) by 90 about (0,0) gives (0,1).
        double x = (pointPos.x - originPos.x) * cosine(angle)
                - (pointPos.y - originPos.y) * sine(angle)
                + originPos.x;
        double y = (pointPos.x - originPos.x) * sine(angle)
                + (pointPos.y - originPos.y) * cosine(angle)
                + originPos.y;

        return toPoint(x, y);
    }
}
