/*
 * Drives a search screen: a text box, a panel of recent searches, a live suggestion list and a
 * paged list of song results, all shown or hidden through flags on the data-binding object. The
 * view model from onCreate supplies a repository whose LiveData of results and suggestions are
 * observed here, and the fragment's listeners start the requests that fill them. Leaving the box
 * with text starts a fresh search from page 1. Typing more than two characters requests
 * suggestions. Scrolling to the bottom fetches the next page. Emptying the box brings back the
 * recent-searches panel, which is reloaded on a background thread.
 */
package app.search.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SearchResultsAdapter
import app.ui.adapter.SuggestionsAdapter
import app.databinding.SearchBindingBase
import app.history.ClearHistoryRunnable
import app.history.HistoryRepository
import app.network.SearchSuggestionCallback
import app.stream.oauth.OAuthSigner
import com.zalleren.downmack.R
import com.zalleren.downmack.helpers.Song
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import okhttp3.Request
import java.util.Timer
import java.util.TimerTask

class SearchFragment : Fragment() {
    companion object {
        val NONE = 0
    }
    lateinit var thisActivity : AppCompatActivity
    @JvmField var historyContainer : LinearLayout? = null
    @JvmField var searchViewModel: HistoryRepository? = null
    var searchRecycler: RecyclerView? = null
    var suggestionRecycler : RecyclerView? = null
    var suggestionAdapter: SuggestionsAdapter? = null
    var inputMethodManager: InputMethodManager? = null
    var searchEdit : EditText? = null
    /**
     * Set by the focus listener; suggestions that arrive while the box is not focused are ignored
     * by the suggestions observer.
     */
    var searchFocused = false
    /**
     * Guards the bottom-of-list fetch so that only one next-page request is in flight; it is
     * cleared by the results observer when any batch arrives.
     */
    var loadingMore = false
    var binding : SearchBindingBase? = null
    /**
     * Counts accepted songs since the last ad entry; it carries across batches and is reset only
     * by a new search.
     */
    var adCounter = 0
    /**
     * Holds the last query searched by focus loss, or an empty string once the box is cleared;
     * setSearchQuery compares against it to skip repeats.
     */
    var currentQuery = ""
    /**
     * The page most recently requested; a new search sets it to 1, and each bottom-of-list fetch
     * increments it before requesting.
     */
    var page = 1
    var lastQuery = ""
    var songs : MutableList<Song>
    init {
        songs = mutableListOf()
    }
    override fun onCreateView(inflater: LayoutInflater,
                   container: ViewGroup?,
                   savedInstanceState: Bundle?): View? {
        // The fragment assumes it is hosted by an AppCompatActivity; any other context makes this
        // cast throw.
        thisActivity = inflater.context as AppCompatActivity
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false)
        val rootView = binding?.root
        inputMethodManager = inflater.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        searchRecycler = rootView?.findViewById(R.id.search_recycler_view)
        // A pool size of 0 for view type 0 means views of that type are never kept for reuse.
        searchRecycler?.recycledViewPool?.setMaxRecycledViews(0, 0)
        searchRecycler?.layoutManager = LinearLayoutManager(inflater.context)
        val adapter = SearchResultsAdapter(thisActivity, songs)
        searchRecycler?.adapter = adapter
        searchRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // bottom reached and scrolling stopped
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!loadingMore) {
                        loadingMore = true
                        // The 200-pixel bottom padding makes room for the load-more indicator; the
                        // results observer removes it when the page arrives.
                        searchRecycler?.setPadding(0, 0, 0, 200)
                        binding?.setLoadMoreVisible(true)
                        binding?.executePendingBindings()
                        // No page is requested until a search has run, but loadingMore stays set,
                        // so the indicator waits for the next batch to clear it.
                        if (lastQuery.length > 0) {
                            val nextPage = ++page
                            searchViewModel?.search(lastQuery, 20, "music", "popular", nextPage)
                        }
                    }
                }
            }
        })
        // Each emitted batch is appended to songs, so pages accumulate; only a new search clears
        // the list.
        searchViewModel?.repository?.searchResults?.observe(viewLifecycleOwner, Observer<List<Song>> { songList ->
            if (songList.isNotEmpty()) {
                // Index where this batch starts, equal to the list size before the appends.
                val start = songs.lastIndex + 1
                for (i in 0 until songList.size) {
                    // Only entries typed "song" that have an artist and are not geo-restricted are
                    // kept; the rest are dropped silently.
                    if (songList[i].type == "song" && songList[i].artist.length > 0 && songList[i].geo_restricted == false) {
                        songs.add(songList[i])
                        ++adCounter
                        // Every fourth kept song is followed by a blank Song typed "ad". With
                        // adCounter at 2 and a batch of five kept songs, an ad follows the second
                        // song and the counter ends at 3.
                        if (adCounter == 4) {
                            songs.add(Song("", "", "", "", false, "", "", "ad"))
                            adCounter = 0
                        }
                    }
                }
                // The range covers songs and ads added. For example, with 7 entries before and the
                // five songs above, start is 7 and the count is 6.
                adapter.notifyItemRangeInserted(start, songs.size - start)
                if (loadingMore) {
                    // After a page load the list jumps to just past the old end, so the new
                    // entries come into view.
                    searchRecycler?.scrollToPosition(start + 1)
                }
            } else if (page == 1) {
                // An empty batch counts as no results only on the first page; an empty later page
                // just ends the loading state below.
                binding?.setNoResultsVisible(true)
            }
            if (loadingMore) {
                searchRecycler?.setPadding(0, 0, 0, 0)
            }
            loadingMore = false
            binding?.setLoadMoreVisible(false)
            // The first batch of results replaces the loading view, and the recent-searches panel,
            // with the results list.
            if (binding?.getLoadingVisible() == true) {
                binding?.setRecentVisible(false)
                binding?.setResultsVisible(true)
                binding?.setLoadingVisible(false)
            }
            binding?.executePendingBindings()
        })
        // The 50 ms delay lets the view attach before focus is requested and the keyboard shown;
        // the timer thread hands the work to the UI thread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    searchEdit?.requestFocus()
                    inputMethodManager?.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }, 50)
        historyContainer = rootView?.findViewById(R.id.search_history_container)
        // Recent searches are loaded on a separate thread, filling historyContainer found just
        // above.
        val loader = RecentSearchLoader(this, inflater)
        Thread(loader).start()
        rootView?.findViewById<ImageView>(R.id.searchExitBtn)?.setOnClickListener(
            SearchButtonListener(0, this)
        )
        searchEdit = rootView?.findViewById(R.id.searchEdit)
        rootView?.findViewById<ImageView>(R.id.clearSearchBox)?.setOnClickListener(
            SearchButtonListener(
                1,
                this
            )
        )
        // Losing focus is what submits a query; there is no separate submit action in this screen.
        searchEdit?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    searchFocused = false
                    searchEdit?.clearFocus()
                    searchEdit?.let { inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0) }
                    val query = searchEdit?.text.toString()
                    // A non-empty query hides every other panel, shows the loading view, and
                    // clears the old results before requesting 50 items for page 1.
                    if (query.length > 0) {
                        binding?.setLoadMoreVisible(false)
                        binding?.setResultsVisible(false)
                        binding?.setNoResultsVisible(false)
                        binding?.setSuggestionsVisible(false)
                        binding?.setRecentVisible(false)
                        binding?.setLoadingVisible(true)
                        currentQuery = query
                        lastQuery = query
                        // a new query starts the results over from its first page
                        songs.clear()
                        adapter.notifyDataSetChanged()
                        page = 1
                        adCounter = 0
                        searchViewModel?.search(query, 50, "music", "popular", page)
                    } else {
                        // With an empty box, a blank currentQuery means the box was already empty
                        // and only the suggestions are hidden; otherwise the recent panel is
                        // shown.
                        if (currentQuery == query) {
                            if (binding?.getSuggestionsVisible() == true) {
                                binding?.setSuggestionsVisible(false)
                            }
                        } else {
                            if (query.length == 0) {
                                binding?.setRecentVisible(true)
                            }
                        }
                    }
                    binding?.executePendingBindings()
                } else {
                    searchFocused = true
                }
            }
        })
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the text while the recent panel is hidden resets currentQuery, reloads
                // the history and returns every panel to its initial state.
                if (binding?.getRecentVisible() == false && searchEdit?.text?.length == 0) {
                    currentQuery = ""
                    Thread(RecentSearchLoader(this@SearchFragment, inflater)).start()
                    binding?.setLoadMoreVisible(false)
                    binding?.setResultsVisible(false)
                    binding?.setNoResultsVisible(false)
                    binding?.setSuggestionsVisible(false)
                    binding?.setLoadingVisible(false)
                    binding?.setRecentVisible(true)
                    binding?.executePendingBindings()
                } else if (searchEdit != null && searchEdit?.text?.length!! > 2) {
                    // Suggestions are requested only for texts longer than two characters, once
                    // for every change in the text.
                    val viewModel = searchViewModel
                    if (viewModel != null) {
                        val searchQuery = searchEdit?.text.toString()
                        val repository = viewModel.repository
                        val requestBuilder = Request.Builder()
                        val signer = OAuthSigner()
                        // signed autosuggest request; the answer is posted by the repository's callback
                        requestBuilder.url(
                            signer.signUrl(
                                "GET",
                                "https://api.audiomack.com/v1/" + "search_autosuggest",
                                "oauth_consumer_key=YOUR_CONSUMER_KEY&oauth_nonce=" + signer.nonce() +
                                    "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + signer.timestamp() +
                                    "&oauth_version=1.0&q=" + signer.percentEncode(searchQuery)
                            )
                        )
                        val request = requestBuilder.build()
                        // The call runs asynchronously; SearchSuggestionCallback receives the
                        // repository, and its results reach the suggestions observer below.
                        repository.httpClient.newCall(request).enqueue(SearchSuggestionCallback(repository))
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        suggestionRecycler = rootView?.findViewById(R.id.search_suggestion_recyclerview)
        suggestionRecycler?.layoutManager = LinearLayoutManager(inflater.context)
        // The list starts empty; each non-trivial suggestion list replaces this adapter.
        suggestionAdapter = SuggestionsAdapter(emptyList(), this)
        suggestionRecycler?.adapter = suggestionAdapter
        searchViewModel?.repository?.suggestions?.observe(viewLifecycleOwner, Observer<List<String>?> {
            if (searchFocused) {
                if (it != null && it.isNotEmpty()) {
                    val text = searchEdit?.text
                    if (text != null) {
                        // A single suggestion that equals the typed text, ignoring case, is not
                        // shown, since choosing it would change nothing.
                        if (it.size != 1 || !it[0].equals(text.toString(), true)) {
                            if (binding?.getSuggestionsVisible() == false) {
                                binding?.setSuggestionsVisible(true)
                            }
                            // A new adapter is built for each list rather than updating the old
                            // one.
                            suggestionAdapter = SuggestionsAdapter(it, this)
                            suggestionRecycler?.adapter = suggestionAdapter
                            suggestionAdapter?.notifyDataSetChanged()
                        } else {
                            if (binding?.getSuggestionsVisible() == true) {
                                binding?.setSuggestionsVisible(false)
                            }
                        }
                    } else {
                        if (binding?.getSuggestionsVisible() == true) {
                            binding?.setSuggestionsVisible(false)
                        }
                    }
                } else {
                    if (binding?.getSuggestionsVisible() == true) {
                        binding?.setSuggestionsVisible(false)
                    }
                }
                binding?.executePendingBindings()
            }
        })
        rootView?.findViewById<TextView>(R.id.clearRecent)?.setOnClickListener(
            ClearRecentListener(
                this,
                inflater
            )
        )
        // Initial state: only the recent-searches panel is visible until the user searches.
        binding?.setLoadingVisible(false)
        binding?.setLoadMoreVisible(false)
        binding?.setResultsVisible(false)
        binding?.setNoResultsVisible(false)
        binding?.setSuggestionsVisible(false)
        binding?.setRecentVisible(true)
        binding?.executePendingBindings()
        return rootView
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created here, before onCreateView runs; if searchViewModel were null
        // there, neither observer would be attached and no searches would be sent.
        searchViewModel = ViewModelProvider(this).get(HistoryRepository::class.java)
    }
    /**
     * Ignores empty text and the query already shown. Setting the text runs the text watcher, and
     * clearing focus, if the box held it, runs the focus-loss path that starts the search.
     */
    fun setSearchQuery (searchQuery : String) {
        if (searchQuery.length > 0 && currentQuery != searchQuery) {
            searchEdit?.setText(searchQuery)
            searchEdit?.clearFocus()
            searchEdit?.let { inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0) }
        }
    }
    /**
     * Clears the stored history on a background thread, then reloads the recent panel 100 ms
     * later; the delay gives the clear a head start but does not wait for it to finish.
     */
    class ClearRecentListener (val fragment : SearchFragment, val inflater : LayoutInflater): View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.searchViewModel?.let { Thread(ClearHistoryRunnable(it)).start() }
            Timer().schedule(ClearRecentTask(this), 100)
        }
        /**
         * Runs on the timer thread, so it passes the reload to the UI thread of the fragment's
         * activity, and skips it if the fragment is detached.
         */
        class ClearRecentTask(val listener: ClearRecentListener): TimerTask() {
            override fun run() {
                listener.fragment.activity?.runOnUiThread(ClearRecentRunnable(this))
            }
            /**
             * Starts the history reload on its own background thread, using the fragment and
             * inflater carried by the listener.
             */
            class ClearRecentRunnable (val task : ClearRecentTask) : Runnable{
                override fun run() {
                    Thread(
                        RecentSearchLoader(
                            task.listener.fragment,
                            task.listener.inflater
                        )
                    ).start()
                }
            }
        }
    }
    // action 0 leaves the search screen, action 1 clears the search box
    class SearchButtonListener(val action: Int, val fragment: SearchFragment) :
        View.OnClickListener {
        /**
         * Action codes other than 0 and 1 do nothing.
         */
        override fun onClick(v: View?) {
            when (action) {
                0 -> fragment.parentFragmentManager.popBackStack()
                1 -> {
                    // Emptying the box runs the text watcher, which brings back the recent panel
                    // if it was hidden.
                    fragment.searchEdit?.setText("")
                    fragment.searchEdit?.requestFocus()
                    // The keyboard is shown only when the input method manager reports it is not
                    // active.
                    if (fragment.inputMethodManager?.isActive == false) {
                        fragment.inputMethodManager?.showSoftInput(fragment.searchEdit, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
        }
    }
}
