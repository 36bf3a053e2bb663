package com.android.gui.ui.feature.settings.applibrary.hidden

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.HiddenAppFragmentBinding

/** Simple function reference inflating [HiddenAppFragmentBinding] for the main list. */
val HiddenAppBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> HiddenAppFragmentBinding = HiddenAppFragmentBinding::inflate
