// Minimal stand-in for the collection helpers, used only by the library fragment app/di/params/DefinitionParameters.
package app.collections

object CollectionUtils {
    fun snapshot(values: List<Any>): List<Any> = values.toList()
}
