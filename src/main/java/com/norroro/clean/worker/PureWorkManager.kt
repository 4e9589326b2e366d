/*
 * Runs WorkerBlock on the worker's background thread, blocking until it completes, and reports
 * success once it returns.
 */
package com.norroro.clean.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

class PureWorkManager(
    ctx: Context,
    params: WorkerParameters
) : Worker(ctx, params) {


    override fun doWork(): Result {
        runBlocking(EmptyCoroutineContext, WorkerBlock())
        return Result.success()
    }


}
