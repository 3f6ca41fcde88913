/*
 * Tests PathParser's path-data handling: splitting a path string into PathDataNode letters with
 * float params, the canMorph check, deep copies with interpolation, and drawArc. drawArc is
 * observed through a Path subclass that records only the end point of each cubicTo segment.
 */
package app.svgpath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;

import app.svgpath.PathParser.PathDataNode;

import com.example.maxvideofx_v100.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PathParserTest extends AppTest {

    @Test
    public void pathDataSplitsAtLettersSignsAndSeparators() {
        // A minus sign starts a new number (10, then -5), and repeated commas and spaces are
        // skipped. z and Z get empty params, the 9 after Z appears in no node, and a trailing h
        // gets an empty array.
        assertEquals("M[10.0, -5.0] L[-1.0, 2.0, 3.5] z[] Z[] h[]",
                show(PathParser.parsePathData("M10-5L-1,,2  3.5 z Z9h")));
        // An empty string gives zero nodes, and null gives null rather than an empty array.
        assertEquals(0, PathParser.parsePathData("").length);
        assertNull(PathParser.parsePathData(null));
        // A second dot inside one number makes parsing throw.
        assertThrows(NumberFormatException.class, () -> PathParser.parsePathData("M1.2.3"));
    }

    @Test
    public void nodesMorphOnlyWithTheSameLettersAndParamCounts() {
        PathDataNode[] from = PathParser.parsePathData("M0 0L1 1");
        // Morphing needs the same letters in the same case and the same number of params, while
        // the values may differ. Null on either side gives false.
        assertTrue(PathParser.canMorph(from, PathParser.parsePathData("M5 5L6 6")));
        assertFalse(PathParser.canMorph(from, PathParser.parsePathData("M0 0")));
        assertFalse(PathParser.canMorph(from, PathParser.parsePathData("M0 0l1 1")));
        assertFalse(PathParser.canMorph(from, PathParser.parsePathData("M0 0L1 1 2")));
        assertFalse(PathParser.canMorph(from, null));
        assertFalse(PathParser.canMorph(null, from));
    }

    @Test
    public void interpolatingADeepCopyLeavesTheSourceAlone() {
        PathDataNode[] from = PathParser.parsePathData("M10 20");
        PathDataNode[] to = PathParser.parsePathData("M20 40");
        PathDataNode[] copy = PathParser.deepCopyNodes(from);
        // At a fraction of 0.25, 10 to 20 gives 12.5 and 20 to 40 gives 25. The source stays at 10
        // and 20, so the copy has its own params arrays.
        copy[0].interpolatePoints(from[0], to[0], 0.25f);
        assertArrayEquals(new float[]{12.5f, 25f}, copy[0].params, 0f);
        assertArrayEquals(new float[]{10f, 20f}, from[0].params, 0f);
        assertNull(PathParser.deepCopyNodes(null));
    }

    @Test
    public void arcsTraceAHalfCircleAndRadiiTooSmallAreScaledUp() {
        // An arc from (0,0) to (20,0) with radius 10 is exactly a half circle. Radius 1 cannot
        // span the 20 units, and the assertions show it traced at radius 10 around (10,0) too,
        // within 0.05.
        for (float radius : new float[]{10f, 1f}) {
            Segments path = new Segments();
            PathDataNode.drawArc(path, 0, 0, 20, 0, radius, radius, 0, false, true);
            assertFalse(path.ends.isEmpty());
            float[] last = path.ends.get(path.ends.size() - 1);
            assertEquals(20f, last[0], 1e-3f);
            assertEquals(0f, last[1], 1e-3f);
            for (float[] end : path.ends) {
                assertEquals(10.0, Math.hypot(end[0] - 10, end[1]), 0.05);
            }
        }
        Segments none = new Segments();
        // When the start and end points are the same, no segment is drawn at all.
        PathDataNode.drawArc(none, 5, 5, 5, 5, 10, 10, 0, false, true);
        assertTrue(none.ends.isEmpty());
    }

    private static String show(PathDataNode[] nodes) {
        List<String> parts = new ArrayList<>();
        for (PathDataNode node : nodes) {
            parts.add(node.type + Arrays.toString(node.params));
        }
        return String.join(" ", parts);
    }

    /** Keeps the end point of each cubic segment. */
    private static class Segments extends Path {
        final List<float[]> ends = new ArrayList<>();

        @Override
        public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            ends.add(new float[]{x3, y3});
        }
    }
}
