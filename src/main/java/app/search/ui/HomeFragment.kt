/*
 * Builds the home screen: a search box that opens SearchFragment and a vertical list of song
 * categories fed by HomeViewModel's repository. onCreate must run first, so the view model exists
 * when onCreateView subscribes to trending songs and requests a page. The observer keeps
 * requesting pages until it has six usable songs. It then adds them once as the second category
 * row and clears the binding's visible flag.
 */
package app.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeBindingBase
import app.ui.adapter.SongCategoryAdapter
import app.viewmodel.HomeViewModel
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.zalleren.downmack.R
import com.zalleren.downmack.helpers.Song
import com.zalleren.downmack.helpers.SongCategory
import java.util.Locale

class HomeFragment : Fragment() {
	private var viewModel: HomeViewModel? = null
	private var adapter: SongCategoryAdapter? = null
	/**
	 * Both lists belong to the fragment rather than the view, so they outlive view rebuilds;
	 * trendingSongs is the same list handed to the trending category.
	 */
	private val categories: MutableList<SongCategory> = ArrayList()
	private val trendingSongs: MutableList<Song> = ArrayList()
	/**
	 * Only ever grows, so a rebuilt view requests the last page reached rather than page 1.
	 */
	private var page = 1
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val fragmentHomeBinding: HomeBindingBase = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
		val root: View = fragmentHomeBinding.root
		val search: EditText = root.findViewById(R.id.home_to_search)
		search.setOnClickListener {
			val fragmentTransaction: FragmentTransaction = parentFragmentManager.beginTransaction()
			fragmentTransaction.replace(R.id.nav_host_fragment, SearchFragment())
			fragmentTransaction.addToBackStack("GOTO_SEARCH_FRAGMENT")
			fragmentTransaction.commit()
		}
		// The list never starts empty: a placeholder category named "ad" with no songs is always
		// first, and the trending row is added after it. A view built again for this kept fragment
		// reuses both rows instead of adding them twice.
		if (categories.isEmpty()) categories.add(SongCategory("ad", emptyList()))
		val recyclerView: RecyclerView = root.findViewById(R.id.home_categories)
		// Views of type 0 are never pooled, so each one is created fresh.
		recyclerView.recycledViewPool.setMaxRecycledViews(0, 0)
		recyclerView.setLayoutManager(LinearLayoutManager(inflater.context))
		adapter = SongCategoryAdapter(
			inflater.context as AppCompatActivity,
			categories
		)
		recyclerView.setAdapter(adapter)
		viewModel?.apply {
			repository.trendingSongs?.observe(
				viewLifecycleOwner,
				Observer<List<Song>> { songs ->
					for (i in songs.indices) {
						// Keeps at most six entries, and only those whose type is "song", whose
						// artist is set and whose geo_restricted is false. Example: page 1 yields
						// four such songs, so page 2 is requested; if it yields three, the loop
						// stops after the second.
						if (trendingSongs.size >= 6) break
						if (songs[i].type != "song") continue
						if (songs[i].artist.isNotEmpty() && songs[i].geo_restricted == false) {
							trendingSongs.add(songs[i])
						}
					}
					// The loop caps the list at six, so this holds only at exactly six; the
					// categories size check adds the row at most once, even for a rebuilt view.
					if (trendingSongs.size > 5) {
						fragmentHomeBinding.setVisible(false)
						if (categories.size < 2) categories.add(
							SongCategory(
								getString(R.string.trending).uppercase(Locale.ROOT),
								trendingSongs
							)
						)
						adapter?.notifyDataSetChanged()
						fragmentHomeBinding.executePendingBindings()
					} else {
						// The next page's result arrives through this same observer.
						page += 1
						viewModel?.repository?.loadTrendingPage(page)
					}
				}
			)
		}
		fragmentHomeBinding.setVisible(true)
		viewModel?.repository?.loadTrendingPage(page)
		return root
	}
	
	override fun onResume() {
		// Loads a fresh ad once the categories adapter exists
		if (adapter != null) {
			val adLoader: AdLoader? = app.ads.currentAdLoader
			if (adLoader != null) {
				adLoader.loadAd(AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build())
			}
		}
		super.onResume()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Scoped to this fragment, so the same view model is returned when the view is rebuilt.
		viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
	}
}
