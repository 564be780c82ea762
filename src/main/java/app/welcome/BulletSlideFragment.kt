/*
 * Inflates the bullet slide of the welcome screen and fills its text view with the slide
 * description, one bullet per line. The binding is held from onCreateView to onDestroyView and
 * cleared afterwards so the view is not kept past its lifetime.
 */
package app.welcome

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.BulletBinding
import dk.velrimex.passvault.R

/**
 * Fragment to display the slide with text in bullet list
 * of the welcome screen.
 */
class BulletSlideFragment : Fragment() {

    private var _binding: BulletBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
                inflater,
                R.layout.welcome_screen_1,
                container,
                false)

        val text = SpannableString(getString(R.string.slide_1_desc))
        // Splitting on newline makes each line its own piece, so "a\nb" gives two bullets.
        val pieces = text.split("\n")

        // Bullet gap of 12 dp in pixels; for example, 24 px at density 2.0.
        val margin = (resources.displayMetrics.density * 12).toInt()

        val finalText = SpannableStringBuilder()
        for (i in pieces.indices) {
            val piece = SpannableString(pieces[i])
            piece.setSpan(BulletSpan(margin), 0, piece.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            finalText.append(piece)
            // A newline goes only between pieces, so no empty line follows the last bullet.
            if (i + 1 < pieces.size) {
                finalText.append("\n")
            }
        }

        binding.bulletText.apply {
            setText(finalText)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
