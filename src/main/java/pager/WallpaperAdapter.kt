/*
 * A ListAdapter that shows each bitmap of the submitted list as a full-size, center-cropped
 * ImageView page; DiffUtil compares bitmaps by identity to decide which pages to rebind.
 */
package pager

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** Pages of a ViewPager2, one wallpaper bitmap each. */
class WallpaperAdapter : ListAdapter<Bitmap, WallpaperAdapter.PageHolder>(SameBitmap) {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(parent.context).apply {
            // ViewPager2 requires pages that fill it.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // CENTER_CROP fills the page while keeping the bitmap's aspect ratio, cutting off
            // whatever overflows.
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.image.setImageBitmap(getItem(position))
    }

    private object SameBitmap : DiffUtil.ItemCallback<Bitmap>() {
        /**
         * Identity comparison: a new Bitmap object with the same pixels counts as a different
         * item, so its page is replaced.
         */
        override fun areItemsTheSame(oldItem: Bitmap, newItem: Bitmap) = oldItem === newItem

        override fun areContentsTheSame(oldItem: Bitmap, newItem: Bitmap) = oldItem === newItem
    }
}
