#include <jni.h>
#include <dlfcn.h>
#include <p11-kit/pkcs11.h>

/*
 * Native side of SyveVan.CheckPKCSModule.Check(): returns the codes listed in Check.java
 */
JNIEXPORT jlong JNICALL Java_SyveVan_CheckPKCSModule_Check(JNIEnv *env, jobject obj)
{
	jfieldID fidPathName = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), "strPathName", "Ljava/lang/String;");
	jstring strPathName = (*env)->GetObjectField(env, obj, fidPathName);
	const char *szPathName = (*env)->GetStringUTFChars(env, strPathName, NULL);
	// Load the module
	void *hModule = dlopen(szPathName, RTLD_NOW);
	(*env)->ReleaseStringUTFChars(env, strPathName, szPathName);
	if (hModule == NULL)
	{
		return 1;
	}
	CK_C_GetFunctionList pC_GetFunctionList = (CK_C_GetFunctionList)dlsym(hModule, "C_GetFunctionList");
	if (pC_GetFunctionList == NULL)
	{
		return 2;
	}
	CK_FUNCTION_LIST_PTR pFunctionList = NULL;
	if (pC_GetFunctionList(&pFunctionList) != CKR_OK)
	{
		return 3;
	}
	if (pFunctionList->C_Initialize(NULL) != CKR_OK)
	{
		return 4;
	}
	return 0;
}
