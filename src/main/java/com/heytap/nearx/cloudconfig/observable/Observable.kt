package com.heytap.nearx.cloudconfig.observable

/**
 * Values over time: a subscriber gets each value the source emits (the current one, then every
 * change), on the scheduler given to [observeOn], else on the emitting thread.
 */
class Observable<T> private constructor(
    private val source: ((T) -> Unit) -> Unit,
    private val scheduler: Scheduler?
) {
    fun observeOn(scheduler: Scheduler): Observable<T> = Observable(source, scheduler)

    fun subscribe(subscriber: (T) -> Unit) {
        source { value -> scheduler?.schedule { subscriber(value) } ?: subscriber(value) }
    }

    companion object {
        @JvmStatic
        fun <T> create(source: ((T) -> Unit) -> Unit): Observable<T> = Observable(source, null)
    }
}
