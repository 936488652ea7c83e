// Stand-in for the Realm Java library (io.realm), which runs only as Android native code: the objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** A snapshot of the objects found, in store order until sorted. */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmResults<E> results = new RealmResults<>(this);
        results.sortBy(new String[]{fieldName}, new Sort[]{sortOrder});
        return results;
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        RealmResults<E> results = new RealmResults<>(this);
        results.sortBy(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
        return results;
    }

    /** The results are found at once, so they are always loaded. */
    public boolean load() {
        return true;
    }

    void sortBy(final String[] fieldNames, final Sort[] sortOrders) {
        // An unknown field throws only with two or more results; Realm always rejects it.
        sort((a, b) -> {
            for (int i = 0; i < fieldNames.length; i++) {
                int result = RealmStore.compare(RealmStore.fieldValue(a, fieldNames[i]),
                        RealmStore.fieldValue(b, fieldNames[i]));
                if (result != 0) {
                    return sortOrders[i] == Sort.DESCENDING ? -result : result;
                }
            }
            return 0;
        });
    }
}
