/* Stand-in for the native root-detection library that RootDetectorNative loads:
 * checkForRoot counts the paths it is given (su binaries and the like) that exist. */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_renviro_opensslengine_RootDetectorNative_checkForRoot(
        JNIEnv *env, jobject self, jobjectArray paths) {
    jint found = 0;
    jsize n = paths ? (*env)->GetArrayLength(env, paths) : 0;
    for (jsize i = 0; i < n; i++) {
        jobject item = (*env)->GetObjectArrayElement(env, paths, i);
        if (item == NULL) continue;
        const char *path = (*env)->GetStringUTFChars(env, (jstring) item, NULL);
        if (path != NULL) {
            if (access(path, F_OK) == 0) found++;
            (*env)->ReleaseStringUTFChars(env, (jstring) item, path);
        }
        (*env)->DeleteLocalRef(env, item);
    }
    return found;
}

JNIEXPORT void JNICALL Java_com_renviro_opensslengine_RootDetectorNative_setDebuggable(
        JNIEnv *env, jobject self, jboolean debuggable) {
}
