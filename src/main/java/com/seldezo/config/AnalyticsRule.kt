package com.seldezo.config

/**
 * Указывает параметры событий аналитики.
 */
class AnalyticsRule(
    /**
     * Имя параметра реестра.
     */
    val entryName: String?,
    /**
     * Преобразование значения в более подходящий для аналитики формат.
     */
    val transformation: (value: Any?) -> Any?
)
