package com.android.gui.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class KeepAliveWorker(context: Context, params: WorkerParameters) : Worker(context, params)
{
    /**
     * Does no work and always reports success, so each scheduled run completes immediately.
     */
    override fun doWork(): Result
    {
        return Result.success()
    }
}
