/*
 * Builds a password-generation dialog whose stored length and charset choice drive an
 * estimated-strength bar. onCreateDialog inflates the binding, observes the view model's LiveData,
 * reads the arguments, wires the Generate and Cancel buttons and the charset listener, and then
 * draws the bar. drawStrengthBar reads length and charset back from preferences, so the listener
 * must store the new position before calling it. The binding exists only between onCreateDialog
 * and onDestroyView. onCreate resolves the callback from the parent fragment, or from the activity
 * if there is none.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.auth.LockSettingsListener
import app.binding.PasswordOptionsBinding
import app.room.PasswordObserver
import dk.velrimex.passvault.R
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordDialog : DialogFragment() {
    /**
     * Maps a stored spinner position to an alphabet. Position 1 gives 52 letters, 2 gives 10
     * digits and 3 gives 79 symbols. Every other position, including the default 0, gives 62
     * letters and digits.
     */
    fun charsetFor(charsetPref: Int) = when (charsetPref) {
        1 -> "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        2 -> "0123456789"
        3 -> "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!#@%&/()?+-_:;*=\$"
        else -> "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    }

    val viewModel: PasswordViewModel by viewModel()

    var _binding: PasswordOptionsBinding? = null
    /**
     * Throws if read before onCreateDialog or after onDestroyView, while _binding is null.
     */
    val binding: PasswordOptionsBinding get() = _binding!!
    var listener: DialogCallback? = null
    var whichDialog: Int = 0
    var dialogArguments: Bundle? = null
    var displayPassword = false

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        _binding = PasswordOptionsBinding.inflate(layoutInflater)
        binding.setViewModel(viewModel)
        viewModel.passwords.observe(this, PasswordObserver(this))
        val passLen = viewModel.prefs.preferences.getInt("prefs_password_length_key", 10)
        // Seeds the observed LiveData with the stored password length as text, defaulting to 10.
        viewModel.passwords.value = "$passLen"

        whichDialog = requireArguments().getInt("DIALOG_ARGUMENT_WHICH_DIALOG")
        dialogArguments = requireArguments().getBundle("DIALOG_ARGUMENT_BUNDLE")
        // requireArguments throws if no arguments were set, and the !! throws if the nested
        // DIALOG_ARGUMENT_BUNDLE is missing.
        displayPassword =
            dialogArguments!!.getBoolean("DIALOG_ARGUMENT_DISPLAY_PASSWORD")

        val builder = AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyle)
        val message = getString(R.string.generate_password_title)
        builder.setTitle(message)
        builder.setPositiveButton(
            getString(R.string.generate),
            PasswordDialogListener(this, 3)
        )
        builder.setNegativeButton(getString(R.string.cancel), LockSettingsListener(this, 1))
        // Restores the last stored charset position, defaulting to 0.
        binding.charsetSpinner.setSelection(
            viewModel.prefs.preferences
                .getInt("prefs_password_charset_key", 0)
        )
        binding.charsetSpinner.onItemSelectedListener = CharsetSelectedListener(this)
        // A freshly inflated root has width 0 until it is laid out, so this call returns before
        // drawing anything.
        drawStrengthBar(binding.root)
        builder.setView(binding.root)
        return builder.create()
    }

    fun drawStrengthBar(view: View) {
        val length =
            viewModel.prefs.preferences.getInt("prefs_password_length_key", 10)
        val charset =
            charsetFor(viewModel.prefs.preferences.getInt("prefs_password_charset_key", 0))
        // Estimated bits are length times log2 of the alphabet size. For example, length 10 with
        // 62 characters gives 10 × 5.954 ≈ 59.5, truncated to 59.
        val score = (length * (Math.log(charset.length.toDouble()) / Math.log(2.0))).toInt()

        val bitmapDrawable =
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    0x90FF0000.toInt(),
                    0x90FFFF00.toInt(),
                    0x9000FF00.toInt()
                )
            )
        // Usable width inside the horizontal padding; this is also the bitmap width.
        val w = view.width - view.paddingLeft - view.paddingRight
        if (w <= 0) // Width of view not known yet
            return
        bitmapDrawable.setSize(w, 10)

        var ratio = score / 80.0// 80 bits strong password
        val strengthBmp = Bitmap.createBitmap(w, 10, Bitmap.Config.ARGB_8888)

        // Clamps the ratio so any score above 80 fills the bar instead of overrunning it.
        ratio = min(1.0, ratio)

        // Below half strength, green rises on opaque red: a ratio of 0.25 gives green 127, i.e.
        // 0xFFFF7F00. From half strength, red falls on opaque green: 0.75 gives 0xFF7FFF00.
        val color = if (ratio < 0.5) ((2.0 * ratio * 255).toInt() shl 8) + 0xFFFF0000.toInt() else (((2.0 - 2.0 * ratio) * 255).toInt() shl 16) + 0xFF00FF00.toInt()

        // Rows 3–8 at x 0 and x w−1 form black end ticks, and row 9 is a black baseline across the
        // full 10-pixel-high bitmap.
        strengthBmp.setPixel(0, 3, Color.BLACK)
        strengthBmp.setPixel(0, 4, Color.BLACK)
        strengthBmp.setPixel(0, 5, Color.BLACK)
        strengthBmp.setPixel(0, 6, Color.BLACK)
        strengthBmp.setPixel(0, 7, Color.BLACK)
        strengthBmp.setPixel(0, 8, Color.BLACK)
        strengthBmp.setPixel(w - 1, 3, Color.BLACK)
        strengthBmp.setPixel(w - 1, 4, Color.BLACK)
        strengthBmp.setPixel(w - 1, 5, Color.BLACK)
        strengthBmp.setPixel(w - 1, 6, Color.BLACK)
        strengthBmp.setPixel(w - 1, 7, Color.BLACK)
        strengthBmp.setPixel(w - 1, 8, Color.BLACK)
        for (x in 0..w - 1) {
            strengthBmp.setPixel(x, 9, Color.BLACK)
        }
        // Fills rows 3–8 from x 1 up to w·ratio, capped at w−1 so the right tick is kept. With w
        // 200 and ratio 0.7375, the fill covers x 1 to 146. The fill is empty when w·ratio ≤ 1.
        for (x in 1..min((w * ratio).toInt(), w - 1) - 1) {
            strengthBmp.setPixel(x, 3, color)
            strengthBmp.setPixel(x, 4, color)
            strengthBmp.setPixel(x, 5, color)
            strengthBmp.setPixel(x, 6, color)
            strengthBmp.setPixel(x, 7, color)
            strengthBmp.setPixel(x, 8, color)
        }

        binding.strengthImage.setImageBitmap(strengthBmp)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        //make sure, that the parent fragment attached implements the callback interface
        try {
            // A null host passes through the nullable cast as null, while a host of another type
            // throws and is rethrown with a clearer message.
            listener = (if (parentFragment != null) parentFragment else getActivity()) as DialogCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling Fragment/Activity must implement PosNegNeuListener")
        }

        //do not cancel on touch outside
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding along with the view, so that binding throws until the next
        // onCreateDialog.
        _binding = null
    }
}
