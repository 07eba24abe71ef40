package com.seldezo.json

/**
 * Генерируется поставщиком JSON, когда возникает ошибка сериализации
 * или десериализация.
 */
class JsonException(message: String?, cause: Throwable?): RuntimeException(message, cause)
