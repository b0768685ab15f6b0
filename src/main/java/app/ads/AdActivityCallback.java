/*
 * Declares the ad, download, permission and toast calls that screens reach through the host
 * activity. PlayerActivity and PasteLinkFragment get a loader from createNativeAdLoader and call
 * loadAd on it.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.zalleren.downmack.helpers.Song;

/**
 * What the ad callbacks and screens ask of the activity that hosts them; MainActivity implements it.
 */
public interface AdActivityCallback {
    void downloadSong(AppCompatActivity act, Song songData);

    void loadInterstitialAd(AppCompatActivity act);

    void loadSecondInterstitialAd(AppCompatActivity act);

    void requestStoragePermission(Context ctx);

    void showToast(String message, Context ctx);

    /**
     * loadingView may be null, as PasteLinkFragment passes it.
     */
    AdLoader createNativeAdLoader(AppCompatActivity activity, FrameLayout adContainer, int adResId,
            String adUnitId, View loadingView);

    boolean hasStoragePermission(Context ctx);

    void openAppSettings(Context ctx);
}
