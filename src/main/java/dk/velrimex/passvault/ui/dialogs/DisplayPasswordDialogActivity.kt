/*
 * Shows the password from the DIALOG_ARGUMENT_PASSWORD extra in a text view and gives the same
 * value to a PasswordClickListener for clicks on it.
 */
package dk.velrimex.passvault.ui.dialogs

import android.os.Bundle
import app.base.BaseActivity
import app.binding.DisplayPasswordBinding
import app.ui.view.PasswordClickListener

class DisplayPasswordDialogActivity : BaseActivity() {
    lateinit var binding: DisplayPasswordBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DisplayPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields null, which setText shows as empty text.
        val password = intent.extras?.getString("DIALOG_ARGUMENT_PASSWORD")
        binding.passwordText.setText(password)
        binding.passwordText.setOnClickListener(PasswordClickListener(this, password, 1))
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
