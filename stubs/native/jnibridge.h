/*
 * Part of the JNI stand-ins of this folder: hands a native method to the
 * static Java method of the same name and signature in the class HOST
 * (stubs/java), which the including file defines first.
 */
#include <jni.h>

static jclass host(JNIEnv *env)
{
    return (*env)->FindClass(env, HOST);
}

#define CALL(kind, name, sig, ...) \
    jclass c = host(env); \
    jmethodID m = (*env)->GetStaticMethodID(env, c, name, sig); \
    return (*env)->CallStatic##kind##Method(env, c, m, ##__VA_ARGS__);

#define CALLVOID(name, sig, ...) \
    jclass c = host(env); \
    jmethodID m = (*env)->GetStaticMethodID(env, c, name, sig); \
    (*env)->CallStaticVoidMethod(env, c, m, ##__VA_ARGS__);
