/*
 * Returns the given scheduler's pending jobs, exactly as its allPendingJobs list reports them.
 */
package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler

private object PendingJobs {

    fun getPendingJobs(jobScheduler: JobScheduler): List<JobInfo> {
        return jobScheduler.allPendingJobs
    }
}
