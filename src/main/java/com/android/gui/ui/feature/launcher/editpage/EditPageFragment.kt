/*
 * Shows a full-screen grid of page thumbnails under a header row, where pages can be dragged to
 * reorder or removed after a confirmation. The pages arrive as id and bitmap pairs packed into the
 * arguments. initViews puts a header entry with id Int.MIN_VALUE at the front, which viewType maps
 * to type 0. Every change goes out through callback as (page order, removed id, dismissed). A move
 * sends the new ids with -1, a removal sends an empty list with the page's id, and any dismissal
 * sends an empty list, -1 and true. The callback is not stored in the arguments, so the caller has
 * to set it.
 */
package com.android.gui.ui.feature.launcher.editpage

import adapters.PopupListAdapter
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.gui.domain.model.PageStateModel
import com.android.launcher3.StringRes
import com.brisalor.core.base.fragment.BaseDialogBindingFSFragment
import com.brisalor.view.dialog.ConfirmDialog
import databinding.EditPageFragmentBinding
import databinding.ItemEditPageBinding
import databinding.ItemEditPageHeaderBinding

class EditPageFragment : BaseDialogBindingFSFragment<EditPageFragmentBinding>(
    EditPageFragmentBinding::inflate
) {

    companion object {
        private const val ARG_BITMAP_LIST = "arg_bitmaps"

        /**
         * The first value of each pair becomes the page id and the second its thumbnail, and every
         * page starts out not dragging.
         */
        fun newInstance(data: List<Pair<Int, Bitmap>>): EditPageFragment {
            return EditPageFragment().apply {
                arguments = Bundle().apply {
                    val models = data.map { spec ->
                        PageStateModel(
                            id = spec.first,
                            bitmap = spec.second,
                            dragging = false
                        )
                    }
                    putParcelableArrayList(ARG_BITMAP_LIST, ArrayList(models))
                }
            }
        }
    }

    /**
     * Receives (ordered page ids, removed page id or -1, dismissed flag).
     */
    var callback: ((List<Int>, Int, Boolean) -> Unit)? = null
    /**
     * viewType gives 0 for the header and 1 for pages, matching the order of the inflaters list.
     * bind only fills page rows.
     */
    private val adapter: PopupListAdapter<PageStateModel> by lazy {
        PopupListAdapter(
            inflaters = listOf(ItemEditPageHeaderBinding::inflate, ItemEditPageBinding::inflate),
            areItemsTheSame = { old, new -> old.id == new.id },
            bind = { vb, item, _ ->
                when (vb) {
                    is ItemEditPageBinding -> {
                        vb.iconStart.setImageBitmap(item.bitmap)
                        // itemCount includes the header, so a count of 2 means one page is left.
                        // Its remove button is hidden so the grid never empties.
                        vb.removeAction.isInvisible = adapter.itemCount <= 2
                        vb.removeAction.setOnClickListener { v ->
                            // Deletion confirmation dialog
                            ConfirmDialog.newInstance(
                                getString(StringRes.remove_page_title),
                                getString(StringRes.remove_page_message),
                                getString(StringRes.remove_page_positive),
                                getString(StringRes.dialog_negative)
                            ).apply {
                                // Inside apply, the fragment's callback needs the qualified this.
                                setCallback { isOk ->
                                    if (isOk) {
                                        // The removal is reported first, and then the local list
                                        // is updated.
                                        this@EditPageFragment.callback?.invoke(
                                            emptyList(),
                                            item.id,
                                            false,
                                        )
                                        // Remove the page from the current list
                                        val newList = adapter.currentList.toMutableList().apply {
                                            // Matches by id, not by the position at bind time, so
                                            // the page is found even after drags.
                                            removeIf { it.id == item.id }
                                        }
                                        adapter.submitList(newList)
                                    }
                                }
                            }.show(childFragmentManager, "remove_this_page")
                        }
                    }
                }
            },
            viewType = {
                when (it.id) {
                    // Int.MIN_VALUE marks the header entry added in initViews.
                    Int.MIN_VALUE -> 0
                    else -> 1
                }
            },
        )
    }

    /**
     * Runs on every dismissal path, including the title tap and onStop, so the caller always gets
     * the final true.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.invoke(
            emptyList(),
            -1,
            true
        )
    }

    override fun onStart() {
        super.onStart()
        setCancelable(false)
        val window = dialog?.window ?: return
        // From API 30 on, the bars are hidden through the insets controller, and a swipe brings
        // them back for a moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Older APIs use the legacy immersive-sticky flags for the same effect.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }
        // Remove any dimming
        window.setDimAmount(0f)
        // Together with zero dimming, the transparent background keeps what lies behind the
        // dialog's content visible.
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen closes the dialog unless it is already being removed, and onDismiss
        // then reports true.
        if (!isRemoving) dismissAllowingStateLoss()
    }

    override fun initData() {
        super.initData()
        binding.titleText.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initViews() {
        arguments?.let { args ->
            val entries = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and later read the list with the typed getter. Older versions filter the
                // raw Parcelables down to PageStateModel.
                args.getParcelableArrayList(ARG_BITMAP_LIST, PageStateModel::class.java)
                    .orEmpty()
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<Parcelable>(ARG_BITMAP_LIST)
                    ?.filterIsInstance<PageStateModel>()
                    .orEmpty()
            }
            // Five or fewer pages use 2 columns, six or more use 3. For example, 5 pages give 2
            // and 6 give 3.
            val spanCount = if (entries.size <= 5) 2 else 3
            val lm = GridLayoutManager(
                context,
                spanCount,
            ).apply {
                // The header fills a whole row, and each page takes one cell.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (adapter.itemViewTypeAt(position) == 0) spanCount else 1
                }
            }
            val ith = ItemTouchHelper(object : ItemTouchHelper.Callback() {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // Not Used
                }
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // The header gets no movement flags, so it cannot be dragged. Pages move in
                    // all four directions, and with no swipe directions set, onSwiped is not
                    // reached.
                    return when (adapter.itemViewTypeAt(viewHolder.bindingAdapterPosition)) {
                        0 -> 0
                        else -> makeMovementFlags(
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                            0,
                        )
                    }
                }
                override fun isLongPressDragEnabled(): Boolean = true
                override fun isItemViewSwipeEnabled(): Boolean = true
                override fun onMove(
                    recyclerView: RecyclerView,
                    source: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val fromMpos = source.bindingAdapterPosition
                    val toMpos = target.bindingAdapterPosition
                    val vt = adapter.itemViewTypeAt(fromMpos)
                    // Refusing the header as a target too keeps it at position 0.
                    return if (vt == 0 || adapter.itemViewTypeAt(toMpos) == 0) {
                        // The header item cannot be moved
                        false
                    } else {
                        // Moving Pages
                        val ordered = adapter.reorder(fromMpos, toMpos)
                        // Drops the header id from the list returned by reorder. For example,
                        // [MIN_VALUE, 7, 3, 5] is reported as [7, 3, 5].
                        callback?.invoke(
                            ordered.map { p -> p.id }.filter { it > Int.MIN_VALUE },
                            -1,
                            false,
                        )
                        true
                    }
                }
            })
            ith.attachToRecyclerView(binding.recyclerView)
            binding.recyclerView.apply {
                layoutManager = lm
                adapter = this@EditPageFragment.adapter
            }
            ith.attachToRecyclerView(binding.recyclerView)

            // Builds a copy with the header entry at index 0. The header has no bitmap, and bind
            // never reads one for it.
            adapter.submitList(ArrayList(entries).apply {
                add(0, PageStateModel(Int.MIN_VALUE, null, false))
            })
        }
    }
}
