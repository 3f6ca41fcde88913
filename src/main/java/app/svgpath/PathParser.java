/*
 * Turns path data text into PathDataNode records, each holding one command character and its float
 * parameters, and supports morphing between two such node arrays. parsePathData splits the text at
 * each ASCII letter and reads the numbers after it. canMorph checks that two arrays line up node
 * for node, deepCopyNodes gives an array whose params can be overwritten, and interpolatePoints
 * fills a node's params with a blend of two matching nodes. drawArc separately appends cubic
 * Bezier segments that approximate an elliptical arc to an android Path.
 */
package app.svgpath;

import android.graphics.Path;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class PathParser {

    public static final String TAG = "f";
    /**
     * Returns true only when both arrays are non-null and equally long, and each pair at the same
     * index has the same command character and the same params length. That is what
     * interpolatePoints needs to index both arrays in step. Two empty arrays pass.
     */
    public static boolean canMorph(final PathDataNode[] fromNodeArray , final PathDataNode[] toNodeArray) {

        if(fromNodeArray == null || toNodeArray == null) return false;
        if(fromNodeArray.length != toNodeArray.length) return false;

        for (int i = 0; i <fromNodeArray.length; i++) {
            if(fromNodeArray[i].type != toNodeArray[i].type || fromNodeArray[i].params.length != toNodeArray[i].params.length) {
                return false;
            }
        }
        return true;
    }
    /**
     * Builds new nodes through the copy constructor, so writing into a copy's params leaves the
     * source untouched; a null array gives null.
     */
    public static PathDataNode[] deepCopyNodes(final PathDataNode[] sourceArray) {

        if(sourceArray == null) return null;

        PathDataNode[] copyNodes = new PathDataNode[sourceArray.length];
        for (int i = 0; i < sourceArray.length; i++) {
            copyNodes[i] = new PathDataNode(sourceArray[i]);
        }
        return copyNodes;
    }
    /**
     * Cuts the text before each letter and turns every non-blank piece into one node. Example:
     * "M10,20L30-5z" gives M [10, 20], L [30, -5] and z with no params. The first character always
     * opens the first piece. A null string gives null, and an empty string gives an empty array.
     */
    public static PathDataNode[] parsePathData(String pathData) {

        if(pathData == null) return null;

        int start = 0;
        int end = 1;

        ArrayList<PathDataNode> list  = new ArrayList<PathDataNode>();
        while (end < pathData.length()) {

            // Advance to the next command letter (A-Z or a-z).
            while (end < pathData.length()) {
                final int charCode =  pathData.charAt(end);

                // The product of the two differences is zero or negative only when the character
                // lies in the inclusive range, so this tests for A-Z or a-z.
                if((((charCode - 'A') * (charCode - 'Z') <= 0)) || (((charCode - 'a') * (charCode - 'z') <= 0))) {
                    break;
                }
                end++;
            }
            final String clipString = pathData.substring(start,end).trim();

            if(clipString.length() > 0) {

                float[] val = null;

                if((((clipString.charAt(0) == 'z') |  (clipString.charAt(0) == 'Z')))) {
                    val = new float[0];
                } else {
                    try {
                        // The buffer is sized to the piece length as an upper bound, since every
                        // number takes at least one character; it is cut to the real count after
                        // the loop.
                        val = new float[(clipString.length())];
                        int position = 1;
                        int endPosition;
                        int currentIndex = 0;
                        while (position < clipString.length()) {
                            boolean endWithNegOrDot = false;
                            boolean separator = false;

                            endPosition = position;

                            // Scans to the end of one number: a space or comma ends it, and so
                            // does a '-' that is not its first character, as in "30-5".
                            for (endPosition = position; endPosition < clipString.length(); endPosition++) {
                                final char cAt = clipString.charAt(endPosition);
                                switch (cAt) {
                                    case ' ':
                                    case ',':
                                        separator = true;
                                        break;
                                    case '-':
                                        if(endPosition != position) {
                                            endWithNegOrDot = true;
                                            separator = true;
                                        }
                                        break;
                                }
                                if(separator) {
                                    break;
                                }
                            }
                            // Back-to-back separators leave an empty range that is skipped, so
                            // "L1,,2" still yields [1, 2].
                            if(position < endPosition) {
                                val[currentIndex ++]    =  Float.parseFloat(clipString.substring(position,endPosition));
                            }
                            if(endWithNegOrDot) {
                                // The '-' belongs to the next number, so parsing resumes on it.
                                position = endPosition;
                            } else {
                                // Skip the separator.
                                position = endPosition + 1;
                            }
                        }
                        val = Arrays.copyOf(val, currentIndex);

                    } catch (NumberFormatException e) {
                        // Logs the bad piece and rethrows, so the caller gets the
                        // NumberFormatException and no node array.
                        Log.e(TAG, "error in parsing \"" + clipString + "\"");
                        throw e;
                    }
                }

                list.add(new PathDataNode(clipString.charAt(0), val));
            }
            // The letter just found begins the next piece; end moves past it so the next scan does
            // not stop on it at once.
            start = end;
            end++;
        }
        // Adds a final piece that is a single letter, which the loop exits before handling.
        // "M10,20z" ends with start on z and end one past it, so z is added with no params. A lone
        // "z" lands here too.
        if((end - start) == 1 && start < pathData.length()) {

            char charVal = pathData.charAt(start);
            final float[] emptyVal = new float[0];
            list.add(new PathDataNode(charVal, emptyVal));
        }
        return list.toArray(new PathDataNode[list.size()]);
    }

    public static class PathDataNode {

        // PathDataNode path type.
        public char type;
        public float[] params;

        public PathDataNode(char type, float[] params) {
            this.type = type;
            this.params = params;
        }

        /**
         * method to morph path data
         */
        public void interpolatePoints(final PathDataNode nodeFrom,
                final PathDataNode nodeTo, final float fraction) {

            // Linear blend: fraction 0 gives nodeFrom's values and 1 gives nodeTo's, so going from
            // 10 to 30 at 0.25 gives 15. The loop runs over nodeFrom's length, so this node and
            // nodeTo need at least that many params, as canMorph plus a deepCopyNodes copy
            // provide. type is left unchanged.
            for (int i = 0; i < nodeFrom.params.length; i++) {
                final float val =  nodeFrom.params[i] * (1 - fraction) + nodeTo.params[i] * fraction;
                this.params[i] = val;
            }
        }

        /**
         * Appends cubicTo segments that approximate an arc from (fromX,fromY) to (toX,toY) with radii
         * radiusX, radiusY rotated rotationDegrees degrees. Segments start from (fromX,fromY), so the
         * path's current point should already be there. sweep true means the sweep is positive.
         */
        public static void drawArc(Path path,
                                    float fromX,
                                    float fromY,
                                    float toX,
                                    float toY,
                                    float radiusX,
                                    float radiusY,
                                    float rotationDegrees,
                                    boolean largeArc ,
                                    boolean sweep) {

            // Map both end points onto a unit circle: rotate by -rotationDegrees and scale by 1/radiusX and 1/radiusY.
            final double rotation = Math.toRadians(rotationDegrees);
            final double cosine = Math.cos(rotation);
            final double sine = Math.sin(rotation);

            final double x1 = (fromX * cosine + fromY * sine) / radiusX;
            final double y1 = (-fromX * sine + fromY * cosine) / radiusY;
            final double x2 = (toX * cosine + toY * sine) / radiusX;
            final double y2 = (-toX * sine + toY * cosine) / radiusY;
            final double dy = (y1 - y2);
            final double dx = (x1 - x2);

            // Squared chord length on the unit circle; equal end points give zero and nothing is
            // appended.
            final double distanceSquared = ( dy * dy) + (dx * dx);
            if(distanceSquared == 0) {
                Log.w(TAG,  " Points are coincident");
                return;
            }
            // On a unit circle the center lies sqrt(1 - distanceSquared/4) from the chord
            // midpoint, which equals sqrt(d) times the chord length. d is negative when the chord
            // is longer than the diameter 2.
            double d = (1.0 / distanceSquared) - 0.25;
            if(d < 0) {
                // The radii are too small to join the points: scale them up and retry.
                Log.w(TAG,   "Points are too far apart " + distanceSquared);
                // Scales both radii by the chord length over 1.99999, so in the retried call the
                // scaled chord is just under 2 and d is slightly positive. For a chord of 4, the
                // radii grow about 2.00001 times.
                final float adjust  = (float) (Math.sqrt(distanceSquared) / 1.99999);
                drawArc(path, fromX, fromY, toX, toY, radiusX * adjust,
                        radiusY * adjust, rotationDegrees, largeArc,
                        sweep);
                return;
            }
            double coefficient = Math.sqrt(d);

            final double coefficientDx = coefficient * dx;
            final double coefficientDy = coefficient * dy;

            double centerX;
            double centerY;

            // Picks one of the two unit circles through the points; (-coefficientDy,
            // coefficientDx) is the chord turned a quarter turn. For (1,0) to (0,1), coefficient
            // is 0.5 and the center is (1,1) when largeArc equals sweep, else (0,0).
            if (largeArc == sweep) {
                centerX = (x1+x2) / 2 - coefficientDy;
                centerY = (y1+y2) / 2 + coefficientDx;
            }
            else {
                centerX = (x1+x2) / 2 + coefficientDy;
                centerY = (y1+y2) / 2 - coefficientDx;
            }

            // Start angle and sweep on the unit circle.
            final double startAngle = Math.atan2((y1-centerY), (x1-centerX));
            final double endAngle = Math.atan2((y2-centerY), (x2-centerX));

            double sweepAngle = (endAngle - startAngle);

            // Wraps sweepAngle by 2π so its sign matches sweep. With sweep true, -π/2
            // becomes 3π/2.
            if(sweep != (sweepAngle >= 0.0)) {

                if(sweepAngle > 0) {
                    sweepAngle -= 2 * Math.PI;
                }

                else {
                    sweepAngle += 2 * Math.PI;
                }
            }

            // Scale and rotate the center back into path coordinates.
            final double scaledX = centerX * radiusX;
            final double scaledY = centerY * radiusY;
            centerX = scaledX * cosine - scaledY * sine;
            centerY = scaledX * sine + scaledY * cosine;

            // One cubic segment per quarter turn at most.
            int segmentCount = Math.abs((int) Math.ceil(sweepAngle * 4 / Math.PI));

            final double cosRotation = Math.cos(rotation);
            final double sinRotation = Math.sin(rotation);
            final double cosStart = Math.cos(startAngle);
            final double sinStart = Math.sin(startAngle);

            // Derivative of the ellipse at the start angle.
            double derivativeX = (-radiusX * cosRotation * sinStart) - (radiusY * sinRotation * cosStart);
            double derivativeY = (-radiusX * sinRotation * sinStart) + (radiusY * cosRotation * cosStart);

            // Splits the sweep evenly: a sweep of 3π/2 gives ceil(6) = 6 segments of π/4 each.
            double angleStep = sweepAngle / segmentCount;

            // The first segment starts from the given point rather than a recomputed one, so it
            // joins the path's current point exactly.
            double currentX = fromX;
            double currentY = fromY;
            double angle = startAngle;

            // Trace the arc with cubic Bezier segments.
            for (int i = 0; i < segmentCount; i++) {

                // Next angle
                final double nextAngle = angle + angleStep;

                final double sinNext = Math.sin(nextAngle);
                final double cosNext = Math.cos(nextAngle);

                final double nextX = centerX + (radiusX * cosRotation * cosNext) - (radiusY * sinRotation * sinNext);
                final double nextY = centerY + (radiusX * sinRotation * cosNext) + (radiusY * cosRotation * sinNext);

                final double nextDerivativeX = (-radiusX * cosRotation * sinNext) - (radiusY * sinRotation * cosNext);
                final double nextDerivativeY = (-radiusX * sinRotation * sinNext) + (radiusY * cosRotation * cosNext);

                final double stepAngle = nextAngle - angle;
                final double tanHalfStep = Math.tan(stepAngle / 2);
                // Control-point distance along each tangent for this step. For a quarter turn, tan
                // is 1 and multiplier is (sqrt(7) - 1) / 3 ≈ 0.549. A negative step makes sin, and
                // so multiplier, negative, which turns the control points around as the arc runs
                // the other way.
                final double multiplier = (Math.sqrt(tanHalfStep * 3 * tanHalfStep + 4) - 1) * Math.sin(stepAngle) / 3;

                path.cubicTo((float) (currentX + derivativeX * multiplier),
                        (float) (currentY + derivativeY * multiplier),
                        (float) (nextX - multiplier * nextDerivativeX),
                        (float) (nextY - multiplier * nextDerivativeY),
                        (float) nextX,
                        (float) nextY);

                // The end of this segment starts the next one.
                derivativeX = nextDerivativeX;
                derivativeY = nextDerivativeY;
                currentX = nextX;
                currentY = nextY;
                angle = nextAngle;
            }
        }

        /**
         * Copies params with Arrays.copyOf, so the new node can be interpolated without changing
         * n.
         */
        public PathDataNode(PathDataNode n) {
            this.type = n.type;
            this.params = Arrays.copyOf(n.params, n.params.length);
        }
    }
}
