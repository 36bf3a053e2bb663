/*
 * A full-screen dialog fragment that creates its view binding in onCreateView and clears it in
 * onDestroyView. In onViewCreated it runs the views, data and observers hooks, but has no
 * lifecycle hook. On every start, it registers an OnBackPressedCallback on the dialog's
 * dispatcher, tied to the view lifecycle, which routes back presses to onBackPressed. The
 * launchAction method reruns its block each time the view is started.
 */
package com.brisalor.core.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import theme.Styles

open class BaseDialogBindingFSFragment<VB : ViewBinding>(
    private val onBindView: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : DialogFragment() {

    private var _binding: VB? = null

    /**
     * Enabled from creation, so while it is registered it takes back presses instead of the
     * dialog's default dismissal.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@BaseDialogBindingFSFragment.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            Styles.fullScreenDialogTheme,
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = onBindView(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState,
        )
        initViews()
        initData()
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.apply {
            // Removing first keeps the callback from being added twice when onStart runs again.
            // The viewLifecycleOwner link removes it when the view is destroyed.
            backPressedCallback.remove()
            addCallback(
                viewLifecycleOwner,
                backPressedCallback,
            )
        }
    }

    val binding: VB get() = _binding!!

    fun onBackPressed() {}

    open fun initViews() {}

    open fun initObservers() {}

    open fun initData() {}

    fun launchAction(action: suspend () -> Unit) {
        lifecycleScope.launch {
            // The block is cancelled below STARTED and restarts each time the view starts again.
            // Reading viewLifecycleOwner throws if this runs before the view exists.
            viewLifecycleOwner
                .repeatOnLifecycle(Lifecycle.State.STARTED) {
                    action.invoke()
                }
        }
    }

}
