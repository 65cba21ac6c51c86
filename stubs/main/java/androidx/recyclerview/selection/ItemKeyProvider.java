// Stand-in for androidx.recyclerview:recyclerview-selection, which is not served anywhere:
// maps adapter positions to selection keys and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    /** Every key can be mapped to a position and back, whether or not its view is bound. */
    public static final int SCOPE_MAPPED = 0;

    /** The stand-in tracker only asks for positions of keys it holds, which mapped scope serves. */
    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    /** A negative answer means the key is not in the adapter. */
    public abstract int getPosition(K key);
}
