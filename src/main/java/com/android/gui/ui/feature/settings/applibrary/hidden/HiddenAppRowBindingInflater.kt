package com.android.gui.ui.feature.settings.applibrary.hidden

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.RowHiddenAppBinding

/** Simple function reference inflating [RowHiddenAppBinding] for each app row. */
val HiddenAppRowBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RowHiddenAppBinding = RowHiddenAppBinding::inflate
