package app.categories

import android.content.Context
import com.android.launcher3.LauncherPrefs
import kotlin.math.roundToInt

object GridMetrics {
    /**
     * Reads the persisted slider step and returns the rounded difference between the
     * base cell width (screen width in dp / 4) and the width chosen for that step.
     */
    suspend fun getColumnCount(context: Context): Int  {
        // Steps outside 0..10 are clamped below, so stored values beyond that range behave like
        // the nearest end.
        val steps = LauncherPrefs.ICON_SIZE.get(context)
        val displayMetrics = context.resources.displayMetrics
        val cellWidth = displayMetrics.widthPixels / displayMetrics.density / 4f
        val minWidth = 0.6f * cellWidth
        // With widthPixels 1080 and density 2.625, cellWidth is about 102.86 and step 5 gives
        // width 72.0. The method then returns 31, step 0 returns 41 and step 10 returns 21.
        val width = minWidth + (0.8f * cellWidth - minWidth) * (steps.coerceIn(0, 10) / 10f)
        return (cellWidth - width).roundToInt()
    }

    /**
     * Translate slider steps → (cellWidth, gap).
     *
     * cellWidth scales between 0.6 and 0.8 of the screen width in dp / 4.
     *
     * Gap policy:
     * - steps 0..2:  10
     * - steps 3..8:  11
     * - otherwise:    0
     */
    fun getGridSpec(context: Context, steps: Int): Pair<Float, Float> {
        val displayMetrics = context.resources.displayMetrics
        val cellWidth = displayMetrics.widthPixels / displayMetrics.density / 4f
        val minWidth = 0.6f * cellWidth
        // The same interpolation as getColumnCount. Step 5 on a 411 dp wide screen gives about
        // 72.0.
        val cellWidthTarget = minWidth + (cellWidth * 0.8f - minWidth) * (steps.coerceIn(0, 10) / 10f)

        // The gap uses the raw steps value, so a negative step gives 0 here even though the width
        // is clamped to its minimum.
        val gapPx = when {
            steps in 0..2 -> 10f
            steps in 3..8 -> 11f
            else -> 0f
        }

        return Pair(cellWidthTarget, gapPx)
    }
}
