/*
 * Draws a horizontal row of equally weighted child segments with a rounded indicator that slides
 * beneath the selected one, and reports the chosen index through a callback. A click on a child or
 * a drag of the indicator both lead to animateToIndex, which animates offset and commits
 * selectedIndex only when the animation ends. Layout supplies segmentWidth, and each draw records
 * every child's left edge, which drag hit-testing reads. Selection requests made before the first
 * layout wait in pendingAction until the width is known.
 */
package com.brisalor.view.segmentbutton

import app.util2.runLogged
import com.android.launcher3.R
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import java.util.HashMap

class CircleSegmentedControlGroup
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var fillColor: Int
    private var indicatorRect: RectF
    private var fillPaint: Paint

    private var shadowRect: RectF
    private var leftShadowPaint: Paint
    private var rightShadowPaint: Paint

    // Id of the pointer that drives a drag, or -1 when none is tracked; set on ACTION_DOWN and
    // reset on ACTION_UP and ACTION_CANCEL.
    private var activePointerId: Int

    private var dividerColor: Int
    private var dividerWidth: Float
    private var shadowColor: Int

    private var dividerPaint: Paint
    private var dividerInset: Int

    private var cornerRadius: Float
    private var indicatorInset: Float

    private var verticalPadding: Int

    // Selection request waiting for a non-zero segmentWidth; whichever of selectOption, onLayout
    // or onDraw runs first after layout invokes it and clears it.
    private var pendingAction: (() -> Unit)? = null
    private var selectionCallback: ((Int) -> Unit)? = null

    // Left x of the indicator in pixels; at rest for index n it is n * segmentWidth, e.g. index 2
    // with 120 px segments gives 240.
    private var offset = 0f
    // Offset where a cancelled animation stopped, so the next animation starts from there; cleared
    // when an animation finishes.
    private var savedOffset: Float? = null
    // Committed index; it changes only when an animation ends or on an unanimated selectOption,
    // not while the indicator is still moving.
    private var selectedIndex = 0

    // Left edge of each child keyed by index, refreshed on every draw and read by selectAtOffset.
    private val childPositions: MutableMap<Int, Float>
    private var animator: ValueAnimator? = null
    private var segmentWidth = 0

    private var touchX = 0f
    private var isDragging = false
    // Index reached by the current drag, reported to the callback on ACTION_UP.
    private var dragIndex = 0

    init {
        fillColor = ContextCompat.getColor(context, R.color.segmented_indicator)
        indicatorRect = RectF()
        fillPaint = Paint()

        shadowRect = RectF()
        leftShadowPaint = Paint()
        rightShadowPaint = Paint()

        childPositions = HashMap()
        activePointerId = -1

        dividerPaint = Paint()
        dividerColor = ContextCompat.getColor(context, R.color.segmented_divider)
        // One density-independent pixel, using the system display density.
        dividerWidth = 1 * Resources.getSystem().displayMetrics.density

        shadowColor = ContextCompat.getColor(context, R.color.segmented_shadow)

        // Colors from XML attributes override the defaults set above; without attrs those defaults
        // stay.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.CircleSegmentedControlGroup,
                    0,
                    0,
                )
            fillColor =
                typedArray.getColor(
                    R.styleable.CircleSegmentedControlGroup_indicatorColor,
                    ContextCompat.getColor(
                        context,
                        R.color.segmented_indicator_default,
                    ),
                )
            dividerColor =
                typedArray.getColor(
                    R.styleable.CircleSegmentedControlGroup_dividerColor,
                    ContextCompat.getColor(
                        context,
                        R.color.segmented_divider,
                    ),
                )
            shadowColor =
                typedArray.getColor(
                    R.styleable.CircleSegmentedControlGroup_shadowColor,
                    ContextCompat.getColor(
                        context,
                        R.color.segmented_shadow,
                    ),
                )
            typedArray.recycle()
        }

        indicatorInset = resources.getDimensionPixelSize(R.dimen.segmented_indicator_inset).toFloat()
        verticalPadding = resources.getDimensionPixelSize(R.dimen.segmented_vertical_padding)
        dividerInset = resources.getDimensionPixelSize(R.dimen.segmented_divider_inset)

        orientation = HORIZONTAL
        background =
            ContextCompat.getDrawable(
                context,
                R.drawable.segmented_control_background,
            )
        // Only vertical padding is applied, so the first child starts at x 0 and segment n starts
        // at n * segmentWidth.
        setPadding(0, verticalPadding, 0, verticalPadding)

        cornerRadius =
            resources.getDimensionPixelSize(R.dimen.segmented_corner_radius).toFloat()

        fillPaint.flags = Paint.ANTI_ALIAS_FLAG
        fillPaint.color = fillColor
        fillPaint.style = Paint.Style.FILL

        leftShadowPaint.setShadowLayer(
            cornerRadius,
            indicatorInset * 1.5f,
            indicatorInset * 1.5f,
            shadowColor,
        )
        // Shadow layers on shapes need software rendering, so the view uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        rightShadowPaint.setShadowLayer(
            cornerRadius,
            -indicatorInset * 1.5f,
            indicatorInset * 1.5f,
            shadowColor,
        )
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        dividerPaint.flags = Paint.ANTI_ALIAS_FLAG
        dividerPaint.color = dividerColor
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = dividerWidth

        indicatorRect = RectF()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Equal weights give every child the same width, which the offset math index *
        // segmentWidth depends on.
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            val params = child.layoutParams as LayoutParams
            params.weight = 1f
            child.isClickable = true
            // The index is captured at attach time; children added after attaching get no click
            // handler from this loop.
            child.setOnClickListener { onSegmentClick(i, it) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Runs a deferred selection before painting so this frame already shows it.
        pendingAction?.invoke()
        pendingAction =
            null

        for (i in 0 until childCount) {
            childPositions[i] = getChildAt(
                i,
            ).left.toFloat()
        }

        // Dividers are drawn first, so the indicator covers them; both come before the children
        // are drawn, so the children appear on top.
        drawDividers(
            canvas,
            segmentWidth,
        )

        // Example: offset 240, segmentWidth 120, inset 4 gives a rectangle from x 244 to 356.
        indicatorRect.apply {
            this.left = offset + indicatorInset
            this.top = indicatorInset
            this.right = offset + segmentWidth - indicatorInset
            this.bottom = height - indicatorInset
        }

        // Rysuj zaokrąglony wskaźnik
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, fillPaint)
    }

    // Watches gestures without taking them: it always returns false, so children still get touches
    // and clicks, while a press that lands on the indicator turns later moves into a drag.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        runLogged {
            val pointerIndex = event.actionIndex
            val action = event.actionMasked

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = event.getX(pointerIndex)
                    activePointerId = app.util2.runCatching { event.getPointerId(0) } ?: -1
                    // A drag starts only when the press lands inside the indicator's horizontal
                    // bounds, the same range the drawn rectangle uses.
                    if (touchX >= offset + indicatorInset && touchX <= offset + segmentWidth - indicatorInset) {
                        isDragging = true
                        dragIndex = selectedIndex
                    }
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    val liftedPointerId: Int? =
                        if (event.getPointerId(event.actionIndex) == activePointerId) event.getPointerId(event.actionIndex) else null
                    liftedPointerId?.let {
                        // When the tracked pointer lifts, tracking moves to index 1 if the lifted
                        // id is 0, otherwise to index 0.
                        val newPointerIndex = if (it == 0) 1 else 0
                        touchX =
                            event.getX(newPointerIndex)
                        activePointerId =
                            event.getPointerId(newPointerIndex)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isDragging) {
                        // Keeps ancestors such as scrolling containers from taking the gesture
                        // while the indicator is dragged.
                        parent.requestDisallowInterceptTouchEvent(true)
                        val x = event.getX(event.findPointerIndex(activePointerId))
                        touchX = x
                        selectAtOffset(x)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Release reports the last index the drag reached, even if the slide is still
                    // animating.
                    if (isDragging) selectionCallback?.invoke(dragIndex)
                    activePointerId = -1
                    isDragging = false
                }

                MotionEvent.ACTION_CANCEL -> {
                    activePointerId = -1
                    isDragging = false
                }
            }
        }
        return false
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        super.onLayout(changed, l, t, r, b)
        // The first child's width stands for every segment, relying on the equal weights set when
        // attached.
        segmentWidth = getChildAt(0).width

        // Layout is the first point where segmentWidth is known, so a selection deferred by
        // selectOption runs here.
        pendingAction?.invoke()
        pendingAction =
            null
    }

    // Public entry for programmatic selection; it never calls the selection callback, and a later
    // call before layout replaces an earlier stored request.
    fun selectOption(
        selectedIdx: Int,
        animated: Boolean,
    ) {
        { applySelection(selectedIdx, animated) }.also {
            pendingAction = it
        }
        if (segmentWidth > 0) {
            pendingAction?.invoke()
            pendingAction = null
        }
    }

    private fun onSegmentClick(
        index: Int,
        view: View,
    ) {
        // The callback fires only after the slide finishes; clicking the already committed segment
        // does nothing.
        animateToIndex(
            index,
            { notifySelection(index) },
            wasDragGesture = false,
        )
    }

    private fun animateToIndex(
        targetIndex: Int,
        changeListener: (() -> Unit)? = null,
        wasDragGesture: Boolean = false,
    ) {
        // Compares against the committed index, not the one an ongoing animation is heading to.
        if (targetIndex == selectedIndex) return

        // A click or drag cancels first, so onAnimationCancel stores the live offset in savedOffset
        // and the new animation starts where the indicator really is.
        animator?.cancel()

        val targetOffset = targetIndex * segmentWidth.toFloat()
        // Example: from index 0 to 2 with 120 px segments and no saved offset, the indicator
        // animates from 0 to 240.
        val initial = savedOffset ?: (selectedIndex * segmentWidth.toFloat())

        // The animator was already cancelled above, so this cancel has no further effect.
        if (wasDragGesture) animator?.cancel()
        animator =
            ValueAnimator.ofFloat(
                initial,
                targetOffset,
            )
        animator!!.interpolator = DecelerateInterpolator(1f)
        // Each frame moves the indicator and requests a redraw, which rebuilds indicatorRect from
        // offset.
        animator!!.addUpdateListener { offset = it.animatedValue as Float; invalidate() }
        animator!!.addListener(
            object : AnimatorListenerAdapter() {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                // cancelled run from committing its index or notifying.
                private var cancelled = false

                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled) return
                    selectedIndex = targetIndex
                    savedOffset =
                        null
                    changeListener?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    cancelled = true
                    savedOffset =
                        offset
                }
            },
        )
        animator!!.start()
    }

    // Maps a touch x to a segment index using the left edges recorded during the last draw, then
    // animates there without notifying.
    private fun selectAtOffset(newOffset: Float) {
        if (childCount < 1) return

        val firstCenter: Int =
            if (childPositions[1] != null) {
                newOffset.compareTo(childPositions[1]!!)
            } else {
                0
            }
        // An x past the last child's left edge picks the last index; otherwise the choice starts
        // at 0.
        val lastCenter: Int =
            if (childCount - 1 > 0 && childPositions[childCount - 1] != null) {
                if (newOffset > childPositions[childCount - 1]!!) {
                    childCount - 1
                } else {
                    0
                }
            } else {
                0
            }

        // The last inner segment whose range contains the offset wins
        var selectedIdx = lastCenter
        // Example with three 100 px children at 0, 100 and 200: x 150 picks 1, x 250 stays 2, x 50
        // stays 0, and x 200 falls in the inclusive range of index 1.
        for (i in 1 until childCount - 1) {
            val start = childPositions[i]!!
            val end = childPositions[i + 1]!!
            if (newOffset <= end && start <= newOffset) {
                selectedIdx = i
            }
        }

        dragIndex = selectedIdx
        animateToIndex(selectedIdx, changeListener = null, wasDragGesture = true)
    }

    private fun drawDividers(
        canvas: Canvas?,
        segmentWidth: Int,
    ) {
        val childCount = childCount
        var dividerX: Float

        // Example: with three 100 px segments and offset 0, the divider at 100 touches the
        // indicator and is skipped, while the one at 200 is drawn.
        for (i in 1 until childCount) {
            dividerX = (segmentWidth * i).toFloat()

            if (dividerX < offset ||
                dividerX > offset + segmentWidth
            ) {
                canvas?.drawLine(
                    dividerX,
                    dividerInset.toFloat(),
                    dividerX,
                    getHeight().toFloat() - dividerInset,
                    dividerPaint,
                )
            }
        }
    }

    private fun notifySelection(index: Int) {
        selectionCallback?.invoke(index)
    }

    private fun applySelection(
        index: Int,
        animated: Boolean,
    ) {
        // Without animation the indicator jumps straight to index * segmentWidth and selectedIndex
        // is committed at once.
        if (index != selectedIndex) {
            if (animated) {
                animateToIndex(index)
            } else {
                selectedIndex = index
                offset =
                    index * segmentWidth.toFloat()
                invalidate()
            }
        }
    }

    // The callback receives the index after a click animation ends and when a drag is released.
    fun setOnSelectedOptionChangeCallback(callback: (Int) -> Unit) {
        selectionCallback = callback
    }

    companion object
}
