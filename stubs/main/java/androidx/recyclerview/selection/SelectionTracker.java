// Stand-in for androidx.recyclerview:recyclerview-selection, which is not served anywhere:
// the selection state of a RecyclerView. The built tracker selects an item on a long press and,
// while a selection exists, toggles items on a tap (see DefaultSelectionTracker).
package androidx.recyclerview.selection;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectionTracker<K> {

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    /** The live selection. */
    public abstract Selection<K> getSelection();

    public abstract boolean isSelected(K key);

    /** Returns false if the key was selected already. */
    public abstract boolean select(K key);

    /** Returns false if the key was not selected. */
    public abstract boolean deselect(K key);

    /** Returns false if there was nothing to clear. */
    public abstract boolean clearSelection();

    /** Told of each item that changes (selected or not), then once that the selection changed. */
    public abstract static class SelectionObserver<K> {

        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public static final class Builder<K> {

        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;

        /**
         * The selection id and storage only serve saving the selection in instance state, which
         * the app never asks for. The RecyclerView must have its adapter already.
         */
        public Builder(String selectionId, RecyclerView recyclerView,
                ItemKeyProvider<K> keyProvider, ItemDetailsLookup<K> detailsLookup,
                StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public SelectionTracker<K> build() {
            return new DefaultSelectionTracker<>(recyclerView, keyProvider, detailsLookup);
        }
    }
}
