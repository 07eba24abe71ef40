package com.seldezo.sso

/** The first slot.  */
class SsoCustomTabsActivity1 : SsoCustomTabsActivity()
