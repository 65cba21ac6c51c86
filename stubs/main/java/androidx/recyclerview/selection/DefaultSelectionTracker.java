// Stand-in for androidx.recyclerview:recyclerview-selection, which is not served anywhere: the
// tracker that SelectionTracker.Builder builds. Like the real one, it listens to the
// RecyclerView's touches through a GestureDetector and has the adapter rebind each item whose
// state changes.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

final class DefaultSelectionTracker<K> extends SelectionTracker<K> {

    /** The payload of the adapter notifications, so the item animator rebinds in place. */
    private static final String SELECTION_CHANGED_MARKER = "Selection-Changed";

    private final ItemDetailsLookup<K> detailsLookup;
    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();

    DefaultSelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
            ItemDetailsLookup<K> detailsLookup) {
        this.detailsLookup = detailsLookup;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Registered first, so the adapter hears a change before the app's observers.
        addObserver(new SelectionObserver<K>() {
            @Override
            public void onItemStateChanged(K key, boolean selected) {
                int position = keyProvider.getPosition(key);
                if (position >= 0) {
                    recyclerView.postOnAnimation(
                            () -> adapter.notifyItemChanged(position, SELECTION_CHANGED_MARKER));
                }
            }
        });
        recyclerView.addOnItemTouchListener(new TouchHandler(recyclerView));
    }

    @Override
    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    @Override
    public boolean hasSelection() {
        return !selection.keys.isEmpty();
    }

    @Override
    public Selection<K> getSelection() {
        return selection;
    }

    @Override
    public boolean isSelected(K key) {
        return selection.keys.contains(key);
    }

    @Override
    public boolean select(K key) {
        if (!selection.keys.add(key)) {
            return false;
        }
        notifyItemStateChanged(key, true);
        notifySelectionChanged();
        return true;
    }

    @Override
    public boolean deselect(K key) {
        if (!selection.keys.remove(key)) {
            return false;
        }
        notifyItemStateChanged(key, false);
        notifySelectionChanged();
        return true;
    }

    @Override
    public boolean clearSelection() {
        if (!hasSelection()) {
            return false;
        }
        List<K> cleared = new ArrayList<>(selection.keys);
        selection.keys.clear();
        for (K key : cleared) {
            notifyItemStateChanged(key, false);
        }
        notifySelectionChanged();
        return true;
    }

    private void notifyItemStateChanged(K key, boolean selected) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onItemStateChanged(key, selected);
        }
    }

    private void notifySelectionChanged() {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onSelectionChanged();
        }
    }

    /** The key of the item under the event, or null if there is no item with a key there. */
    private K keyAt(MotionEvent e) {
        ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
        return item == null ? null : item.getSelectionKey();
    }

    /**
     * Long press selects the item under it; while a selection exists, a tap toggles the item
     * under it, and a tap off the items clears the selection. A gesture the tracker handled is
     * intercepted, so the item's own click does not also fire.
     */
    private final class TouchHandler extends GestureDetector.SimpleOnGestureListener
            implements RecyclerView.OnItemTouchListener {

        private final GestureDetector detector;
        /** Set when a long press lands on an item: the rest of that gesture is the tracker's. */
        private boolean longPressOnItem;

        TouchHandler(RecyclerView recyclerView) {
            detector = new GestureDetector(recyclerView.getContext(), this);
            // Without double-tap detection every tap reaches onSingleTapUp.
            detector.setOnDoubleTapListener(null);
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                longPressOnItem = false;
            }
            return detector.onTouchEvent(e) || longPressOnItem;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            detector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public void onLongPress(MotionEvent e) {
            K key = keyAt(e);
            if (key != null) {
                longPressOnItem = true;
                select(key);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            K key = keyAt(e);
            if (key == null) {
                return clearSelection();
            }
            if (!hasSelection()) {
                return false;
            }
            if (isSelected(key)) {
                deselect(key);
            } else {
                select(key);
            }
            return true;
        }
    }
}
