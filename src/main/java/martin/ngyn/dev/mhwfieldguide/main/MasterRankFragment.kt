/*
 * Shows the master rank monster list. A MonsterViewModel made by a factory with rank "MR" provides
 * LiveData that feeds an Adapter built for the same rank, shown in a vertical list with dividers.
 * The search box sends every text change to the adapter's filter. Touching the list hides the soft
 * keyboard and clears the search focus, and submitting a query also clears that focus. appContext
 * comes from onAttach, which runs before onCreateView and so before the list setup needs it.
 */
package martin.ngyn.dev.mhwfieldguide.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import martin.ngyn.dev.mhwfieldguide.R

class MasterRankFragment : Fragment() {

    private lateinit var monsterSearchView: SearchView

    /**
     * Assigned in onAttach; it is lateinit, so any access before attachment throws.
     */
    private lateinit var appContext: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_master_rank, container, false)

        val application = requireNotNull(this.activity).application
        val factory = MonsterViewModelFactory(application = application, rank = "MR")

        // Owned by this fragment instance, so it lasts only as long as the fragment; a tab switch
        // creates a new fragment and runs the query again.
        val viewModel = ViewModelProvider(this, factory).get(MonsterViewModel::class.java)

        // Get the RecyclerView
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        // Set the Adapter in the RecyclerView
        val adapter = Adapter(appContext, "MR")
        recyclerView?.adapter = adapter
        // Set LayoutManager in the RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(appContext)
        val decoration: DividerItemDecoration = DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL)
        // getDrawable can return null, and the !! then throws.
        decoration.setDrawable(ContextCompat.getDrawable(appContext, R.drawable.border)!!)
        recyclerView?.addItemDecoration(decoration)

        // Observe the database with the LiveData
        viewModel.monsters.observe(viewLifecycleOwner, Observer { monsterList ->
            monsterList?.let { adapter.setMonsters(it) }
        })

        // The listeners below capture both this view and the adapter, so they only work within the
        // view built here.
        monsterSearchView = rootView.findViewById(R.id.monster_search)
        monsterSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                monsterSearchView.clearFocus()
                // false hands the submit on to the SearchView's default behaviour after the focus
                // is cleared.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter.filter(newText)
                return false
            }
        })

        recyclerView.setOnTouchListener( object : View.OnTouchListener {
            // Not consuming the event (false) lets the RecyclerView go on scrolling and handling
            // taps.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                hideKeyboard(requireActivity())
                monsterSearchView.clearFocus()
                return false
            }
        })

        return rootView
    }

    // Hide the keyboard when the list is touched
    private fun hideKeyboard(activity: Activity) {

        // Without a focused view there is no window token, so there is nothing to hide.
        if (activity.currentFocus == null) {
            return
        }

        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            activity.currentFocus!!.windowToken,
            0
        )

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }


}
