/*
 * Wraps the constant underscore as a value source, with equality, hash and text all derived from
 * that one constant.
 */
package app.common

// A ValueSource whose value is always the placeholder "_"
class Placeholder : ValueSource<String> {

    override val value: String = "_"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Every other instance passes this check and carries the same value.
        if (other !is Placeholder) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
