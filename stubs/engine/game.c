/* Stand-in for the game engine's natives: each prints its call on stderr and sets the property "engine.last" to it. */
#include <jni.h>
#include <stdio.h>

static char *text(JNIEnv *env, jobject object, char *text)
{
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jobject value = (*env)->CallStaticObjectMethod(env, string,
            (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;"), object);
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(text, 512, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return text;
}

#define ENTRY(cls, name, params, format, ...) \
    JNIEXPORT void JNICALL Java_com_galvotia_##cls##_##name params \
    { \
        char a[512], b[512], line[1100]; \
        snprintf(line, sizeof line, #name format, ##__VA_ARGS__); \
        fprintf(stderr, "engine: %s\n", line); \
        jclass system = (*env)->FindClass(env, "java/lang/System"); \
        (*env)->CallStaticObjectMethod(env, system, (*env)->GetStaticMethodID(env, system, "setProperty", \
                "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"), \
                (*env)->NewStringUTF(env, "engine.last"), (*env)->NewStringUTF(env, line)); \
    }
#define STATIC JNIEnv *env, jclass type
#define SELF STATIC, jobject self
#define LISTENER(name, params, format, ...) ENTRY(GalveraListener, name, params, " %s" format, text(env, self, a), ##__VA_ARGS__)
#define EVENT(name) LISTENER(name, (SELF), "")

ENTRY(FacebookBinding, onFacebookSuccess, (STATIC, jobject result, jstring token), " %s %s", text(env, result, a), text(env, token, b))
ENTRY(FacebookBinding, onFacebookCancel, (STATIC), "")
ENTRY(FacebookBinding, onFacebookError, (STATIC, jobject error), " %s", text(env, error, a))

EVENT(onGalveraShown)
EVENT(onGalveraHidden)
LISTENER(onGalveraReadyForRecording, (SELF, jint enabled), " %d", enabled)
EVENT(onGalveraRecordingStarted)
EVENT(onGalveraRecordingStopped)
EVENT(onGalveraFaceCamSessionStarted)
LISTENER(onGalveraFaceCamRecordingPermission, (SELF, jint granted), " %d", granted)
EVENT(onGalveraFaceCamSessionStopped)
LISTENER(onGalveraUploadDidStart, (SELF, jint videoId), " %d", videoId)
LISTENER(onGalveraUploadDidProgress, (SELF, jint videoId, jdouble progress), " %d %g", videoId, progress)
LISTENER(onGalveraUploadDidComplete, (SELF, jint videoId), " %d", videoId)
LISTENER(onGalveraThumbnailReadyAtFilePath, (SELF, jstring path), " %s", text(env, path, b))
LISTENER(onGalveraThumbnailReadyAtTextureId, (SELF, jint textureId, jint portraitMode), " %d %d", textureId, portraitMode)
EVENT(onGalveraAccountDidChange)
