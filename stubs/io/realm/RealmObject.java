// Stand-in for the Realm Java library (io.realm), which runs only as Android native code: base class of the stored entities.
package io.realm;

public abstract class RealmObject {

    /** The store that manages this object, or null while it is unmanaged. */
    transient RealmStore store;
    /** False once the object has been deleted from its store. */
    transient boolean valid = true;

    public final boolean isValid() {
        return valid;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!valid) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        // No write transaction is needed here; Realm throws IllegalStateException outside one.
        store.delete(this);
    }
}
