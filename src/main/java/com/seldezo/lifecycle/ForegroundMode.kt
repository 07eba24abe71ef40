package com.seldezo.lifecycle

/**
 * Говорит, следует ли считать приложение находящимся на переднем плане.
 */
enum class ForegroundMode {
    /**
     * Приложение находится на переднем плане.
     */
    Foreground {
        // toString gives lowercase labels that differ from the constant names.
        override fun toString(): String {
            return "foreground"
        }
    },

    /**
     * Приложение находится в фоновом режиме. Нет никаких действий, которые ожидают отображения
     * пользовательский интерфейс. Это состояние по умолчанию.
     */
    Background {
        override fun toString(): String {
            return "background"
        }
    },

    /**
     * Приложение находится в фоновом режиме. Есть мероприятия, которые не возобновлены, но пока
     * ожидание для пользовательского интерфейса для отображения.
     */
    BackgroundWithUi {
        // The tracker picks this when an activity is attached but none is resumed, and none is
        // started while another is created.
        override fun toString(): String {
            return "background with ui"
        }
    }
}
