/*
 * Exception that carries either a plain message or the underlying cause.
 */
package dk.velrimex.passvault.util

/**
 * Thrown when an import file cannot be read, decrypted or parsed.
 */
class FileImporterException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
