/*
 * Shows the high rank monster list. A MonsterViewModel built through a factory with rank "HR"
 * supplies a LiveData list, and an Adapter created with the same rank shows it in a vertical list
 * with dividers. Each change to the search text is passed to the adapter's filter. Touching the
 * list hides the keyboard and clears focus from the search box, and submitting a query clears that
 * focus too. onAttach must run before onCreateView, because the list setup reads appContext.
 */
package martin.ngyn.dev.mhwfieldguide.main

import android.annotation.SuppressLint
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

class HighRankFragment : Fragment() {

    private lateinit var monsterSearchView: SearchView

    /**
     * Set in onAttach; reading it before the fragment is attached throws, since the property is
     * lateinit.
     */
    private lateinit var appContext: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_high_rank, container, false)

        val application = requireNotNull(this.activity).application
        val factory = MonsterViewModelFactory(application = application, rank = "HR")


        // The ViewModel is scoped to this fragment instance, so each new fragment made on a tab
        // switch gets a fresh ViewModel and a fresh query.
        val viewModel = ViewModelProvider(this, factory).get(MonsterViewModel::class.java)

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = Adapter(appContext, "HR")
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(appContext)
        val decoration: DividerItemDecoration = DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL)
        // The !! throws if the border drawable resolves to null.
        decoration.setDrawable(ContextCompat.getDrawable(appContext, R.drawable.border)!!)
        recyclerView?.addItemDecoration(decoration)

        // Tied to the view lifecycle, so updates stop once the view is destroyed; a null list is
        // skipped.
        viewModel.monsters.observe(viewLifecycleOwner, Observer { monsterList ->
            monsterList?.let { adapter.setMonsters(it) }
        })

        monsterSearchView = rootView.findViewById(R.id.monster_search)
        monsterSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                monsterSearchView.clearFocus()
                // Returning false leaves the SearchView to carry out its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter.filter(newText)
                return false
            }
        })

        // Returning false does not consume the touch, so the list still scrolls and takes taps
        // after the keyboard is hidden.
        recyclerView.setOnTouchListener( object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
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

        // With no focused view there is no window token to close the keyboard against.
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
