/*
 * Binder returned by Svc.onBind; all of its behaviour comes from IPtt.PttStub.
 */
package com.beltator.client.ui

import com.seldezo.IPtt

class ServiceBinder : IPtt.PttStub()
