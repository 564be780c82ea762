/*
 * Builds an Iterator over an IndexedSource by index, from 0 up to getSize. The size is re-read on
 * every hasNext, so the source growing during iteration is seen.
 */
package app.util

fun <T> indexedIterator(m: IndexedSource<T>): Iterator<T> {
    return object : Iterator<T> {
        var index: Int = 0
        
        override fun hasNext(): Boolean {
            return index < m.getSize()
        }
        
        override fun next(): T {
            return m.get(index++)
        }
    }
}
