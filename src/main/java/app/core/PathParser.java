/*
 * Turns path-data strings in the SVG command syntax (M, L, H, V, C, S, Q, T, A, Z, lowercase
 * meaning relative) into Android Path objects. createPath runs parseSegments, which cuts the
 * string at command letters with skipToCommand and reads each piece's numbers with parseNumbers
 * into a PathSegment; PathSegment.appendToPath then replays the segments onto a Path, tracking pen
 * position and last control point, and sends arcs through addArc and addArcSegments. copySegments,
 * segmentsMatch and interpolate let callers duplicate, compare and blend segment arrays. As a
 * StreamWriter, write copies an InputStream to an OutputStream through a pooled buffer.
 */
package app.core;

import android.graphics.Path;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class PathParser implements StreamWriter
{
    /**
     * One path command: its letter, kept as written so case tells absolute from relative, and all
     * its numbers, which may hold several repeats of the command.
     */
    public static final class PathSegment
    {
        public char type;
        public float[] params;

        /**
         * Stores the given array itself, not a copy.
         */
        PathSegment(char type, float[] params)
        {
            this.type   = type;
            this.params = params;
        }

        /**
         * Deep copy: the params array is duplicated, so interpolating into the copy leaves the
         * source untouched.
         */
        PathSegment(final PathSegment source)
        {
            this.type   = source.type;
            this.params = PathParser.copyOf(source.params, source.params.length);
        }
        /**
         * Replays segments onto p in order. Pen position (x0, y0), last control point (x1, y1) and
         * subpath start (lastX, lastY) carry from one segment to the next through temp, and
         * prevCmd tells smooth curves whether to reflect the previous control point.
         */
        public static void appendToPath(PathSegment[] segments, Path p)
        {
            int             i, length, j;
            float           x0 = 0, y0 = 0;
            float           x1 = 0, y1 = 0;
            float           lastX = 0, lastY = 0;
            char            cmd;
            char            prevCmd = 'm';
            float[]         curr;
            // Starts at zeros, so a leading relative command measures from the origin.
            float[]         temp = new float[6];
            for (i = 0; i < segments.length; ++i) {
                cmd  = segments[i].type;
                curr = segments[i].params;
                x0    = temp[0];
                y0    = temp[1];
                x1    = temp[2];
                y1    = temp[3];
                lastX = temp[4];
                lastY = temp[5];
                // length is how many numbers one repeat of the command uses; the inner loop walks
                // params in steps of it.
                switch (cmd) {
                    case 'a':case'A': length = 7; break;
                    case 'c':case'C': length = 6; break;
                    case 'h':case'H':
                    case 'v':case'V': length = 1; break;
                    case 'l':case'L':
                    case 't':case'T':
                    case 'm':case'M': length = 2; break;
                    case 's':case'S':
                    case 'q':case'Q': length = 4; break;
                    // Close returns the pen to the current subpath's start, which the next
                    // relative command measures from. Z segments carry no numbers, so after
                    // falling into the default the inner loop does nothing.
                    case 'z':case'Z':
                        p.close();
                        x0 = lastX;
                        y0 = lastY;
                        x1 = x0;
                        y1 = y0;
                        p.moveTo(x0, y0);
                    default: length = 2;
                }
                // Example: L with params {1, 2, 3, 4} steps j = 0 and 2, drawing lines to (1, 2)
                // and then (3, 4).
                for (j = 0; j < curr.length; j += length) {
                    switch (cmd) {
                        case 'm':
                            x0 += curr[j + 0];
                            y0 += curr[j + 1];
                            // Pairs after the first in a move are drawn as lines; only the first
                            // pair moves the pen and marks the subpath start.
                            if (j > 0) {
                                p.rLineTo(curr[j + 0], curr[j + 1]);
                            } else {
                                p.rMoveTo(curr[j + 0], curr[j + 1]);
                                lastX = x0;
                                lastY = y0;
                            }
                            break;
                        case 'M':
                            x0 = curr[j + 0];
                            y0 = curr[j + 1];
                            if (j > 0) {
                                p.lineTo(curr[j + 0], curr[j + 1]);
                            } else {
                                p.moveTo(curr[j + 0], curr[j + 1]);
                                lastX = x0;
                                lastY = y0;
                            }
                            break;
                        case 'l':
                            p.rLineTo(curr[j + 0], curr[j + 1]);
                            x0 += curr[j + 0];
                            y0 += curr[j + 1];
                            break;
                        case 'L':
                            p.lineTo(curr[j], curr[j + 1]);
                            x0 = curr[j + 0];
                            y0 = curr[j + 1];
                            break;
                        case 'h':
                            p.rLineTo(curr[j], 0);
                            x0 += curr[j];
                            break;
                        case 'H':
                            p.lineTo(curr[j], y0);
                            x0 = curr[j];
                            break;
                        case 'v':
                            p.rLineTo(0, curr[j]);
                            y0 += curr[j];
                            break;
                        case 'V':
                            p.lineTo(x0, curr[j]);
                            y0 = curr[j];
                            break;
                        case 'c':
                            p.rCubicTo(curr[j + 0], curr[j + 1],
                                             curr[j + 2], curr[j + 3],
                                             curr[j + 4], curr[j + 5]);
                            // Relative control and end points are stored as absolute values, so
                            // later smooth commands and segments work in absolute coordinates.
                            x1 = x0 + curr[j + 2];
                            y1 = y0 + curr[j + 3];
                            x0 = x0 + curr[j + 4];
                            y0 = y0 + curr[j + 5];
                            break;
                        case 'C':
                            p.cubicTo(curr[j + 0], curr[j + 1],
                                            curr[j + 2], curr[j + 3],
                                            curr[j + 4], curr[j + 5]);
                            x0 = curr[j + 4];
                            y0 = curr[j + 5];
                            x1 = curr[j + 2];
                            y1 = curr[j + 3];
                            break;
                        case 's':
                            // x10, y10 is the first control point relative to the pen: the mirror
                            // of the last control point after a cubic, otherwise zero. These
                            // variables stay in scope for the later cases, which assign them
                            // before use.
                            ;float x10 = 0, y10 = 0;
                            if (prevCmd == 'c' || prevCmd == 's' ||
                                prevCmd == 'C' || prevCmd == 'S') {
                                x10 = x0 - x1;
                                y10 = y0 - y1;
                            }
                            p.rCubicTo(x10, y10, curr[j + 0], curr[j + 1],
                                                 curr[j + 2], curr[j + 3]);
                            x1 = x0 + curr[j + 0];
                            y1 = y0 + curr[j + 1];
                            x0 = x0 + curr[j + 2];
                            y0 = y0 + curr[j + 3];
                            break;
                        case 'S':
                            // Example: pen (10, 10) and last control point (8, 6) after a C give
                            // the mirrored control point (12, 14); after any other command it is
                            // the pen itself.
                            x10 = x0;
                            y10 = y0;
                            if (prevCmd == 'c' || prevCmd == 's' ||
                                    prevCmd == 'C' || prevCmd == 'S') {
                                x10 = 2 * x0 - x1;
                                y10 = 2 * y0 - y1;
                            }
                            p.cubicTo(x10, y10, curr[j + 0], curr[j + 1],
                                                  curr[j + 2], curr[j + 3]);
                            x1 = curr[j + 0];
                            y1 = curr[j + 1];
                            x0 = curr[j + 2];
                            y0 = curr[j + 3];
                            break;
                        case 'q':
                            p.rQuadTo(curr[j + 0], curr[j + 1],
                                            curr[j + 2], curr[j + 3]);
                            x1 = x0 + curr[j + 0];
                            y1 = y0 + curr[j + 1];
                            x0 = x0 + curr[j + 2];
                            y0 = y0 + curr[j + 3];
                            break;
                        case 'Q':
                            p.quadTo(curr[j + 0], curr[j + 1],
                                           curr[j + 2], curr[j + 3]);
                            x1 = curr[j + 0];
                            y1 = curr[j + 1];
                            x0 = curr[j + 2];
                            y0 = curr[j + 3];
                            break;
                        case 't':
                            // Quadratic form of the same mirroring, used only after q, Q, t or T;
                            // x1, y1 then records the control point actually drawn.
                            x10 = 0;
                            y10 = 0;
                            if (prevCmd == 'q' || prevCmd == 't' ||
                                    prevCmd == 'Q' || prevCmd == 'T') {
                                x10 = x0 - x1;
                                y10 = y0 - y1;
                            }
                            p.rQuadTo(x10, y10, curr[j + 0], curr[j + 1]);
                            x1 = x0 + x10;
                            y1 = y0 + y10;
                            x0 += curr[j + 0];
                            y0 += curr[j + 1];
                            break;
                        case 'T':
                            x10 = x0;
                            y10 = y0;
                            if (prevCmd == 'q' || prevCmd == 't' ||
                                    prevCmd == 'Q' || prevCmd == 'T') {
                                x10 = 2 * x0 - x1;
                                y10 = 2 * y0 - y1;
                            }
                            p.quadTo(x10, y10, curr[j + 0], curr[j + 1]);
                            x1 = x10;
                            y1 = y10;
                            x0 = curr[j + 0];
                            y0 = curr[j + 1];
                            break;
                        // Arc numbers are rx, ry, x-axis rotation, large-arc flag, sweep flag and
                        // end point; nonzero flags count as true. The relative end point is added
                        // to the pen before the call.
                        case 'a':
                            addArc(p, x0, y0, curr[j + 5] + x0,
                                    curr[j + 6] + y0, curr[j + 0], curr[j + 1],
                                    curr[j + 2], curr[j + 3] != 0,
                                    curr[j + 4] != 0);
                            x0 += curr[j + 5];
                            y0 += curr[j + 6];
                            // No control point survives an arc, so the last control point is set
                            // to the end point.
                            x1 = x0;
                            y1 = y0;
                            break;
                        case 'A':
                            addArc(p, x0, y0, curr[j + 5],
                                    curr[j + 6], curr[j + 0], curr[j + 1],
                                    curr[j + 2], curr[j + 3] != 0,
                                    curr[j + 4] != 0);
                            x0 = curr[j + 5];
                            y0 = curr[j + 6];
                            x1 = x0;
                            y1 = y0;
                            break;
                    }
                    // Set per repeat so that the second repeat of an S sees the first as its
                    // predecessor.
                    prevCmd = cmd;
                }
                temp[0] = x0;
                temp[1] = y0;
                temp[2] = x1;
                temp[3] = y1;
                temp[4] = lastX;
                temp[5] = lastY;
                prevCmd = segments[i].type;
            }
        }
        /**
         * Writes into this segment's own params a straight blend of a and b: f = 0 gives a, f = 1
         * gives b, and f = 0.25 turns 2 and 6 into 3. params and b.params must be at least as long
         * as a.params; the type always comes from a.
         */
        public final void interpolate(PathSegment a, PathSegment b, float f) {
            type = a.type;
            for (int i = 0; i < a.params.length; i++) {
                params[i] = a.params[i] * (1 - f) +
                        b.params[i] * f;
            }
        }
        /**
         * Draws an elliptical arc from (x0, y0) to (x1, y1) with radii a, b rotated by theta
         * degrees. The end points are rotated and divided by the radii so the ellipse becomes a
         * unit circle, the center is found there, then mapped back before addArcSegments draws the
         * curve.
         */
        private static void addArc(Path p, float x0, float y0,
                                         float x1, float y1, float a, float b,
                                         float theta, boolean isMoreThanHalf,
                                         boolean isPositiveArc)
        {
            double               thetaD;
            double               cosTheta;
            double               sinTheta;
            double               x0p;
            double               y0p;
            double               x1p;
            double               y1p;
            double               dx;
            double               dy;
            double               xm;
            double               ym;
            double               disc;
            while (true) {
                thetaD    = Math.toRadians(theta);
                cosTheta  = Math.cos(thetaD);
                sinTheta  = Math.sin(thetaD);
                x0p       = (x0 * cosTheta + y0 * sinTheta) / a;
                y0p       = (-(x0) * sinTheta + y0 * cosTheta) / b;
                x1p       = (x1 * cosTheta + y1 * sinTheta) / a;
                y1p       = (-(x1) * sinTheta + y1 * cosTheta) / b;
                dx        = x0p - x1p;
                dy        = y0p - y1p;
                xm        = (x0p + x1p) / 2;
                ym        = (y0p + y1p) / 2;
                double           dsq       = dx * dx + dy * dy;
                // Coincident end points draw no arc.
                if (dsq == 0.0) return;
                // In unit space the center lies sqrt(1 - dsq/4) from the chord midpoint;
                // sqrt(disc) times the chord length gives that distance, and disc < 0 means the
                // chord is longer than a diameter.
                disc      = 1 / dsq - 0.25;
                if (!(disc < 0)) {
                    break;
                }
                // radii too small to reach both end points: scale them up and retry
                float            adjust    = (float) (Math.sqrt(dsq) / 1.99999);
                a *= adjust;
                b *= adjust;
            }
            double               s         = Math.sqrt(disc);
            double               sdx       = s * dx;
            double               sdy       = s * dy;
            // The flags pick one of the two centers on the chord's perpendicular: equal flags take
            // one side, differing flags the other.
            double               cx        = (isMoreThanHalf == isPositiveArc) ?
                    xm - sdy : xm + sdy;
            double               cy        = (isMoreThanHalf == isPositiveArc) ?
                    ym + sdx : ym - sdx;
            double               eta0      = Math.atan2((y0p - cy), (x0p - cx));
            double               eta1      = Math.atan2((y1p - cy), (x1p - cx));
            double               sweep     = (eta1 - eta0);
            boolean     expected  = sweep >= 0;
            // The sweep is moved by a full turn when its sign disagrees with the sweep flag, so
            // pi/2 becomes -3pi/2 for a negative arc.
            if (isPositiveArc != expected) {
                sweep = (sweep > 0) ? sweep - Math.PI * 2 : sweep + Math.PI * 2;
            }
            // The center goes back to path space: scaled by the radii, then rotated by theta.
            cx *= a;
            cy *= b;
            double               tcx       = cx;
            cx = cx * cosTheta - cy * sinTheta;
            cy = tcx * sinTheta + cy * cosTheta;
            addArcSegments(p, cx, cy, a, b, x0, y0, thetaD, eta0, sweep);
        }
        /**
         * Approximates the arc with cubic Béziers starting at (e1x, e1y). ep1 and ep2 are the
         * ellipse's derivative at each piece's start and end angle; control points sit along them,
         * scaled by s.
         */
        private static void addArcSegments(Path p, double cx, double cy,
                                                  double rx, double ry,
                                                  double e1x, double e1y, double theta,
                                                  double mStartAngle, double mSweep)
        {
            // Each piece spans at most pi/4 radians; a sweep of pi/2 gives 2 pieces of pi/4.
            int     num_segments  = (int) Math.ceil(Math.abs(mSweep * 4 / Math.PI));
            double  eta1          = mStartAngle;
            double  cosTheta      = Math.cos(theta);
            double  sinTheta      = Math.sin(theta);
            double  cosEta1       = Math.cos(eta1);
            double  sinEta1       = Math.sin(eta1);
            double  ep1x          = (-rx * cosTheta * sinEta1) - (ry * sinTheta * cosEta1);
            double  ep1y          = (-rx * sinTheta * sinEta1) + (ry * cosTheta * cosEta1);

            double deltaTheta =          mSweep / num_segments;
            double  prevX         = e1x;
            double  prevY         = e1y;
            for (int i =  0; i   < num_segments; i++) {
                double eta2   = eta1 + deltaTheta;
                double sinEta2   = Math.sin(eta2);
                double cosEta2   = Math.cos(eta2);
                double  epx      = rx * cosTheta * cosEta2 + cx - ry * sinTheta * sinEta2;
                double  epy      = rx * sinTheta * cosEta2 + cy + ry * cosTheta * sinEta2;
                double  ep2x     = -rx * cosTheta * sinEta2 - ry * sinTheta * cosEta2;
                double  ep2y     = -rx * sinTheta * sinEta2 + ry * cosTheta * cosEta2;
                double  tanHalf  = Math.tan((eta2 - eta1) / 2);
                // Tangent length factor for a piece of angle d, about 0.265 for d = pi/4.
                double  s        = Math.sin(eta2 - eta1) * (Math.sqrt(4 + 3 * tanHalf * tanHalf) -  1) / 3;
                double  q1x      = prevX + s * ep1x;
                double  q1y      = prevY + s * ep1y;
                double  q2x      = epx - s * ep2x;
                double  q2y      = epy - s * ep2y;
                double  tx       = epx;
                double ty       = epy;
                p.rLineTo(0, 0);
                p.cubicTo((float) q1x, (float) q1y, (float) q2x, (float) q2y,
                        (float) tx, (float) ty);
                // The end point and tangent become the next piece's start, so pieces join without
                // gaps.
                eta1 = eta2;
                prevX   = tx;
                prevY   = ty;
                ep1x    = ep2x;
                ep1y    = ep2y;
            }
        }
    }
    /**
     * Per-number scan result: where the number ended, and whether the next number starts at that
     * character (a '-' or second '.') rather than after a separator.
     */
    final static class ParseCursor{
        boolean negativeSplit;
        int      numberEnd;
    }
    /**
     * Reads the numbers after the command letter at index 0 of s, which must be non-empty; Z
     * yields an empty array. A number ends at a space or comma, at a '-' that is neither the first
     * character nor right after e or E, or at a second '.'.
     */
    private static float[] parseNumbers(final String s)
    {
        float[] result;
        if (s.charAt(0) == 'z' || s.charAt(0) == 'Z') {
            return new float[0];
        }
        try {
            // Sized to the string length, an upper bound since every number takes at least one
            // character; trimmed to count by copyOf at the end.
            float[] results    = new float[s.length()];
            final ParseCursor                  cursor    = new ParseCursor();
            int              count     = 0;
            int              endPos    = s.length();
            int              startPos  = 1;
            while (startPos < endPos) {
                int         index          = startPos;
                boolean     foundSeparator = false;
                boolean     hasPeriod      = false;
                boolean     isExponential  = false;
                cursor.negativeSplit = false;
                for (; index < s.length(); index++) {
                    boolean prevExponential = isExponential;
                    isExponential = false;
                    switch (s.charAt(index)) {
                        case ' ': case ',':
                            foundSeparator = true;
                            break;
                        case '-':
                            // Example: "l-5-5" keeps the first '-' as part of the number, splits
                            // at the second and yields -5, -5; in "l1e-3" the '-' follows e and
                            // stays in the number.
                            if (index != startPos && !prevExponential) {
                                foundSeparator = true;
                                cursor.negativeSplit = true;
                            }
                            break;
                        case '.':
                            if (!hasPeriod) {
                                hasPeriod = true;
                            } else {
                                // So "0.5.5" reads as 0.5 and .5.
                                foundSeparator = true;
                                cursor.negativeSplit = true;
                            }
                            break;
                        case 'e': case 'E':
                            isExponential = true;
                            break;
                    }
                    if (foundSeparator) {
                        break;
                    }
                }
                cursor.numberEnd = index;
                int endSplit = cursor.numberEnd;
                // Empty tokens, as between a comma and a space, are skipped.
                if (startPos < endSplit) {
                    results[count++]  = Float.parseFloat(
                            s.substring(startPos, endSplit));
                }
                // After a split at '-' or '.', that character starts the next number, so it is not
                // skipped.
                startPos = (cursor.negativeSplit) ? endSplit : endSplit + 1;
            }
            result = copyOf(results, count);
        } catch (NumberFormatException e) {
            // Malformed numbers are rethrown with the offending command text.
            throw new RuntimeException("error in parsing \"" + s + "\"", e);
        }
        return result;
    }
    /**
     * Copies the first newLength values into a new array, padding with zeros when newLength
     * exceeds the original; a negative length throws IllegalArgumentException.
     */
    static   float[] copyOf(float[] original, int newLength)
    {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int originalLength = original.length;
        if (originalLength < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int count = Math.min(newLength, originalLength);
        float[] copy = new float[newLength];
        System.arraycopy(original, 0, copy, 0, count);
        return copy;
    }
    /**
     * Splits pathData into segments, one per command letter; null gives null. indexEnd starts at 1
     * so the letter at index 0 is not itself taken as a split point.
     */
    public  static PathSegment[]  parseSegments(final String pathData)
    {
        if (pathData == null) {
            return null;
        }
        int indexStart = 0;
        int indexEnd   = 1;
        ArrayList<PathSegment>       segments   = new ArrayList<>();
        for (; indexEnd < pathData.length(); ++indexEnd) {
              indexEnd =  skipToCommand(pathData, indexEnd);
               String     sub    = pathData.substring(indexStart, indexEnd).trim();
               if (sub.length() > 0) {
                   float[]       tparams  = parseNumbers(sub);
                   char          command  = sub.charAt(0);
                   segments.add(new PathSegment(command, tparams));
               }
            indexStart = indexEnd;
        }
        // A bare final letter, such as the z in "M1 2L3 4z", is left over once the loop steps one
        // past it and is added with no numbers; for "M1 2L3 4" indexStart equals the length and
        // nothing is added.
        if (indexEnd - indexStart == 1 && indexStart < pathData.length()) {
            char            cmd      = pathData.charAt(indexStart);
            float[]         params   = new float[0];
            segments.add(new PathSegment(cmd, params));
        }
        return segments.toArray(new PathSegment[segments.size()]);
    }
    /**
     * Number errors from parseSegments propagate as thrown; errors while drawing are rewrapped
     * with the whole path string. Null input gives null.
     */
    public static Path createPath(String pathData)
    {
        final Path                 path       = new Path();
        final PathParser.PathSegment[] nodes      = parseSegments(pathData);
        if (nodes != null) {
            try {
                PathSegment.appendToPath(nodes, path);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error in parsing " + pathData, e);
            }
            return path;
        }
        return null;
    }
    /**
     * Deep-copies each segment, so the copies share no params arrays with source.
     */
    public static PathSegment[] copySegments(  final PathSegment[] source)
    {
        if (source == null) {
            return null;
        }
        PathParser.PathSegment[]      copy = new PathSegment[source.length];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = new PathSegment(source[i]);
        }
        return copy;
    }
    /**
     * True when both arrays have the same length and each pair has the same command letter and
     * number count; the values are not compared, and a null array never matches.
     */
    public static boolean     segmentsMatch(
            final PathSegment[] a,  final PathSegment[] b)
    {
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i].type != b[i].type || a[i].params.length != b[i].params.length) {
                return false;
            }
        }
        return true;
    }
    // Returns the index of the next command letter; exponent markers are not commands.
    private static int skipToCommand(String s, int start)
    {
        int end        = start;
        while (end < s.length()) {
            char curr = s.charAt(end);
            // Each product is zero or negative only for characters from 'A' to 'Z' or from 'a' to
            // 'z', inclusive.
            if (((curr - 'A') * (curr - 'Z') <= 0 || (curr - 'a') * (curr - 'z') <= 0)
                    && curr != 'e' && curr != 'E') {
                return end;
            }
            end++;
        }
        return end;
    }
    /**
     * Copies input to output until end of stream with a buffer from BufferPool, which is returned
     * even on failure; an IOException yields false. Neither stream is closed here.
     */
    private static boolean copy(InputStream input, OutputStream output)
    {
        byte[]         buf    = BufferPool.getInstance().obtain();
        try {
            int len;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
        } catch (IOException e) {
            return false;
        } finally {
            BufferPool.getInstance().release(buf);
        }
        return true;
    }
    @Override
    public final String getMimeType()
    {
        return "";
    }
    /**
     * obj must be an InputStream, or a ClassCastException is thrown.
     */
    @Override
    public final boolean write(Object obj, OutputStream output)
    {
        return copy((InputStream) obj, output);
    }
}
