// A plain stand-in for the ad SDK, which is not rebuilt here: no ads, and a version name that says
// so. Registered for java.util.ServiceLoader in stubs/resources/META-INF/services.
package com.xiang.yun.common.base.services

class StandInSceneAdService : IModuleSceneAdService {
    override fun getSDKVersionName() = "stand-in"
}
