package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dk.velrimex.passvault.R

class MessageDialogFragment: DialogFragment() {

    // A listener that will determine the action to perform after the dialog has been closed
    lateinit var listener: DialogCallback

    // Required arguments
    @JvmField var whichDialog: Int = 0
    @JvmField var extraBundle: Bundle? = null
    private var appIconVisible: Boolean = false
    private var titleText: String? = null
    private var messageText: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var neutralText: String? = null

    // Create the AlertDialog
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Read arguments
        whichDialog = requireArguments().getInt("DIALOG_ARGUMENT_WHICH_DIALOG")
        // Arguments are read on each dialog creation, so the values survive recreation from saved
        // state.
        extraBundle = requireArguments().getBundle("DIALOG_ARGUMENT_BUNDLE")
        appIconVisible = requireArguments().getBoolean("DIALOG_ARGUMENT_APP_ICON_VISIBLE")
        titleText = requireArguments().getString("DIALOG_ARGUMENT_TITLE_TEXT")
        messageText = requireArguments().getString("DIALOG_ARGUMENT_MESSAGE_TEXT")
        positiveText = requireArguments().getString("DIALOG_ARGUMENT_POSITIVE_BUTTON_TEXT")
        negativeText = requireArguments().getString("DIALOG_ARGUMENT_NEGATIVE_BUTTON_TEXT")
        neutralText = requireArguments().getString("DIALOG_ARGUMENT_NEUTRAL_BUTTON_TEXT")

        // Build and return the dialog
        val messageDialog = AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle).let {
            if (appIconVisible) {
                it.setIcon(R.mipmap.ic_launcher)
            }
            it.setTitle(titleText)
            it.setMessage(messageText)
            // An empty label leaves the button out; null is not equal to "", so a null label still
            // adds a button.
            // Positive returns whichDialog and the extra bundle (FeedbackDialogListener's message
            // case); negative reports a cancel (PasswordDialogListener's message case).
            if (positiveText != "") it.setPositiveButton(
                positiveText, FeedbackDialogListener(this, 0)
            )
            if (negativeText != "")
                it.setNegativeButton(
                    negativeText, PasswordDialogListener(this, 1)
                )
            if (neutralText != "")
                it.setNeutralButton(
                    neutralText
                ) { _, _ -> listener.onDialogResult(whichDialog, extraBundle) }
            it.create()
        }
        return messageDialog
    }

    /**
     * onCreate runs before onCreateDialog, so listener and cancelability are set before any button
     * can be clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Does the calling Fragment or Activity implement the DialogCallback interface?
        try {
            // A parent fragment takes precedence over the activity as the listener.
            listener = (parentFragment ?: activity) as DialogCallback
        } catch (cce: ClassCastException) {
            throw ClassCastException("Calling Fragment/Activity must implement PosNegNeuListener")
        }
        // A cancelable dialog can be dismissed without any button callback.
        isCancelable = requireArguments().getBoolean("DIALOG_ARGUMENT_CANCELABLE")
    }

    companion object {

        // Use this instance creation method to set any required or optional arguments
        fun newInstance(
            whichDialog: Int,
            isCancelable: Boolean,
            titleText: String?,
            messageText: String?,
            positiveText: String?,
            negativeText: String?
        ): MessageDialogFragment =
            MessageDialogFragment().apply {
                // This factory always stores no extra bundle, a hidden app icon and an empty
                // neutral label, so its dialogs never show a neutral button.
                arguments = Bundle().apply {
                    putInt("DIALOG_ARGUMENT_WHICH_DIALOG", whichDialog)
                    putBundle("DIALOG_ARGUMENT_BUNDLE", null)
                    putBoolean("DIALOG_ARGUMENT_CANCELABLE", isCancelable)
                    putBoolean("DIALOG_ARGUMENT_APP_ICON_VISIBLE", false)
                    putString("DIALOG_ARGUMENT_TITLE_TEXT", titleText)
                    putString("DIALOG_ARGUMENT_MESSAGE_TEXT", messageText)
                    putString("DIALOG_ARGUMENT_POSITIVE_BUTTON_TEXT", positiveText)
                    putString("DIALOG_ARGUMENT_NEGATIVE_BUTTON_TEXT", negativeText)
                    putString("DIALOG_ARGUMENT_NEUTRAL_BUTTON_TEXT", "")
                }
            }
    }
}
