// Stand-in for the BlueParrott SDK's com.blueparrott.blueparrottsdk.IBPHeadsetListener (a vendor SDK no registry serves).
package com.blueparrott.blueparrottsdk

interface IBPHeadsetListener {
    fun onConnectProgress(progressCode: Int)
    fun onConnect()
    fun onConnectFailure(errorCode: Int)
    fun onDisconnect()
    fun onModeUpdate()
    fun onModeUpdateFailure(buttonId: Int)
    fun onButtonDown(buttonId: Int)
    fun onButtonUp(buttonId: Int)
    fun onTap(buttonId: Int)
    fun onDoubleTap(buttonId: Int)
    fun onLongPress(buttonId: Int)
    fun onProximityChange(value: Int)
    fun onValuesRead()
    fun onEnterpriseValuesRead()
    fun onHeadsetLogChange(logMessage: String?)
}
