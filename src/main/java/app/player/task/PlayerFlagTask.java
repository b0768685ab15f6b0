/*
 * A timer task that, when run, sets the given player activity's timerFinished flag to true for the
 * player to read.
 */
package app.player.task;

import com.zalleren.downmack.ui.activity.PlayerActivity;

import java.util.TimerTask;

public final class PlayerFlagTask extends TimerTask {
    public final PlayerActivity playerActivity;

    public PlayerFlagTask(final PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void run() {
        this.playerActivity.timerFinished = true;
    }
}
