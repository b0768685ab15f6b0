/*
 * Wraps the repository's DAO call so clearing the history can be handed to a Thread or an executor
 * as a Runnable.
 */
package app.history;

/**
 * Clears the whole search history; runs off the main thread.
 */
public final class ClearHistoryRunnable implements Runnable {
    public final HistoryRepository historyRepository;

    public ClearHistoryRunnable(HistoryRepository historyRepository) {
        this.historyRepository = historyRepository;
    }

    @Override
    public void run() {
        historyRepository.dao.deleteAll();
    }
}
