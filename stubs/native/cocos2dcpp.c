/*
 * Stand-in for the game's native library libcocos2dcpp.so (the game's C++ side is not part of
 * this project). It implements NativeUtil's native methods by writing each call as a line to
 * stderr and, when the environment variable COCOS2DCPP_LOG names a file, to that file.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void log_line(const char *line) {
    const char *path = getenv("COCOS2DCPP_LOG");
    fprintf(stderr, "libcocos2dcpp: %s\n", line);
    if (path != NULL && path[0] != '\0') {
        FILE *file = fopen(path, "a");
        if (file != NULL) {
            fprintf(file, "%s\n", line);
            fclose(file);
        }
    }
}

static const char *chars_of(JNIEnv *env, jstring text) {
    return text == NULL ? "" : (*env)->GetStringUTFChars(env, text, NULL);
}

JNIEXPORT void JNICALL Java_com_ixvotec_util_NativeUtil_reportData(
        JNIEnv *env, jclass clazz, jstring event, jstring params, jboolean login) {
    const char *event_chars = chars_of(env, event);
    const char *params_chars = chars_of(env, params);
    size_t size = 64 + strlen(event_chars) + strlen(params_chars);
    char *line = malloc(size);
    snprintf(line, size, "reportData %s %s %s", event_chars, params_chars, login ? "true" : "false");
    log_line(line);
    free(line);
    if (event != NULL) (*env)->ReleaseStringUTFChars(env, event, event_chars);
    if (params != NULL) (*env)->ReleaseStringUTFChars(env, params, params_chars);
}

JNIEXPORT void JNICALL Java_com_ixvotec_util_NativeUtil_onGameExit(JNIEnv *env, jclass clazz) {
    log_line("onGameExit");
}
