/*
 * Home activity that wires the toolbar, the drawer and the navigation host, and keeps settings
 * behind a master-password check. AuthViewModel does the check: this activity sets itself as the
 * listener, hands over the typed password, and is called back with onSuccess or onError. Success
 * closes the verify dialog and navigates to settings, while an error marks the password field.
 * Every resume checks the session's unlocked flag, and dialog results arrive through
 * DialogCallback, where only the log-out code acts.
 */
package dk.velrimex.passvault.ui.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBinding
import app.auth.AuthCallback
import app.auth.AuthViewModel
import app.base.BaseActivity
import app.binding.PasswordVerifyBinding
import app.dialogs.DialogCallback
import app.listeners.MultiplexListener
import com.google.android.material.navigation.NavigationView
import dk.velrimex.passvault.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import rating.RateHelper
import util.lockApp

/**
 * The home screen: a toolbar, the drawer (MultiplexListener's navigation case) and the navigation
 * host of the entry screens and settings. Settings opens from the drawer only after the master
 * password is verified; log out is confirmed by a MessageDialogFragment (dialog 3).
 */
class HomeActivity : BaseActivity(), DialogCallback, AuthCallback {
    lateinit var binding: ActivityHomeBinding
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Must be inflated and assigned before the verify button or the keyboard done action calls in,
     * since both read the password field from it.
     */
    lateinit var dialogBinding: PasswordVerifyBinding
    /**
     * Null when no verify dialog is showing; the dismiss on success then does nothing.
     */
    var verifyMasterPasswordDialog: AlertDialog? = null
    val viewModel: AuthViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // Passing the drawer makes the graph's start destination top-level, so the toolbar shows
        // the drawer icon there instead of an up arrow.
        appBarConfiguration = AppBarConfiguration(navController.graph, binding.drawerLayout)
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        // Code 0 selects MultiplexListener's drawer case.
        binding.navView.setNavigationItemSelectedListener(MultiplexListener(this, 0))
        // Only on a fresh start, so a rotation does not trigger the rating check again.
        if (savedInstanceState == null) {
            RateHelper.askToRateWhenDue(this)
        }
    }

    /** A session locked in the background (timeout, or log out on close) locks the app as log out does. */
    override fun onResume() {
        super.onResume()
        if (!viewModel.session.unlocked) {
            lockApp()
        }
    }

    /**
     * The navigation host handles up first; when it has nowhere to go, the default activity
     * behaviour runs.
     */
    override fun onSupportNavigateUp(): Boolean =
        NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()

    /** Checks the password typed into the verify dialog; the result comes to onSuccess/onError. */
    fun onVerifyMasterPasswordClicked() {
        // The listener is set before the attempt, so the callbacks reach this activity.
        viewModel.listener = this
        viewModel.attemptLogin(dialogBinding.mainPassword.text.toString())
    }

    fun onEditorActionListener(textView: TextView, action: Int, keyEvent: KeyEvent?): Boolean {
        // Only Done submits; returning false leaves other actions to the default handling.
        if (action == EditorInfo.IME_ACTION_DONE) {
            onVerifyMasterPasswordClicked()
            return true
        }
        return false
    }

    override fun onSuccess() {
        verifyMasterPasswordDialog?.dismiss()
        navController.navigate(R.id.settingsFragment)
    }

    override fun onError(messageRes: Int, passwordType: Int) {
        // The dialog stays open with the error on the field, ready for another try.
        dialogBinding.mainPasswordLayout.error = getString(messageRes)
    }

    /** Dialog 3 is the log-out confirmation: lock the session and return to login. */
    override fun onDialogResult(whichDialog: Int, extraBundle: Bundle?) {
        // Other dialog codes are ignored.
        if (whichDialog == 3) {
            lockApp()
        }
    }

    override fun onPositiveClick() { }

    override fun onNegativeClick() { }

    override fun onDialogCancel() { }
}

/** View binding of activity_home: the drawer, its toolbar and navigation view. */
class ActivityHomeBinding(
    private val rootView: DrawerLayout,
    @JvmField val drawerLayout: DrawerLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val navView: NavigationView
) : ViewBinding {
    override fun getRoot(): DrawerLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityHomeBinding {
            // Inflated without a parent because the activity sets the root itself, and the root
            // DrawerLayout also fills the drawerLayout field. The !! makes a missing toolbar or
            // nav_view fail at once.
            val root = inflater.inflate(R.layout.activity_home, null, false) as DrawerLayout
            return ActivityHomeBinding(
                root, root, root.findViewById<Toolbar>(R.id.toolbar)!!, root.findViewById<NavigationView>(R.id.nav_view)!!
            )
        }
    }
}
