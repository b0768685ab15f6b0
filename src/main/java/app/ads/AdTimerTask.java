package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import java.util.TimerTask;

/**
 * Calls openAppSettings on the UI thread when fired.
 */
public final class AdTimerTask extends TimerTask {
    public final AppCompatActivity activity;
    public final AdActivityCallback owner;

    public AdTimerTask(AdActivityCallback owner, AppCompatActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on a background thread; hop to the UI thread
        activity.runOnUiThread(() -> {
            owner.openAppSettings(activity);
        });
    }
}
