/*
 * tguide: the guide index behind com.elsanix.data.Storage.
 *
 * Index format (the built-in assets/index.dat and a language pack's data/index.dat alike):
 * a UTF-8 text file, one article per line, six fields separated by tabs:
 *
 *     id <TAB> title <TAB> parent <TAB> preview <TAB> lat <TAB> lon
 *
 *   id       decimal article id (the page is data/<id>.html)
 *   title    article title
 *   parent   title of the enclosing place ("" for the country)
 *   preview  thumbnail for ThumbHandler, e.g. data/thumb/<id>.img
 *   lat/lon  decimal degrees with a '.' point; empty or 0 both means "no coordinates"
 *
 * Empty lines are skipped, a trailing '\r' is dropped, missing trailing fields are empty.
 * Article(id, preview, title, parent, x, y) gets x = lat, y = lon.
 *
 * query(q, byName, lat, lng):
 *   byName = true:  articles whose title contains q (ASCII case ignored), in index order;
 *                   an empty q gives every article.
 *   byName = false: the same title filter, articles with coordinates only,
 *                   ordered by distance from (lat, lng).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	const char *id;
	const char *title;
	const char *parent;
	const char *preview;
	double lat;
	double lon;
} entry;

typedef struct {
	int index;
	double distance;
} ranked;

static char *data;
static entry *entries;
static int entryCount;
static int *results;
static int resultCount;

static jclass articleClass;
static jmethodID articleConstructor;

/* ---- text helpers ---- */

static double parseDegrees(const char *s)
{
	double value = 0, scale = 1;
	int negative = 0;
	if (*s == '-' || *s == '+')
		negative = *s++ == '-';
	while (*s >= '0' && *s <= '9')
		value = value * 10 + (*s++ - '0');
	if (*s == '.') {
		s++;
		while (*s >= '0' && *s <= '9') {
			scale /= 10;
			value += (*s++ - '0') * scale;
		}
	}
	return negative ? -value : value;
}

static char foldAscii(char c)
{
	return (c >= 'A' && c <= 'Z') ? (char) (c - 'A' + 'a') : c;
}

static int containsIgnoreCase(const char *text, const char *q)
{
	size_t n = strlen(q);
	if (n == 0)
		return 1;
	for (; *text; text++) {
		size_t i = 0;
		while (i < n && text[i] && foldAscii(text[i]) == foldAscii(q[i]))
			i++;
		if (i == n)
			return 1;
	}
	return 0;
}

/* Java string (UTF-16) -> malloc'ed standard UTF-8 */
static char *utf8FromJava(JNIEnv *env, jstring s)
{
	jsize len = (*env)->GetStringLength(env, s);
	const jchar *chars = (*env)->GetStringChars(env, s, NULL);
	char *out = malloc((size_t) len * 3 + 1);
	char *p = out;
	for (jsize i = 0; i < len; i++) {
		unsigned long c = chars[i];
		if (c >= 0xD800 && c <= 0xDBFF && i + 1 < len && chars[i + 1] >= 0xDC00 && chars[i + 1] <= 0xDFFF) {
			c = 0x10000 + ((c - 0xD800) << 10) + (chars[i + 1] - 0xDC00);
			i++;
		}
		if (c < 0x80) {
			*p++ = (char) c;
		} else if (c < 0x800) {
			*p++ = (char) (0xC0 | (c >> 6));
			*p++ = (char) (0x80 | (c & 0x3F));
		} else if (c < 0x10000) {
			*p++ = (char) (0xE0 | (c >> 12));
			*p++ = (char) (0x80 | ((c >> 6) & 0x3F));
			*p++ = (char) (0x80 | (c & 0x3F));
		} else {
			*p++ = (char) (0xF0 | (c >> 18));
			*p++ = (char) (0x80 | ((c >> 12) & 0x3F));
			*p++ = (char) (0x80 | ((c >> 6) & 0x3F));
			*p++ = (char) (0x80 | (c & 0x3F));
		}
	}
	*p = 0;
	(*env)->ReleaseStringChars(env, s, chars);
	return out;
}

/* standard UTF-8 -> Java string (UTF-16) */
static jstring javaFromUtf8(JNIEnv *env, const char *s)
{
	size_t len = strlen(s);
	jchar *out = malloc((len + 1) * sizeof(jchar));
	jsize n = 0;
	const unsigned char *p = (const unsigned char *) s;
	while (*p) {
		unsigned long c;
		int more;
		if (*p < 0x80) {
			c = *p; more = 0;
		} else if ((*p & 0xE0) == 0xC0) {
			c = *p & 0x1F; more = 1;
		} else if ((*p & 0xF0) == 0xE0) {
			c = *p & 0x0F; more = 2;
		} else if ((*p & 0xF8) == 0xF0) {
			c = *p & 0x07; more = 3;
		} else {
			c = 0xFFFD; more = 0;
		}
		p++;
		for (; more > 0; more--) {
			if ((*p & 0xC0) != 0x80) {
				c = 0xFFFD;
				break;
			}
			c = (c << 6) | (*p++ & 0x3F);
		}
		if (c >= 0x10000) {
			c -= 0x10000;
			out[n++] = (jchar) (0xD800 + (c >> 10));
			out[n++] = (jchar) (0xDC00 + (c & 0x3FF));
		} else {
			out[n++] = (jchar) c;
		}
	}
	jstring result = (*env)->NewString(env, out, n);
	free(out);
	return result;
}

/* ---- the index ---- */

static void freeIndex(void)
{
	free(data);
	free(entries);
	free(results);
	data = NULL;
	entries = NULL;
	results = NULL;
	entryCount = 0;
	resultCount = 0;
}

static char *nextField(char **cursor)
{
	char *field = *cursor;
	char *tab = strchr(field, '\t');
	if (tab) {
		*tab = 0;
		*cursor = tab + 1;
	} else {
		*cursor = field + strlen(field);
	}
	return field;
}

/* takes ownership of text (NUL-terminated) and makes it the current index */
static void loadIndex(JNIEnv *env, char *text)
{
	freeIndex();
	data = text;

	int lines = 1;
	for (char *p = text; *p; p++)
		if (*p == '\n')
			lines++;
	entries = malloc(sizeof(entry) * lines);
	results = malloc(sizeof(int) * lines);

	char *line = text;
	while (line) {
		char *end = strchr(line, '\n');
		char *next = NULL;
		if (end) {
			*end = 0;
			next = end + 1;
		}
		size_t len = strlen(line);
		if (len > 0 && line[len - 1] == '\r')
			line[--len] = 0;
		if (len > 0) {
			entry *e = &entries[entryCount++];
			char *cursor = line;
			e->id = nextField(&cursor);
			e->title = nextField(&cursor);
			e->parent = nextField(&cursor);
			e->preview = nextField(&cursor);
			e->lat = parseDegrees(nextField(&cursor));
			e->lon = parseDegrees(nextField(&cursor));
		}
		line = next;
	}

	jclass local = (*env)->FindClass(env, "com/elsanix/data/entity/Article");
	if (articleClass)
		(*env)->DeleteGlobalRef(env, articleClass);
	articleClass = (*env)->NewGlobalRef(env, local);
	(*env)->DeleteLocalRef(env, local);
	articleConstructor = (*env)->GetMethodID(env, articleClass, "<init>",
			"(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;DD)V");
}

static jobject newArticle(JNIEnv *env, const entry *e)
{
	jstring id = javaFromUtf8(env, e->id);
	jstring preview = javaFromUtf8(env, e->preview);
	jstring title = javaFromUtf8(env, e->title);
	jstring parent = javaFromUtf8(env, e->parent);
	jobject article = (*env)->NewObject(env, articleClass, articleConstructor,
			id, preview, title, parent, e->lat, e->lon);
	(*env)->DeleteLocalRef(env, id);
	(*env)->DeleteLocalRef(env, preview);
	(*env)->DeleteLocalRef(env, title);
	(*env)->DeleteLocalRef(env, parent);
	return article;
}

/* ---- distance ---- */

static double cosDegrees(double degrees)
{
	/* |degrees| <= 90 here: Taylor series of cos around 0 */
	double x = degrees * 3.14159265358979323846 / 180.0;
	double x2 = x * x, term = 1, sum = 1;
	for (int k = 1; k <= 10; k++) {
		term *= -x2 / ((2 * k - 1) * (2 * k));
		sum += term;
	}
	return sum;
}

/* squared equirectangular distance, enough to order points by distance */
static double distance2(double lat1, double lon1, double lat2, double lon2)
{
	double dLon = lon2 - lon1;
	while (dLon > 180)
		dLon -= 360;
	while (dLon < -180)
		dLon += 360;
	double dx = dLon * cosDegrees((lat1 + lat2) / 2);
	double dy = lat2 - lat1;
	return dx * dx + dy * dy;
}

static int compareRanked(const void *a, const void *b)
{
	const ranked *ra = a, *rb = b;
	if (ra->distance != rb->distance)
		return ra->distance < rb->distance ? -1 : 1;
	return ra->index - rb->index;
}

/* ---- natives of com.elsanix.data.Storage ---- */

JNIEXPORT void JNICALL Java_com_elsanix_data_Storage_init(JNIEnv *env, jobject self, jobject assetManager)
{
	jclass managerClass = (*env)->GetObjectClass(env, assetManager);
	jmethodID open = (*env)->GetMethodID(env, managerClass, "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
	jstring name = (*env)->NewStringUTF(env, "index.dat");
	jobject stream = (*env)->CallObjectMethod(env, assetManager, open, name);
	if ((*env)->ExceptionCheck(env))
		return;

	jclass streamClass = (*env)->GetObjectClass(env, stream);
	jmethodID read = (*env)->GetMethodID(env, streamClass, "read", "([B)I");
	jmethodID close = (*env)->GetMethodID(env, streamClass, "close", "()V");
	jbyteArray buffer = (*env)->NewByteArray(env, 8192);

	size_t size = 0, capacity = 8192;
	char *text = malloc(capacity + 1);
	for (;;) {
		jint n = (*env)->CallIntMethod(env, stream, read, buffer);
		if ((*env)->ExceptionCheck(env)) {
			free(text);
			return;
		}
		if (n < 0)
			break;
		if (size + n > capacity) {
			while (size + n > capacity)
				capacity *= 2;
			text = realloc(text, capacity + 1);
		}
		(*env)->GetByteArrayRegion(env, buffer, 0, n, (jbyte *) text + size);
		size += n;
	}
	text[size] = 0;
	(*env)->CallVoidMethod(env, stream, close);
	if ((*env)->ExceptionCheck(env)) {
		free(text);
		return;
	}
	loadIndex(env, text);
}

JNIEXPORT void JNICALL Java_com_elsanix_data_Storage_initByPath(JNIEnv *env, jobject self, jstring pathLocaleIndex)
{
	const char *path = (*env)->GetStringUTFChars(env, pathLocaleIndex, NULL);
	FILE *file = fopen(path, "rb");
	if (!file) {
		char message[1024];
		snprintf(message, sizeof message, "Cannot open guide index %s", path);
		(*env)->ReleaseStringUTFChars(env, pathLocaleIndex, path);
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/FileNotFoundException"), message);
		return;
	}
	(*env)->ReleaseStringUTFChars(env, pathLocaleIndex, path);

	fseek(file, 0, SEEK_END);
	long size = ftell(file);
	fseek(file, 0, SEEK_SET);
	char *text = malloc(size + 1);
	size_t n = fread(text, 1, size, file);
	fclose(file);
	text[n] = 0;
	loadIndex(env, text);
}

JNIEXPORT void JNICALL Java_com_elsanix_data_Storage_query(JNIEnv *env, jobject self, jstring q, jboolean byName,
		jdouble lat, jdouble lng)
{
	char *needle = utf8FromJava(env, q);
	resultCount = 0;
	if (byName) {
		for (int i = 0; i < entryCount; i++)
			if (containsIgnoreCase(entries[i].title, needle))
				results[resultCount++] = i;
	} else {
		ranked *near = malloc(sizeof(ranked) * (entryCount + 1));
		int count = 0;
		for (int i = 0; i < entryCount; i++) {
			const entry *e = &entries[i];
			if ((e->lat != 0 || e->lon != 0) && containsIgnoreCase(e->title, needle)) {
				near[count].index = i;
				near[count].distance = distance2(lat, lng, e->lat, e->lon);
				count++;
			}
		}
		qsort(near, count, sizeof(ranked), compareRanked);
		for (int i = 0; i < count; i++)
			results[resultCount++] = near[i].index;
		free(near);
	}
	free(needle);
}

JNIEXPORT jint JNICALL Java_com_elsanix_data_Storage_getResultSize(JNIEnv *env, jobject self)
{
	return resultCount;
}

JNIEXPORT jobject JNICALL Java_com_elsanix_data_Storage_getByIndex(JNIEnv *env, jobject self, jint index)
{
	if (index < 0 || index >= resultCount)
		return NULL;
	return newArticle(env, &entries[results[index]]);
}

JNIEXPORT jobject JNICALL Java_com_elsanix_data_Storage_getById(JNIEnv *env, jobject self, jstring id)
{
	const char *wanted = (*env)->GetStringUTFChars(env, id, NULL);
	jobject article = NULL;
	for (int i = 0; i < entryCount; i++) {
		if (strcmp(entries[i].id, wanted) == 0) {
			article = newArticle(env, &entries[i]);
			break;
		}
	}
	(*env)->ReleaseStringUTFChars(env, id, wanted);
	return article;
}
