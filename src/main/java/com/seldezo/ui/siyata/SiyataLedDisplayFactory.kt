/*
 * Loads the Siyata LED display class by reflection at runtime and exposes it through the
 * SiyataLedDisplay interface. createDisplay gets a vendor instance from the static
 * getInstance(Context, String) and wraps it in a java.lang.reflect.Proxy. Each interface call then
 * goes through invokeDisplayMethod, which finds the public vendor method with the same name and
 * parameter types and invokes it on that instance. A null result means the display cannot be used
 * on this device.
 */
package com.seldezo.ui.siyata

import android.content.Context
import com.seldezo.core.Logger
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class SiyataLedDisplayFactory(
    private val context: Context,
    private val logger: Logger
) {

    /**
     * Creates a SiyataLedDisplay instance using dynamic loading; returns null when the vendor class is unavailable.
     */
    fun createDisplay(): SiyataLedDisplay? {
        try {
            val ledDisplayClass = Class.forName("com.siyata.pttExtensions.LedDisplay")

            val ledDisplayInstance = try {
                val method = ledDisplayClass.getDeclaredMethod("getInstance", Context::class.java, String::class.java)
                // The receiver is null because getInstance is static, and the string passed equals
                // SiyataBroadcastReceiver.ACTION_SIYATA. Exceptions other than the two caught
                // here, such as one thrown inside getInstance, propagate to the caller.
                method.invoke(null, context, "com.beltator.SIYATA")
            } catch (e: NoSuchMethodException) {
                logger.warn("$LOG_PREFIX New LedDisplay.getInstance signature not found, disabling SIYATA interface")
                null
            }

            // Only create proxy if we successfully got an instance
            return if (ledDisplayInstance != null) {
                createProxy(ledDisplayInstance, ledDisplayClass)
            } else {
                null
            }

        } catch (e: ClassNotFoundException) {
            logger.warn("$LOG_PREFIX LedDisplay class not found")
            return null
        }
    }

    private fun createProxy(instance: Any, ledDisplayClass: Class<*>): SiyataLedDisplay {
        val handler = InvocationHandler { proxy, method, args ->
            if (method.declaringClass == Any::class.java && method.name == "equals") {
                proxy === args?.getOrNull(0)
            } else {
                invokeDisplayMethod(ledDisplayClass, instance, method, args)
            }
        }

        return Proxy.newProxyInstance(
            SiyataLedDisplay::class.java.classLoader,
            arrayOf(SiyataLedDisplay::class.java),
            handler
        ) as SiyataLedDisplay
    }

    companion object {
        private const val LOG_PREFIX = "(SiyataLedDisplayFactory)"

        private fun invokeDisplayMethod(ledDisplayClass: Class<*>, instance: Any, method: Method, args: Array<out Any>?): Any? {
            return try {
                // Parameter types must match exactly, so a vendor method whose signature differs
                // from the interface's is reported as unsupported.
                val targetMethod = ledDisplayClass.getMethod(method.name, *method.parameterTypes)
                targetMethod.invoke(instance, *(args ?: emptyArray()))
            } catch (e: NoSuchMethodException) {
                throw UnsupportedOperationException("Method ${method.name} is not supported by SiyataLedDisplay", e)
            } catch (e: IllegalArgumentException) {
                throw UnsupportedOperationException("Parameters for ${method.name} are not supported by SiyataLedDisplay", e)
            }
        }
    }
}
