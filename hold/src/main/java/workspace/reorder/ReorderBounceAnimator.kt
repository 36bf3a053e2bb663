/*
 * Animates a grid child's translation and scale toward an offset worked out from its move between
 * two cell regions. In bouncing mode the child leans toward the target cell in one pass. In
 * shaking mode it leans away from the target and back, repeating. The constructor captures the
 * child's current translation and scale as start values and derives the target offset from the
 * centres of both regions. onAnimationUpdate then interpolates between the two. The caller-owned
 * shakeAnimators map holds at most one registered animator per child: start replaces an older one,
 * and reverse eases a replaced one back to rest.
 */
package workspace.reorder

import android.animation.ValueAnimator
import android.util.ArrayMap
import android.view.View
import anim.Interpolators
import com.android.launcher3.CellLayout
import com.android.launcher3.Reorderable
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sign
import kotlin.math.sin

/**
 * The child must implement Reorderable, because both init and every update cast it. A mode other
 * than the two constants gets direction 1 and the shake duration but no repeat.
 */
internal class ReorderBounceAnimator(
    private val child: View,
    private val mode: Int,
    startX: Int,
    startY: Int,
    targetX: Int,
    targetY: Int,
    spanX: Int,
    spanY: Int,
    bounceDistance: Float,
    cellLayout: CellLayout,
    private val shakeAnimators: ArrayMap<View, ReorderBounceAnimator>
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * This is a var because reverse replaces it with a short return animator.
     */
    private var animator: ValueAnimator
    /**
     * Captured in init, and zeroed by resetState so that a reversal ends at rest.
     */
    private var startTranslationX: Float
    private var startTranslationY: Float

    private var startScale: Float
    private val endScale: Float
    private val direction: Int

    /**
     * These stay 0 when the start and target centres coincide, and start treats that case as no
     * movement.
     */
    private var targetTranslationX = 0f
    private var targetTranslationY = 0f

    private fun cancelAnimator() {
        animator.cancel()
    }

    /**
     * Makes scale 1 and translation 0 the start values. With progress running down to 0, the child
     * therefore ends untranslated at scale 1.
     */
    private fun resetState() {
        startScale = 1f
        startTranslationY = 0f
        startTranslationX = startTranslationY
    }

    /**
     * Must be called after construction, because the target offset and start values are fixed in
     * init.
     */
    fun start() {
        val noMovement = targetTranslationX == 0f && targetTranslationY == 0f

        // An older animator for the same child is detached first. If this one has no movement, the
        // old one glides back to rest. Otherwise the old one is only cancelled, since this
        // animator already captured the child's translation and scale when it was built.
        if (shakeAnimators.containsKey(child)) {
            val bha = shakeAnimators.remove(child)
            if (noMovement) {
                bha!!.reverse()
            } else {
                bha!!.cancelAnimator()
            }
        }

        // Nothing to animate, so this instance is neither registered nor started.
        if (noMovement) {
            return
        }

        shakeAnimators[child] = this
        animator.start()
    }

    /**
     * Replaces the animator with a 150 ms one that runs from the progress already reached back to
     * 0, using the reverse-bounce interpolator.
     */
    fun reverse() {
        animator.cancel()
        resetState()
        // Read after cancel, this is the last progress reached, e.g. 0.6, so the return covers
        // only that stretch.
        val currentProgress = animator.animatedValue as Float
        animator = ValueAnimator.ofFloat(currentProgress, 0f)
        animator.addUpdateListener(this)
        animator.interpolator = Interpolators.REVERSE_BOUNCE
        animator.duration = 150
        animator.start()
    }

    /**
     * Linear blend between start and target values, e.g. start 0, target 10 and progress 0.5 give
     * a translation of 5.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val reorderable = child as Reorderable
        
        reorderable.translateDelegate.setTranslation(
            0,
            targetTranslationX * progress + startTranslationX * (1 - progress),
            targetTranslationY * progress + startTranslationY * (1 - progress)
        )
        
        // Example: startScale 1, endScale 0.96 and progress 0.5 give 0.98.
        reorderable.reorderBounceScale =
            progress * endScale + (1 - progress) * startScale
    }

    companion object {
        const val SHAKE_DURATION: Long = 300
        const val BOUNCE_DURATION: Long = 650
        const val BOUNCE_MODE_BOUNCING: Int = 0
        const val BOUNCE_MODE_SHAKING: Int = 1
    }

    init {
        val reorderable = child as Reorderable
        
        startTranslationX = reorderable.translateDelegate.getTranslationX(0).value
        startTranslationY = reorderable.translateDelegate.getTranslationY(0).value
        startScale = reorderable.reorderBounceScale
        
        // Shrinks by about 4 px across the width, e.g. width 100 and startScale 1 give 0.96. A
        // width of 0 would divide by zero.
        endScale = 1 - 4.0f / child.width * startScale
        // Bouncing gives -1, so -direction is +1 and the offset points toward the target; shaking
        // points it away.
        direction = if (mode == BOUNCE_MODE_BOUNCING) -1 else 1

        animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener(this)
        animator.duration = if (mode == BOUNCE_MODE_BOUNCING) BOUNCE_DURATION else SHAKE_DURATION
        // A random 0 to 60 ms delay staggers children that start together.
        val delay = (Math.random() * 60).toLong()
        animator.startDelay = delay

        // With system animations disabled, shaking runs a single pass instead of repeating.
        if (ValueAnimator.areAnimatorsEnabled()) {
            if (mode == BOUNCE_MODE_SHAKING) {
                animator.repeatCount = ValueAnimator.INFINITE
                animator.repeatMode = ValueAnimator.REVERSE
            }
        }

        val xy = IntArray(2)

        // xy is reused, so each centre is copied out before the next call overwrites it.
        cellLayout.regionToCenterPoint(startX, startY, spanX, spanY, xy)
        val startXPos = xy[0]
        val startYPos = xy[1]

        cellLayout.regionToCenterPoint(targetX, targetY, spanX, spanY, xy)
        val targetXPos = xy[0]
        val targetYPos = xy[1]

        val xDiff = targetXPos - startXPos
        val yDiff = targetYPos - startYPos

        // Purely horizontal or vertical moves put the whole bounceDistance on one axis.
        if (xDiff == 0 && yDiff == 0) {
            // no effect
        } else if (yDiff == 0) {
            targetTranslationX =
                -direction * sign(xDiff.toFloat()) * bounceDistance
        } else if (xDiff == 0) {
            targetTranslationY =
                -direction * sign(yDiff.toFloat()) * bounceDistance
        } else {
            // atan gives only the magnitude of the split; signs come from the diffs. E.g. xDiff
            // 30, yDiff 40 and distance 10 while bouncing give (6, 8).
            val theta = atan(yDiff.toFloat() / xDiff.toFloat()).toDouble()
            targetTranslationX = -direction * sign(xDiff.toFloat()) *
                    abs(
                        cos(theta).toFloat() * bounceDistance
                    )
            targetTranslationY = -direction * sign(yDiff.toFloat()) *
                    abs(
                        sin(theta).toFloat() * bounceDistance
                    )
        }
    }
}
