package com.heytap.nearx.cloudconfig.observable

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs tasks on its executor. */
class Scheduler(private val executor: Executor) {
    fun schedule(task: () -> Unit) = executor.execute(task)
}

object TaskScheduler {
    /** One background thread, so that values reach a subscriber in the order they were emitted. */
    private val io by lazy {
        Scheduler(Executors.newSingleThreadExecutor { Thread(it, "cloud-config-io").apply { isDaemon = true } })
    }

    @JvmStatic
    fun io(): Scheduler = io
}
