package app.svgpath;

import android.graphics.Path;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Parses path-data strings into command nodes, checks whether two node arrays can be morphed,
 * interpolates between them, and turns an elliptical arc into cubic Bezier segments.
 */
public class PathParser {

    public static final String TAG = "f";
    /**
     * Returns true only if both arrays are non-null, have the same length, and each pair of nodes
     * has the same command letter and parameter count. Two empty arrays return true.
     */
    public static boolean canMorph(final PathDataNode[] fromNodeArray , final PathDataNode[] toNodeArray) {

        if(fromNodeArray == null || toNodeArray == null) return false;
        if(fromNodeArray.length != toNodeArray.length) return false;

        for (int i = 0; i <fromNodeArray.length; i++) {
            // Letters are compared case-sensitively, so 'l' and 'L' do not match.
            if(fromNodeArray[i].type != toNodeArray[i].type || fromNodeArray[i].params.length != toNodeArray[i].params.length) {
                return false;
            }
        }
        return true;
    }
    /**
     * Each node goes through the copy constructor, so the copies share no params arrays. A null
     * array gives null. A null element throws NullPointerException.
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
     * Splits the string at every ASCII letter of either case. Each node holds that letter and the
     * numbers up to the next letter. Null input gives null, "" gives an empty array, and "M" gives
     * one node with no params.
     */
    public static PathDataNode[] parsePathData(String pathData) {

        if(pathData == null) return null;

        int start = 0;
        // Starting at 1 stops the scan from halting on the command letter at index 0.
        int end = 1;

        ArrayList<PathDataNode> list  = new ArrayList<PathDataNode>();
        while (end < pathData.length()) {

            // Advance to the next command letter (A-Z or a-z).
            while (end < pathData.length()) {
                final int ascicode =  pathData.charAt(end);

                // The product is <= 0 exactly when the char lies in the range. Example: 'C' gives
                // 2 * -23 = -46, a letter; '0' gives -17 * -42 = 714, not a letter.
                if((((ascicode - 'A') * (ascicode - 'Z') <= 0)) || (((ascicode - 'a') * (ascicode - 'z') <= 0))) {
                    break;
                }
                end++;
            }
            // The segment runs from the previous letter up to the next one, excluding it. A
            // segment made only of whitespace is skipped.
            final String clipString = pathData.substring(start,end).trim();

            if(clipString.length() > 0) {

                float[] val = null;

                // z/Z closes the path and takes no numbers, even if numbers follow it.
                if((((clipString.charAt(0) == 'z') |  (clipString.charAt(0) == 'Z')))) {
                    val = new float[0];
                } else {
                    try {
                        val = new float[(clipString.length())];
                        // Index 0 is the command letter.
                        int position = 1;
                        int endPosition;
                        int currentIndex = 0;
                        while (position < clipString.length()) {
                            boolean endWithNegOrDot = false;
                            boolean seperator = false;

                            endPosition = position;

                            for (endPosition = position; endPosition < clipString.length(); endPosition++) {
                                final char cAt = clipString.charAt(endPosition);
                                switch (cAt) {
                                    case ' ':
                                    case ',':
                                        seperator = true;
                                        break;
                                    // A '-' inside a token ends the number and begins the next
                                    // one, so "10-5" gives 10 and -5. A '-' at the start of a
                                    // token is its sign.
                                    case '-':
                                        if(endPosition != position) {
                                            endWithNegOrDot = true;
                                            seperator = true;
                                        }
                                        break;
                                }
                                if(seperator) {
                                    break;
                                }
                            }
                            // Repeated separators, as in "1, 2", make empty tokens that add no
                            // value.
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
                        Log.e(TAG, "error in parsing \"" + clipString + "\"");
                        // Rethrown after logging, so the caller gets the NumberFormatException and
                        // no partial result.
                        throw e;
                    }
                }

                list.add(new PathDataNode(clipString.charAt(0), val));
            }
            // The next segment starts at the letter just found. end++ moves past it so the inner
            // scan does not stop on it again.
            start = end;
            end++;
        }
        // A letter that is the last char is never emitted inside the loop. For "M0 0Z", the 'Z'
        // node is added here with no params.
        if((end - start) == 1 && start < pathData.length()) {

            char charVal = pathData.charAt(start);
            final float[] emptyVal = new float[0];
            list.add(new PathDataNode(charVal, emptyVal));
        }
        return list.toArray(new PathDataNode[list.size()]);
    }

    /**
     * One path command: its letter and its numeric parameters.
     */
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

            // Writes into this.params and leaves the type unchanged. fraction 0 gives nodeFrom and
            // 1 gives nodeTo; 10 and 20 at 0.25 give 12.5. This node's and nodeTo's params must be
            // at least as long as nodeFrom's.
            for (int i = 0; i < nodeFrom.params.length; i++) {
                final float val =  nodeFrom.params[i] * (1 - fraction) + nodeTo.params[i] * fraction;
                this.params[i] = val;
            }
        }

        /**
         * Appends cubicTo segments that approximate an arc from (cx,cy) to (x,y) with radii a, b
         * rotated e1 degrees. Segments start from (cx,cy), so the path's current point should
         * already be there. oneOrZero1 true means the sweep is positive.
         */
        public static void drawArc(Path p,
                                    float cx,
                                    float cy,
                                    float x,
                                    float y,
                                    float a,
                                    float b,
                                    float e1,
                                    boolean oneOrZero ,
                                    boolean oneOrZero1) {

            // Map both end points onto a unit circle: rotate by -e1 (degrees) and scale by 1/a and 1/b.
            final double e2 = Math.toRadians(e1);
            final double cosine = Math.cos(e2);
            final double sine = Math.sin(e2);

            final double x1 = (cx * cosine + cy * sine) / a;
            final double y1 = (-cx * sine + cy * cosine) / b;
            final double x2 = (x * cosine + y * sine) / a;
            final double y2 = (-x * sine + y * cosine) / b;
            final double sineSquare = (y1 - y2);
            final double cosineValue = (x1 - x2);

            final double sqrt = ( sineSquare * sineSquare) + (cosineValue * cosineValue);
            // Identical end points draw nothing.
            if(sqrt == 0) {
                Log.w(TAG,  " Points are coincident");
                return;
            }
            // d is the squared distance from the chord midpoint to the centre, in unit-circle
            // space. It is negative when the chord is longer than the diameter 2. A chord of
            // length 1 gives d = 0.75, an offset of about 0.866.
            double d = (1.0 / sqrt) - 0.25;
            if(d < 0) {
                // The radii are too small to join the points: scale them up and retry.
                Log.w(TAG,   "Points are too far apart " + sqrt);
                // Scales the radii so the unit-space chord becomes just under 2, and the retry
                // sees d >= 0. A chord of 4 doubles the radii (factor about 2.00001).
                final float adjust  = (float) (Math.sqrt(sqrt) / 1.99999);
                drawArc(p, cx, cy, x, y, a * adjust,
                        b * adjust, e1, oneOrZero,
                        oneOrZero1);
                return;
            }
            double sqrt1 = Math.sqrt(d);

            final double subsqrt = sqrt1 * cosineValue;
            final double addsqrt = sqrt1 * sineSquare;

            double centerX;
            double centerY;

            // Equal flags put the centre on one side of the chord, and unequal flags on the other.
            if (oneOrZero == oneOrZero1) {
                centerX = (x1+x2) / 2 - addsqrt;
                centerY = (y1+y2) / 2 + subsqrt;
            }
            else {
                centerX = (x1+x2) / 2 + addsqrt;
                centerY = (y1+y2) / 2 - subsqrt;
            }

            // Start angle and sweep on the unit circle.
            final double startX = Math.atan2((y1-centerY), (x1-centerX));
            final double endX = Math.atan2((y2-centerY), (x2-centerX));

            double sweepAngle = (endX - startX);

            // Wraps the sweep by 2π so its sign matches oneOrZero1. With oneOrZero1 true, -π/2
            // becomes 3π/2.
            if(oneOrZero1 != (sweepAngle >= 0.0)) {

                if(sweepAngle > 0) {
                    sweepAngle -= 2 * Math.PI;
                }

                else {
                    sweepAngle += 2 * Math.PI;
                }
            }

            // Scale and rotate the center back into path coordinates.
            final double scaledX = centerX * a;
            final double scaledY = centerY * b;
            centerX = scaledX * cosine - scaledY * sine;
            centerY = scaledX * sine + scaledY * cosine;

            // One cubic segment per quarter turn at most.
            int roundPath = Math.abs((int) Math.ceil(sweepAngle * 4 / Math.PI));

            final double cosineNextD = Math.cos(e2);
            final double sineNextD = Math.sin(e2);
            final double cosineNextStart = Math.cos(startX);
            final double sineNextStart = Math.sin(startX);

            // Derivative of the ellipse at the start angle.
            double marginD = (-a * cosineNextD * sineNextStart) - (b * sineNextD * cosineNextStart);
            double marginD2 = (-a * sineNextD * sineNextStart) + (b * cosineNextD * cosineNextStart);

            // All segments cover equal angles.
            double pathDelta = sweepAngle / roundPath;

            double currentX = cx;
            double currentY = cy;
            double angle = startX;

            // Trace the arc with cubic Bezier segments.
            for (int i = 0; i < roundPath; i++) {

                // Next angle
                final double radian = angle + pathDelta;

                final double sine2 = Math.sin(radian);
                final double cosine2 = Math.cos(radian);

                final double radianX = centerX + (a * cosineNextD * cosine2) - (b * sineNextD * sine2);
                final double radianY = centerY + (a * sineNextD * cosine2) + (b * cosineNextD * sine2);

                final double marginDeg = (-a * cosineNextD * sine2) - (b * sineNextD * cosine2);
                final double marginDegree = (-a * sineNextD * sine2) + (b * cosineNextD * cosine2);

                final double endAngle = radian - angle;
                final double endAngleMath = Math.tan(endAngle / 2);
                // Length factor for control points along the end tangents. For a π/2 step, tan =
                // 1, so (√7 - 1) * 1 / 3 ≈ 0.549.
                final double multiplier = (Math.sqrt(endAngleMath * 3 * endAngleMath + 4) - 1) * Math.sin(endAngle) / 3;

                p.cubicTo((float) (currentX + marginD * multiplier),
                        (float) (currentY + marginD2 * multiplier),
                        (float) (radianX - multiplier * marginDeg),
                        (float) (radianY - multiplier * marginDegree),
                        (float) radianX,
                        (float) radianY);

                // The end of this segment starts the next one.
                marginD = marginDeg;
                marginD2 = marginDegree;
                currentX = radianX;
                currentY = radianY;
                angle = radian;
            }
        }

        /**
         * Copies params, so interpolating into the copy leaves n unchanged. A null n throws
         * NullPointerException.
         */
        public PathDataNode(PathDataNode n) {
            this.type = n.type;
            this.params = Arrays.copyOf(n.params, n.params.length);
        }
    }
}
