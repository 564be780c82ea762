/*
 * Contract through which the auth view model reports success or failure.
 */
package app.auth

import androidx.annotation.StringRes

interface AuthCallback {
    
    fun onSuccess()
    
    fun onError(@StringRes messageRes: Int, passwordType: Int)
}
