// Minimal stand-in for the per-thread storage of a java.util.Random, used only by the library fragment
// app/random/StorageRandom.
package app.random

import java.util.Random

class Storage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
