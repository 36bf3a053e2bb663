/*
 * Shows one app-library category as a four-column grid of app icons and forwards clicks on its
 * content frame to an AppActionListener. Callers supply the header text, the app list and a
 * long-click flag as one Triple through setData, which only stores it; refresh pushes that Triple
 * into the empty-text view and the adapter. Binding happens on every attach to a window and ends
 * with a refresh. The adapter is created lazily and keeps whatever listener is set at its first
 * use, so setupListener has to run before the first attach or refresh.
 */
package app.library

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.RecyclerPanelBinding
import com.android.launcher3.Insettable
import com.android.launcher3.Launcher
import com.android.launcher3.model.data.AppInfo

class AppLibraryCategoryView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle),
        Insettable {

    private val launcher = Launcher.getLauncher(context)
    private val binding = RecyclerPanelBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy creation captures the current value of listener once; a listener set after the adapter
     * exists never reaches it.
     */
    private val adapter by lazy { AppListAdapter(launcher.getItemOnClickListener(), listener) }
    private var listener: AppActionListener? = null
    /**
     * Holds the header text, the apps to show and whether long clicks are enabled; it stays null
     * until setData is called.
     */
    private var data: Triple<CharSequence, List<AppInfo>, Boolean>? = null

    fun setData(data: Triple<CharSequence, List<AppInfo>, Boolean>) {
        this.data = data
    }

    /**
     * Insets become padding on all four sides, so the grid content stays clear of system bars.
     */
    override fun setInsets(insets: Rect) {
        setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindViews()
    }

    fun setupListener(listener: AppActionListener) {
        this.listener = listener
    }

    private fun bindViews() {
        // Runs on each attach, so a re-attached view gets a fresh layout manager and rebinds the
        // same adapter.
        binding.contentFrame.setOnClickListener { v -> handleMoreClick(v) }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
        refresh()
    }

    private fun handleMoreClick(v: View) {
        listener?.onMoreClick()
    }

    fun refresh() {
        // Without data there is nothing to show, and the views keep their current state.
        val d = data ?: return
        binding.emptyText.text = d.first
        adapter.setItems(d.second, d.third)
    }
}
