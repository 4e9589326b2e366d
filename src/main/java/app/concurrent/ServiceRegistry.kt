/*
 * Builds the provider list once, when the companion is first used. It wraps a single
 * DefaultProvider in a list, and any failure while creating it is rethrown as a
 * ServiceConfigurationError.
 */
package app.concurrent

import app.clean.coroutine.ProviderInterface
import app.clean.provider.DefaultProvider
import java.util.Arrays
import java.util.ServiceConfigurationError

abstract class ServiceRegistry {

    companion object {
        val services: Collection<ProviderInterface>

        init {
            val iterator = try {
                Arrays.asList<ProviderInterface>(DefaultProvider()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            services = iterator.asSequence().toList()
        }
    }
}
