/*
 * Deforms a frame of outline points and returns the result as a copy. Each animate call may pull
 * two groups of point pairs together, offset a run of points by an eight-point rhythm shape that
 * expandPoints turns into sixteen points through CubicCurve midpoints, and then apply a random
 * drift, tilt and squash that eases between targets. Timing is counted in calls, since counter,
 * phase and frameCount advance on every call. The first call with rhythm points fixes the rest
 * shape and scale that later rhythm offsets are measured against. pts needs at least 154 floats,
 * the highest index touched being point 76.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class WaveAnimator(private val enabled: Boolean = true, private val swaying: Boolean = true) {
    /**
     * Length of the current sway leg; it is 0 until the first swaying call sets it together with
     * frameCount, before any division by it.
     */
    private var cycleFrames: Int
    private var phase = 0
    private var increment = 1
    private var total = 3
    private val cycle = 80
    /**
     * Counts calls down from cycle; blending runs while it is negative and it resets to cycle at
     * -2 * total.
     */
    private var counter: Int
    /**
     * Seeded with a value from 0 to 100, so instances differ but share at most 101 sequences.
     */
    private val state = Random((0..100).random())

    /**
     * The expanded rhythm shape from the first call with rhythm points; it is never cleared
     * afterwards.
     */
    private var restPoints: FloatArray? = null

    /**
     * Start values take the previous targets, so each sway leg begins where the last one ended.
     */
    private var startDriftX = 0f
    private var startDriftY = 0f
    private var startTilt = 0f
    private var startVerticalSwing = 0f
    private var startHorizontalSwing = 0f

    private var targetDriftX = 0f
    private var targetDriftY = 0f
    private var targetTilt = 0f
    private var targetVerticalSwing = 0f
    private var targetHorizontalSwing = 0f

    private var frameCount = 0
    /**
     * Converts rhythm-shape distances into pts distances; set once, together with restPoints.
     */
    private var scale = 0f

    init {
        counter = cycle
        cycleFrames = frameCount
    }

    // Doubles the point count: each of the eight input points is followed by an interpolated point.
    private fun expandPoints(points: FloatArray): FloatArray {
        // points holds 8 points (16 floats); input point i lands on output point 2i, leaving the
        // odd output points for midpoints.
        val sampledPoints = FloatArray(points.size * 2)

        for (i in 0..7) {
            sampledPoints[i * 4] = points[i * 2]
            sampledPoints[i * 4 + 1] = points[i * 2 + 1]

        }

        // Output points 1, 3 and 5 lie between input points 0-1, 1-2 and 2-3, each on the curve
        // through that pair and the next point.
        for (i in 0..2) {
            val sampledPoint = sampleMidpoint(
                points[i * 2], points[i * 2 + 1],
                points[i * 2 + 2], points[i * 2 + 3],
                points[i * 2 + 4], points[i * 2 + 5]
            )
            sampledPoints[i * 4 + 2] = sampledPoint[0]
            sampledPoints[i * 4 + 3] = sampledPoint[1]
        }

        // With secondSegment = true, the x lies halfway between the second and third curve points.
        // Points 7, 15, 13, 11 and 9 are filled from curves walking input points 0, 7, 6, 5, 4.
        sampleMidpoint(
            points[4], points[5],
            points[6], points[7],
            points[8], points[9],
            secondSegment = true
        ).run {
            sampledPoints[14] = get(0)
            sampledPoints[15] = get(1)
        }

        // Output point 15 closes the loop between input point 7 and input point 0.
        sampleMidpoint(
            points[0], points[1],
            points[14], points[15],
            points[12], points[13]
        ).run {
            sampledPoints[30] = get(0)
            sampledPoints[31] = get(1)
        }

        sampleMidpoint(
            points[14], points[15],
            points[12], points[13],
            points[10], points[11]
        ).run {
            sampledPoints[26] = get(0)
            sampledPoints[27] = get(1)
        }

        sampleMidpoint(
            points[12], points[13],
            points[10], points[11],
            points[8], points[9]
        ).run {
            sampledPoints[22] = get(0)
            sampledPoints[23] = get(1)
        }

        sampleMidpoint(
            points[12], points[13],
            points[10], points[11],
            points[8], points[9],
            secondSegment = true
        ).run {
            sampledPoints[18] = get(0)
            sampledPoints[19] = get(1)
        }

        return sampledPoints
    }

    /**
     * Returns [x, y] with x halfway between the first two x values, or the last two when
     * secondSegment is true, and y taken from the curve, not the chord. Example: x values 0, 4, 6
     * give x = 2, or 5 with secondSegment. The three x values must differ.
     */
    private fun sampleMidpoint(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        secondSegment: Boolean = false
    ): Array<Float> {
        val x1New = if (secondSegment) x2 + x3 else x1 + x2

        val midpoint = x1New / 2
        val y1New = CubicCurve(x1, y1, x2, y2, x3, y3).valueAt(midpoint)
        return arrayOf(
            midpoint,
            y1New
        )
    }

    private fun square(a: Float, b: Float) = a * a + b * b

    private fun dist(x1: Float, y1: Float, x2: Float, y2: Float) = sqrt(square(x1 - x2, y1 - y2))

    fun animate(pts: FloatArray, rhythmPoints: FloatArray?): FloatArray {
        // Works on a copy, so pts is left unchanged.
        val newPoints = pts.copyOf()
        if (enabled) {
            counter -= 1
            // Blending runs for counter -1 through -6 with phase 0, 1, 2, 3, 2, 1, so the pairs
            // meet fully on the fourth of these calls. The first blend comes on the 81st call and
            // each later one starts 86 calls after the previous.
            if (counter < 0) {
                // blend point pairs lying 12 floats apart towards their midpoint by phase / total
                for (i in 1..5) {
                    // Points 41-45 pair with 47-51 and points 53-57 with 59-63; phase 1 of total 3
                    // moves each point a third of the way to its pair's midpoint.
                    val upper = 80 + 2 * i
                    val lower = upper + 12
                    val midX = (newPoints[upper] + newPoints[lower]) / 2
                    val midY = (newPoints[upper + 1] + newPoints[lower + 1]) / 2
                    newPoints[upper] = (newPoints[upper] * (total - phase) + phase * midX) / total
                    newPoints[upper + 1] = (newPoints[upper + 1] * (total - phase) + phase * midY) / total
                    newPoints[lower] = (newPoints[lower] * (total - phase) + midX * phase) / total
                    newPoints[lower + 1] = (newPoints[lower + 1] * (total - phase) + midY * phase) / total

                    val upper2 = 104 + 2 * i
                    val lower2 = upper2 + 12
                    val midX2 = (newPoints[upper2] + newPoints[lower2]) / 2
                    val midY2 = (newPoints[upper2 + 1] + newPoints[lower2 + 1]) / 2
                    newPoints[upper2] = (newPoints[upper2] * (total - phase) + phase * midX2) / total
                    newPoints[upper2 + 1] = (newPoints[upper2 + 1] * (total - phase) + phase * midY2) / total
                    newPoints[lower2] = (newPoints[lower2] * (total - phase) + midX2 * phase) / total
                    newPoints[lower2 + 1] = (newPoints[lower2 + 1] * (total - phase) + midY2 * phase) / total
                }
                phase += increment
                if (phase >= total) {
                    increment = -1
                }
                if (phase <= 0) {
                    increment = 1
                }
            }
            if (counter <= -total * 2)
                counter = cycle
        }
        if (rhythmPoints != null) {
            // The expanded shape fills floats 48 to 79 of newPoints, points 24 to 39.
            val originalPoints = expandPoints(rhythmPoints)
            if (restPoints == null) {
                restPoints = originalPoints
                // Distance between pts points 24 and 32 over that between expanded points 0 and 8,
                // measured on the first rhythm call only; 120 against 40 gives 3, so a rhythm
                // point moving 2 units moves its pts point 6.
                scale = dist(
                    newPoints[6 * 8],
                    newPoints[6 * 8 + 1],
                    newPoints[6 * 8 + 16],
                    newPoints[6 * 8 + 17]
                ) / dist(
                    originalPoints[0],
                    originalPoints[1],
                    originalPoints[16],
                    originalPoints[17]
                )
            }
            for (i in originalPoints.indices) {
                // Adds the scaled displacement from the rest shape, which is zero on the first
                // rhythm call.
                newPoints[6 * 8 + i] += scale * (originalPoints[i] - restPoints!![i])
            }
            // shift points 13..24 by the offset between expanded points 12 and 4
            val dx = originalPoints[24] - originalPoints[8]
            val dy = originalPoints[24 + 1] - originalPoints[8 + 1]
            // Expanded points 12 and 4 are input points 6 and 2, and the offset goes in unscaled;
            // point 24 also lies in the rhythm range, so it receives both offsets.
            for (i in 13..24) {
                newPoints[i * 2] += dx
                newPoints[i * 2 + 1] += dy
            }
        }
        if (swaying) {
            // A new leg starts when frameCount reaches 0, which includes the first call.
            if (!(frameCount > 0)) {
                startDriftX = targetDriftX
                startDriftY = targetDriftY
                startTilt = targetTilt
                startVerticalSwing = targetVerticalSwing
                startHorizontalSwing = targetHorizontalSwing

                val xl = dist(newPoints[80], newPoints[81], newPoints[80 + 12], newPoints[81 + 12]) / 6
                val yl = dist(newPoints[6 * 8], newPoints[6 * 8 + 1], newPoints[6 * 8 + 16], newPoints[6 * 8 + 17]) / 6
                // Drift targets stay within ±l/2; distances of 60 and 90 give l = 10 and a range
                // of ±5.
                val l = min(xl, yl)
                targetDriftX = state.nextFloat() * l - l / 2
                targetDriftY = state.nextFloat() * l - l / 2
                // About ±2.5 degrees of tilt. The swing targets are squash angles up to about ±0.314.
                targetTilt = state.nextFloat() * 0.08726666f - 0.04363333f
                targetVerticalSwing = state.nextFloat() * 0.62832f - 0.31416f
                targetHorizontalSwing = state.nextFloat() * 0.62832f - 0.31416f

                // Legs last 30 to 40 calls inclusive.
                frameCount = (30..40).random()
                cycleFrames = frameCount
            }
            val a = frameCount
            // The start value gets weight a/cycleFrames, so it equals startDriftX at a == cycleFrames
            // and moves towards targetDriftX as a falls. Here a is at least 1.
            var r = (startDriftX * a + targetDriftX * (cycleFrames - a)) / cycleFrames
            var z = (startDriftY * a + targetDriftY * (cycleFrames - a)) / cycleFrames
            // Sway moves only points 0-76; later points keep their earlier values.
            for (i in 0..76) {
                newPoints[2 * i] += r
                newPoints[2 * i + 1] += z
            }
            r = (startVerticalSwing * a + targetVerticalSwing * (cycleFrames - a)) / cycleFrames
            z = (startHorizontalSwing * a + targetHorizontalSwing * (cycleFrames - a)) / cycleFrames

            val ang = (startTilt * a + targetTilt * (cycleFrames - a)) / cycleFrames
            val s = sin(ang)
            val c = cos(ang)
            // The tilt pivots on point 18 as placed after the drift.
            val cx0 = newPoints[36]
            val cy0 = newPoints[37]
            for (i in 0..76) {
                val x = newPoints[2 * i] - cx0
                val y = newPoints[2 * i + 1] - cy0
                newPoints[2 * i] = x * c - y * s + cx0
                newPoints[2 * i + 1] = x * s + y * c + cy0
            }
            // vertical swing
            val scale = dist(
                newPoints[6 * 8],
                newPoints[6 * 8 + 1],
                newPoints[6 * 8 + 16],
                newPoints[6 * 8 + 17]
            ) * 2
            val px = cos(r)
            val lx = cos(r / 2)
            // Each y distance from y0, which sits scale above the pivot, is multiplied by a
            // cosine, so the sign of r makes no difference. Points 0-12 use half the angle and
            // squash less: r = 0.3 gives 0.955 there against 0.989.
            val y0 = cy0 - scale
            for (i in 0..76) {
                val cs = if (i < 13) lx else px
                newPoints[2 * i + 1] = cs * (newPoints[2 * i + 1] - y0) + y0
            }
            // horizontal swing
            val pz = cos(z)
            val lz = cos(z / 2)
            // Because cosine is even, the sign of z only picks the pivot side: left of point 0
            // when negative, otherwise right of point 12.
            val x0 = if (z < 0) newPoints[0] - scale else newPoints[24] + scale
            for (i in 0..76) {
                // Points 24-72 take the full angle, while points 0-23 and 73-76 take half.
                val cs = if (i >= 24 && i !in 73..76) pz else lz
                newPoints[2 * i] = cs * (newPoints[2 * i] - x0) + x0
            }
            // After cycleFrames calls this reaches 0 and the next call picks new targets.
            frameCount--
        }
        return newPoints
    }

}
