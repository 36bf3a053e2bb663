package com.android.gui.ui.feature.settings.appicon

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SelectAppIconFragmentBinding

/** Simple function reference inflating [SelectAppIconFragmentBinding] for the main list. */
val SelectAppIconBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SelectAppIconFragmentBinding = SelectAppIconFragmentBinding::inflate
