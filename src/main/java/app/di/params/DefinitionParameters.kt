package app.di.params

import app.collections.CollectionUtils

class DefinitionParameters(values: List<Any> = emptyList()) {

    val values: List<Any> = ArrayList<Any>(values)

    override fun toString(): String {
        return "DefinitionParameters" + CollectionUtils.snapshot(values)
    }
}
