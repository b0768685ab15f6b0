/*
 * Binds a loaded native ad into its view by filling and registering the headline and then
 * attaching the ad. currentAdLoader is top-level state shared with the Home ad row.
 */
package app.ads

import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zalleren.downmack.R

/** The loader of the Home ad row bound last; HomeFragment reloads it on resume. */
var currentAdLoader: AdLoader? = null

/** Fills the native ad view's headline from the ad, then hands the ad to the view. */
fun populateNativeAdView(adHost: AdActivityCallback, nativeAd: NativeAd, adView: NativeAdView) {
    val headline = adView.findViewById<TextView>(R.id.ad_headline)
    // If the layout has no ad_headline, no text is set and a null headline view is registered.
    headline?.text = nativeAd.headline
    adView.setHeadlineView(headline)
    adView.setNativeAd(nativeAd)
}
