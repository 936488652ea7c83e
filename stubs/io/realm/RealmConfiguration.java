// Stand-in for the Realm Java library (io.realm), which runs only as Android native code: names a store and its initial data.
package io.realm;

public class RealmConfiguration {

    final String name;
    final long schemaVersion;
    final Realm.Transaction initialData;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        initialData = builder.initialData;
    }

    public static class Builder {

        private String name = "default.realm";
        private long schemaVersion = 0;
        private Realm.Transaction initialData;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // A negative version is kept here; Realm throws IllegalArgumentException.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder initialData(Realm.Transaction transaction) {
            this.initialData = transaction;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
