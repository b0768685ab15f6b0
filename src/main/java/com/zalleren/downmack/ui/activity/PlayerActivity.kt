/*
 * Binds to PlayerService to show its current song and drive the player controls. It reflects
 * buffering and track changes through a listener set on the binder. A native ad loads at start,
 * and again after a track change once a 30-second timer has passed. The timer task sets
 * timerFinished and loadAd clears it. onDestroy undoes the timer, the listener and the binding in
 * turn.
 */
package com.zalleren.downmack.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ads.AdResultListener
import app.databinding.PlayerBindingBase
import app.player.task.PlayerFlagTask
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.gms.ads.AdRequest
import com.zalleren.downmack.R
import com.zalleren.downmack.player.PlayerService
import java.util.Timer

/**
 * The player screen: starts PlayerService with the chosen list and index, or, opened with
 * OPEN_PLAYING_SONG, shows what the service already plays.
 */
class PlayerActivity : AppCompatActivity() {

    /** Set by PlayerFlagTask; the native ad is reloaded on a track change only once it is set. */
    @JvmField
    var timerFinished = false

    var binding: PlayerBindingBase? = null
    var playerBinder: PlayerService.LocalBinder? = null
    private var timer: Timer? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val localBinder = service as PlayerService.LocalBinder
            playerBinder = localBinder
            // The service reports buffering and track changes through this listener until
            // onDestroy clears it.
            localBinder.listener = object : AdResultListener {
                override fun onBufferingChanged(buffering: Boolean) {
                    findViewById<View>(R.id.player_loading).visibility = if (buffering) View.VISIBLE else View.GONE
                }

                override fun onTrackChanged() {
                    showPlayingSong()
                    if (timerFinished) {
                        loadAd()
                    }
                }
            }
            findViewById<PlayerControlView>(R.id.player_control_view).player = localBinder.service.player
            // Called here because playerBinder was null before the bind, so no song could be
            // shown.
            showPlayingSong()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Android calls this only when the service's process goes away, not on unbindService.
            playerBinder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_player)
        findViewById<View>(R.id.back_playing).setOnClickListener { finish() }
        findViewById<View>(R.id.now_download).setOnClickListener {
            val song = playerBinder?.service?.currentSong()
            if (song != null) {
                MainActivity.instance?.downloadSong(this, song)
            }
        }
        val serviceIntent = Intent(this, PlayerService::class.java)
        // With OPEN_PLAYING_SONG, the service is bound with no extras and is not started.
        if (intent.action != "OPEN_PLAYING_SONG") {
            serviceIntent.putExtra("songIndex", intent.getIntExtra("songIndex", 0))
            serviceIntent.putExtra("playList", intent.getSerializableExtra("playList"))
            MainActivity.serviceIntent = serviceIntent
            startService(serviceIntent)
        }
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        loadAd()
    }

    /** Shows the service's current song. */
    fun showPlayingSong() {
        binding?.setSong(playerBinder?.service?.currentSong())
        binding?.executePendingBindings()
    }

    /** Loads a native ad into the player's ad frame and restarts the reload timer. */
    fun loadAd() {
        // Returns early if setContentView has not yet set the binding.
        val adFrame = binding?.adFrame ?: return
        // A track change in the next 30 seconds shows the song but loads no ad. With an ad loaded
        // at 0 s, a change at 10 s keeps that ad and a change at 40 s reloads it.
        timerFinished = false
        MainActivity.instance?.createNativeAdLoader(this, adFrame, R.layout.player_native_ad, "ca-app-pub-0000000000000000/0000000000", findViewById(R.id.player_native_ad_frame_container))
            ?.loadAd(AdRequest.Builder().build())
        // Cancelling the previous timer leaves only one PlayerFlagTask pending.
        timer?.cancel()
        timer = Timer().apply { schedule(PlayerFlagTask(this@PlayerActivity), 30000) }
    }

    override fun onDestroy() {
        // The listener is cleared before unbinding, so the service stops touching this activity's
        // views.
        timer?.cancel()
        playerBinder?.listener = null
        unbindService(connection)
        super.onDestroy()
    }
}
