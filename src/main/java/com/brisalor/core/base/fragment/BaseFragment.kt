/*
 * Base fragment that runs setup hooks each time its view is created and calls onRevisit on every
 * view creation after the first. It also offers coroutine helpers tied to the fragment or view
 * lifecycle.
 */
package com.brisalor.core.base.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

open class BaseFragment : Fragment() {

    val navController: NavController get() = findNavController()
    /**
     * This stays true only until the first onViewCreated finishes; the fragment instance can
     * outlive its view, so later view creations see false.
     */
    private var firstViewCreated = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitView()
        onInitListeners()
        onInitData()
        // onRevisit runs after the other three hooks, and only from the second view creation on.
        if (!firstViewCreated) {
            onRevisit()
        }
        firstViewCreated = false
    }

    open fun onInitView() {}
    open fun onInitListeners() {}
    open fun onInitData() {}
    open fun onRevisit() {}

    fun launchDelayed(
        delayMillis: Long,
        action: suspend () -> Unit
    ) {
        // This uses the fragment's scope, not the view's, so the coroutine is cancelled when the
        // fragment is destroyed. A delay of zero or less is skipped, but yield still lets other
        // pending coroutines run first.
        lifecycleScope.launch(Dispatchers.Main) {
            if (delayMillis > 0) delay(delayMillis)
            yield()
            action()
        }
    }

    fun launchWhenResumed(
        action: suspend () -> Unit
    ) {
        lifecycleScope.launch {
            // viewLifecycleOwner is read when the coroutine starts and throws if there is no view
            // then. The action restarts each time the view reaches RESUMED and is cancelled when
            // it drops below.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                action()
            }
        }
    }

    fun launchWhenStarted(
        action: suspend () -> Unit
    ) {
        lifecycleScope.launch {
            // This is the same as launchWhenResumed, but it is bound to STARTED, so it also runs
            // while the view is visible but paused.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                action()
            }
        }
    }

}
