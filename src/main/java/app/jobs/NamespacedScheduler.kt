/*
 * Returns a handle to the given JobScheduler scoped to one fixed, hard-coded namespace.
 */
package app.jobs

import android.app.job.JobScheduler

private object NamespacedScheduler {

    fun namespaced(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
