/*
 * Separate from HomeViewModel, so the More list pages its own TrendingRepository apart from
 * Home's.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.TrendingRepository

/** Keeps the More trending list's pages across configuration changes. */
class TrendingViewModel : ViewModel() {
    val repository = TrendingRepository()
}
