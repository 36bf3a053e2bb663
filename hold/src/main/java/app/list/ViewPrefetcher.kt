/*
 * Fills this recycled view pool with view holders of view type 2, inflated on a background
 * executor before they are needed. prefetch sizes the batch with getPrefetchCount, then inflates
 * the holders through a PrefetchAdapter on VIEW_PREINFLATION_EXECUTOR. The results come back on
 * the main executor, which calls putRecycledView for each. Only one batch is tracked in task. A
 * new prefetch or a clear cancels it, and the inflation loop stops at its next cancellation check.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.flags.FeatureFlags
import com.android.launcher3.allapps.z_2
import com.android.launcher3.util.CancellableTask
import com.android.launcher3.util.Executors
import com.android.launcher3.util.Themes
import com.android.launcher3.views.j_2
import kotlin.math.min

/** Inflates the apps list view holders off the UI thread and keeps them in this pool */
class ViewPrefetcher : RecyclerView.RecycledViewPool() {

    private var task: CancellableTask<*>? = null
    private var enabled = false

    override fun clear() {
        super.clear()
        task?.cancel()
    }

    /** Returns the number of views to prefetch, minus those already in the pool */
    fun getPrefetchCount(context: Context): Int {
        // The base target is k1 * 4 + 2; for k1 = 5 that is 22.
        var count = (context as j_2).Z().k1 * 4 + 2
        if (FeatureFlags.EXTRA_PREINFLATION.isEnabled()) {
            val deviceProfile = (j_2.F(context) as j_2).Z()
            count += deviceProfile.L() * deviceProfile.k1
        }
        // The count is doubled when enabled, then reduced by the type 2 holders already pooled: 22
        // doubles to 44, minus 10 pooled gives 34. The result can be zero or negative, which
        // prefetch treats as nothing to do.
        return (if (enabled) count * 2 else count) - getRecycledViewCount(2)
    }

    fun prefetch(c: Context) {
        val context = c as j_2
        val container = context.n() ?: return
        val recyclerView = container.getActiveRecyclerView() ?: return
        val prefetchCount = getPrefetchCount(c)

        if (prefetchCount > 0) {
            val configurationContext = c.createConfigurationContext(c.resources.configuration)
            val newContext = j_2.a_2(configurationContext, Themes.getActivityThemeRes(c), context)

            val clonedInflater = context.n().getLayoutInflater().cloneInContext(newContext)

            val prefetchAdapter = PrefetchAdapter(c, clonedInflater)

            // Cancels any earlier batch, so its loop stops at its next check instead of adding to
            // this one.
            task?.cancel()

            // This is declared before the task so the background lambda can read its own canceled
            // flag; it is assigned just before submission.
            var prefetchTask: CancellableTask<List<RecyclerView.ViewHolder>>? = null
            val newTask =
                CancellableTask<List<RecyclerView.ViewHolder>>(
                    {
                        // Inflates the view holders on a background thread until the task is canceled
                        val viewHolders = ArrayList<RecyclerView.ViewHolder>()
                        for (i in 0 until prefetchCount) {
                            if (prefetchTask?.canceled == true) {
                                break
                            }
                            viewHolders.add(prefetchAdapter.createViewHolder(recyclerView, 2))
                        }
                        viewHolders
                    },
                    Executors.MAIN_EXECUTOR,
                    { viewHolders ->
                        // Puts the inflated view holders into this pool
                        val viewHolderCount = min(viewHolders.size, getPrefetchCount(c))
                        // This runs on the main executor and re-reads the count, so holders pooled
                        // while inflation ran are not overfilled; any extra holders are dropped.
                        for (i in 0 until viewHolderCount) {
                            putRecycledView(viewHolders[i])
                        }
                    }
                )
            prefetchTask = newTask
            task = newTask
            Executors.VIEW_PREINFLATION_EXECUTOR.submit(newTask)
        }
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    private class PrefetchAdapter
    (
        context: Context,
        layoutInflaterClone: LayoutInflater,
    ) : z_2(
            context,
            layoutInflaterClone,
            null,
            null
        ) {
        // Both overrides do nothing, leaving createViewHolder as the only part used here.
        override fun P(i: Int) {}

        override fun G(): RecyclerView.q_2? = null
    }
}
