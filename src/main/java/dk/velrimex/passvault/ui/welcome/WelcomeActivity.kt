@file:OptIn(KoinInternalApi::class)

package dk.velrimex.passvault.ui.welcome

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.binding.IntroBinding
import app.dialogs.ViewClickListener
import app.room.FragmentCallback
import app.welcome.BulletSlideFragment
import app.welcome.LicenseSlideFragment
import app.welcome.LicenseViewModel
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.auth.MainActivity
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import rating.RateHelper

class WelcomeActivity : BaseActivity() {

    companion object {
        const val FIRST_PAGE: Int = 0
    }
    val viewModel: LicenseViewModel by ViewModelLazy(
        LicenseViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelCreator(ScopeProvider(this), getKoinScope())
    )

    var binding: IntroBinding? = null
    lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    lateinit var mZero: ImageView
    lateinit var mOne: ImageView
    lateinit var mTwo: ImageView
    lateinit var mThree: ImageView
    lateinit var mFour: ImageView
    lateinit var mIndicators: Array<ImageView>

    lateinit var mColorList: IntArray
    lateinit var mEvaluator: ArgbEvaluator
    var currentPage: Int = FIRST_PAGE

    var screenColor0: Int = 0
    var screenColor1: Int = 0
    var screenColor2: Int = 0
    var screenColor3: Int = 0
    var screenColor4: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)

        binding!!.run {
            setPresenter(viewModel)
            lifecycleOwner = this@WelcomeActivity
            // read the stored license choice, then refresh the binding's initial state
            viewModel.setAccepted(viewModel.prefs.preferences.getBoolean("prefs_accept_license_terms", false))
            refreshIndicators()
        }
        // Each change of the licence switch is stored and the first page's buttons are updated.
        viewModel.accepted.observe(this, FragmentCallback(this, 6))

        val welcomeActivityAlreadyShown =
            viewModel.prefs.preferences.getBoolean("prefs_welcome_activity_shown", false)
        // The welcome flow is skipped only when it was shown before, was not opened from
        // MainActivity, and the license has been accepted.
        if (welcomeActivityAlreadyShown &&
                !intent.getBooleanExtra("EXTRA_WELCOME_ACTIVITY_STARTED_FROM_MAIN", false) &&
                viewModel.prefs.preferences.getBoolean("prefs_accept_license_terms", false)
        ) {
            // finish() does not end onCreate, so the pager setup below still runs after this call.
            openMainActivity()
        } else {
            // These values are written only while RateHelper.getFirstLaunchTime returns 0, so later
            // launches keep the first timestamp.
            if (RateHelper.getFirstLaunchTime(this) == 0L) {
                // remember this moment in time as when the first launch has happened
                RateHelper.setFirstLaunchTime(this, System.currentTimeMillis())

                // store a delay of 5 days
                RateHelper.setRateDelay(this, TimeUnit.DAYS.toMillis(5))
            }
        }

        // lay out behind the system bars and tint the status bar
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(this, R.color.black_trans)
        // set up page adapter and pager, add indicators
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(LicenseSlideFragment())
        fragmentList.add(BulletSlideFragment())
        fragmentList.add(Fragment(R.layout.welcome_screen_2))
        fragmentList.add(Fragment(R.layout.welcome_screen_3))
        fragmentList.add(Fragment(R.layout.welcome_screen_4))
        fragmentList.add(Fragment(R.layout.welcome_screen_5))

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, fragmentList)

        binding!!.pager.adapter = mSectionsPagerAdapter
        mZero = findViewById<ImageView>(R.id.intro_indicator_0)!!
        mOne = findViewById<ImageView>(R.id.intro_indicator_1)!!
        mTwo = findViewById<ImageView>(R.id.intro_indicator_2)!!
        mThree = findViewById<ImageView>(R.id.intro_indicator_3)!!
        mFour = findViewById<ImageView>(R.id.intro_indicator_4)!!
        val indicatorFive: ImageView = findViewById<ImageView>(R.id.intro_indicator_5)!!

        // The order must match the page indices 0 to 5. updateIndicators highlights the entry
        // whose index equals the pager position.
        mIndicators = arrayOf(
            mZero, mOne, mTwo, mThree,
            mFour, indicatorFive
        )

        // The page listener fires only on changes, so the state for the starting page is set here.
        updateIndicators(currentPage)

        screenColor0 = ContextCompat.getColor(this, R.color.bg_slider_screen0)
        screenColor1 = ContextCompat.getColor(this, R.color.bg_slider_screen1)
        screenColor2 = ContextCompat.getColor(this, R.color.bg_slider_screen2)
        screenColor3 = ContextCompat.getColor(this, R.color.bg_slider_screen3)
        screenColor4 = ContextCompat.getColor(this, R.color.bg_slider_screen4)
        val screenColor5 = ContextCompat.getColor(this, R.color.bg_slider_screen5)

        mColorList = intArrayOf(
                screenColor0, screenColor1, screenColor2,
                screenColor3, screenColor4, screenColor5
            )

        mEvaluator = ArgbEvaluator()

        binding!!.pager.apply {
            val listener = PageChangeListener()
            addOnPageChangeListener(listener)
        }

        binding!!.introBtnNext.setOnClickListener { onNextPressed() }
        binding!!.introBtnSkip.setOnClickListener { onSkipPressed() }
        binding!!.introBtnFinish.setOnClickListener { onDonePressed() }

        // Sets the initial button state; later updates come from PageChangeListener.onPageSelected.
        updateNavigation(currentPage)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Update button states depending on position of pager and if the license has been agreed to
     * already or not.
     */
    fun updateNavigation(position: Int) {
        if (viewModel.prefs.getBoolean("prefs_accept_license_terms", false)) {
            binding!!.introBtnSkip.visibility = View.VISIBLE
            // 5 is the index of the last of the six pages, where Finish replaces Next.
            binding!!.introBtnNext.visibility = if (position != 5) View.VISIBLE else View.GONE
            binding!!.introBtnFinish.visibility = if (position == 5) View.VISIBLE else View.GONE
        } else {
            // Until the license is accepted, no navigation button is shown, so the pager buttons
            // cannot leave the first page.
            binding!!.introBtnSkip.visibility = View.GONE
            binding!!.introBtnNext.visibility = View.GONE
            binding!!.introBtnFinish.visibility = View.GONE
        }
    }

    private fun onDonePressed() {
        ViewClickListener(this, 2).onClick(binding!!.introBtnFinish)
    }

    private fun onNextPressed() {
        // do nothing if license is not accepted yet
        if (viewModel.accepted.value != true) {
            return
        }

        val pager = binding!!.pager
        var position = pager.currentItem

        // progress on pager to enable nice fade animation with colors
        if (++position < mColorList.size) {
            pager.setCurrentItem(position, true)
        }

        // Next on the last page (past its end) finishes the activity
        if (position == mColorList.size) {
            onDonePressed()
        }
    }

    /**
     * Opens MainActivity and closes this screen.
     */
    fun openMainActivity() {
        startActivity<MainActivity>()
        // Removes this screen from the back stack, so Back from MainActivity does not return here.
        finish()
    }

    private fun onSkipPressed() {
        ViewClickListener(this, 2).onClick(binding!!.introBtnSkip)
    }

    /**
     * Shows the given page and the buttons that belong to it.
     */
    fun showPage(position: Int) {
        binding!!.pager.currentItem = position
        updateIndicators(position)
        updateNavigation(position)
    }

    /**
     * Changes color of indicator based on position of pager
     */
    fun updateIndicators(position: Int) {
        for (i in mIndicators.indices) {
            mIndicators[i].setBackgroundResource(
                if (i == position) R.drawable.indicator_selected else R.drawable.indicator_unselected
            )
        }
    }

    /**
     * Supplies the view model store of the given activity.
     */
    class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
        override operator fun invoke(): ViewModelStore = activity.viewModelStore
    }

    /**
     * Wraps the activity as store owner and, where possible, as saved state registry owner.
     */
    class ScopeProvider(private val activity: ComponentActivity) : () -> ViewModelOwner {
        override operator fun invoke(): ViewModelOwner {
            // This is null when the activity is not a SavedStateRegistryOwner, and the owner then
            // gets no registry owner.
            val registryOwner: SavedStateRegistryOwner? = activity as? SavedStateRegistryOwner
            return ViewModelOwner(activity, registryOwner)
        }
    }

    /**
     * Builds the factory that creates the [LicenseViewModel] from the given scope.
     */
    class ViewModelCreator(private val scopeProvider: ScopeProvider, private val koinScope: Scope) : () -> ViewModelProvider.Factory {
        override operator fun invoke(): ViewModelProvider.Factory {
            val owner = scopeProvider()
            val viewModelClass = LicenseViewModel::class
            return koinScope.pickFactory(ViewModelParameter(viewModelClass, null, null, null, owner.storeOwner, owner.stateRegistry))
        }
    }

    /**
     * A pager adapter that returns a fragment corresponding to one of the
     * sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(
        fm: FragmentManager,
        val pages: ArrayList<Fragment>
    ) : FragmentPagerAdapter(fm) {

        /**
         * Returns the same fragment instance from the list for a given position each time.
         */
        override fun getItem(position: Int): Fragment = pages[position]

        override fun getCount(): Int = pages.size
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val newPos = if (position == 5) position else position + 1
            // newPos stays at 5 on the last page so mColorList[position + 1] never runs past its
            // six entries. For example, position 2 with offset 0.25 gives a color a quarter of the
            // way from mColorList[2] to mColorList[3].
            val colorUpdate = mEvaluator.evaluate(positionOffset, mColorList[position], mColorList[newPos]) as Int
            binding!!.pager.setBackgroundColor(colorUpdate)
        }

        override fun onPageSelected(position: Int) {
            currentPage = position
            updateIndicators(position)
            updateNavigation(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }
}
