/*
 * A two-value flag; nullable fields of this type can also be left unset.
 */
package com.heytap.common.bean

enum class BooleanFlag {
    TRUE, FALSE
}
