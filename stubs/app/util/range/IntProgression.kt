// Minimal stand-in for an Int progression (the stdlib's constructor is internal), used only by the library
// fragment app/util/range/IntRange.
package app.util.range

open class IntProgression(start: Int, endInclusive: Int, step: Int) {
    val first: Int = start

    /**
     * Ignores step; the stdlib aligns last to it.
     */
    val last: Int = endInclusive

    open fun isEmpty(): Boolean = first > last
}
