/*
 * Aliases the log library's Logger so common code can import it from here.
 */
package com.heytap.common

typealias Logger = com.heytap.log.Logger
