/*
 * Holds share text, with an optional caption, title, footer and phone number set after
 * construction.
 */
package com.seldezo.ui

class ShareMessage(val subject: String?, val text: String?) {
  var caption: String? = null
  var title: String? = null
  var footer: String? = null
  var phoneNumber: String? = null

  /**
   * Empty only when both subject and text are null or empty; the optional fields are ignored.
   */
  fun isEmpty() : Boolean {
    if (subject.isNullOrEmpty()) {
      return text.isNullOrEmpty()
    }
    return false
  }
}
