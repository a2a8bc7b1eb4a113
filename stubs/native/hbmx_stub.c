/*
 * Stand-in for the app's native core, libhbmx_android.so (the maker's C++ library, which can't be had).
 * It loads under the name that Hbmx asks ReLinker for and, in JNI_OnLoad, binds every native method of the
 * co.prisator.hbmx classes (listed at build time in hbmx_natives.h by tools/build_native.py) to plain
 * behaviour: nothing done; zero or false; an empty string, array, list, set or map; for a type that has a
 * CppProxy (the ...Intf types), a fresh proxy with its own handle; where the method is declared non-null,
 * an enum's first constant or a record built from such plain values. Anything else is null.
 * Each call goes first to the Java side of the stand-in (NativeCore, below), which keeps the little state that
 * the app needs past sign-in and answers the callbacks that callers wait on; what it leaves is answered as above.
 */
#include <jni.h>
#include <string.h>

typedef struct {
    const char *cls;
    const char *name;
    const char *sig;
    int nonnull;
} NativeMethod;

#define METHOD(idx, cls, name, sig, nonnull) {cls, name, sig, nonnull},
static const NativeMethod METHODS[] = {
#include "hbmx_natives.h"
};
#undef METHOD
#define METHOD_COUNT (sizeof(METHODS) / sizeof(METHODS[0]))

static jlong next_handle = 0;

static jobject value_for(JNIEnv *env, jclass cls, int nonnull, int depth);

static jboolean is_class(JNIEnv *env, jclass cls, const char *name) {
    jclass other = (*env)->FindClass(env, name);
    if (other == NULL) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    return (*env)->IsSameObject(env, cls, other);
}

static jobject new_empty(JNIEnv *env, const char *name) {
    jclass cls = (*env)->FindClass(env, name);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

static jobject static_field(JNIEnv *env, const char *cls_name, const char *field, const char *sig) {
    jclass cls = (*env)->FindClass(env, cls_name);
    return (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, field, sig));
}

static jstring class_name(JNIEnv *env, jclass cls) {
    jclass class_cls = (*env)->FindClass(env, "java/lang/Class");
    return (jstring)(*env)->CallObjectMethod(env, cls,
        (*env)->GetMethodID(env, class_cls, "getName", "()Ljava/lang/String;"));
}

static jboolean call_bool(JNIEnv *env, jobject target, const char *cls_name, const char *method) {
    jclass cls = (*env)->FindClass(env, cls_name);
    return (*env)->CallBooleanMethod(env, target, (*env)->GetMethodID(env, cls, method, "()Z"));
}

/* A boxed zero for a primitive parameter, named as Class.getName() names it. */
static jobject boxed_zero(JNIEnv *env, const char *prim) {
    static const char *const table[][3] = {
        {"int", "java/lang/Integer", "(I)Ljava/lang/Integer;"},
        {"long", "java/lang/Long", "(J)Ljava/lang/Long;"},
        {"boolean", "java/lang/Boolean", "(Z)Ljava/lang/Boolean;"},
        {"float", "java/lang/Float", "(F)Ljava/lang/Float;"},
        {"double", "java/lang/Double", "(D)Ljava/lang/Double;"},
        {"byte", "java/lang/Byte", "(B)Ljava/lang/Byte;"},
        {"short", "java/lang/Short", "(S)Ljava/lang/Short;"},
        {"char", "java/lang/Character", "(C)Ljava/lang/Character;"},
    };
    for (size_t i = 0; i < sizeof(table) / sizeof(table[0]); i++) {
        if (strcmp(prim, table[i][0]) == 0) {
            jclass cls = (*env)->FindClass(env, table[i][1]);
            jmethodID of = (*env)->GetStaticMethodID(env, cls, "valueOf", table[i][2]);
            jvalue zero;
            memset(&zero, 0, sizeof(zero));
            return (*env)->CallStaticObjectMethodA(env, cls, of, &zero);
        }
    }
    return NULL;
}

static jobject empty_array(JNIEnv *env, jclass cls) {
    jclass class_cls = (*env)->FindClass(env, "java/lang/Class");
    jclass component = (jclass)(*env)->CallObjectMethod(env, cls,
        (*env)->GetMethodID(env, class_cls, "getComponentType", "()Ljava/lang/Class;"));
    jclass array_cls = (*env)->FindClass(env, "java/lang/reflect/Array");
    return (*env)->CallStaticObjectMethod(env, array_cls,
        (*env)->GetStaticMethodID(env, array_cls, "newInstance", "(Ljava/lang/Class;I)Ljava/lang/Object;"),
        component, (jint)0);
}

/* The nested CppProxy of an ...Intf type, or NULL. */
static jclass proxy_class(JNIEnv *env, jclass cls) {
    char name[512];
    jstring jname = class_name(env, cls);
    const char *chars = (*env)->GetStringUTFChars(env, jname, NULL);
    size_t len = strlen(chars);
    if (len + sizeof("$CppProxy") > sizeof(name)) {
        (*env)->ReleaseStringUTFChars(env, jname, chars);
        return NULL;
    }
    for (size_t i = 0; i < len; i++) {
        name[i] = chars[i] == '.' ? '/' : chars[i];
    }
    strcpy(name + len, "$CppProxy");
    (*env)->ReleaseStringUTFChars(env, jname, chars);
    jclass proxy = (*env)->FindClass(env, name);
    if (proxy == NULL) {
        (*env)->ExceptionClear(env);
    }
    return proxy;
}

/* A record: its first constructor, called with a plain value for each parameter. */
static jobject build_record(JNIEnv *env, jclass cls, int depth) {
    jclass class_cls = (*env)->FindClass(env, "java/lang/Class");
    jobjectArray ctors = (jobjectArray)(*env)->CallObjectMethod(env, cls,
        (*env)->GetMethodID(env, class_cls, "getConstructors", "()[Ljava/lang/reflect/Constructor;"));
    if (ctors == NULL || (*env)->GetArrayLength(env, ctors) == 0) {
        return NULL;
    }
    jobject ctor = (*env)->GetObjectArrayElement(env, ctors, 0);
    jclass ctor_cls = (*env)->FindClass(env, "java/lang/reflect/Constructor");
    jobjectArray params = (jobjectArray)(*env)->CallObjectMethod(env, ctor,
        (*env)->GetMethodID(env, ctor_cls, "getParameterTypes", "()[Ljava/lang/Class;"));
    jsize count = (*env)->GetArrayLength(env, params);
    jobjectArray args = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/Object"), NULL);
    for (jsize i = 0; i < count; i++) {
        jclass param = (jclass)(*env)->GetObjectArrayElement(env, params, i);
        jobject arg;
        if (call_bool(env, param, "java/lang/Class", "isPrimitive")) {
            jstring jname = class_name(env, param);
            const char *prim = (*env)->GetStringUTFChars(env, jname, NULL);
            arg = boxed_zero(env, prim);
            (*env)->ReleaseStringUTFChars(env, jname, prim);
        } else {
            arg = value_for(env, param, 1, depth + 1);
        }
        (*env)->SetObjectArrayElement(env, args, i, arg);
    }
    jobject record = (*env)->CallObjectMethod(env, ctor,
        (*env)->GetMethodID(env, ctor_cls, "newInstance", "([Ljava/lang/Object;)Ljava/lang/Object;"), args);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return record;
}

static jobject value_for(JNIEnv *env, jclass cls, int nonnull, int depth) {
    if (cls == NULL || depth > 4 || is_class(env, cls, "java/lang/Object")) {
        return NULL;
    }
    if (is_class(env, cls, "java/lang/String") || is_class(env, cls, "java/lang/CharSequence")) {
        return (*env)->NewStringUTF(env, "");
    }
    if (call_bool(env, cls, "java/lang/Class", "isArray")) {
        return empty_array(env, cls);
    }
    if (is_class(env, cls, "java/util/ArrayList") || is_class(env, cls, "java/util/List")
            || is_class(env, cls, "java/util/Collection")) {
        return new_empty(env, "java/util/ArrayList");
    }
    if (is_class(env, cls, "java/util/HashMap") || is_class(env, cls, "java/util/Map")) {
        return new_empty(env, "java/util/HashMap");
    }
    if (is_class(env, cls, "java/util/HashSet") || is_class(env, cls, "java/util/Set")) {
        return new_empty(env, "java/util/HashSet");
    }
    jclass proxy = proxy_class(env, cls);
    if (proxy != NULL) {
        return (*env)->NewObject(env, proxy, (*env)->GetMethodID(env, proxy, "<init>", "(J)V"), ++next_handle);
    }
    if (!nonnull) {
        return NULL;
    }
    if (is_class(env, cls, "java/time/Duration")) {
        return static_field(env, "java/time/Duration", "ZERO", "Ljava/time/Duration;");
    }
    if (is_class(env, cls, "java/time/Instant")) {
        return static_field(env, "java/time/Instant", "EPOCH", "Ljava/time/Instant;");
    }
    if (is_class(env, cls, "java/lang/Boolean")) {
        return boxed_zero(env, "boolean");
    }
    if (is_class(env, cls, "java/lang/Integer")) {
        return boxed_zero(env, "int");
    }
    if (is_class(env, cls, "java/lang/Long")) {
        return boxed_zero(env, "long");
    }
    if (is_class(env, cls, "java/lang/Double")) {
        return boxed_zero(env, "double");
    }
    if (is_class(env, cls, "java/lang/Float")) {
        return boxed_zero(env, "float");
    }
    if (call_bool(env, cls, "java/lang/Class", "isEnum")) {
        jclass class_cls = (*env)->FindClass(env, "java/lang/Class");
        jobjectArray constants = (jobjectArray)(*env)->CallObjectMethod(env, cls,
            (*env)->GetMethodID(env, class_cls, "getEnumConstants", "()[Ljava/lang/Object;"));
        return (*env)->GetArrayLength(env, constants) > 0 ? (*env)->GetObjectArrayElement(env, constants, 0) : NULL;
    }
    if (call_bool(env, cls, "java/lang/Class", "isInterface")) {
        return NULL;
    }
    return build_record(env, cls, depth);
}

static jobject make_return(JNIEnv *env, int idx) {
    const char *ret = strchr(METHODS[idx].sig, ')') + 1;
    char name[512];
    if (*ret == 'L') {
        size_t len = strlen(ret) - 2;
        if (len >= sizeof(name)) {
            return NULL;
        }
        memcpy(name, ret + 1, len);
        name[len] = 0;
    } else {
        strncpy(name, ret, sizeof(name) - 1);
        name[sizeof(name) - 1] = 0;
    }
    jclass cls = (*env)->FindClass(env, name);
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jobject value = value_for(env, cls, METHODS[idx].nonnull, 0);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return value;
}

/* The Java side of the stand-in (stubs/java/co/prisator/hbmx/standin/NativeCore.java), found through the class
 * loader of the native method's class; absent, every method keeps its plain behaviour. */
static jclass core_cls;
static jmethodID core_call;
static jobject core_default;
static int core_state;

static int core_ready(JNIEnv *env) {
    if (core_state == 0) {
        jclass cls = (*env)->FindClass(env, "co/prisator/hbmx/standin/NativeCore");
        if (cls == NULL) {
            (*env)->ExceptionClear(env);
            core_state = -1;
        } else {
            core_call = (*env)->GetStaticMethodID(env, cls, "call",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
            core_default = (*env)->NewGlobalRef(env, static_field(env, "co/prisator/hbmx/standin/NativeCore",
                "DEFAULT", "Ljava/lang/Object;"));
            core_cls = (jclass)(*env)->NewGlobalRef(env, cls);
            core_state = 1;
        }
    }
    return core_state == 1;
}

static jobject box(JNIEnv *env, char kind, jvalue v) {
    static const char *const table[][3] = {
        {"Z", "java/lang/Boolean", "(Z)Ljava/lang/Boolean;"},
        {"B", "java/lang/Byte", "(B)Ljava/lang/Byte;"},
        {"C", "java/lang/Character", "(C)Ljava/lang/Character;"},
        {"S", "java/lang/Short", "(S)Ljava/lang/Short;"},
        {"I", "java/lang/Integer", "(I)Ljava/lang/Integer;"},
        {"J", "java/lang/Long", "(J)Ljava/lang/Long;"},
        {"F", "java/lang/Float", "(F)Ljava/lang/Float;"},
        {"D", "java/lang/Double", "(D)Ljava/lang/Double;"},
    };
    for (size_t i = 0; i < sizeof(table) / sizeof(table[0]); i++) {
        if (table[i][0][0] == kind) {
            jclass cls = (*env)->FindClass(env, table[i][1]);
            return (*env)->CallStaticObjectMethodA(env, cls,
                (*env)->GetStaticMethodID(env, cls, "valueOf", table[i][2]), &v);
        }
    }
    return v.l;
}

/* The parameter after the one that a JNI signature names at p. */
static const char *next_param(const char *p) {
    while (*p == '[') {
        p++;
    }
    return (*p == 'L' ? strchr(p, ';') : p) + 1;
}

/* Hands a call to NativeCore.call with its arguments boxed; *handled stays 0 where NativeCore answers DEFAULT. */
static jobject dispatch(JNIEnv *env, int idx, jobject self, const jvalue *a, int *handled) {
    if (!core_ready(env)) {
        return NULL;
    }
    jsize count = 0;
    for (const char *p = METHODS[idx].sig + 1; *p != ')'; count++) {
        p = next_param(p);
    }
    jobjectArray args = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/Object"), NULL);
    const char *p = METHODS[idx].sig + 1;
    for (jsize i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, args, i, box(env, *p == '[' ? 'L' : *p, a[i]));
        p = next_param(p);
    }
    jobject result = (*env)->CallStaticObjectMethod(env, core_cls, core_call, (*env)->NewStringUTF(env, METHODS[idx].cls),
        (*env)->NewStringUTF(env, METHODS[idx].name), self, args);
    if ((*env)->ExceptionCheck(env)) {
        *handled = 1;
        return NULL;
    }
    *handled = !(*env)->IsSameObject(env, result, core_default);
    return *handled ? result : NULL;
}

static jlong as_long(JNIEnv *env, jobject value) {
    if (value == NULL) {
        return 0;
    }
    if (is_class(env, (*env)->GetObjectClass(env, value), "java/lang/Boolean")) {
        return call_bool(env, value, "java/lang/Boolean", "booleanValue");
    }
    jclass number = (*env)->FindClass(env, "java/lang/Number");
    return (*env)->CallLongMethod(env, value, (*env)->GetMethodID(env, number, "longValue", "()J"));
}

static jdouble as_double(JNIEnv *env, jobject value) {
    if (value == NULL) {
        return 0.0;
    }
    jclass number = (*env)->FindClass(env, "java/lang/Number");
    return (*env)->CallDoubleMethod(env, value, (*env)->GetMethodID(env, number, "doubleValue", "()D"));
}

#include "hbmx_calls.h"

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void)reserved;
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    for (size_t i = 0; i < METHOD_COUNT; i++) {
        JNINativeMethod method;
        method.name = (char *)METHODS[i].name;
        method.signature = (char *)METHODS[i].sig;
        method.fnPtr = CALLS[i];
        jclass cls = (*env)->FindClass(env, METHODS[i].cls);
        if (cls == NULL || (*env)->RegisterNatives(env, cls, &method, 1) != 0) {
            (*env)->ExceptionClear(env);
        }
    }
    return JNI_VERSION_1_6;
}
