/*
 * Reads a song link from the clipboard, hides the paste state while a signed lookup runs, and
 * restores it when the result arrives. The lookup posts to the repository's songResult LiveData
 * from OkHttp's thread. An observer tied to the view's lifecycle then shows the song dialog or an
 * error toast on the main thread.
 */
package app.search.ui

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.databinding.PasteLinkBindingBase
import app.network.SongFromLinkCallback
import app.network.SongLinkRepository
import com.google.android.gms.ads.AdRequest
import com.google.android.material.button.MaterialButton
import com.zalleren.downmack.R
import com.zalleren.downmack.helpers.Song
import com.zalleren.downmack.ui.activity.MainActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The second tab: a song link taken from the clipboard is looked up and opens the song dialog.
 */
class PasteLinkFragment : Fragment() {
	private val repository = SongLinkRepository()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding: PasteLinkBindingBase = DataBindingUtil.inflate(inflater, R.layout.fragment_paste_link, container, false)
		// The fragment must be hosted in an AppCompatActivity, or this cast throws.
		val thisActivity = inflater.context as AppCompatActivity
		binding.setVisible(true)
		binding.root.findViewById<MaterialButton>(R.id.pasteLinkBtn).setOnClickListener {
			val clipboard = thisActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			// Null when there is no clip or the clip has no items. Whitespace is trimmed, so a
			// blank clip counts as empty.
			val link = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(thisActivity)?.toString()?.trim()
			if (link.isNullOrEmpty()) {
				Toast.makeText(thisActivity, R.string.unexpected_error_msg, Toast.LENGTH_SHORT).show()
			} else {
				binding.setLink(link)
				binding.setVisible(false)
				// Applies the link and the hidden state now rather than on the next frame.
				binding.executePendingBindings()
				lookUp(link)
			}
		}
		// Tied to viewLifecycleOwner, so the observer goes away with the view and a rebuilt view
		// adds a new one.
		repository.songResult.observe(viewLifecycleOwner, Observer<Song?> { song ->
			if (song == null) {
				Toast.makeText(thisActivity, R.string.unexpected_error_msg, Toast.LENGTH_SHORT).show()
			} else {
				// The dialog gets a one-song list with that song at index 0.
				SearchItemDialogFragment.newInstance(thisActivity, listOf(song), 0)
					.show(thisActivity.supportFragmentManager, "SONG_FROM_LINK_OPTIONS")
			}
			binding.setVisible(true)
			binding.executePendingBindings()
		})
		// Skipped when MainActivity.instance is null. No loading view is passed.
		MainActivity.instance?.createNativeAdLoader(thisActivity, binding.nativeAdFrame, R.layout.home_item_native_ad, "ca-app-pub-0000000000000000/0000000000", null)
			?.loadAd(AdRequest.Builder().build())
		return binding.root
	}

	/**
	 * A signed GET of the song-from-link path; SongFromLinkCallback posts the song to songResult,
	 * and null is posted there when no song comes back.
	 */
	private fun lookUp(link: String) {
		val signer = repository.requestSigner
		val url = signer.signUrl(
			"GET",
			"https://api.audiomack.com/v1/music/from_link",
			"link=" + signer.percentEncode(link) + "&oauth_consumer_key=YOUR_CONSUMER_KEY&oauth_nonce=" + signer.nonce() +
				"&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + signer.timestamp() + "&oauth_version=1.0"
		)
		val callback = SongFromLinkCallback(repository, link)
		repository.httpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
			override fun onResponse(call: Call, response: Response) {
				callback.onResponse(call, response)
				// Runs after the callback, so on a failed response this null is the last value
				// posted.
				if (!response.isSuccessful) repository.songResult.postValue(null)
			}
			override fun onFailure(call: Call, e: IOException) {
				callback.onFailure(call, e)
				repository.songResult.postValue(null)
			}
		})
	}
}
