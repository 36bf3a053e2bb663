package touch

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import launcher.touch.DragController
import kotlin.math.abs

/**
 * Swipe detector on one axis over [DragController]: a drag starts once the pointer has moved a
 * touch slop along the axis (more than across it) in an allowed direction, and the listener gets
 * the displacement along that axis.
 */
class SwipeDetector(context: Context, private val listener: Listener, private val orientation: Orientation) :
    DragController(context, ViewConfiguration.get(context), false) {

    /** Callbacks of one swipe, in the order: onSwipeStart, onSwipeMove..., onSwipeEnd (settle). */
    interface Listener {
        /** The swipe began; interruptedSettle is true when it interrupted a settle. */
        fun onSwipeStart(interruptedSettle: Boolean, startDisplacement: Float)
        fun onSwipeMove(pxMoved: Float): Boolean
        /** The finger left the screen; velocityPxPerMs is the release velocity along the axis. */
        fun onSwipeEnd(velocityPxPerMs: Float)
    }

    /** Which coordinate of an offset is the swipe axis. */
    abstract class Orientation {
        abstract fun displacement(p: PointF): Float
        abstract fun crossDisplacement(p: PointF): Float
    }

    private var scrollConditions = DIRECTION_BOTH
    private var ignoreSlop = false
    private var displacement = 0f

    /** directions: [DIRECTION_POSITIVE] (down/right), [DIRECTION_NEGATIVE] or both. */
    fun setDetectableScrollConditions(directions: Int, ignoreSlop: Boolean) {
        scrollConditions = directions
        this.ignoreSlop = ignoreSlop
    }

    fun isIdleState(): Boolean = isIdle()

    fun isDraggingOrSettling(): Boolean = isInMotion()

    /** The settle animation ended: back to idle. */
    fun finishedScrolling() = cancel()

    override fun shouldStartDrag(offset: PointF): Boolean {
        val d = orientation.displacement(offset)
        if (!ignoreSlop && (abs(d) < touchSlop || abs(d) < abs(orientation.crossDisplacement(offset)))) {
            return false
        }
        return (d > 0 && scrollConditions and DIRECTION_POSITIVE != 0) ||
                (d < 0 && scrollConditions and DIRECTION_NEGATIVE != 0)
    }

    override fun onDragStart(settling: Boolean) {
        // DragController calls this as the drag starts, telling whether a settle was interrupted.
        displacement = 0f
        listener.onSwipeStart(settling, displacement)
    }

    override fun onDragMove(delta: PointF, event: MotionEvent) {
        displacement = orientation.displacement(delta)
        listener.onSwipeMove(displacement)
    }

    override fun onFling(velocity: PointF) {
        listener.onSwipeEnd(orientation.displacement(velocity))
    }

    companion object {
        const val DIRECTION_POSITIVE = 1
        const val DIRECTION_NEGATIVE = 2
        const val DIRECTION_BOTH = 3

        @JvmField
        val VERTICAL: Orientation = object : Orientation() {
            override fun displacement(p: PointF) = p.y
            override fun crossDisplacement(p: PointF) = p.x
        }
    }
}
