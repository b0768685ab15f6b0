/*
 * Holds one TrendingRepository, created with this view model and kept for its lifetime.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.TrendingRepository

/** Keeps the Home tab's trending pages across configuration changes. */
class HomeViewModel : ViewModel() {
    val repository = TrendingRepository()
}
