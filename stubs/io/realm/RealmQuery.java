// Stand-in for the Realm Java library (io.realm), which runs only as Android native code: a query over one entity class.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a list captured when the query began; unlike this stub, Realm's findAll results are live
 * and follow later changes.
 */
public class RealmQuery<E> {

    private final List<E> candidates;

    RealmQuery(List<E> candidates) {
        this.candidates = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(candidates);
    }

    public E findFirst() {
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        List<E> matching = new ArrayList<>();
        for (E object : candidates) {
            if (RealmStore.same(RealmStore.fieldValue(object, fieldName), value)) {
                matching.add(object);
            }
        }
        return new RealmQuery<>(matching);
    }
}
