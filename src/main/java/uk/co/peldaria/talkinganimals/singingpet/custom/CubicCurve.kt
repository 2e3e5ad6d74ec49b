/*
 * Fits a piecewise cubic through (a, a1), (b, b1) and (c, c1): the constructor solves for the
 * slope at each point and folds them into four coefficients, valueAt evaluates the segment holding
 * x, and sample calls valueAt at evenly spaced x. a, b and c must differ, since the constructor
 * divides by b - a and c - b.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

class CubicCurve(
    private val a: Float,
    private val a1: Float,
    private val b: Float,
    private val b1: Float,
    private val c: Float,
    private val c1: Float
) {
    /**
     * q0 and q1 shape the a-to-b segment, q2 and q3 the b-to-c one; each is a slope times the
     * segment width offset by its rise, so all four are zero for collinear points.
     */
    private val q0: Float
    private val q1: Float
    private val q2: Float
    private val q3: Float

    init {
        // spline through the three points: solve the slopes at the knots, then the per-segment coefficients
        val dx0 = b - a
        val invDx0 = 1.0f / dx0
        val twoInvDx0 = invDx0 * 2.0f
        val dx1 = c - b
        val invDx1 = 1.0f / dx1
        val twoInvDx1 = 2.0f * invDx1
        val diag = twoInvDx0 + twoInvDx1
        val dy0 = b1 - a1
        val rhs0 = dy0 * 3.0f * invDx0 * invDx0
        val dy1 = c1 - b1
        val rhs1 = 3.0f * dy1 * invDx1 * invDx1
        // endSlope is the slope at c and midSlope the slope at b; the slope at a is the (rhs0 -
        // invDx0 * midSlope) / twoInvDx0 term inside q0.
        val endSlope = (rhs0 + rhs1 - rhs0 * invDx0 / twoInvDx0 + rhs1 * invDx0 * invDx0 / invDx1 / twoInvDx0 - diag * rhs1 / invDx1) /
                (invDx0 * twoInvDx1 * invDx0 / invDx1 / twoInvDx0 - diag * twoInvDx1 / invDx1 + invDx1)
        val midSlope = (rhs1 - twoInvDx1 * endSlope) / invDx1

        q0 = (rhs0 - invDx0 * midSlope) / twoInvDx0 * dx0 - dy0
        q1 = -midSlope * dx0 + dy0
        q2 = midSlope * dx1 - dy1
        q3 = -endSlope * dx1 + dy1
    }

    fun valueAt(x: Float): Float {
        val q0: Float
        val q1: Float
        val start: Float
        val end: Float
        val y0: Float
        val y1: Float
        // x equal to b takes the second segment, and both segments give b1 there; x outside a..c
        // extrapolates the outer cubic.
        if (x < b) {
            q0 = this.q0
            q1 = this.q1
            start = a
            end = b
            y0 = a1
            y1 = b1
        } else {
            q0 = q2
            q1 = q3
            start = b
            end = c
            y0 = b1
            y1 = c1
        }
        val k1 = (x - start) / (end - start)
        val k2 = 1 - k1
        // The first two terms are the straight line between the ends; k1 * k2 is zero at both
        // ends, so the curve passes through every point.
        return k2 * y0 + k1 * y1 + k1 * k2 * (k2 * q0 + k1 * q1)
    }

    /**
     * Returns n evenly spaced x values from a to c, each followed by its y. With skipEnds true both
     * ends are dropped, leaving n - 2 points.
     */
    fun sample(n: Int, skipEnds: Boolean = false): FloatArray {
        val newPoints = mutableListOf<Float>()
        for (i in (if (skipEnds) 1 else 0) until (if (skipEnds) n - 1 else n)) {
            // With n = 5 and i = 1, x = 0.75a + 0.25c.
            val x = a * ((n - 1 - i) / (n - 1f)) + c * (i / (n - 1f))
            val y = valueAt(x)
            newPoints.add(x)
            newPoints.add(y)
        }
        return newPoints.toFloatArray()
    }
}
