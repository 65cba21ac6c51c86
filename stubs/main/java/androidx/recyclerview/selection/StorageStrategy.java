// Stand-in for androidx.recyclerview:recyclerview-selection, which is not served anywhere:
// names the key type. The real one also saves the selection in instance state, which the app
// never asks for.
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {

    private StorageStrategy() {
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>();
    }
}
