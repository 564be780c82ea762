/*
 * Builds the license slide of the welcome screen and binds the shared LicenseViewModel as
 * presenter. The part of the acceptance text marked by a "license_link" annotation becomes an
 * accent-colored, underlined link that opens the license web page through an ACTION_VIEW intent.
 * The accept switch is set from the saved "prefs_accept_license_terms" preference, and the binding
 * lives from onCreateView to onDestroyView.
 */
package app.welcome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.LicenseBinding
import dk.velrimex.passvault.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Fragment to display the license agreement slide
 * of the welcome screen.
 */
class LicenseSlideFragment : Fragment() {

    /**
     * sharedViewModel gives the same instance as the host activity's other fragments, so the
     * acceptance state is visible outside this slide.
     */
    private val viewModel: LicenseViewModel by sharedViewModel()

    private var _binding: LicenseBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate<LicenseBinding>(
                inflater,
                R.layout.welcome_screen_0,
                container,
                false).apply {
            presenter = viewModel
        }

        // The cast needs a string resource that carries markup such as the annotation; a plain
        // string is not a SpannedString and would fail here.
        val text = resources.getText(R.string.slide_0_license_acceptance) as SpannedString
        // A mutable copy keeps the annotations, so their start and end positions still hold for
        // the copy.
        val builder = SpannableString(text)

        val annotations = text.getSpans(0, text.length, Annotation::class.java)

        // Set up the license link.
        val licenseSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val webpage = Uri.parse("https://license.example/license_passvault")
                val urlIntent = Intent(Intent.ACTION_VIEW, webpage)
                startActivity(urlIntent)
            }

            // Turns off ClickableSpan's default underline; an UnderlineSpan is added separately
            // over the same range.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        var licenseAnnotation: Annotation? = null
        if (annotations != null) {
            // Only the first annotation whose value is "license_link" is used; if none matches,
            // the text stays without a link.
            for (annotation in annotations) {
                if (annotation.value == "license_link") {
                    licenseAnnotation = annotation
                    break
                }
            }
        }

        licenseAnnotation?.apply {
            builder.setSpan(
                    licenseSpan,
                    text.getSpanStart(this),
                    text.getSpanEnd(this),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val accentColor = ContextCompat.getColor(activity as FragmentActivity, R.color.colorAccent)
            builder.setSpan(
                    ForegroundColorSpan(accentColor),
                    text.getSpanStart(this),
                    text.getSpanEnd(this),
                    0
            )
            builder.setSpan(
                    UnderlineSpan(),
                    text.getSpanStart(this),
                    text.getSpanEnd(this),
                    0
            )
        }

        binding.apply {
            acceptSwitch.isChecked = viewModel.prefs.preferences.getBoolean(
                    "prefs_accept_license_terms",
                    false
            )

            licenseText.apply {
                setText(builder)
                // LinkMovementMethod makes the ClickableSpan respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
