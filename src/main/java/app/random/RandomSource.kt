/*
 * Abstract source of random ints. The companion's shared Default forwards each call to a
 * platform-provided source.
 */
package app.random

import app.platform.PlatformSupport
import java.io.Serializable

/** Generates random values from a source of randomness. */
abstract class RandomSource {

  abstract fun nextInt(): Int

  class DefaultRandom : RandomSource(), Serializable {
    override fun nextInt(): Int {
      return defaultRandom.nextInt()
    }
  }

  companion object {
    /** The shared default RandomSource. */
    val Default: DefaultRandom = DefaultRandom()

    /** Platform-provided source that [DefaultRandom] delegates to. */
    val defaultRandom: RandomSource = PlatformSupport.current.createRandom()
  }
}
