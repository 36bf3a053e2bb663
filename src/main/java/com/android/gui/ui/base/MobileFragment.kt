/*
 * Extends BaseBindingFragment with helpers that set an app bar title from the current navigation
 * destination's label, falling back to a default string. Most of the helpers also raise the app
 * bar to elevationPx once a scrolling view passes thresholdPx. Each of those installs a scroll
 * listener that recomputes the elevation on every scroll event. setUpElevation also keeps
 * scrolledPastThreshold, so it can apply the last known state at once when it is called again.
 */
package com.android.gui.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.Dimens
import com.android.launcher3.StringRes
import com.google.android.material.appbar.AppBarLayout
import com.brisalor.core.base.fragment.BaseBindingFragment

import app.ui.binding.AppBarBinding

import androidx.viewbinding.ViewBinding

open class MobileFragment<VB : ViewBinding>(
    private val bindViewCallback: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseBindingFragment<VB>(bindViewCallback) {
    /**
     * Shared by setUpElevation's initial pass and its listener, so the value persists between
     * calls on the same fragment instance.
     */
    private var scrolledPastThreshold = false
    /**
     * Lazy, so the resource is read only on first use, when the fragment must already have
     * resources available.
     */
    val thresholdPx by lazy { resources.getDimensionPixelSize(Dimens.scrollElevationThreshold) }
    val elevationPx by lazy { resources.getDimension(Dimens.appBarElevation) }
    /**
     * Only sets the text and visibility; it adds no scroll listener, so the elevation stays as set
     * elsewhere.
     */
    fun AppBarBinding.bindTitle(){
        titleCollapse.text = NavHostFragment.findNavController(this@MobileFragment).currentDestination?.label ?: getString(StringRes.defaultTitle)
        titleCollapse.visibility = View.VISIBLE
    }

    fun AppBarBinding.bindRecyclerTitle(rv: RecyclerView) {
        titleCollapse.text = NavHostFragment.findNavController(this@MobileFragment).currentDestination?.label ?: getString(StringRes.defaultTitle)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Uses the total scroll offset rather than dy, so elevation follows position. With
                // a threshold of 8, an offset of 10 gives elevationPx and an offset of 8 gives 0.
                val offset = recyclerView.computeVerticalScrollOffset()
                val scrolled = offset > thresholdPx
                appBarLayout.setElevation(if (scrolled) elevationPx else 0f)
            }
        })
    }

    fun AppBarBinding.bindCollapsingTitle(nsv: NestedScrollView) {
        titleCollapse.text = NavHostFragment.findNavController(this@MobileFragment).currentDestination?.label ?: getString(StringRes.defaultTitle)
        titleCollapse.visibility = View.VISIBLE
        nsv.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrolled = scrollY > thresholdPx
            appBarLayout.setElevation(if (scrolled) elevationPx else 0f)
        }
    }

    fun AppBarLayout.setUpElevation(
        nsv: NestedScrollView,
        collapsingView: TextView? = null,
        applyOnlyCollapsingElevation: Boolean = false,
    ) {
        collapsingView?.text = NavHostFragment.findNavController(this@MobileFragment).currentDestination?.label ?: getString(StringRes.defaultTitle)
        // Applies the saved state before any scrolling, so the title and elevation match the last
        // position immediately. When false, both stay untouched until the listener runs.
        if (applyOnlyCollapsingElevation) {
            collapsingView?.visibility =
                if (scrolledPastThreshold) View.VISIBLE
                else View.GONE
            setElevation(if (scrolledPastThreshold) elevationPx else 0f)
        }
        nsv.setOnScrollChangeListener { v, _, scrollY, _, _ ->
            val scrolled = scrollY > thresholdPx
            scrolledPastThreshold = scrolled
            setElevation(
                if (scrolledPastThreshold) elevationPx else 0f
            )

            if (applyOnlyCollapsingElevation) {
                collapsingView?.visibility =
                    if (scrolledPastThreshold) View.VISIBLE
                    else View.GONE
            }
        }
    }
}
