/*
 * Adds a rubber-band edge effect to a NestedScrollView. While a drag goes past the top or bottom
 * of the content, the touch delta is divided by a growing resistance and applied as translationY
 * to a target view, which is either this view or its parent. dispatchTouchEvent runs the whole
 * gesture from ACTION_DOWN through ACTION_MOVE to ACTION_UP or ACTION_CANCEL, sharing lastTouchY,
 * lastDeltaY and totalTranslation between events, and always passes each event on to normal
 * scrolling. On release the translation returns to zero, either through a spring seeded with the
 * fling velocity or through a timed quartic ease-out.
 */
package com.brisalor.bouncy

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.Interpolator
import androidx.core.widget.NestedScrollView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import kotlin.math.abs
import kotlin.math.pow
import lb.BounceStyleable

class BounceNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    interface NestedOverScrollListener

    /**
     * Eases with 1 - (1 - t)^4. At t = 0.5 it returns 0.9375, so most of the return happens early
     * in the duration.
     */
    private class NestedQuarticEaseOutInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            return (1.0f - (1.0f - input).pow(4)).toFloat()
        }
    }
    /**
     * Null until onAttachedToWindow picks it, and while it is null dispatchTouchEvent skips all
     * edge handling.
     */
    private var targetView: View? = null
    private var lastTouchY = 0f
    private var lastDeltaY = 0
    /**
     * Sum of the resisted deltas for the current gesture. A negative value means the content was
     * pulled down from the top, and translationY is its negation.
     */
    private var totalTranslation = 0
    private var resetAnimator: ObjectAnimator? = null

    // This view delivers no over-scroll callbacks; the listener is ignored.
    var overScrollListener: NestedOverScrollListener?
        get() = null
        set(value) {}

    private var atEdge = false
    private var lastTranslation = 0
    private var velocityTracker: VelocityTracker? = null


    /**
     * Built on first use, which comes only after the targetView null check in dispatchTouchEvent,
     * so the spring binds to the chosen target.
     */
    private val springLazy = lazy { createSpring() }
    private val spring get() = springLazy.value

    private var resistance = 2.0f
    private var overScrollTarget = 0
    private var duration = 500L
    private var disabled = false

    /**
     * Divides the base resistance by 1 - (offset / height)^2, so pulling gets harder as the target
     * moves. With resistance 2 and height 1000, an offset of 0 gives 2 and an offset of 500 gives
     * 2 / 0.75 ≈ 2.67.
     */
    private fun computeResistance(): Float = resistance / (1 - (abs(targetView!!.translationY) * 1f / targetView!!.measuredHeight).pow(2))

    /**
     * True when the content cannot scroll further in the drag's direction. A dy below 0 (finger
     * moving down) checks the top; otherwise the bottom is checked.
     */
    private fun canScrollInDirection(dy: Int) = if (dy < 0) isAtTop else isAtBottom

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    private val isAtBottom get() = !canScrollVertically(1)
    private val isAtTop get() = !canScrollVertically(-1)

    private fun cancelResetAnimation() { if (resetAnimator != null && resetAnimator!!.isRunning) resetAnimator!!.cancel() }

    private fun updateOverScrollOffset(view: BounceNestedScrollView, valueAnimator: ValueAnimator) {
        val absoluteOffset: Int = Math.abs((valueAnimator.animatedValue as Float).toInt())
        view.lastTranslation = absoluteOffset
    }

    /**
     * Critically damped spring with stiffness 150 that pulls translationY back to 0 without
     * overshoot.
     */
    private fun createSpring() = SpringAnimation(targetView, DynamicAnimation.TRANSLATION_Y)
        .setSpring(SpringForce()
            .setFinalPosition(0f)
            .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
            .setStiffness(150f))

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (targetView == null || disabled) return super.dispatchTouchEvent(ev)
        ev?.let { event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = event.y
                    velocityTracker?.clear()
                    velocityTracker?.addMovement(event)
                    cancelResetAnimation()
                    spring.cancel()
                }
                MotionEvent.ACTION_MOVE -> {
                    velocityTracker?.addMovement(event)
                    val touchY = event.y
                    // Finger movement is scaled down by the current resistance and truncated; a
                    // positive dy means the finger moved up.
                    val dy = ((lastTouchY - touchY) / computeResistance()).toInt()
                    lastTouchY = touchY
                    // False when the sign flips between consecutive moves, with 0 counting as
                    // either sign. After a lastDeltaY of 0, a dy of 5 is skipped and the next dy
                    // of 5 is applied. A dy of 0 always passes.
                    val scrollingSameDirection = !(lastDeltaY <= 0 && dy > 0 || lastDeltaY >= 0 && dy < 0)
                    lastDeltaY = dy
                    if (scrollingSameDirection && canScrollInDirection(dy)) {
                        totalTranslation += dy
                        targetView?.translationY = -totalTranslation.toFloat()
                        if (lastTranslation != totalTranslation) atEdge = totalTranslation <= 0
                        lastTranslation = totalTranslation
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Velocity is in pixels per second. A release faster than 3000 with the target
                    // displaced hands off to the spring at 90% of that speed; anything else runs
                    // the timed ease back to 0.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val velocitySpeedY = velocityTracker?.yVelocity ?: 0f
                    val fling = 3000f
                    if (abs(velocitySpeedY) > fling && targetView?.translationY != 0f) {
                        spring.setStartVelocity(velocitySpeedY * 0.9f).start()
                    } else {
                        resetAnimator = ObjectAnimator.ofFloat(targetView, TRANSLATION_Y, 0f).apply {
                            setDuration(this@BounceNestedScrollView.duration)
                            setInterpolator(NestedQuarticEaseOutInterpolator())
                            addUpdateListener { updateOverScrollOffset(this@BounceNestedScrollView,this) }
                            start()
                        }
                    }
                    // Per-gesture state is cleared so the next drag starts from zero, even while
                    // the return animation is still running.
                    lastDeltaY = 0
                    totalTranslation = 0
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A target of 0 means this view and any other value means the parent. The choice is kept
        // once set.
        if (targetView == null) targetView = if (overScrollTarget == 0) this@BounceNestedScrollView else parent as View
        // The tracker exists only between attach and detach, and the ?. calls in
        // dispatchTouchEvent do nothing while it is null.
        velocityTracker = VelocityTracker.obtain()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelResetAnimation()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    init {
        // Scrollbars and the platform edge effect are turned off, so only the translation marks
        // the edge.
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        overScrollMode = View.OVER_SCROLL_NEVER
        // Defaults when an attribute is absent: resistance 2, target 0, duration 500 ms, not
        // disabled, and nested scrolling enabled.
        context.obtainStyledAttributes(attrs, BounceStyleable.BounceView, 0, 0).apply {
            resistance = getFloat(BounceStyleable.BounceView_resistance, 2.0f)
            overScrollTarget = getInt(BounceStyleable.BounceView_target, 0)
            duration = getInt(BounceStyleable.BounceView_duration, 500).toLong()
            disabled = getBoolean(BounceStyleable.BounceView_disabled, false)
            isNestedScrollingEnabled = getBoolean(BounceStyleable.BounceView_nestedScrollingEnabled, true)
            recycle()
        }
    }
}
