package app.ads;

/**
 * What PlayerService reports to the bound player screen: buffering starts or ends, and the track
 * changed.
 */
public interface AdResultListener {
    void onBufferingChanged(boolean buffering);

    void onTrackChanged();
}
