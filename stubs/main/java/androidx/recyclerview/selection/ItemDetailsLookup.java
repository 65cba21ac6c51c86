// Stand-in for androidx.recyclerview:recyclerview-selection, which is not served anywhere:
// finds the item under a touch event for the selection tracker.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public abstract class ItemDetailsLookup<K> {

    /** The item under the event, or null if there is none. */
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    public abstract static class ItemDetails<K> {

        public abstract int getPosition();

        /** Null when the item has no key, so it cannot be selected. */
        public abstract K getSelectionKey();
    }
}
