package com.android.gui.ui.feature.settings.appicon

import adapters.PopupListAdapter
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.android.launcher3.ListBackgrounds
import com.android.launcher3.icons.LauncherIcons
import com.brisalor.core.base.fragment.BaseBSDBindingFragment
import databinding.RowSelectAppIconBinding
import databinding.SelectAppIconFragmentBinding

/**
 * Bottom-sheet fragment allowing the user to choose a custom launcher icon.
 *
 * Loads a predefined set of icon drawables from [ListBackgrounds] resources
 * via [com.android.launcher3.icons.LauncherIcons], displays them in a list,
 * and invokes [iconSelectedListener] with the chosen bitmap.
 */
class SelectAppIconFragment : BaseBSDBindingFragment<SelectAppIconFragmentBinding>(SelectAppIconBindingInflater) {
    /** Callback invoked with the selected icon bitmap. */
    var iconSelectedListener: ((Bitmap) -> Unit)? = null

    /** Drawable resource IDs of the selectable icons. */
    private val iconResIds = listOf(
        ListBackgrounds.appIcon1, ListBackgrounds.appIcon2, ListBackgrounds.appIcon3, ListBackgrounds.appIcon4,
        ListBackgrounds.appIcon5, ListBackgrounds.appIcon6, ListBackgrounds.appIcon7, ListBackgrounds.appIcon8,
        ListBackgrounds.appIcon9, ListBackgrounds.appIcon10, ListBackgrounds.appIcon11, ListBackgrounds.appIcon12,
        ListBackgrounds.appIcon13, ListBackgrounds.appIcon14, ListBackgrounds.appIcon15, ListBackgrounds.appIcon16,
        ListBackgrounds.appIcon17, ListBackgrounds.appIcon18, ListBackgrounds.appIcon19, ListBackgrounds.appIcon20,
        ListBackgrounds.appIcon21
    )

    /** Rasterized bitmaps for the [iconResIds] entries that could be loaded, lazily loaded. */
    val icons by lazy { loadIcons() }

    /** Adapter for displaying the icon previews in a [androidx.recyclerview.widget.RecyclerView]. */
    private val adapter by lazy { createAdapter() }

    /**
     * Creates a [PopupListAdapter] configured with the icon row binding and
     * click handling that forwards the selected bitmap to [iconSelectedListener].
     */
    private fun createAdapter(): PopupListAdapter<Bitmap> = PopupListAdapter(
        listOf(RowSelectAppIconBindingInflater),
        areItemsTheSame = { oldItem, newItem -> oldItem == newItem },
        bind = { binding, item, _ ->
            (binding as RowSelectAppIconBinding).apply {
                image.setImageBitmap(item)
                root.setOnClickListener {
                    iconSelectedListener?.invoke(item)
                    // The listener runs before the dismiss, while the fragment is still attached.
                    // Dismissing with state loss allowed means a tap after the state has been
                    // saved does not throw.
                    dismissAllowingStateLoss()
                }
            }
        }
    )

    /** Rasterizes each resource ID into a [Bitmap] via the icon factory, skipping missing drawables. */
    private fun loadIcons(): List<Bitmap> {
        // Resources whose drawable resolves to null are dropped. The list can therefore hold fewer
        // than the 21 entries, and a row position need not match its index in iconResIds.
        return iconResIds.mapNotNull { resId ->
            val iconFactory = LauncherIcons.obtain(requireContext())
            ContextCompat.getDrawable(requireContext(), resId)?.let { iconFactory.createBadgedIconBitmap(it).icon }
        }
    }

    override fun initData() {
        super.initData()
        binding.recycler.adapter = adapter
        // The first read of the lazy icons happens here, so every drawable is rasterized during
        // initData. Loading then also waits until requireContext() can succeed.
        adapter.setItems(icons)
    }
}
