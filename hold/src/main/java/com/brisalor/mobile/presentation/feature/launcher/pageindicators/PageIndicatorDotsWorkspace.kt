/*
 * Shows a row of page dots that briefly replaces a search indicator whenever the active page
 * changes, then switches back after a delay. populateDots rebuilds the dot views in the container
 * when the page count changes. setActiveMarker repaints the dots and schedules the switch back on
 * a main-thread handler. The pending flag lets onAttachedToWindow re-post a switch that
 * onDetachedFromWindow cancelled. The container and search indicator are looked up by id on each
 * access, so both must exist as children before these methods run.
 */
package com.brisalor.mobile.presentation.feature.launcher.pageindicators

import res.ColorRes
import res.DimenRes
import res.DrawableRes
import res.IdRes

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.brisalor.mobile.presentation.feature.launcher.LayoutDirectionUtils

import pageindicator.PageIndicatorBase

class PageIndicatorDotsWorkspace @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PageIndicatorBase(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Delay in milliseconds before the dots hide and the search indicator shows again.
         */
        private const val SWITCH_POLICY = 2000L

        // Lazy stateless initializer
        private fun loadActiveDotDrawable(context: Context): Drawable? =
            ContextCompat.getDrawable(context, DrawableRes.pageIndicatorDotActive)?.mutate()

        /**
         * mutate() gives the drawable its own state, so changes to it do not reach other users of
         * the same resource.
         */
        private fun loadInactiveDotDrawable(context: Context): Drawable? =
            ContextCompat.getDrawable(context, DrawableRes.pageIndicatorDotInactive)?.mutate()
    }

    /**
     * Starts at 0, so setActiveMarker(0) before any other page is a no-op.
     */
    private var activeIndex = 0
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius: Float
    private val activeColor: Int
    private val inactiveColor: Int
    private val isRtl: Boolean

    private val handler = Handler(Looper.getMainLooper())

    // Hides the dots and shows the search indicator again after a page change
    private val switchToSearchTask = Runnable { switchToSearchView() }

    // True while a switch back to the search indicator is waiting to run
    private var switchPending = false

    // Lazy drawables
    private val activeDotBgHolder = lazy { loadActiveDotDrawable(context) }
    /**
     * Delegating to the held Lazy defers loading until the first dot is built.
     */
    private val activeDotBg by activeDotBgHolder

    private val inactiveDotBgHolder = lazy { loadInactiveDotDrawable(context) }
    private val inactiveDotBg by inactiveDotBgHolder

    private val mContainer: LinearLayout
        get() = findViewById(IdRes.pageIndicatorContainer)

    private val searchViewIndicator
        get() = findViewById<AppCompatTextView>(IdRes.searchViewIndicator)

    init {
        inactivePaint.style = Paint.Style.FILL
        activePaint.style = Paint.Style.FILL

        // The dimension is a diameter. For example, 8px gives radius 4, 8x8 dots and side margins
        // of 3px (3.2 truncated).
        dotRadius = resources.getDimension(DimenRes.pageIndicatorDotSize) / 2
        activeColor = ContextCompat.getColor(context, ColorRes.pageIndicatorActive)
        inactiveColor = ContextCompat.getColor(context, ColorRes.pageIndicatorInactive)

        inactivePaint.color = inactiveColor
        activePaint.color = activeColor

        isRtl = LayoutDirectionUtils.isRtlLayout(resources)
    }

    private fun createDotView(active: Boolean): FrameLayout {
        val layout = FrameLayout(context)
        val view = View(context)

        view.layoutParams = FrameLayout.LayoutParams(
            (2 * dotRadius).toInt(),
            (2 * dotRadius).toInt()
        )

        // Each dot gets a fresh copy from the constant state, so changing one dot's background
        // leaves the cached drawable and other dots alone. A null drawable leaves the dot without
        // a background.
        view.background = (if (active) activeDotBg else inactiveDotBg)
            ?.constantState?.newDrawable(context.resources)?.mutate()

        layout.addView(view)

        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins((dotRadius * 0.8).toInt(), 0, (dotRadius * 0.8).toInt(), 0)
        }

        return layout
    }

    private fun populateDots() {
        mContainer.removeAllViews()
        for (i in 0 until item) {
            val dot = createDotView(i == activeIndex)
            // The end dots stay invisible but keep their space. With item 5, only dots 1 to 3
            // show.
            if (i == 0 || i == item - 1) {
                dot.visibility = INVISIBLE
            }
            mContainer.addView(dot)
        }
    }

    private fun updateDotBackground(dotView: FrameLayout, active: Boolean) {
        dotView.getChildAt(0).background = if (active) {
            ContextCompat.getDrawable(context, DrawableRes.pageIndicatorDotActive)
        } else {
            ContextCompat.getDrawable(context, DrawableRes.pageIndicatorDotInactive)
        }
    }


    private fun updateDotStates() {
        // Casts every child to FrameLayout, so the container must hold only dots built by
        // populateDots.
        for (i in 0 until mContainer.childCount) {
            val dot = mContainer.getChildAt(i) as FrameLayout
            updateDotBackground(dot, i == activeIndex)
        }
    }

    override fun onPageCountChanged() {
        populateDots()
    }

    override fun setScroll(currentScroll: Int, totalScroll: Int) {
    }

    override fun setActiveMarker(activePage: Int) {
        // Repeat calls for the same page neither repaint nor restart the timer.
        if (activeIndex != activePage) {
            activeIndex = activePage
            updateDotStates()

            mContainer.visibility = VISIBLE
            searchViewIndicator.visibility = INVISIBLE

            // Removing first keeps a single pending switch. After rapid page changes, the search
            // indicator returns SWITCH_POLICY ms after the last change.
            handler.removeCallbacks(switchToSearchTask)
            handler.postDelayed(switchToSearchTask, SWITCH_POLICY)
            switchPending = true

        }
    }


    private fun switchToSearchView() {
        // Cleared first so a later attach does not re-post a switch that has already run.
        switchPending = false
        mContainer.visibility = INVISIBLE
        searchViewIndicator.visibility = VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching removed the callback, so a switch still waiting is posted again with a full
        // delay.
        if (switchPending) {
            handler.removeCallbacks(switchToSearchTask)
            handler.postDelayed(switchToSearchTask, SWITCH_POLICY)
        }
    }

    override fun onDetachedFromWindow() {
        // switchPending stays set here so onAttachedToWindow can restore the switch.
        handler.removeCallbacks(switchToSearchTask)
        super.onDetachedFromWindow()
    }


}
