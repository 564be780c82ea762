package dk.velrimex.passvault.util

/**
 * Thrown when the entries cannot be written to the chosen export file.
 */
class ExportException(message: String) : Exception(message)
