/*
 * Hosts the master rank and high rank tabs. onCreate initialises ads, calls AppRater.app_launched,
 * puts the fragment for the remembered rank into the container and selects the matching tab, then
 * listens for tab changes. The choice is kept in MainActivityViewModel, which survives rotation,
 * so a recreated activity reads tabSelected to pick the fragment and tabSelectedIndex to pick the
 * tab.
 */
package martin.ngyn.dev.mhwfieldguide.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import martin.ngyn.dev.mhwfieldguide.R

class MainActivity : AppCompatActivity() {

    private lateinit var viewModel: MainActivityViewModel
    private lateinit var tabLayout: TabLayout
    private lateinit var masterRankTab: TabLayout.Tab
    private lateinit var highRankTab: TabLayout.Tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this)

        AppRater.app_launched(this)

        viewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)

        tabLayout = findViewById(R.id.tab_layout)
        // Tab 0 is master rank and tab 1 is high rank; the !! throws if the layout has fewer than
        // two tabs.
        masterRankTab = tabLayout.getTabAt(0)!!
        highRankTab = tabLayout.getTabAt(1)!!

        inflateFragment()

        // The listener is added only after this call, so selecting the restored tab here does not
        // replace the fragment a second time.
        selectTab()


        // Tab layout listener
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Tabs are told apart by their text, so any tab whose text is not the master rank
            // string counts as high rank. Each selection builds a new fragment and stores both the
            // rank code and the index.
            override fun onTabSelected(tab: TabLayout.Tab?) {

                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()

                val fragment: Fragment

                // Set new fragment
                if (tab?.text == getString(R.string.master_rank)) {
                    fragment = MasterRankFragment()
                    // Save some state
                    viewModel.tabSelected = "MR"
                    viewModel.tabSelectedIndex = 0

                } else {
                    fragment = HighRankFragment()
                    // Save some state
                    viewModel.tabSelected = "HR"
                    viewModel.tabSelectedIndex = 1
                }

                // Replace the fragment
                transaction.replace(R.id.fragment_container, fragment)
                transaction.commit()
            }


        })
    }

    // Inflate the first fragment
    private fun inflateFragment() {

        // replace swaps out whatever fragment is already in the container. With the default state
        // of "MR", master rank is the first screen shown.
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // On Rotation restore the tab selected
        if (viewModel.tabSelected == "MR") {
            transaction.replace(R.id.fragment_container, MasterRankFragment())
        } else {
            transaction.replace(R.id.fragment_container, HighRankFragment())
        }

        transaction.commit()

    }

    // select the tab on rotation
    private fun selectTab() {
        // Any index other than 0, not only 1, selects the high rank tab.
        if (viewModel.tabSelectedIndex == 0) {
            masterRankTab.select()
        } else {
            highRankTab.select()
        }
    }
}
