/*
 * Suspending lookup of one system attribute by key.
 */
package app.auth

suspend fun AuthViewModel.getAttributeValue(key: String) =
    systemDataRepository.database.systemDataDao().getAttribute(key)
