// Stand-in for the Realm Java library (io.realm), which runs only as Android native code: a to-many field of an entity.
package io.realm;

import java.util.ArrayList;

/**
 * A plain list; once its owner is stored, the objects in it count as stored too
 * (the store picks them up), and an object deleted from the store leaves it.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        // Sorts even an unmanaged list here; Realm allows this only on managed lists.
        RealmResults<E> results = new RealmResults<>(this);
        results.sortBy(new String[]{fieldName}, new Sort[]{sortOrder});
        return results;
    }
}
