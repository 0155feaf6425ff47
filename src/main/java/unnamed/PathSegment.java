/*
 * Holds one path command letter with its float parameters, and turns elliptical arcs into cubic
 * curves on an android.graphics.Path. The arc routine maps both endpoints into a frame where the
 * ellipse is a unit circle and finds the center, start angle and sweep there. It then maps back
 * and emits chained cubics of at most an eighth turn each.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathSegment {

   public final float[] params;
   public char command;

   /**
    * Copy constructor: keeps the command as is and takes the params through ArrayHelper.copyOf at
    * the source's full length.
    */
   public PathSegment(PathSegment pathSegment) {
      super();
      this.command = pathSegment.command;
      float[] floats = pathSegment.params;
      this.params = ArrayHelper.copyOf(floats, floats.length);
   }

   /**
    * Stores the given array itself, so the caller's later writes to it show through.
    */
   public PathSegment(char command, float[] params) {
      super();
      this.command = command;
      this.params = params;
   }

   /**
    * Appends the arc from (x0, y0) to (x1, y1); rotation is in degrees, and largeArc and sweepFlag
    * pick the arc as in SVG arc commands. The path's current point must already be at (x0, y0),
    * since cubicTo starts there.
    */
   public static void arcToCubics(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweepFlag) {
      double radians = Math.toRadians(rotation);
      double cos = Math.cos(radians);
      double sin = Math.sin(radians);
      double startX = x0;
      double startY = y0;
      double rx = radiusX;
      // End points in the unrotated, unit-circle space of the ellipse.
      double x0p = (startY * sin + startX * cos) / rx;
      double ry = radiusY;
      double y0p = (startY * cos + -x0 * sin) / ry;
      double targetY = y1;
      double x1p = (targetY * sin + x1 * cos) / rx;
      double y1p = (targetY * cos + -x1 * sin) / ry;
      double dx = x0p - x1p;
      double dy = y0p - y1p;
      double midX = (x0p + x1p) / 2.0d;
      double midY = (y0p + y1p) / 2.0d;
      double distSq = (dy * dy) + (dx * dx);
      if (distSq == 0.0d) {
         Log.w("PathParser", " Points are coincident");
         return;
      }
      // Negative when distSq exceeds 4, meaning the chord is longer than the unit circle's
      // diameter. Example: distSq 9 gives adjust 3 / 1.99999, so the retry sees distSq just under
      // 4 and a small positive disc.
      double disc = (1.0d / distSq) - 0.25d;
      if (disc < 0.0d) {
         Log.w("PathParser", "Points are too far apart " + distSq);
         float adjust = (float) (Math.sqrt(distSq) / 1.99999d);
         arcToCubics(path, x0, y0, x1, y1, radiusX * adjust, adjust * radiusY, rotation, largeArc, sweepFlag);
         return;
      }
      double root = Math.sqrt(disc);
      double sdx = root * dx;
      double sdy = root * dy;
      double cx;
      double cy;
      // (-sdy, sdx) is the chord turned a quarter turn and scaled to the center's distance from
      // the midpoint; the flags choose which side of the chord the center lies on.
      if (largeArc == sweepFlag) {
         cx = midX - sdy;
         cy = midY + sdx;
      } else {
         cx = midX + sdy;
         cy = midY - sdx;
      }
      double startAngle = Math.atan2(y0p - cy, x0p - cx);
      double sweep = Math.atan2(y1p - cy, x1p - cx) - startAngle;
      // Forces the sweep's sign to match sweepFlag: a raw sweep of -π/2 with sweepFlag true
      // becomes 3π/2.
      if (sweepFlag != (sweep >= 0.0d)) {
         if (sweep > 0.0d) {
            sweep -= 6.283185307179586d;
         } else {
            sweep += 6.283185307179586d;
         }
      }
      double scaledCx = cx * rx;
      double scaledCy = cy * ry;
      double centerX = (scaledCx * cos) - (scaledCy * sin);
      double centerY = (scaledCy * cos) + (scaledCx * sin);
      // Each cubic spans at most π/4: a sweep of π gives 4 segments, and a zero sweep gives none,
      // so nothing is drawn.
      int segments = (int) Math.ceil(Math.abs((sweep * 4.0d) / Math.PI));
      double cosTheta = Math.cos(radians);
      double sinTheta = Math.sin(radians);
      double cosStart = Math.cos(startAngle);
      double sinStart = Math.sin(startAngle);
      double negRx = -rx;
      double negRxCos = negRx * cosTheta;
      double rySin = ry * sinTheta;
      double derivX = (negRxCos * sinStart) - (rySin * cosStart);
      double negRxSin = negRx * sinTheta;
      double ryCos = ry * cosTheta;
      double step = sweep / segments;
      double derivY = (cosStart * ryCos) + (sinStart * negRxSin);
      double angle = startAngle;
      int i = 0;
      while (i < segments) {
         double nextAngle = angle + step;
         double sinNext = Math.sin(nextAngle);
         double cosNext = Math.cos(nextAngle);
         double pointX = rx * cosTheta * cosNext + centerX - rySin * sinNext;
         double pointY = ryCos * sinNext + (rx * sinTheta * cosNext + centerY);
         double nextDerivX = (negRxCos * sinNext) - (rySin * cosNext);
         double nextDerivY = (cosNext * ryCos) + (sinNext * negRxSin);
         // delta equals step; for a step of π/4, tan(π/8) ≈ 0.414 gives alpha ≈ 0.265.
         double delta = nextAngle - angle;
         double tan = Math.tan(delta / 2.0d);
         double sinDelta = Math.sin(delta);
         // Length of the control point tangents for this segment.
         double alpha = (Math.sqrt(tan * 3.0d * tan + 4.0d) - 1.0d) * sinDelta / 3.0d;
         path.rLineTo(0.0f, 0.0f);
         path.cubicTo((float) (derivX * alpha + startX), (float) (derivY * alpha + startY), (float) (pointX - alpha * nextDerivX),
               (float) (pointY - alpha * nextDerivY), (float) pointX, (float) pointY);

         i++;
         // The segment's end point and tangent become the next segment's start, so consecutive
         // curves join smoothly.
         startY = pointY;
         angle = nextAngle;
         derivY = nextDerivY;
         startX = pointX;
         derivX = nextDerivX;
      }
   }
}
