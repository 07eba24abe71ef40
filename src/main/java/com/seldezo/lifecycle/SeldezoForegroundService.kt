package com.seldezo.lifecycle

/**
 * Ставит службу PTT в переключенное состояние переднего плана.
 */
interface SeldezoForegroundService {
    /**
     * Called only when the value differs from the previous one.
     */
    fun onServiceForegroundChanged(value: Boolean)
    fun setForegroundEnabled(enable: Boolean)
}
