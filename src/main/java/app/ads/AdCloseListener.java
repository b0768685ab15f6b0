package app.ads;

/**
 * Callback for when a full-screen ad is dismissed or fails to show.
 */
public interface AdCloseListener {
    /**
     * Called once from each callback in AdDismissCallback.
     */
    void onAdClosed();
}
