package com.beltator.client.ui

import com.seldezo.e

/**
 * Binder returned from Svc.onBind; it adds no members to its superclass.
 */
class ServiceBinder : e.b()
