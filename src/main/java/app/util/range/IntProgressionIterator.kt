/*
 * Yields first, first+step and so on, and stops after emitting last. For example, 1 to 5 with step
 * 2 gives 1, 3, 5. An empty progression such as 3 to 1 with step 1 throws NoSuchElementException
 * on nextInt.
 */
package app.util.range

import kotlin.collections.IntIterator

class IntProgressionIterator(first: Int, last: Int, step: Int) : IntIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step = step
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
