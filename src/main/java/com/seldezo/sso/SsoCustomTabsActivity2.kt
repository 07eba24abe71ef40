package com.seldezo.sso

/** The second slot.  */
class SsoCustomTabsActivity2 : SsoCustomTabsActivity()
