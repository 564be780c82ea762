// Minimal stand-in for a qualifier that holds a value, used only by the library fragment app/common/Placeholder.
package app.common

interface ValueSource<T> : Qualifier {
    val value: T
}
