/* Stand-in for the game's native library cocos2dcpp: each JNI entry logs its name through android.util.Log. */
#include <jni.h>

static void logName(JNIEnv *env, const char *name) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, name));
}

#define ENTRY(name) JNIEXPORT void JNICALL Java_com_syvirex_ChongQunQT_ChongQunQt_##name(JNIEnv *env, jclass c) { logName(env, #name); }
ENTRY(exitGame)
ENTRY(orderFaild)
ENTRY(orderSuccess)
