/*
 * Declares a class that derives from IPtt.PttStub and adds no members of its own.
 */
package com.seldezo.ui

import com.seldezo.IPtt

class SeldezoUiBase: IPtt.PttStub()
