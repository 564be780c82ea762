/*
 * Abstract CoroutineDispatcher subclass that adds no members of its own.
 */
package app.handler

import kotlinx.coroutines.CoroutineDispatcher

abstract class AbstractDispatcher : CoroutineDispatcher()
