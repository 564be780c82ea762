// Minimal stand-in for a source read by index, used only by the library fragment app/util/IterablesKt.
package app.util

interface IndexedSource<T> {
    fun getSize(): Int

    fun get(index: Int): T
}
