package app.di.params

import app.collections.CollectionUtils

class DefinitionParameters(unused: List<Any> = emptyList()) {

    val values: List<Any> = ArrayList<Any>()

    override fun toString(): String {
        return "DefinitionParameters" + CollectionUtils.snapshot(values)
    }
}
