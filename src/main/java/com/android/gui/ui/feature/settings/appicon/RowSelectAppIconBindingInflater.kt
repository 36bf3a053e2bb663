package com.android.gui.ui.feature.settings.appicon

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.RowSelectAppIconBinding

/** Simple function reference inflating [RowSelectAppIconBinding] for each icon row. */
val RowSelectAppIconBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RowSelectAppIconBinding = RowSelectAppIconBinding::inflate
