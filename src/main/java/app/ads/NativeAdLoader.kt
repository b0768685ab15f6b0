/*
 * Receives loaded native ads and shows each one inside adFrame by inflating layoutId into a
 * NativeAdView. Each ad gets its own thread, which hands the ad and view to populateNativeAdView
 * and then posts the view change back to the UI thread. When adContainer is given, the ad is added
 * and the container slides in, and a close button slides it out, hides it and empties adFrame.
 * Without adContainer, the frame's content is simply replaced by the new ad.
 */
package app.ads

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAdView
import com.zalleren.downmack.R
import com.google.android.gms.ads.nativead.NativeAd
import androidx.appcompat.app.AppCompatActivity

/**
 * Whether adContainer is null picks the display mode for every ad this loader receives: non-null
 * means the animated show with a close button, null means a plain swap.
 */
class NativeAdLoader(val adHost: AdActivityCallback, val activity: AppCompatActivity, val layoutId: Int, val adContainer: View?, val adFrame: FrameLayout) : NativeAd.OnNativeAdLoadedListener {

    class AdReplaceRunnable(private val loader : NativeAdLoader, private val nativeAd: NativeAd, private val adView: NativeAdView) : Runnable {
        class AdReplaceUiRunnable(private val replace: AdReplaceRunnable) : Runnable {
            override fun run() {
                // Clearing first keeps only the newest ad in the frame.
                replace.loader.adFrame.removeAllViews()
                replace.loader.adFrame.addView(replace.adView)
            }

        }
        override fun run() {
            populateNativeAdView(this.loader.adHost, nativeAd, adView)
            loader.activity.runOnUiThread(AdReplaceUiRunnable(this))
        }

    }

    /**
     * Unlike the replace path, this adds without clearing; the frame is emptied only when the
     * slide-out animation ends.
     */
    class AdAnimateRunnable(private val loader : NativeAdLoader, private val nativeAd: NativeAd, private val adView: NativeAdView, private val slideIn: Animation) : Runnable {
        class AdAddViewRunnable(private val animate : AdAnimateRunnable) : Runnable {
            override fun run() {
                animate.loader.adFrame.addView(animate.adView)
                // The non-null assertion holds because this runnable is only created in the branch
                // where adContainer is not null.
                animate.loader.adContainer!!.startAnimation(animate.slideIn)
            }

        }
        override fun run() {
            populateNativeAdView(this.loader.adHost, nativeAd, adView)
            loader.activity.runOnUiThread(AdAddViewRunnable(this))
        }

    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The layout root must be a NativeAdView, or the cast throws ClassCastException; inflating
        // with no parent leaves attaching to the UI steps.
        val adView = activity.layoutInflater.inflate(layoutId, null) as NativeAdView

        val replaceThread = if(adContainer != null) {
            val slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right)
            val slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right)

            slideInAnimation.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }
                override fun onAnimationEnd(animation: Animation?) {

                }

                // Reveals a container that an earlier close left GONE, so a later ad becomes
                // visible again as it slides in.
                override fun onAnimationStart(animation: Animation?) {
                    if (adContainer.visibility == View.GONE) {
                        adContainer.visibility = View.VISIBLE
                    }
                }
            })
            slideOutAnimation.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                // Hiding the container and removing all views leaves adFrame empty, so the next
                // AdAddViewRunnable adds into a clean frame.
                override fun onAnimationEnd(animation: Animation?) {
                    if (adContainer.visibility == View.VISIBLE) {
                        adContainer.visibility = View.GONE
                    }
                    adFrame.removeAllViews()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })

            // The safe call means a layout without close_add_btn gets no close handler, and its ad
            // cannot be slid out.
            adView.findViewById<ImageView>(R.id.close_add_btn)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    adContainer.startAnimation(slideOutAnimation)
                }
            })
            Thread(AdAnimateRunnable(this, nativeAd, adView, slideInAnimation))
        } else {
            Thread(AdReplaceRunnable(this, nativeAd, adView))
        }
        // Starts the worker and returns at once; the ad appears only after the posted UI step
        // runs.
        replaceThread.start()
    }
}
