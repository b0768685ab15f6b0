/*
 * Hosts the app's single screen and serves as the AdActivityCallback that ad helpers call back
 * into. onCreate installs the tabs fragment. initialize then stores this activity in the static
 * instance, starts the ads SDK and opens the preferences, and handleIntent forwards an
 * OPEN_PLAYING_SONG intent to PlayerActivity. Storage permission drives most of the flow: onResume
 * overlays a permission view while hasStoragePermission is false, requestStoragePermission asks
 * under request code 200, and onRequestPermissionsResult either removes the overlay or escalates
 * through toasts to the app settings screen. downloadSong shows or loads an interstitial ad, then
 * hands the song to the system DownloadManager for the public Music folder.
 */
package com.zalleren.downmack.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.ads.AdActivityCallback
import app.ads.AdTimerTask
import app.ads.AdViewHider
import app.ads.InterstitialLoadCallback
import app.ads.InterstitialPreloadCallback
import app.ads.NativeAdLoader
import app.search.ui.TabsFragment
import app.stream.oauth.ErrorReporter

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import com.zalleren.downmack.R
import com.zalleren.downmack.helpers.Song

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Timer
import java.util.TimerTask

class MainActivity : AppCompatActivity(), AdActivityCallback {

    /**
     * Set only at the end of initialize; handleIntent reads it so that initialize runs first if it
     * has not run yet.
     */
    var isInitialized = false
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * Requested by loadSecondInterstitialAd only while null; nothing in this class shows it.
     */
    @JvmField var secondInterstitialAd: InterstitialAd? = null
    var prefs: SharedPreferences? = null

    var rootLayout: ConstraintLayout? = null

    companion object {

        /**
         * Static reference to the most recently initialized activity; the suppression silences
         * lint's warning about a Context held in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: MainActivity? = null

        /**
         * When set, onDestroy stops the service this intent describes.
         */
        var serviceIntent: Intent? = null
    }

    /**
     * Runs from onCreate, and from handleIntent if not yet run. prefs and rootLayout stay null
     * before this, and every later use goes through safe calls.
     */
    fun initialize() {
        instance = this@MainActivity
        // Start the mobile ads SDK once per process
        MobileAds.initialize(this@MainActivity)
        rootLayout = findViewById(R.id.main_activity)
        prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE)
        // The flag defaults to true when the key is absent or prefs is null. On the first run it
        // is read as true and written false; later runs read false and skip the write.
        val isFirstLaunch = prefs?.getBoolean("firstLaunch", true) ?: true
        if (isFirstLaunch) {
            // Save that the app has been launched
            val editor = prefs?.edit()
            editor?.putBoolean("firstLaunch", false)
            editor?.apply()
        }
        isInitialized = true
    }

    /**
     * With permission, it tries the download. Without it, it asks again if the system still offers
     * a rationale; otherwise it toasts and schedules AdTimerTask to run once after 3000 ms.
     */
    override fun downloadSong(act: AppCompatActivity, songData: Song) {
        if (hasStoragePermission(act)) {

            // Shows the held interstitial if there is one, otherwise starts loading one for a
            // later call; the download continues either way.
            interstitialAd?.show(act) ?: run {
                loadInterstitialAd(act)
            }

            val streamingUrl = songData.streaming_url
            // Only a non-empty URL containing the fixed host substring, matched ignoring case,
            // goes on; anything else ends with the generic error toast.
            if (streamingUrl.isNullOrEmpty() || !streamingUrl.contains("audiomack", ignoreCase = true)) {
                Toast.makeText(act, R.string.unexpected_error_msg, Toast.LENGTH_SHORT).show()
                return
            }

            // Artist and title parts of 10 or more characters are cut to their first 10. For
            // example, artist "Abcdefghijklmn" and title "Song" give "Abcdefghij - Song
            // (Downmack)".
            val filename: String =
                (if (songData.artist.length >= 10) songData.artist.substring(0, 10) else songData.artist) + " - " + (if (songData.title.length >= 10) songData.title.substring(0, 10) else songData.title) + " (Downmack)"
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).path
            val file = File(path)
            // The Music directory must exist or be creatable; otherwise the else branch toasts an
            // error and asks for permission only when it is missing.
            if (file.exists() || file.mkdirs()) {

                // The existence check uses the same name the request writes, so two songs whose
                // cut artist and title match are reported as already downloaded.
                val downloadFile = File("$path/$filename.mp3")
                val msg: String = if (downloadFile.exists()) {
                    "Already downloaded!"
                } else {
                    val request = DownloadManager.Request(Uri.parse(streamingUrl))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setMimeType("audio/mpeg")
                        .setAllowedOverMetered(true).setDescription("Downmack")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, "$filename.mp3")
                        .setTitle(filename)
                    // enqueue returns at once; the transfer runs in the system service, which
                    // shows a notification when it completes.
                    try {
                        val mgr = act.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        mgr.enqueue(request)
                        showToast("Download starting...", act)
                        return
                    } catch (e: Exception) {
                        // With permission, the trace is logged and the generic message follows.
                        // Without it, the user is asked to allow storage, permission is requested
                        // and nothing more is shown.
                        if (hasStoragePermission(act)) {
                            val errors = StringWriter()
                            e.printStackTrace(PrintWriter(errors))
                            ErrorReporter.reporter.reportError("Download failed => $errors")
                        } else {
                            showToast("Allow permission to save on device storage", act)
                            requestStoragePermission(act)
                            return
                        }
                        "An unexpected error occurred"
                    }
                }
                // Reached for an existing file and for a failed enqueue while permission is held.
                showToast(msg, act)
                return
            } else {
                Toast.makeText(act, R.string.unexpected_error_msg, Toast.LENGTH_SHORT).show()
                if (hasStoragePermission(act)) {
                    return
                }
            }
            // Reached only when the directory could not be made and permission is missing.
            requestStoragePermission(act)
        } else {
            // The rationale flag is true after an earlier denial that still allows prompts, so
            // asking again can still show the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && act.shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                requestStoragePermission(act)
            } else {
                showToast(
                    "Download failed. You have denied permission to access phone's storage. Allow permission in App Settings.",
                    act
                )
                // Timer tasks run on the timer's own thread, not the UI thread.
                Timer().schedule(AdTimerTask(this, act), 3000)
            }
        }
    }

    /**
     * Requests only while no ad is held; the load callback gets both this activity and the
     * requesting one.
     */
    override fun loadInterstitialAd(act: AppCompatActivity) {
        interstitialAd ?: run {
            InterstitialAd.load(
                act,
                "<INTERSTITIAL_AD_UNIT_ID>",
                AdRequest.Builder().build(),
                InterstitialLoadCallback(this, act)
            )
        }
    }


    /**
     * Same guard for the second slot; its callback is given only this activity.
     */
    override fun loadSecondInterstitialAd(act: AppCompatActivity) {

        secondInterstitialAd ?: run {
            InterstitialAd.load(
                act,
                "<SECOND_INTERSTITIAL_AD_UNIT_ID>",
                AdRequest.Builder().build(),
                InterstitialPreloadCallback(this)
            )
        }

    }

    /**
     * Other actions are ignored. The song index defaults to 0, and the playlist extra is copied as
     * is, so it stays null when absent.
     */
    fun handleIntent(intent: Intent) {
        if (intent.action == "OPEN_PLAYING_SONG") {
            if (!this@MainActivity.isInitialized) {
                this@MainActivity.initialize()
            }
            val playerIntent = Intent(this, PlayerActivity::class.java)
            playerIntent.setAction("OPEN_PLAYING_SONG")
            playerIntent.putExtra("songIndex", intent.getIntExtra("songIndex", 0))
            playerIntent.putExtra("playList", intent.getSerializableExtra("playList"))
            startActivity(playerIntent)
        }
    }

    /**
     * Below API 23 there are no runtime permissions, so nothing is requested. The cast needs ctx
     * to be an AppCompatActivity, and that activity's onRequestPermissionsResult receives code
     * 200.
     */
    override fun requestStoragePermission(ctx: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (ctx as AppCompatActivity).requestPermissions(
                arrayOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 200
            )
        }
    }


    override fun showToast(message: String, ctx: Context) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Pops one fragment; with none left, the task goes to the background instead of finishing the
     * activity.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            moveTaskToBack(true)
        }
    }

    /**
     * The content view must be set before initialize looks up main_activity in it, and
     * handleIntent comes last so initialization has already happened.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.nav_host_fragment, TabsFragment())
        transaction.commit()
        initialize()
        handleIntent(getIntent())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Denials escalate. The first toasts and records storagePermRequestedBefore. Later ones
        // toast again while a rationale is still allowed. Once it is not, a different toast shows
        // and settings open after 3000 ms. If prefs is null, the first check yields false and the
        // chain falls through to the later branches.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                removePermissionView()
            } else if (prefs?.getBoolean("storagePermRequestedBefore", false) == false) {
                Toast.makeText(this@MainActivity, R.string.perm_denied_msg, Toast.LENGTH_SHORT)
                    .show()
                val editor = prefs?.edit()
                editor?.putBoolean("storagePermRequestedBefore", true)
                editor?.apply()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                Toast.makeText(this@MainActivity, R.string.perm_denied_msg, Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(this@MainActivity, R.string.perm_denied_x_msg, Toast.LENGTH_SHORT)
                    .show()
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        // The timer thread cannot start UI work, so the settings launch is posted
                        // to the UI thread.
                        runOnUiThread(Runnable { openAppSettings(this@MainActivity) })
                    }
                }, 3000)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * NativeAdLoader receives the ad resource id, loading view and container; AdViewHider is
     * attached as the general ad listener for the same container. Building does not start a load.
     */
    override fun createNativeAdLoader(
        activity: AppCompatActivity,
        adContainer: FrameLayout,
        adResId: Int,
        adUnitId: String,
        loadingView: View?
    ): AdLoader {
        val nativeAdListener = NativeAdLoader(
            this@MainActivity,
            activity,
            adResId,
            loadingView,
            adContainer
        )
        val adListener = AdViewHider(
            adContainer
        )
        return AdLoader.Builder(activity, adUnitId)
            .forNativeAd(nativeAdListener)
            .withAdListener(adListener)
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
    }

    /**
     * Returns true without a check on API 29 and up and below API 23; only API 23 to 28 consult
     * the runtime grant. For example, on API 26 with the permission denied, it returns false.
     */
    override fun hasStoragePermission(ctx: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ctx.checkSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Opens this app's details page in system settings, where the permission can be granted by
     * hand.
     */
    override fun openAppSettings(ctx: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", ctx.packageName, null)
        ctx.startActivity(intent)
    }

    /**
     * Copying to a local lets the smart cast work on the mutable companion property.
     */
    override fun onDestroy() {
        val intent = serviceIntent
        if (intent != null) {
            stopService(intent)
        }
        super.onDestroy()
    }

    /**
     * Runs when an existing instance receives a new intent, so OPEN_PLAYING_SONG is still
     * forwarded without recreating the screen.
     */
    override fun onNewIntent(intent: Intent?) {
        intent?.let {
            handleIntent(it)
        }
        super.onNewIntent(intent)
    }

    /**
     * The overlay is added only if no permission_view_parent view exists yet, which relies on the
     * inflated layout containing that id to avoid stacking copies. When permission is held, an
     * existing overlay is removed. Both interstitial loads are requested on every resume.
     */
    override fun onResume() {
        if (instance?.hasStoragePermission(this) == false) {
            if (rootLayout?.findViewById<ConstraintLayout?>(R.id.permission_view_parent) == null) {
                val permissionFragmentView: View? =
                    LayoutInflater.from(this)
                        .inflate(R.layout.fragment_request_permission, rootLayout, false)

                // Asks again while permission is missing; if it was granted in the meantime, just
                // removes the overlay.
                permissionFragmentView?.findViewById<TextView>(R.id.request_permission_btn)
                    ?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (instance?.hasStoragePermission(this@MainActivity) == false) {
                                instance?.requestStoragePermission(this@MainActivity)
                            } else {
                                this@MainActivity.removePermissionView()
                            }
                        }
                    })
                rootLayout?.addView(permissionFragmentView)
            }
        } else if (rootLayout?.findViewById<ConstraintLayout?>(R.id.permission_view_parent) != null) {
            removePermissionView()
        }

        instance?.loadInterstitialAd(this)

        instance?.loadSecondInterstitialAd(this)


        super.onResume()
    }

    /**
     * Called on a granted result, from the overlay button, and from onResume once permission is
     * held.
     */
    fun removePermissionView() {
        rootLayout?.let {
            it.removeView(it.findViewById(R.id.permission_view_parent))
        }
    }
}
