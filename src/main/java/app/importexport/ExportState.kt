/*
 * A single mutable flag, false until an export sets it.
 */
package app.importexport

/**
 * Whether an export is running, from the export button until it finishes or fails.
 */
class ExportState {
    var inProgress: Boolean = false
}
