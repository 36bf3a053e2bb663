package app.popup

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.android.launcher3.R

import app.databinding.DialogPopupBinding
import app.databinding.PopupWindowBinding
import app.databinding.RowOnePopupMenu26Binding
import app.databinding.RowOnePopupMenuBinding

import app.model.PopupItem

import adapters.PopupListAdapter

import app.util2.BuildUtil
import app.util2.dpToPxInt
import app.util2.createInflater
import app.util2.getScreenSize
import app.util2.runLogged

// Items match by id
private fun isSameItemDialog(oi: PopupItem, ni: PopupItem) = oi.id == ni.id

private fun bindDialogItem(
    callback: (PopupItem) -> Unit,
    list: List<PopupItem>,
    dialog: Dialog,
    vb: ViewBinding,
    item: PopupItem,
    pos: Int
) {
    if (vb is RowOnePopupMenu26Binding) {
        val b = vb
        b.iconLeft.visibility = if (item.iconLeft != null) View.VISIBLE else View.GONE
        b.iconRight.visibility = if (item.iconRight != null) View.VISIBLE else View.GONE
        b.iconLeft.setImageDrawable(item.iconLeft)
        b.iconRight.setImageDrawable(item.iconRight)

        // Read item color from IntRes, or use fallback color
        val itemIntColor = item.color
        // item.color holds a color resource id, which is resolved here.
        val color = if (itemIntColor != null) {
            ContextCompat.getColor(b.root.context, itemIntColor)
        } else {
            ContextCompat.getColor(b.root.context, R.color.popup_item_tint)
        }
        // The text and both icons share this one color.
        val tint = ColorStateList.valueOf(color)
        // Set item text/icon color
        b.iconLeft.imageTintList = tint
        b.iconRight.imageTintList = tint
        b.txtvLabel.setTextColor(color)
        b.txtvLabel.text = item.title

        b.root.setOnClickListener {
            runLogged {
                // The clicked item is read from the captured list by position, not from the bound
                // item, so the adapter must show this same list.
                callback(list[pos])
                // Runs only after the callback returns normally.
                dialog.dismiss()
            }
        }
    }
}

/**
 * Shows an anchored dialog with popup menu items, using a themed background
 * and dynamic positioning relative to an anchor view.
 *
 * @receiver The view to which the dialog will be anchored.
 * @param list The list of menu items to display.
 * @param title Optional title to show at the top of the dialog.
 * @param blur Whether background blur should be applied.
 * @param cb Callback when an item is clicked.
 */
fun View.showAnchoredDialog(
    list: List<PopupItem>,
    title: String? = null,
    blur: Boolean = true,
    cb: (PopupItem) -> Unit
) {
    val dialog = Dialog(context, R.style.PopupDialog)
    val b = DialogPopupBinding.inflate(context.createInflater())
    dialog.setContentView(b.root)

    // Setup RecyclerView for menu items
    val menuDelegate = PopupListAdapter(listOf(RowOnePopupMenu26Binding::inflate),
        { oi: PopupItem, ni: PopupItem -> isSameItemDialog(oi, ni) } ,
        { vb, item: PopupItem, pos -> bindDialogItem(cb, list, dialog, vb, item, pos) })
    menuDelegate.submitList(list)

    b.rv.adapter = menuDelegate

    // Show/hide title label
    b.popupDivider.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    b.popupTitle.text = title
    b.popupTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

    // Calculate popup position
    val anchorLocation = IntArray(2)
    getLocationOnScreen(anchorLocation)
    val x = anchorLocation[0]
    // The dialog starts 6dp below the anchor's bottom edge.
    var y = anchorLocation[1] + height + 6.dpToPxInt()

    val screenWidth = context.getScreenSize().first
    val screenHeight = context.getScreenSize().second
    // For example, 1080 px wide gives 648 px.
    val desiredWidth = screenWidth * 3 / 5
    val margin = 16.dpToPxInt()

    // Horizontal clamp
    val finalX = when {
        x < margin -> margin
        // Shifts left so the right edge keeps the margin; e.g. with a 1080 px screen, a width of
        // 648 and a 42 px margin, x = 500 becomes 390.
        x + desiredWidth + margin > screenWidth -> screenWidth - desiredWidth - margin
        else -> x
    }

    // Vertical clamp
    val finalY = if (y < margin) {
        margin
    } else {
        val spec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST)
        // A height spec of 0 means UNSPECIFIED, so this gives the content's natural height at the
        // chosen width before the dialog is shown.
        b.root.measure(spec, 0)
        val measuredHeight = b.root.measuredHeight
        // If the dialog would pass the bottom margin, it moves up so its bottom sits one margin
        // above the screen edge.
        if (y + measuredHeight + margin > screenHeight) {
            screenHeight - measuredHeight - margin
        } else {
            y
        }
    }

    // Configure dialog window and visual styling
    dialog.window?.let { window ->
        val bgDrawable = ContextCompat.getDrawable(window.context, R.drawable.popup_bg_transparent)
        window.setBackgroundDrawable(bgDrawable)

        if (blur) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // setBackgroundBlurRadius exists only on API 31 and later.
                window.setBackgroundBlurRadius(80)
            }
            // This flag is added on every API level whenever blur is requested.
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        }

        val params = window.attributes.apply {
            // With TOP|START gravity, x and y are offsets from the screen's top-left corner rather
            // than from the centre.
            this.gravity = Gravity.TOP or Gravity.START
            this.x = finalX
            this.y = finalY
            this.width = desiredWidth
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Apply blur behind if enabled and supported
            if (blur && BuildUtil.isAndroid12OrLater()) {
                // The radius is set only when blur behind is reported as supported.
                blurBehindRadius = 20
            }
        }
        window.attributes = params
    }

    try {
        dialog.show()
    } catch (_: Exception) {
        // Failures when showing the dialog are ignored
    }
}

// Items match by id
private fun isSameItemPopup(oi: PopupItem, ni: PopupItem) = oi.id == ni.id

private fun bindPopupItem(
    list: List<PopupItem>,
    callback: (PopupItem) -> Unit,
    popup: PopupWindow,
    vb: ViewBinding,
    item: PopupItem,
    pos: Int
) {
    if (vb is RowOnePopupMenuBinding) {
        val b = vb
        // Only the last row hides its divider.
        b.dividerBottom.visibility = if (pos == list.size - 1) View.GONE else View.VISIBLE

        val itemIcon = item.iconLeft
        if (itemIcon != null) {
            b.imgvLead.setImageDrawable(itemIcon)
            b.imgvLead.visibility = View.VISIBLE
        }
        val itemDrawable = item.iconRight
        if (itemDrawable != null) {
            b.imgvTrail.setImageDrawable(itemDrawable)
            b.imgvTrail.visibility = View.VISIBLE
        }
        b.txtvLabel.text = item.title

        b.root.setOnClickListener {
            // If the callback throws, dismiss is skipped and the exception propagates.
            callback(list[pos])
            popup.dismiss()
        }
    }
}

/**
 * Shows a simple popup window with a list of items displayed via RecyclerView.
 *
 * @receiver The view to anchor the popup to.
 * @param list The list of items to show in the popup.
 * @param title Optional title to display at the top of the popup.
 * @param cb Callback when an item is clicked.
 */
fun View.showPopupList(
    list: List<PopupItem>,
    title: String? = null,
    cb: (PopupItem) -> Unit
) {
    val popup = PopupWindow(context)

    // Inflate popup layout and conditionally show divider
    val b = PopupWindowBinding.inflate(context.createInflater())
    b.popupDivider.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    popup.contentView = b.root

    // Setup RecyclerView for menu items
    val menuDelegate = PopupListAdapter(listOf(RowOnePopupMenuBinding::inflate),
        { oi: PopupItem, ni: PopupItem -> isSameItemPopup(oi, ni) } ,
        { vb, item: PopupItem, pos -> bindPopupItem(list, cb, popup, vb, item, pos) })
    menuDelegate.submitList(list)
    b.rv.adapter = menuDelegate

    // Configure popup behavior and style
    popup.apply {
        // A focusable popup takes key focus, so the back key dismisses it.
        isFocusable = true
        width = this@showPopupList.context.getScreenSize().first * 3 / 5
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // When the title is null, the title view keeps its layout visibility.
        title?.let {
            b.popupTitle.text = it
            b.popupTitle.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }

        val bg = ContextCompat.getDrawable(this@showPopupList.context, R.drawable.popup_bg_solid)
        setBackgroundDrawable(bg)
        elevation = 8f
        // Drops from the anchor's bottom-left corner, 4dp lower.
        showAsDropDown(this@showPopupList, 0, 4.dpToPxInt())
    }
}

/**
 * Shows a popup menu from a menu resource, triggering a callback with the selected item's ID.
 *
 * @receiver Context used to inflate and show the menu.
 * @param view The anchor view to attach the popup menu to.
 * @param menuResId The menu resource ID to inflate.
 * @param cb Callback triggered with the selected menu item's ID.
 */
fun Context.showPopupMenu(view: View, menuResId: Int, cb: (Int) -> Unit) {
    val popup = PopupMenu(this, view)
    popup.menuInflater.inflate(menuResId, popup.menu)

    popup.setOnMenuItemClickListener { item ->
        cb(item.itemId)
        // Returning true marks the click as handled.
        true
    }
    popup.show()
}

/** The popup helpers for callers that name them through an object. */
object PopupHelper {
    fun showPopupMenu(context: Context, view: View, menuResId: Int, cb: (Int) -> Unit) =
        context.showPopupMenu(view, menuResId, cb)
}
