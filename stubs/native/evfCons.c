/*
 * Stand-in for evfCons.dll, CODE/400's native settings layer on Windows.
 * Each native method of unnamed.evfCons is handed to the static Java method
 * of the same name and signature in codestub.EvfConsNative (stubs/java),
 * which keeps the settings.
 */
#define HOST "codestub/EvfConsNative"
#include "jnibridge.h"

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_DeleteServer(JNIEnv *env, jobject self, jstring a0)
{ CALL(Long, "DeleteServer", "(Ljava/lang/String;)J", a0) }

JNIEXPORT jboolean JNICALL Java_unnamed_evfCons_GetADMScanOpen(JNIEnv *env, jobject self)
{ CALL(Boolean, "GetADMScanOpen", "()Z") }

JNIEXPORT jobjectArray JNICALL Java_unnamed_evfCons_GetCODEServerList(JNIEnv *env, jobject self)
{ CALL(Object, "GetCODEServerList", "()[Ljava/lang/String;") }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_GetCODEServerName(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "GetCODEServerName", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jint JNICALL Java_unnamed_evfCons_GetDefaultCCSID(JNIEnv *env, jobject self)
{ CALL(Int, "GetDefaultCCSID", "()I") }

JNIEXPORT jboolean JNICALL Java_unnamed_evfCons_GetServerActive(JNIEnv *env, jobject self, jstring a0)
{ CALL(Boolean, "GetServerActive", "(Ljava/lang/String;)Z", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetADMScanOpen(JNIEnv *env, jobject self, jboolean a0)
{ CALL(Long, "SetADMScanOpen", "(Z)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetBumpSTRCODEServers(JNIEnv *env, jobject self, jboolean a0)
{ CALL(Long, "SetBumpSTRCODEServers", "(Z)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetCODEServerName(JNIEnv *env, jobject self, jstring a0, jstring a1)
{ CALL(Long, "SetCODEServerName", "(Ljava/lang/String;Ljava/lang/String;)J", a0, a1) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetCODEServerOrder(JNIEnv *env, jobject self, jobjectArray a0)
{ CALL(Long, "SetCODEServerOrder", "([Ljava/lang/String;)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetCurrentLibrary(JNIEnv *env, jobject self, jstring a0, jstring a1)
{ CALL(Long, "SetCurrentLibrary", "(Ljava/lang/String;Ljava/lang/String;)J", a0, a1) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetDefaultCCSID(JNIEnv *env, jobject self, jint a0)
{ CALL(Long, "SetDefaultCCSID", "(I)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetDefaultServer(JNIEnv *env, jobject self, jstring a0)
{ CALL(Long, "SetDefaultServer", "(Ljava/lang/String;)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetLibraryList(JNIEnv *env, jobject self, jstring a0, jobjectArray a1)
{ CALL(Long, "SetLibraryList", "(Ljava/lang/String;[Ljava/lang/String;)J", a0, a1) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetRestrictServer(JNIEnv *env, jobject self, jstring a0)
{ CALL(Long, "SetRestrictServer", "(Ljava/lang/String;)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetRestrictUID(JNIEnv *env, jobject self, jstring a0)
{ CALL(Long, "SetRestrictUID", "(Ljava/lang/String;)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetSTRCODEPWD(JNIEnv *env, jobject self, jstring a0)
{ CALL(Long, "SetSTRCODEPWD", "(Ljava/lang/String;)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetSTRCODEUID(JNIEnv *env, jobject self, jstring a0)
{ CALL(Long, "SetSTRCODEUID", "(Ljava/lang/String;)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetStartupSound(JNIEnv *env, jobject self, jstring a0)
{ CALL(Long, "SetStartupSound", "(Ljava/lang/String;)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetTCPAnnounce(JNIEnv *env, jobject self, jboolean a0)
{ CALL(Long, "SetTCPAnnounce", "(Z)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetTCPDNS(JNIEnv *env, jobject self, jboolean a0)
{ CALL(Long, "SetTCPDNS", "(Z)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_SetTCPPort(JNIEnv *env, jobject self, jint a0)
{ CALL(Long, "SetTCPPort", "(I)J", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_ccAddServer(JNIEnv *env, jobject self, jstring a0)
{ CALL(Long, "ccAddServer", "(Ljava/lang/String;)J", a0) }

JNIEXPORT jboolean JNICALL Java_unnamed_evfCons_ccCheckFeature(JNIEnv *env, jobject self, jstring a0)
{ CALL(Boolean, "ccCheckFeature", "(Ljava/lang/String;)Z", a0) }

JNIEXPORT jboolean JNICALL Java_unnamed_evfCons_ccCheckPTF(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2, jstring a3)
{ CALL(Boolean, "ccCheckPTF", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", a0, a1, a2, a3) }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGenCODEServerName(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "ccGenCODEServerName", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetBackupFileDir(JNIEnv *env, jobject self)
{ CALL(Object, "ccGetBackupFileDir", "()Ljava/lang/String;") }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetHostVersion(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "ccGetHostVersion", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_ccGetLastError(JNIEnv *env, jobject self)
{ CALL(Long, "ccGetLastError", "()J") }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetLogFileName(JNIEnv *env, jobject self)
{ CALL(Object, "ccGetLogFileName", "()Ljava/lang/String;") }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetLongServerName(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "ccGetLongServerName", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetPTFFileName(JNIEnv *env, jobject self)
{ CALL(Object, "ccGetPTFFileName", "()Ljava/lang/String;") }

JNIEXPORT jobjectArray JNICALL Java_unnamed_evfCons_ccGetServerList(JNIEnv *env, jobject self)
{ CALL(Object, "ccGetServerList", "()[Ljava/lang/String;") }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetSignonPassword(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "ccGetSignonPassword", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetSignonUID(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "ccGetSignonUID", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetUserID(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "ccGetUserID", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetUserPassword(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "ccGetUserPassword", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_ccGetXMLFileName(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "ccGetXMLFileName", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT jboolean JNICALL Java_unnamed_evfCons_ccHasPTFAuth(JNIEnv *env, jobject self, jstring a0)
{ CALL(Boolean, "ccHasPTFAuth", "(Ljava/lang/String;)Z", a0) }

JNIEXPORT jboolean JNICALL Java_unnamed_evfCons_ccIsAPPC(JNIEnv *env, jobject self, jstring a0)
{ CALL(Boolean, "ccIsAPPC", "(Ljava/lang/String;)Z", a0) }

JNIEXPORT jint JNICALL Java_unnamed_evfCons_ccIsSTRCODEServer(JNIEnv *env, jobject self, jstring a0)
{ CALL(Int, "ccIsSTRCODEServer", "(Ljava/lang/String;)I", a0) }

JNIEXPORT void JNICALL Java_unnamed_evfCons_ccLogError(JNIEnv *env, jobject self, jstring a0)
{ CALLVOID("ccLogError", "(Ljava/lang/String;)V", a0) }

JNIEXPORT jint JNICALL Java_unnamed_evfCons_ccSetTempUIDPwd(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2)
{ CALL(Int, "ccSetTempUIDPwd", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", a0, a1, a2) }

JNIEXPORT jlong JNICALL Java_unnamed_evfCons_ccSetUserIDPWD(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2)
{ CALL(Long, "ccSetUserIDPWD", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)J", a0, a1, a2) }

JNIEXPORT void JNICALL Java_unnamed_evfCons_ccShutdownServer(JNIEnv *env, jobject self, jstring a0)
{ CALLVOID("ccShutdownServer", "(Ljava/lang/String;)V", a0) }

JNIEXPORT void JNICALL Java_unnamed_evfCons_makeBackups(JNIEnv *env, jobject self)
{ CALLVOID("makeBackups", "()V") }

JNIEXPORT void JNICALL Java_unnamed_evfCons_removeBackups(JNIEnv *env, jobject self)
{ CALLVOID("removeBackups", "()V") }

JNIEXPORT void JNICALL Java_unnamed_evfCons_resetMessages(JNIEnv *env, jobject self)
{ CALLVOID("resetMessages", "()V") }

JNIEXPORT void JNICALL Java_unnamed_evfCons_restoreBackups(JNIEnv *env, jobject self)
{ CALLVOID("restoreBackups", "()V") }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_scramble(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "scramble", "(Ljava/lang/String;)Ljava/lang/String;", a0) }

JNIEXPORT void JNICALL Java_unnamed_evfCons_setCMTSetting(JNIEnv *env, jobject self, jstring a0)
{ CALLVOID("setCMTSetting", "(Ljava/lang/String;)V", a0) }

JNIEXPORT void JNICALL Java_unnamed_evfCons_setLastError(JNIEnv *env, jobject self, jlong a0)
{ CALLVOID("setLastError", "(J)V", a0) }

JNIEXPORT void JNICALL Java_unnamed_evfCons_setMessages(JNIEnv *env, jobject self)
{ CALLVOID("setMessages", "()V") }

JNIEXPORT void JNICALL Java_unnamed_evfCons_showSTRCODESettingsMessage(JNIEnv *env, jobject self)
{ CALLVOID("showSTRCODESettingsMessage", "()V") }

JNIEXPORT jstring JNICALL Java_unnamed_evfCons_unscramble(JNIEnv *env, jobject self, jstring a0)
{ CALL(Object, "unscramble", "(Ljava/lang/String;)Ljava/lang/String;", a0) }
