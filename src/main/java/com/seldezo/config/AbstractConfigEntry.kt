package com.seldezo.config

import com.seldezo.core.PersistingStorage

abstract class AbstractConfigEntry<T> : ConfigEntryDecentralized<T> {
    private val observers = ArrayList<ConfigEntryObserver>()

    /**
     * Хранилище, если параметр автономный.
     */
    @JvmField
    protected var storage: PersistingStorage? = null

    override fun getStorage(): PersistingStorage? = storage

    override fun setStorage(storage: PersistingStorage?) {
        this.storage = storage
    }

    /**
     * Подключает запись к конфигурации.
     */
    override fun attach(config: Config) {
    }

    /**
     * Вызывает события наблюдателя.
     */
    fun notifyObservers() {
        // Observer callbacks run while this lock is held.
        synchronized(observers) {
            for (observer in observers.toList()) {
                // Observers receive parentEntry, not this object.
                observer.onEntryChanged(parentEntry ?: this)
            }
        }
    }

    /**
     * Назначает наблюдателя для данной записи.
     */
    override fun addObserver(observer: ConfigEntryObserver) {
        synchronized(observers) {
            // A repeated add is ignored, so each observer is notified once per change.
            if (observer !in observers) {
                observers.add(observer)
            }
        }
    }

    /**
     * Удаляет наблюдателя для данной записи.
     */
    override fun removeObserver(observer: ConfigEntryObserver) {
        synchronized(observers) {
            observers.remove(observer)
        }
    }

    /**
     * Удаляет всех наблюдателей записи.
     */
    override fun reset() {
        synchronized(observers) {
            observers.clear()
        }
    }

    /**
     * Проверяет, переопределен ли настройками сервера.
     */
    override val isOverridden: Boolean
        get() {
            // A standalone entry never has server overrides.
            return false
        }

    /**
     * Проверяет, загружено ли значение сервера.
     */
    override val isServerValueLoaded: Boolean
        get() {
            // Always reports loaded, since there is no server value to wait for.
            return true
        }

    /**
     * Инициирует загрузку значений сервера.
     */
    override fun refresh() {
    }
}
