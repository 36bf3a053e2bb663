/*
 * Creates and binds RecyclerView view holders and receives the item, its position and the payload
 * list on each bind. Recycling does nothing unless an implementation overrides it.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ItemViewDelegate {
  RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

  void bindViewHolder(
      RecyclerView.ViewHolder holder, Object item, int position, List payloads);

  default void onViewRecycled(RecyclerView.ViewHolder holder) {}
}
