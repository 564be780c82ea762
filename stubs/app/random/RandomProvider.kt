// Minimal stand-in for the random source backed by a java.util.Random, used only by the library fragments
// app/random/StorageRandom and app/random/threadlocal/ThreadLocalRandomProvider.
package app.random

import java.util.Random

abstract class RandomProvider {
    abstract fun getRandom(): Random
}
