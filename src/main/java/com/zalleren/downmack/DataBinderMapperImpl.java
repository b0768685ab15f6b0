/*
 * Maps layout resource ids to generated ViewDataBinding classes for the data binding library. A
 * static table turns each of eight layout resources into a local index from 1 to 8. getDataBinder
 * looks up that index, checks that the root view's tag equals the expected "layout/<name>_0"
 * string and builds the matching binding, throwing when the tag is missing or differs. Layouts not
 * in the table yield null, and collectDependencies adds the base-adapters mapper so its layouts
 * are resolved as well. The array overload only checks the first view's tag and returns null in
 * every case.
 */
package com.zalleren.downmack;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CategoryBindingImpl;
import app.databinding.HomeBinding;
import app.databinding.MoreTrendingBindingImpl;
import app.databinding.PasteLinkBinding;
import app.databinding.PlayerBinding;
import app.databinding.SearchBinding;
import app.databinding.SearchItemBindingImpl;
import app.databinding.SongItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{

	/**
	 * SparseIntArray.get returns 0 for an absent key, so the local indices start at 1 and 0 means
	 * the layout is not handled here.
	 */
	public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(8);

	static
	{
		LAYOUT_IDS.put(R.layout.fragment_home, 1);
		LAYOUT_IDS.put(R.layout.fragment_paste_link, 2);
		LAYOUT_IDS.put(R.layout.fragment_player, 3);
		LAYOUT_IDS.put(R.layout.fragment_search, 4);
		LAYOUT_IDS.put(R.layout.fragment_search_item_dialog, 5);
		LAYOUT_IDS.put(R.layout.home_item, 6);
		LAYOUT_IDS.put(R.layout.more_trending_fragment, 7);
		LAYOUT_IDS.put(R.layout.search_item, 8);
	}

	@Override
	public String convertBrIdToString(int localId)
	{
		// The app's layouts declare no variables that are looked up by name.
		return null;
	}

	@Override
	public int getLayoutId(String tag)
	{
		// Views are only bound through the layout ids above, never looked up by their tag.
		return 0;
	}

	@Override
	public List<DataBinderMapper> collectDependencies()
	{
		ArrayList<DataBinderMapper> result = new ArrayList<>(1);
		// Adds the library's own mapper so that layouts it knows can be resolved alongside the
		// ones in this table.
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
	{

		// For example, R.layout.fragment_player gives 3 and reaches the PlayerBinding case; a
		// layout not in the table gives 0 and falls through to return null.
		int localizedLayoutId = LAYOUT_IDS.get(layoutId);
		if (localizedLayoutId > 0)
		{
			final Object tag = view.getTag();
			// The root tag identifies which layout variant was inflated, so a view without one
			// cannot be matched to a binding.
			if (tag == null)
				throw new RuntimeException("view must have a tag");

			switch (localizedLayoutId)
			{
				case 1:
					// equals is called on the literal, so a tag that is not a String simply fails
					// the comparison and leads to the exception below.
					if ("layout/fragment_home_0".equals(tag))
						return new HomeBinding(component, view);

					throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
				case 2:
					if ("layout/fragment_paste_link_0".equals(tag))
						return new PasteLinkBinding(component, view);

					throw new IllegalArgumentException("The tag for fragment_paste_link is invalid. Received: " + tag);
				case 3:
					if ("layout/fragment_player_0".equals(tag))
						return new PlayerBinding(component, view);

					throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
				case 4:
					if ("layout/fragment_search_0".equals(tag))
						return new SearchBinding(component, view);

					throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
				case 5:
					// This dialog layout uses SongItemBinding, while search_item uses
					// SearchItemBindingImpl.
					if ("layout/fragment_search_item_dialog_0".equals(tag))
						return new SongItemBinding(component, view);

					throw new IllegalArgumentException("The tag for fragment_search_item_dialog is invalid. Received: " + tag);
				case 6:
					if ("layout/home_item_0".equals(tag))
						return new CategoryBindingImpl(component, view);

					throw new IllegalArgumentException("The tag for home_item is invalid. Received: " + tag);
				case 7:
					if ("layout/more_trending_fragment_0".equals(tag))
						return new MoreTrendingBindingImpl(component, view);

					throw new IllegalArgumentException("The tag for more_trending_fragment is invalid. Received: " + tag);
				case 8:
					if ("layout/search_item_0".equals(tag))
						return new SearchItemBindingImpl(component, view);

					throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);

			}

		}

		// Reached only for layouts missing from the table; a known layout either returns a binding
		// or throws.
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
	{

		// The tag is checked only for a non-empty array and a known layout; a null tag on the
		// first view throws, and every other path returns null.
		if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0)
		{
			Object tag = views[0].getTag();
			if (tag == null)
				throw new RuntimeException("view must have a tag");

		}

		return null;
	}
	
}
