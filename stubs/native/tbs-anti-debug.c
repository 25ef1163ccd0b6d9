/* Stand-in for the native anti-debug library that AntiDebugger loads: tracePidMonitor tells
 * whether a tracer is attached, from TracerPid in /proc/self/status; the other checks do nothing. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <stdlib.h>

JNIEXPORT jboolean JNICALL Java_com_renviro_opensslengine_AntiDebugger_tracePidMonitor(JNIEnv *env, jobject self) {
    FILE *f = fopen("/proc/self/status", "r");
    char line[256];
    jboolean traced = JNI_FALSE;
    if (f == NULL) return JNI_FALSE;
    while (fgets(line, sizeof line, f) != NULL) {
        if (strncmp(line, "TracerPid:", 10) == 0) {
            traced = atoi(line + 10) != 0 ? JNI_TRUE : JNI_FALSE;
            break;
        }
    }
    fclose(f);
    return traced;
}

JNIEXPORT void JNICALL Java_com_renviro_opensslengine_AntiDebugger_singleStepDetect(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_renviro_opensslengine_AntiDebugger_tcpPortMonitor(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_renviro_opensslengine_AntiDebugger_startInotify(JNIEnv *env, jobject self, jint scheme) {
}

JNIEXPORT void JNICALL Java_com_renviro_opensslengine_AntiDebugger_stopInotify(JNIEnv *env, jobject self, jint scheme) {
}
