/*
 * Gives a RecyclerView a rubber-band edge effect and reports the offset to an optional
 * BounceOverScrollListener. dispatchTouchEvent tracks a drag past either end, translates the
 * target view by the resisted delta, and calls the listener on each change with which end is
 * pulled and by how much. On release it starts a spring when the fling is fast and the list is
 * within 20 items of an edge; otherwise it runs a timed ease back to 0. Both animations also feed
 * the listener. triggerSlowSwipe latches once a drag passes a dimension threshold and is cleared
 * on the next ACTION_DOWN.
 */
package com.brisalor.bouncy

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.Interpolator
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lb.BounceDimens
import lb.BounceStyleable
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

@SuppressLint("CustomViewStyleable")
class BounceRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Called during drags and during both return animations. The third argument is false except
     * from the spring, which passes allowOverScroll.
     */
    interface BounceOverScrollListener {
        fun onOverScrolling(atTop: Boolean, offset: Int, fromTouch: Boolean = false, slowSwipe: Boolean = false)
    }
    private class RecyclerQuarticEaseOutInterpolator : Interpolator {
        override fun getInterpolation(input: Float) = (1.0f - (1.0f - input).pow(4)).toFloat()
    }
    private var targetView: View? = null
    private var lastTouchY = 0f
    private var lastDeltaY = 0
    private var totalTranslation = 0
    private var resetAnimator: ObjectAnimator? = null
    var bounceOverScrollListener: BounceOverScrollListener? = null
    private var overScrollAtTop = false
    /**
     * Set true on each ACTION_DOWN and false once a drag first moves the target by a new offset;
     * only the spring callback reports it.
     */
    private var allowOverScroll = true
    /**
     * Last offset seen, compared before calling the listener so that unchanged values are not sent
     * again during drags or the eased return.
     */
    private var lastOffset = 0
    private var velocityTracker: VelocityTracker? = null
    private val springLazy = lazy { createSpring() }
    private val spring get() = springLazy.value
    private var resistance = 2.0f
    private var overScrollTarget = 0
    private var duration = 500L
    private var disabled = false
    /**
     * Becomes true once a drag's total offset exceeds slow_swipe_threshold, and stays true for the
     * rest of that gesture and its return animation.
     */
    var triggerSlowSwipe  = false

    /**
     * Same curve as base / (1 - (offset / height)^2): with a base of 2 it is 2 at rest and about
     * 2.67 at half the height.
     */
    private fun computeResistance(): Float = resistance / (1 - (abs(targetView!!.translationY) * 1f / targetView!!.measuredHeight).pow(2))

    private fun canScrollInDirection(dy: Int) = if (dy < 0) isAtTop else isAtBottom

    private val isAtBottom get() = !canScrollVertically(1)

    private val isAtTop get() = !canScrollVertically(-1)

    private fun cancelResetAnimation() { if (resetAnimator != null && resetAnimator!!.isRunning) resetAnimator!!.cancel() }

    /**
     * Reports the truncated absolute offset of the eased return only when it differs from the last
     * one, so the final frame at 0 reports 0 once. overScrollAtTop keeps the end set by the drag.
     */
    private fun updateOverScrollOffset(view: BounceRecyclerView, valueAnimator: ValueAnimator) {
        val absoluteOffset = Math.abs((valueAnimator.animatedValue as Float).toInt())
        if (view.lastOffset != absoluteOffset) {
            if (absoluteOffset != 0) view.bounceOverScrollListener?.onOverScrolling(view.overScrollAtTop, absoluteOffset, false, view.triggerSlowSwipe)
            else view.bounceOverScrollListener?.onOverScrolling(view.overScrollAtTop, 0, false, view.triggerSlowSwipe)
        }
        view.lastOffset = absoluteOffset
    }

    /**
     * Unlike the eased return, the spring reports its signed translation, rounded to an int, on
     * every frame.
     */
    private fun createSpring() = SpringAnimation(targetView, DynamicAnimation.TRANSLATION_Y).setSpring(SpringForce()
            .setFinalPosition(0f).setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY).setStiffness(150f))
        .addUpdateListener { animation: DynamicAnimation<*>?, value: Float, velocity: Float ->
            bounceOverScrollListener?.onOverScrolling(overScrollAtTop, value.roundToInt(), allowOverScroll, triggerSlowSwipe)
        }

    @SuppressLint("ClickableViewAccessibility", "SwitchIntDef")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (targetView == null || disabled) return super.dispatchTouchEvent(ev)
        ev?.let { event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        allowOverScroll = true
                        triggerSlowSwipe = false
                        cancelResetAnimation()
                        spring.cancel()
                        // Snaps any leftover translation to 0 so a new drag starts from rest.
                        targetView?.translationY = 0f
                        lastTouchY = event.y
                        velocityTracker?.clear()
                        velocityTracker?.addMovement(event)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        velocityTracker?.addMovement(event)
                        val touchY = event.y
                        val dy = ((lastTouchY - touchY) / computeResistance()).toInt()
                        lastTouchY = touchY
                        val scrollingSameDirection = !(lastDeltaY <= 0 && dy > 0 || lastDeltaY >= 0 && dy < 0)
                        lastDeltaY = dy
                        if (scrollingSameDirection && canScrollInDirection(dy)) {
                            totalTranslation += dy
                            val translation = totalTranslation
                            targetView?.translationY = -translation.toFloat()
                            // When the offset changes, the listener gets the new end and
                            // magnitude. overScrollAtTop is updated after the call so that later
                            // animation callbacks use the same end.
                            if (lastOffset != totalTranslation) {
                                allowOverScroll = false
                                // For example, with a threshold of 48 px, a pull reaching 49 px
                                // sets the flag, and the flag stays set even if the pull shrinks
                                // back.
                                if (!triggerSlowSwipe) triggerSlowSwipe = abs(totalTranslation) > resources.getDimensionPixelSize(BounceDimens.slow_swipe_threshold)
                                bounceOverScrollListener?.onOverScrolling(totalTranslation <= 0, abs(totalTranslation), false, triggerSlowSwipe)
                                overScrollAtTop = totalTranslation <= 0
                            }
                            lastOffset = totalTranslation
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        velocityTracker?.computeCurrentVelocity(1000)
                        val velocitySpeedY = velocityTracker?.yVelocity ?: 0f
                        val fling = 3000f

                        // Positions fall back to -1 when the layout manager is not a
                        // LinearLayoutManager; GridLayoutManager is one.
                        val lm: LinearLayoutManager? = layoutManager as? LinearLayoutManager ?: layoutManager as? GridLayoutManager
                        val firstVisible = lm?.findFirstVisibleItemPosition() ?: -1
                        val lastVisible = lm?.findLastVisibleItemPosition() ?: -1
                        val totalItemCount = adapter?.itemCount ?: 0
                        // A downward fling (positive velocity) counts as near the edge when the
                        // first visible item is below position 20. An upward fling counts when
                        // fewer than 20 items lie past the last visible one: with 100 items and
                        // the last visible at 85, 100 - 85 = 15 qualifies.
                        val atVerticalEdge = velocitySpeedY > 0 && firstVisible < 20 || velocitySpeedY < 0 && totalItemCount - lastVisible < 20

                        // Fast flings near an edge start the spring at 90% of the release
                        // velocity; otherwise the translation eases to 0 over duration.
                        if (abs(velocitySpeedY) > fling && atVerticalEdge) spring.setStartVelocity(velocitySpeedY * 0.9f).start()
                        else {
                            resetAnimator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, 0f).apply {
                                setDuration(this@BounceRecyclerView.duration)
                                setInterpolator(RecyclerQuarticEaseOutInterpolator())
                                addUpdateListener { updateOverScrollOffset(this@BounceRecyclerView, this) }
                                start()
                            }
                        }
                        // Cleared for the next gesture. lastOffset is kept so that
                        // updateOverScrollOffset can compare against it.
                        lastDeltaY = 0
                        totalTranslation = 0
                    }
                }
            }
        return super.dispatchTouchEvent(ev)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A target of 0 means this list and any other value means its parent. The choice is made
        // once, on the first attach.
        if (targetView == null) targetView = if (overScrollTarget == 0) this@BounceRecyclerView else parent as View
        // The tracker exists only between attach and detach, and the ?. calls skip it otherwise.
        velocityTracker = VelocityTracker.obtain()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelResetAnimation()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER

        // Defaults: resistance 2, target 0, 500 ms duration, enabled, and nested scrolling on.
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
