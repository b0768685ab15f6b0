/*
 * Holds a saved search term with its row id, compared by value. The constructor throws on a null
 * term through the Kotlin null check, but both fields stay public and writable afterwards.
 */
package app.search.model;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryEntity {
    public int id;

    public String searchTerm;

    public SearchHistoryEntity(final int id, final String searchTerm) {
        Intrinsics.checkNotNullParameter(searchTerm, "searchTerm");
        this.id = id;
        this.searchTerm = searchTerm;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SearchHistoryEntity) {
            final SearchHistoryEntity other = (SearchHistoryEntity) obj;
            if (this.id != other.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.searchTerm, other.searchTerm)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.id;
        // Combines id and term so equal entities hash alike; for id 3 and term "a", 31 * 3 + 97
        // gives 190.
        result = 31 * result + (this.searchTerm != null ? this.searchTerm.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchHistoryEntity(id=" + this.id + ", searchTerm=" + this.searchTerm + ")";
    }
}
