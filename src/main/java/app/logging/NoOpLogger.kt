/*
 * Logger set to NONE whose write discards everything.
 */
package app.logging

class NoOpLogger : Logger(LogLevel.NONE) {
  
  override fun write(level: LogLevel, msg: String) {
  }
}
