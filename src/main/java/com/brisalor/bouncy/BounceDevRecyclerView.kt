/*
 * Gives a vertical RecyclerView an elastic overscroll by moving a target view, either itself or
 * its parent, along Y instead of drawing the platform edge glow. While a drag continues past the
 * top or bottom, dispatchTouchEvent turns finger travel into damped translation. On release, the
 * translation animates back to zero. If the release was instead a fast throw with no drag
 * overscroll, the release offset and time are recorded. The scroll listener then uses them, once
 * the list reaches its first or last item, to kick a spring. The target must be set on attach
 * before any touch, because the lazy spring binds to it.
 */
package com.brisalor.bouncy

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.Interpolator
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import kotlin.math.abs
import kotlin.math.pow

@SuppressLint("CustomViewStyleable")
class BounceDevRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface BounceScrollListener

    interface BounceOverScrollListener

    /**
     * Set only once, on first attach. The lazy spring captures whatever target exists at its first
     * use, which is always after dispatchTouchEvent has seen it non-null.
     */
    private var bounceTarget: View? = null/* 当前正在弹跳的View */
    private var notMoved = true
    private var lastTouchY = 0F
    private var lastDeltaY = 0
    /**
     * Sum of damped move deltas in px: negative when pulled past the top, positive past the
     * bottom. The target's translationY is its negation. Any nonzero value at release rules out
     * the fling path.
     */
    private var totalDeltaY = 0
    private var lastAnimatedOffset = 0
    /**
     * Latches true once the drag passes the triggerSlowSwipe threshold. It is cleared on
     * ACTION_DOWN or through setTriggerSlowSwipe.
     */
    private var triggerSlowSwipe = false
    private var overScrollFromTop = false

    private var velocityTracker: VelocityTracker? = null

    private var scrollOffset = 0
    private var flinging = false
    /**
     * Baseline scroll offset and uptime taken at a fast release. They are used to estimate the
     * speed at which the list reaches an edge.
     */
    private var releaseOffset = 0
    private var releaseTime = 0L

    /**
     * The spring is critically damped with its rest position at zero. Started from zero
     * translation with a start velocity, it swings the target out and settles back without
     * oscillating.
     */
    private val springLazy = lazy {
        SpringAnimation(bounceTarget, DynamicAnimation.TRANSLATION_Y).setSpring(
            SpringForce().setFinalPosition(0F).setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                .setStiffness(150F)
        ).addUpdateListener { _, _, _ ->
        }
    }
    private val spring by springLazy

    private var bounceAnimator: ObjectAnimator? = null

    /**
     * Base divisor for finger travel. computeResistance raises it as the translation grows.
     */
    private var resistance: Float = 2.0f/* 弹性阻力 */
    private var targetMode = 0/* 弹跳目标View */
    private var animDuration = 500L/* 弹跳动画时长 */
    private var bounceDisabled = false/* 是否禁用弹跳 */

    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // Disables the platform edge effect so it does not draw alongside the translation bounce.
        overScrollMode = View.OVER_SCROLL_NEVER
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BounceDevRecyclerView, 0, 0)
        resistance = ta.getFloat(R.styleable.BounceDevRecyclerView_resistance, 2.0f)
        targetMode = ta.getInt(R.styleable.BounceDevRecyclerView_targetMode, 0)
        animDuration = ta.getInt(R.styleable.BounceDevRecyclerView_animDuration, 500).toLong()
        bounceDisabled = ta.getBoolean(R.styleable.BounceDevRecyclerView_bounceDisabled, false)
        val nestedScrollingEnabled =
            ta.getBoolean(R.styleable.BounceDevRecyclerView_nestedScrollingEnabled, true)
        // Every attribute is read before recycling. Nested scrolling is applied afterwards from
        // the saved local.
        ta.recycle()
        isNestedScrollingEnabled = nestedScrollingEnabled
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                getBounceScrollListener()
                // flinging stays true for the whole throw, until the next ACTION_DOWN clears it.
                if (flinging) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager !is LinearLayoutManager) return
                    val firstVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    val computeVerticalScrollOffset = computeVerticalScrollOffset()
                    if (dy <= 0 && firstVisibleItemPosition == 0) {
                        // Distance since release over elapsed seconds, scaled by 0.9. For example,
                        // 1200 px in 300 ms gives 1200 / 0.3 * 0.9 = 3600 px/s. That passes 3000,
                        // so the spring starts moving the target down.
                        scrollOffset = abs(computeVerticalScrollOffset - releaseOffset)
                        val deltaTime = SystemClock.uptimeMillis() - releaseTime
                        if (deltaTime > 0) {
                            // v (px / s) = s (px) / t (s), v (px / ms) = s (px) / t (ms)
                            var velocityY =
                                scrollOffset / (deltaTime / 1000f) * (1f - 0.1f)
                            if (abs(velocityY) > 3000) {
                                spring.setStartVelocity(velocityY).start()
                            }
                        }
                        scrollOffset = 0
                    } else if (dy > 0 && lastVisibleItemPosition == layoutManager.itemCount - 1) {
                        scrollOffset = abs(computeVerticalScrollOffset - releaseOffset)
                        val deltaTime = SystemClock.uptimeMillis() - releaseTime
                        if (deltaTime > 0) {
                            // v (px / s) = s (px) / t (s), v (px / ms) = s (px) / t (ms)
                            var velocityY =
                                scrollOffset / (deltaTime / 1000f) * (1f - 0.1f)
                            if (abs(velocityY) > 3000) {
                                // Negated so that at the bottom edge the target moves up, matching
                                // the sign used for drag translation.
                                spring.setStartVelocity(-velocityY ).start()
                            }
                        }
                        scrollOffset = 0
                    }
                }
            }
        })
    }

    fun getBounceScrollListener(): BounceScrollListener? {
        return null
    }

    fun setBounceScrollListener(listener: BounceScrollListener?) {
    }

    fun getBounceOverScrollListener(): BounceOverScrollListener? {
        return null
    }

    fun setBounceOverScrollListener(listener: BounceOverScrollListener?) {
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bounceTarget == null) {
            // Mode 0 bounces the list itself; any other value bounces the parent view.
            bounceTarget = when (targetMode) {
                0 -> this
                else -> parent as View
            }
        }
        // Obtained on attach and recycled on detach, so it is null while detached; hence the ?.
        // calls in the touch handling.
        velocityTracker = VelocityTracker.obtain()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelBounce()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * 阻尼系数：位移越大，阻力越大
     */
    private fun computeResistance(): Float {
        // Divides by 1 minus the squared fraction of height already translated. With resistance 2
        // and translation at half the height, the result is 2 / (1 - 0.25) ≈ 2.67, so the pull
        // stiffens as it grows.
        return resistance / (1.0f - (abs(bounceTarget!!.translationY) * 1.0f / bounceTarget!!.measuredHeight.toFloat()).toDouble().pow(
            2.0
        ).toFloat())
    }

    private fun canOverScroll(delta: Int): Boolean {
        // A negative delta means the finger moved down. That overscroll is allowed only at the
        // top; a positive delta is allowed only at the bottom.
        return if (delta < 0) {// Finger Down
            isAtTop()
        } else {// Finger Up
            isAtBottom()
        }
    }

    private fun isAtBottom(): Boolean {
        return ! canScrollVertically(1)
    }

    private fun isAtTop(): Boolean {
        return ! canScrollVertically(-1)
    }

    private class EaseOutQuartInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            // Fast start, slow finish. An input of 0.5 maps to 1 - 0.5^4 = 0.9375.
            return (1 - (1 - input).toDouble().pow(4.0)).toFloat()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Without a target, or with bouncing disabled, events pass straight to RecyclerView.
        if (bounceTarget == null || bounceDisabled || event == null) return super.dispatchTouchEvent(
            event
        )
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                flinging = false
                triggerSlowSwipe = false
                cancelBounce()
                // Stops any return animation or spring and snaps the target to rest, so each
                // gesture starts from zero translation.
                spring.cancel()
                bounceTarget?.apply {
                    translationY = 0F
                }
                notMoved = true
                scrollOffset = 0
                lastTouchY = event.y
                velocityTracker?.apply {
                    clear()
                    addMovement(event)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A units value of 1000 makes yVelocity px per second, the same unit as the 3000
                // threshold.
                velocityTracker?.computeCurrentVelocity(1000)
                // A throw counts only if no overscroll translation built up during this gesture
                // and the scaled speed exceeds 3000 px/s.
                flinging =
                    totalDeltaY == 0 && abs((velocityTracker?.yVelocity ?: 0f) * (1f - 0.1f)) > 3000

                if (flinging) {// 快速抛出
                    releaseOffset = computeVerticalScrollOffset()
                    releaseTime = SystemClock.uptimeMillis()
                } else {
                    // Animates from the current translation back to zero over animDuration with
                    // the ease-out curve.
                    val animator = ObjectAnimator.ofFloat(bounceTarget, TRANSLATION_Y, 0F).apply {
                        duration = animDuration
                        interpolator = EaseOutQuartInterpolator()
                        addUpdateListener(::onBounceAnimationUpdate)
                    }
                    animator.start()
                    this.bounceAnimator = animator
                }

                // Reset so the next gesture's direction filter and running total start fresh.
                lastDeltaY = 0
                totalDeltaY = 0
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                // 滑动距离 / 阻尼系数 (力的作用)
                val nextDeltaY = ((lastTouchY - event.y) / computeResistance()).toInt()
                lastTouchY = event.y
                // A move is accepted when its delta is zero or has the same sign as the previous
                // one. The first event after a reversal is dropped, but it still becomes the new
                // reference direction.
                val finalDeltaY = when {
                nextDeltaY == 0 -> true
                lastDeltaY > 0 && nextDeltaY > 0 -> true
                lastDeltaY < 0 && nextDeltaY < 0 -> true
                else -> false
            }

                lastDeltaY = nextDeltaY
                if (finalDeltaY && canOverScroll(nextDeltaY)) {
                    totalDeltaY += nextDeltaY
                    bounceTarget?.translationY = - totalDeltaY.toFloat()
                    if (lastAnimatedOffset != totalDeltaY) {
                        notMoved = false
                        // The threshold is compared against the absolute accumulated offset in px.
                        if (! triggerSlowSwipe) triggerSlowSwipe =
                            (abs(totalDeltaY) > resources.getDimensionPixelSize(R.dimen.triggerSlowSwipeThreshold))
                        // Zero or negative totals come from pulling past the top.
                        overScrollFromTop = totalDeltaY <= 0
                    }
                    lastAnimatedOffset = totalDeltaY
                }
            }

            else -> {
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun cancelBounce() {
        bounceAnimator?.apply {
            if (isRunning) cancel()
        }
    }

    private fun onBounceAnimationUpdate(animation: ValueAnimator) {
        // The animated translation, made absolute, is stored as lastAnimatedOffset during the
        // return animation.
        val translationYNow = (animation.animatedValue as Float).toInt()
        val i = abs(translationYNow)
        val j = lastAnimatedOffset
        lastAnimatedOffset = i
    }

    fun setTriggerSlowSwipe(
        triggerSlowSwipe: Boolean
    ) {
        // Lets the caller clear or set the latch outside of ACTION_DOWN.
        this.triggerSlowSwipe = triggerSlowSwipe
    }
}
