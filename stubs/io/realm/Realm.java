// Stand-in for the Realm Java library (io.realm), which runs only as Android native code: an in-memory object store.
package io.realm;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/**
 * One process-wide store per configuration name. Setting the default configuration starts its store empty,
 * like a fresh install; the configuration's initial data is written when the store is first opened.
 */
public class Realm implements Closeable {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The context is not needed by an in-memory store; the default configuration is set as a plain one. */
    public static synchronized void init(Object context) {
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        STORES.put(configuration.name, new RealmStore());
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        RealmStore store;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
            // Without a default configuration this throws NullPointerException; Realm throws
            // IllegalStateException.
            store = STORES.get(configuration.name);
        }
        Realm realm = new Realm(store);
        synchronized (store) {
            if (!store.initialized) {
                store.initialized = true;
                if (configuration.initialData != null) {
                    realm.executeTransaction(configuration.initialData);
                }
            }
        }
        return realm;
    }

    /** Nothing is held open by an in-memory store. */
    public void close() {
    }

    public void beginTransaction() {
    }

    /** Objects put into lists of stored objects during the transaction become stored. */
    public void commitTransaction() {
        store.adoptListed();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        // A throw leaves earlier writes in place; Realm cancels the transaction first.
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return store.add(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store.objectsOf(clazz));
    }
}
