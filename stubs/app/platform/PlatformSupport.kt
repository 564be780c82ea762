// Minimal stand-in for the platform support that supplies the default random source, used only by the
// library fragment app/random/RandomSource.
package app.platform

import app.random.RandomSource

open class PlatformSupport {
    open fun createRandom(): RandomSource = object : RandomSource() {
        private val random = java.util.Random()

        override fun nextInt(): Int = random.nextInt()
    }

    companion object {
        val current = PlatformSupport()
    }
}
