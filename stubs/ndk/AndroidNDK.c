/* Stand-in for the app's native library AndroidNDK: keys from settings, never a real key. */

/* Each key: the Java system property of its name, else the environment variable, else a non-secret default. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                       "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                             (*env)->NewStringUTF(env, name));
    if (value != NULL && (*env)->GetStringUTFLength(env, value) > 0) return value;
    const char *fromEnv = getenv(name);
    return (*env)->NewStringUTF(env, fromEnv != NULL && fromEnv[0] != '\0' ? fromEnv : fallback);
}

JNIEXPORT jstring JNICALL
Java_ru_cyrodor_gasstations_GSApplication_getMapApiKey(JNIEnv *env, jobject self) {
    return setting(env, "GS_MAP_API_KEY", "stub-map-api-key");
}

JNIEXPORT jstring JNICALL
Java_ru_cyrodor_gasstations_core_helpers_Signer_getPrivateKey(JNIEnv *env, jobject self) {
    return setting(env, "GS_PRIVATE_KEY", "stub-private-key");
}

JNIEXPORT jstring JNICALL
Java_ru_cyrodor_gasstations_core_helpers_Xorer_getXorerKey(JNIEnv *env, jobject self) {
    return setting(env, "GS_XORER_KEY", "stub-xorer-key");
}
