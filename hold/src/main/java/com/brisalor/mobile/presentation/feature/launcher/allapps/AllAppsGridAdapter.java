/*
 * Abstract RecyclerView adapter for the all-apps grid, holding a nested GridLayoutManager subclass
 * that adjusts accessibility data. For each item view, onInitializeAccessibilityNodeInfoForItem
 * lets the superclass fill in the node first, then replaces its collection-item info with a copy.
 * In that copy the first value is reduced by the span size getSpanSizeForItem gives for the item's
 * position, and the remaining five values are carried over unchanged. The layout manager reaches
 * the grid helper through the adapter's static getGridHelper.
 */
package com.brisalor.mobile.presentation.feature.launcher.allapps;

import P.b_2;

import grid.GridHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AllAppsGridAdapter extends RecyclerView.Adapter {

    public class AppsGridLayoutManager extends GridLayoutManager {
        protected AppsGridLayoutManager() {
            // Built with a null context, span count 0, orientation 0 and no reverse layout.
            super((Context) null, 0, 0, false);
        }

        private int getSpanSizeForItem(int position) {
            AllAppsGridAdapter.getGridHelper(null);
            throw null;
        }

        @Override
        public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
            super.onInitializeAccessibilityEvent(accessibilityEvent);
            b_2.a(accessibilityEvent);
            AllAppsGridAdapter.getGridHelper(null);
            throw null;
        }

        @Override
        public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
            // The superclass must run first, because the collection-item info read below is the
            // one it has just set.
            super.onInitializeAccessibilityNodeInfoForItem(recycler, state, view, accessibilityNodeInfoCompat);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat collectionItemInfo = accessibilityNodeInfoCompat.getCollectionItemInfo();
            // Only views with grid layout params carry an adapter position, and nodes without
            // collection info are left as the superclass made them.
            if ((layoutParams instanceof GridLayoutManager.LayoutParams) && collectionItemInfo != null) {
                GridLayoutManager.LayoutParams layoutParams2 = (GridLayoutManager.LayoutParams) layoutParams;
                // A new info object is obtained rather than editing the existing one; all fields
                // other than the first are copied over in their original order.
                accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(collectionItemInfo.c() - getSpanSizeForItem(layoutParams2.a()), collectionItemInfo.d(), collectionItemInfo.a(), collectionItemInfo.b(), collectionItemInfo.e(), collectionItemInfo.f()));
            }
        }

        @Override
        public int p0(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.p0(recycler, state);
            AllAppsGridAdapter.getGridHelper(null);
            throw null;
        }
    }

    static GridHelper getGridHelper(AllAppsGridAdapter allAppsGridAdapter) {
        throw null;
    }
}
