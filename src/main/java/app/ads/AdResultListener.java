package app.ads;

/**
 * onResult carries a success flag, while onFailure carries no details.
 */
public interface AdResultListener {
    void onResult(boolean success);

    void onFailure();
}
