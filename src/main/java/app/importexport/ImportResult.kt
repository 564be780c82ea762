package app.importexport

import app.data.entries.DataCipher

/**
 * The entries of the last import.
 */
class ImportResult(val importedAccounts: List<DataCipher>)
