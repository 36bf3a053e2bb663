package com.android.gui.ui.feature.settings.applibrary.hidden

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.RowHiddenAppHeaderBinding

/** Simple function reference inflating [RowHiddenAppHeaderBinding] for the header row. */
val HiddenAppHeaderBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RowHiddenAppHeaderBinding = RowHiddenAppHeaderBinding::inflate
