package com.midaza.shortvideo.greathit.util

import java.util.ServiceLoader

/**
 * Finds the implementation of a module's service that is registered in META-INF/services.
 */
object ModuleServices {

    fun <T> getService(clazz: Class<T>): T = ServiceLoader.load(clazz).first()
}
