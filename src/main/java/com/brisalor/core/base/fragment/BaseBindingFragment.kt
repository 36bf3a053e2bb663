package com.brisalor.core.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A fragment whose view is a binding that [onBindView] inflates (a binding's three-argument
 * inflate). Once the view exists the hooks run in this order: initViews, initListeners, initData,
 * initObservers, initLifecycle.
 */
open class BaseBindingFragment<VB : ViewBinding>(
    private val onBindView: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment() {

    private var _binding: VB? = null

    /** Throws before onCreateView and after onDestroyView, when there is no view. */
    val binding: VB get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = onBindView(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initData()
        initObservers()
        initLifecycle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Runs [block] each time the view is started; it is cancelled when the view stops. */
    fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }

    open fun initViews() {}

    open fun initListeners() {}

    open fun initData() {}

    open fun initObservers() {}

    open fun initLifecycle() {}
}
