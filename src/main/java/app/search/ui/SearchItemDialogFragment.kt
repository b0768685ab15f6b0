/*
 * Shows one song in a bottom sheet with play and download actions. newInstance puts the activity,
 * list and index in SearchState, and onCreateView reads the song from there. newInstance must
 * therefore run before showing the sheet, and a later call changes what an open sheet's buttons
 * use. Play shows MainActivity's second interstitial ad when one exists and opens PlayerActivity
 * from its callback; otherwise it opens the player at once.
 */
package app.search.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ads.AdCloseListener
import app.ads.AdDismissCallback
import app.databinding.SongItemBindingBase
import com.zalleren.downmack.R
import com.zalleren.downmack.helpers.Song
import com.zalleren.downmack.ui.activity.MainActivity
import com.zalleren.downmack.ui.activity.PlayerActivity
import java.io.Serializable
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SearchItemDialogFragment : BottomSheetDialogFragment() {
	private lateinit var fragmentSearchItemDialogBinding: SongItemBindingBase
	/**
	 * Read when the fragment object is created; if it was null then, both buttons do nothing.
	 */
	private val mainActivity = MainActivity.instance
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		fragmentSearchItemDialogBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_item_dialog, container, false)
		// Throws if selectedIndex lies outside SearchState.songs.
		val song = SearchState.songs[SearchState.selectedIndex]
		fragmentSearchItemDialogBinding.setSong(song)
		val root = fragmentSearchItemDialogBinding.root
		val playBtn = root.findViewById<TextView>(R.id.play)
		playBtn.setOnClickListener {
			mainActivity?.let { main ->
				val activity = SearchState.activity
				val closeListener = object : AdCloseListener {
					override fun onAdClosed() {
						val playerIntent = Intent(SearchState.activity, PlayerActivity::class.java)
						playerIntent.putExtra("songIndex", SearchState.selectedIndex)
						// This cast fails at run time unless the stored list is Serializable.
						playerIntent.putExtra("playList", SearchState.songs as Serializable)
						this@SearchItemDialogFragment.startActivity(playerIntent, null)
						SearchState.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
					}
				}
				main.secondInterstitialAd?.let { ad ->
					ad.setFullScreenContentCallback(AdDismissCallback(main, closeListener, activity))
					main.secondInterstitialAd?.show(activity)
				} ?: run {
					closeListener.onAdClosed()
					main.loadSecondInterstitialAd(activity)
				}
			}
		}
		root.findViewById<TextView>(R.id.download).setOnClickListener {
			mainActivity?.downloadSong(SearchState.activity, song)
		}
		return root
	}
	
	override fun onStop() {
		super.onStop()
		val dialog = dialog
		if (dialog is BottomSheetDialog) {
			// Makes sure the sheet's container and behavior have been created
			dialog.behavior
		}
		// Closes the sheet whenever it stops, for example after the player opens; dismissing while
		// allowing state loss also works after state is saved.
		dismissAllowingStateLoss()
	}
	
	companion object {
		@JvmStatic
		fun newInstance(act: AppCompatActivity, songList: List<Song>, songIndex: Int): SearchItemDialogFragment {
			val fragment = SearchItemDialogFragment()
			SearchState.activity = act
			SearchState.songs = songList
			SearchState.selectedIndex = songIndex
			return fragment
		}
	}
}
