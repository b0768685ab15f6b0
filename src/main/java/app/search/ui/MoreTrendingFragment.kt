/*
 * Shows a growing list of trending songs from TrendingViewModel's repository. onCreateView builds
 * the list and a scroll listener; onViewCreated depends on thisActivity and recyclerView set
 * there, then attaches the adapter, subscribes and requests page 1. Each page is filtered into
 * songs, with an ad placeholder after every fourth kept song. Pages are chained until twenty
 * entries exist, and later pages come from scrolling to the bottom.
 */
package app.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MoreTrendingBinding
import app.ui.adapter.SearchResultsAdapter
import app.viewmodel.TrendingViewModel
import com.zalleren.downmack.R
import com.zalleren.downmack.helpers.Song

class MoreTrendingFragment : Fragment() {
	private var viewModel: TrendingViewModel? = null
	private lateinit var thisActivity: AppCompatActivity
	private val songs: MutableList<Song> = ArrayList()
	private var recyclerView: RecyclerView? = null
	/**
	 * Songs kept since the last placeholder, carried across pages.
	 */
	private var adCounter = 0
	private var page = 1
	private var isFirstLoad = false
	/**
	 * True from a bottom-scroll request until a page reaches the adapter; blocks repeat requests.
	 */
	private var loading = false
	private var binding: MoreTrendingBinding? = null
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DataBindingUtil.inflate(inflater, R.layout.more_trending_fragment, container, false)
		binding?.setLoadingVisible(true)
		binding?.setLoadMoreVisible(false)
		val root: View? = binding?.root
		thisActivity = inflater.context as AppCompatActivity
		recyclerView = root?.findViewById(R.id.more_trending_recycler_view)
		recyclerView?.recycledViewPool?.setMaxRecycledViews(0, 0)
		recyclerView?.layoutManager = LinearLayoutManager(inflater.context)
		val exitBtn = root?.findViewById<ImageView>(R.id.more_trending_exit_btn)
		exitBtn?.setOnClickListener { parentFragmentManager.popBackStack() }
		recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				// Fires only when scrolling has stopped and the list cannot move further down.
				if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (!loading) {
						loading = true
						// Extra bottom padding leaves room for the load-more indicator, and it is
						// cleared once a page is handled.
						this@MoreTrendingFragment.recyclerView?.setPadding(0, 0, 0, 200)
						binding?.setLoadMoreVisible(true)
						binding?.executePendingBindings()
						page += 1
						viewModel?.repository?.loadTrendingPage(page)
					}
				}
			}
		})
		binding?.executePendingBindings()
		return root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		viewModel = ViewModelProvider(this)[TrendingViewModel::class.java]
		val adapter = SearchResultsAdapter(thisActivity, songs)
		recyclerView?.adapter = adapter
		viewModel?.repository?.trendingSongs?.observe(
			viewLifecycleOwner
		) { songList: List<Song> ->
			var first = songs.size
			if (songList.isNotEmpty()) {
				for (i in songList.indices) {
					if (songList[i].type == "song") {
						if (songList[i].artist.isNotEmpty() && songList[i].geo_restricted == false) {
							songs.add(songList[i])
							adCounter++
							if (adCounter == 4) {
								// Example: twelve kept songs from one page gain placeholders after
								// the 4th, 8th and 12th, giving 15 entries.
								songs.add(Song("", "", "", "", false, "", "", "ad"))
								adCounter = 0
							}
						}
					}
				}
				// Below twenty, the next page is requested without notifying the adapter, and the
				// indicators stay as they are. The list never shrinks, so after this every page
				// takes the else branch.
				if (songs.size < 20) {
					page += 1
					viewModel?.repository?.loadTrendingPage(page)
					return@observe
				} else {
					if (!isFirstLoad) {
						isFirstLoad = true
						// Songs from pages that returned early were never announced, so the first
						// notice covers the whole list.
						first = 0
					}
					adapter.notifyItemRangeInserted(first, songs.size - first)
					// After a scroll-triggered page, moves just past the old end so new rows are
					// visible.
					if (loading) recyclerView?.scrollToPosition(first + 1)
				}
			} else {
				// An empty result is only reported for page 1; later empty pages simply end
				// loading.
				if (page == 1) Toast.makeText(thisActivity, R.string.unexpected_error_msg, Toast.LENGTH_SHORT).show()
			}
			if (binding?.mLoadingVisible == true) binding?.setLoadingVisible(false)
			if (loading) recyclerView?.setPadding(0, 0, 0, 0)
			loading = false
			binding?.setLoadMoreVisible(false)
			binding?.executePendingBindings()
		}
		viewModel?.repository?.loadTrendingPage(page)
	}
}
