/*
 * Stand-in for l4java, the bridge between the LPEX editor and its Java
 * commands. Each native method of unnamed.LpexCommand is handed to the static
 * Java method of the same name and signature in codestub.LpexEditor
 * (stubs/java), a small editor without a screen.
 */
#define HOST "codestub/LpexEditor"
#include "jnibridge.h"

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexCall(JNIEnv *env, jclass self, jstring a0, jstring a1)
{ CALL(Int, "lpexCall", "(Ljava/lang/String;Ljava/lang/String;)I", a0, a1) }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexCommand(JNIEnv *env, jclass self, jstring a0)
{ CALL(Int, "lpexCommand", "(Ljava/lang/String;)I", a0) }

JNIEXPORT void JNICALL Java_unnamed_LpexCommand_lpexDialogUp(JNIEnv *env, jclass self, jboolean a0)
{ CALLVOID("lpexDialogUp", "(Z)V", a0) }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexGetClass(JNIEnv *env, jclass self)
{ CALL(Int, "lpexGetClass", "()I") }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexGetElementState(JNIEnv *env, jclass self)
{ CALL(Int, "lpexGetElementState", "()I") }

JNIEXPORT jstring JNICALL Java_unnamed_LpexCommand_lpexGetFonts(JNIEnv *env, jclass self)
{ CALL(Object, "lpexGetFonts", "()Ljava/lang/String;") }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexGetIntParm(JNIEnv *env, jclass self, jstring a0)
{ CALL(Int, "lpexGetIntParm", "(Ljava/lang/String;)I", a0) }

JNIEXPORT jstring JNICALL Java_unnamed_LpexCommand_lpexGetModes(JNIEnv *env, jclass self)
{ CALL(Object, "lpexGetModes", "()Ljava/lang/String;") }

JNIEXPORT jstring JNICALL Java_unnamed_LpexCommand_lpexGetParm(JNIEnv *env, jclass self, jstring a0)
{ CALL(Object, "lpexGetParm", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jstring JNICALL Java_unnamed_LpexCommand_lpexGetText(JNIEnv *env, jclass self)
{ CALL(Object, "lpexGetText", "()Ljava/lang/String;") }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexNext(JNIEnv *env, jclass self)
{ CALL(Int, "lpexNext", "()I") }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexPrev(JNIEnv *env, jclass self)
{ CALL(Int, "lpexPrev", "()I") }

JNIEXPORT jstring JNICALL Java_unnamed_LpexCommand_lpexProfile(JNIEnv *env, jclass self)
{ CALL(Object, "lpexProfile", "()Ljava/lang/String;") }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexSetClass(JNIEnv *env, jclass self, jint a0)
{ CALL(Int, "lpexSetClass", "(I)I", a0) }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexSetFonts(JNIEnv *env, jclass self, jstring a0)
{ CALL(Int, "lpexSetFonts", "(Ljava/lang/String;)I", a0) }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexSetIntParm(JNIEnv *env, jclass self, jstring a0, jint a1)
{ CALL(Int, "lpexSetIntParm", "(Ljava/lang/String;I)I", a0, a1) }

JNIEXPORT jint JNICALL Java_unnamed_LpexCommand_lpexSetText(JNIEnv *env, jclass self, jstring a0)
{ CALL(Int, "lpexSetText", "(Ljava/lang/String;)I", a0) }
