/*
 * Defines a one-method callback that delivers a single Boolean result.
 */
package com.jp.commons.utils.callback_interfaces

interface ValueCallbackBoolean {
    fun onReceiveValue(value: Boolean)
}
