// Stand-in for the Realm Java library (io.realm), which runs only as Android native code: sort direction of a query result.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
