// Stand-in for the Realm Java library (io.realm), which runs only as Android native code: the in-memory store behind one configuration.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** All managed objects of one configuration, kept as the very instances the app stored. */
final class RealmStore {

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private final List<RealmObject> objects = new ArrayList<>();
    boolean initialized;

    synchronized <E> List<E> objectsOf(Class<E> clazz) {
        adoptListed();
        List<E> found = new ArrayList<>();
        for (RealmObject object : objects) {
            if (clazz.isInstance(object)) {
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    synchronized <E> E add(E object) {
        Field key = primaryKey(object.getClass());
        if (key != null && findByKey(object, key) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + read(key, object));
        }
        // The given instance becomes managed and is returned, with no write transaction needed;
        // Realm's copyToRealm needs one and returns a managed copy, leaving the argument
        // unmanaged.
        manage((RealmObject) object);
        adoptListed();
        return object;
    }

    /** Takes the object out of the store and out of every list of a stored object that held it. */
    synchronized void delete(RealmObject object) {
        adoptListed();
        for (RealmObject owner : objects) {
            for (List<?> list : listsOf(owner)) {
                list.removeIf(element -> element == object);
            }
        }
        objects.removeIf(element -> element == object);
        object.valid = false;
    }

    /** Registers every object found in a list of a stored object, as changes to managed lists are stored too. */
    synchronized void adoptListed() {
        for (int i = 0; i < objects.size(); i++) {
            for (List<?> list : listsOf(objects.get(i))) {
                for (Object element : list) {
                    if (element instanceof RealmObject && ((RealmObject) element).store != this) {
                        manage((RealmObject) element);
                    }
                }
            }
        }
    }

    private void manage(RealmObject object) {
        if (object.store != this) {
            object.store = this;
            object.valid = true;
            objects.add(object);
        }
    }

    private RealmObject findByKey(Object object, Field key) {
        Object value = read(key, object);
        for (RealmObject stored : objects) {
            if (stored.getClass() == object.getClass() && same(read(key, stored), value)) {
                return stored;
            }
        }
        return null;
    }

    private static List<List<?>> listsOf(RealmObject owner) {
        List<List<?>> lists = new ArrayList<>();
        for (Field field : fields(owner.getClass()).values()) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                List<?> list = (List<?>) read(field, owner);
                if (list != null) {
                    lists.add(list);
                }
            }
        }
        return lists;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The instance fields of an entity class by name, its own and its superclasses' up to RealmObject. */
    private static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            Map<String, Field> fields = new java.util.LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !fields.containsKey(field.getName())) {
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
            }
            return fields;
        });
    }

    static Object fieldValue(Object object, String fieldName) {
        Field field = fields(object.getClass()).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
        }
        return read(field, object);
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Equality as a query sees it: whole numbers compare by value whatever their boxed type. */
    static boolean same(Object a, Object b) {
        if (isWhole(a) && isWhole(b)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /** Natural ordering of field values, nulls first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (isWhole(a) && isWhole(b)) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean isWhole(Object value) {
        return value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte;
    }
}
