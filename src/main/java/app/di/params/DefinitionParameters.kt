/*
 * Holds definition arguments in its own copy of the given list.
 */
package app.di.params

class DefinitionParameters(values: List<Any> = emptyList()) {

    val values: List<Any> = ArrayList<Any>(values)

    override fun toString(): String {
        return "DefinitionParameters" + values.toList()
    }
}
