/*
 * Supplies a function object that inflates the weather screen's view binding from a
 * LayoutInflater.
 */
package com.android.gui.ui.feature.launcher.weather

import android.view.LayoutInflater
import com.android.launcher3.databinding.ActivityWeatherBinding

// Binding inflater lambda
internal object BindingInflater : (LayoutInflater) -> ActivityWeatherBinding {
    override fun invoke(p1: LayoutInflater): ActivityWeatherBinding = ActivityWeatherBinding.inflate(p1)
}
