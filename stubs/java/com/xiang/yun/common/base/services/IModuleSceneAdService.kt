// Stand-in for the ad SDK's service interface (the ad SDK is not served here): only the member
// that the app calls.
package com.xiang.yun.common.base.services

interface IModuleSceneAdService {
    fun getSDKVersionName(): String
}
