/*
 * Applies a network request, null included, unchanged to a job builder's requirement.
 */
package app.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

fun requireNetwork(builder: JobInfo.Builder, network: NetworkRequest?) {
    builder.setRequiredNetwork(network)
}
