/*
 * Feeds a RecyclerView of song categories, where a category named exactly "ad" becomes an ad row
 * and any other becomes a song row. Song rows bind the title and up to six songs through data
 * binding, and each song slot opens a SearchItemDialogFragment for that song. A category whose
 * name starts with "trending" also links to MoreTrendingFragment. Ad rows ask
 * MainActivity.instance for a native ad loader on every bind, store it in the shared
 * currentAdLoader and start a load into the row's frame, while a null categories list gives an
 * empty list.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.currentAdLoader
import app.databinding.CategoryBinding
import app.search.ui.MoreTrendingFragment
import app.search.ui.SearchItemDialogFragment
import com.google.android.gms.ads.AdRequest
import com.zalleren.downmack.R
import com.zalleren.downmack.helpers.SongCategory
import com.zalleren.downmack.ui.activity.MainActivity

class SongCategoryAdapter(val activity: AppCompatActivity, val categories: MutableList<SongCategory>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * onCreateViewHolder builds a song row only for songViewType and treats any other type as an
     * ad row.
     */
    val songViewType = 1
    val adViewType = 2

    /**
     * The song is looked up when the click happens, not when the row is bound, so it reads
     * whatever category now sits at categoryPosition.
     */
    class CategoryClickListener(private val songIndex: Int, private val categoryPosition: Int, private val adapter: SongCategoryAdapter) : View.OnClickListener {
        override fun onClick(view: View) {
            // For example, songIndex 2 and categoryPosition 4 show a dialog for
            // categories[4].songs[2] alone, wrapped in a one-element list; an index outside 0 to 5
            // does nothing.
            when(songIndex) {
                0 -> SearchItemDialogFragment.newInstance(adapter.activity, listOf(adapter.categories!!.get(categoryPosition).songs[0]), 0).show(adapter.activity.supportFragmentManager, "SONG_CATEGORIES_OPTIONS")
                1 -> SearchItemDialogFragment.newInstance(adapter.activity, listOf(adapter.categories!!.get(categoryPosition).songs[1]), 0).show(adapter.activity.supportFragmentManager, "SONG_CATEGORIES_OPTIONS")
                2 -> SearchItemDialogFragment.newInstance(adapter.activity, listOf(adapter.categories!!.get(categoryPosition).songs[2]), 0).show(adapter.activity.supportFragmentManager, "SONG_CATEGORIES_OPTIONS")
                3 -> SearchItemDialogFragment.newInstance(adapter.activity, listOf(adapter.categories!!.get(categoryPosition).songs[3]), 0).show(adapter.activity.supportFragmentManager, "SONG_CATEGORIES_OPTIONS")
                4 -> SearchItemDialogFragment.newInstance(adapter.activity, listOf(adapter.categories!!.get(categoryPosition).songs[4]), 0).show(adapter.activity.supportFragmentManager, "SONG_CATEGORIES_OPTIONS")
                5 -> SearchItemDialogFragment.newInstance(adapter.activity, listOf(adapter.categories!!.get(categoryPosition).songs[5]), 0).show(adapter.activity.supportFragmentManager, "SONG_CATEGORIES_OPTIONS")
            }
        }
    }

    class SongViewHolder(val itemBinder: CategoryBinding) : RecyclerView.ViewHolder(itemBinder.root)

    /**
     * Keeps the activity so onBindViewHolder can pass it to the ad loader factory.
     */
    class AdViewHolder(val activity: AppCompatActivity, item: View) : RecyclerView.ViewHolder(item.rootView)

    override fun getItemViewType(i: Int): Int {
        if (categories == null) {
            return 0
        }
        /**
         * The match is exact and case-sensitive, so a category named "Ad" still gets a song row.
         */
        return if (categories.get(i).name!="ad") songViewType else adViewType
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder =  if(i==songViewType){
        SongViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.home_item, viewGroup, false))
    } else {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_item_ad_frame, viewGroup, false)
        AdViewHolder(this.activity, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if(categories!=null) {
            when(holder.itemViewType) {
                songViewType -> {
                    // Song slots past the list size are never cleared, so keeping this holder out
                    // of reuse stops songs and listeners from an earlier category showing in this
                    // row.
                    holder.setIsRecyclable(false)
                    val binding = (holder as SongViewHolder).itemBinder
                    val root = binding.root
                    binding.setTitle(categories.get(i).name)

                    // The case-insensitive prefix test means "Trending Now" and "TRENDING" both
                    // get the link to MoreTrendingFragment.
                    if(categories.get(i).name.startsWith("trending", true)) {
                        root.findViewById<TextView>(R.id.goto_more)?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Swaps the content of nav_host_fragment through the adapter's
                                // activity, not through the row's own context.
                                val trendingTransaction = this@SongCategoryAdapter.activity.supportFragmentManager.beginTransaction()
                                trendingTransaction.replace(R.id.nav_host_fragment, MoreTrendingFragment())
                                // Adds the transaction to the back stack
                                trendingTransaction.addToBackStack("GOTO_MORE_TRENDING_FRAGMENT")
                                trendingTransaction.commit()
                            }
                        })
                    }
                    // Slots fill in order and only as far as the list reaches: with 3 songs, cat_1
                    // to cat_3 get songs and listeners, cat_4 to cat_6 get none. Songs past the
                    // sixth are never shown.
                    var clickListener: CategoryClickListener
                    if(categories.get(i).songs.isNotEmpty()) {
                        binding.setFirstSong(categories.get(i).songs.get(0))
                        clickListener = CategoryClickListener(0, i, this)
                        root.findViewById<LinearLayout>(R.id.cat_1).setOnClickListener(clickListener)
                    }
                    if(categories.get(i).songs.size > 1) {
                        binding.setSecondSong(categories.get(i).songs.get(1))
                        clickListener = CategoryClickListener(1, i, this)
                        root.findViewById<LinearLayout>(R.id.cat_2).setOnClickListener(clickListener)
                    }
                    if(categories.get(i).songs.size > 2) {
                        binding.setThirdSong(categories.get(i).songs.get(2))
                        clickListener = CategoryClickListener(2, i, this)
                        root.findViewById<LinearLayout>(R.id.cat_3).setOnClickListener(clickListener)
                    }
                    if(categories.get(i).songs.size > 3) {
                        binding.setFourthSong(categories.get(i).songs.get(3))
                        clickListener = CategoryClickListener(3, i, this)
                        root.findViewById<LinearLayout>(R.id.cat_4).setOnClickListener(clickListener)
                    }
                    if(categories.get(i).songs.size > 4) {
                        binding.setFifthSong(categories.get(i).songs.get(4))
                        clickListener = CategoryClickListener(4, i, this)
                        root.findViewById<LinearLayout>(R.id.cat_5).setOnClickListener(clickListener)
                    }
                    if(categories.get(i).songs.size > 5) {
                        binding.setSixthSong(categories.get(i).songs.get(5))
                        clickListener = CategoryClickListener(5, i, this)
                        root.findViewById<LinearLayout>(R.id.cat_6).setOnClickListener(clickListener)
                    }

                    // Applies the title and song values right away instead of waiting for the next
                    // frame, so the row is drawn with its content.
                    binding.executePendingBindings()
                }

                adViewType -> {
                    val viewHolder = holder as AdViewHolder
                    val adFrame = holder.itemView.findViewById<FrameLayout>(R.id.homeItemAdFrame)
                    // When MainActivity.instance is null, no loader is made and no ad is
                    // requested, but currentAdLoader is still set, to null.
                    val adLoader = MainActivity.instance?.createNativeAdLoader(viewHolder.activity, adFrame, R.layout.home_item_native_ad, "ca-app-pub-0000000000000000/0000000000", null)
                    // Every bind of an ad row overwrites this shared value, so it holds the loader
                    // of the most recently bound ad row.
                    currentAdLoader = adLoader
                    if (adLoader != null) {
                        // Builds the ad request and hands it to the loader
                        adLoader.loadAd(AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build())
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // With no list the adapter shows nothing, so getItemViewType and onBindViewHolder are not
        // reached for a null list.
        if(categories==null) {
            return 0
        } else {
            return categories.size
        }
    }

}
