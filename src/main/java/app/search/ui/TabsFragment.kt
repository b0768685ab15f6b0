/*
 * Hosts a horizontally paging ViewPager2 driven by SearchPagerAdapter, with tabs that use a custom
 * title view. TabLayoutMediator keeps tabs and pages in step only after attach() is called.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.search.ui.TabLabels.TAB_TEXTS
import app.ui.adapter.SearchPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zalleren.downmack.R

class TabsFragment : Fragment() {
		override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
			val view: View = inflater.inflate(R.layout.fragment_root, container, false)
			val adapter = SearchPagerAdapter(inflater.context as AppCompatActivity)
			val viewPager = view.findViewById<ViewPager2>(R.id.view_pager).apply {
				// Sets the pager's minimum height to 800 pixels.
				minimumHeight = 800
				setAdapter(adapter)
				setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
			}
			TabLayoutMediator(view.findViewById(R.id.tabs), viewPager) { tab, position ->
				val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab_view, null, false)
				// TAB_TEXTS needs an entry for every page the adapter reports, or this throws for
				// the missing positions.
				tabView.findViewById<TextView>(R.id.tab_title).text = resources.getString(TAB_TEXTS[position])
				tab.setCustomView(tabView)
			}.attach()
			return view
		}
		
		companion object {
			const val defaultTab: Int = 0
		}
	}
