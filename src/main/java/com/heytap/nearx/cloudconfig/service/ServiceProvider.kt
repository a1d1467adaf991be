package com.heytap.nearx.cloudconfig.service

/** Gives the config code and type that a service interface's methods read when they name no `@Key`. */
interface ServiceProvider {
    fun resolve(service: Class<*>): Pair<String, Int>

    companion object {
        /** Knows no service: each method names its config code with `@Key`, and the type comes from the server. */
        val factory: ServiceProvider = object : ServiceProvider {
            override fun resolve(service: Class<*>) = "" to 0
        }
    }
}
