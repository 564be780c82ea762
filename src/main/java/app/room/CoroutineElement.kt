/*
 * Provides a coroutine context element that carries no data and is looked up by its companion key.
 */
package app.room

import kotlin.coroutines.CoroutineContext

class CoroutineElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<CoroutineElement>

    override val key: CoroutineContext.Key<CoroutineElement>
        get() = Key
}
