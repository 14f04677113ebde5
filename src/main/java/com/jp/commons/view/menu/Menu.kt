/*
 * Declares a singleton object with no members, fields or behaviour.
 */
package com.jp.commons.view.menu

object Menu {
}
