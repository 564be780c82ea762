/*
 * Provider that returns whatever Random is held in its storage.
 */
package app.random

import java.util.Random

/** An implementation of RandomProvider that stores the [Random] in a [Storage]. */
class StorageRandom : RandomProvider() {
  /** Internal storage for the [Random]. */
  val storage: Storage = Storage()

  /**
   * The cast throws ClassCastException if storage holds something other than a Random.
   */
  override fun getRandom(): Random {
    return storage.get() as Random
  }
}
