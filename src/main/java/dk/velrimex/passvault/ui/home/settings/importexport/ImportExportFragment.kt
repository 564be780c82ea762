/*
 * Settings screen with a ViewPager of two tabs, export at position 0 and import at 1, and a tab
 * strip whose labels come from the adapter's page titles.
 */
package dk.velrimex.passvault.ui.home.settings.importexport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import dk.velrimex.passvault.R

/**
 * The import/export screen of the settings: two tabs, export and import.
 */
class ImportExportFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.import_export_fragment, container, false)
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)!!
        // childFragmentManager ties the page fragments to this fragment, so they live and die with
        // it.
        viewPager.adapter = PagesAdapter(childFragmentManager)
        view.findViewById<TabLayout>(R.id.tabs)!!.setupWithViewPager(viewPager)
        return view
    }

    inner class PagesAdapter(fragmentManager: FragmentManager) :
            FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = 2

        /**
         * Returns new instances; the adapter asks only when it holds no fragment for that
         * position.
         */
        override fun getItem(position: Int): Fragment =
                if (position == 0) ExportFragment() else ImportFragment()

        override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == 0) R.string.import_export_tab_export else R.string.import_export_tab_import)
    }
}
