/*
 * A rate-us dialog fragment that inflates its layout, binds it to a ToolbarState view model scoped
 * to this fragment, and turns that model's LiveData events into dismissal. A rateEvent runs the
 * caller-supplied onRate and then closes the dialog. A closeEvent or a tap on the close icon only
 * closes it. The binding is held only from onCreateView to onDestroyView, and onViewCreated relies
 * on it being set by then.
 */
package dk.velrimex.passvault.ui.home.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.binding.ToolbarBindingBase
import app.room.FragmentCallback
import dk.velrimex.passvault.R
import rating.ToolbarState

@Suppress("unused")
class RateDialog : DialogFragment() {

    var binding: ToolbarBindingBase? = null
    /**
     * Scoped to this fragment, so the same model survives a configuration change while the dialog
     * stays on screen.
     */
    private val viewModel: ToolbarState by viewModels()
    var onRate: (() -> Unit)? = null
    var onFeedback: ((String) -> Unit)? = null

    init {
        setRetainInstance(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment places the returned root in its dialog
        // window itself.
        val binding = DataBindingUtil.inflate<ToolbarBindingBase>(
                inflater, R.layout.dialog_rate_us, container, false
        )
        binding.setToolbarState(viewModel)
        this.binding = binding

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A plain dialog wraps its content to a narrow column: take the screen's width instead.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this drops the view hierarchy, so any use of binding after this point needs a
        // new onCreateView first.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCanceledOnTouchOutside(true)
        binding!!.iconSix.setOnClickListener {
            dismiss()
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the event lands
        // after state is saved.
        viewModel.rateEvent.observe(viewLifecycleOwner) {
            onRate?.invoke()
            dismissAllowingStateLoss()
        }

        viewModel.closeEvent.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }

        // A chosen rating is shown on the binding by FragmentCallback's rate case.
        viewModel.rating.observe(viewLifecycleOwner, FragmentCallback(this, 5))
    }

    companion object
}
