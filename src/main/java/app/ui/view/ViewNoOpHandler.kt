/*
 * Click handler that does nothing.
 */
package app.ui.view

import android.view.View

object ViewNoOpHandler : (View) -> Unit {
  
  override fun invoke(view: View) = Unit
}
