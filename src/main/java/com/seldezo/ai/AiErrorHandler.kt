package com.seldezo.ai

import com.seldezo.json.JsonLibrary
import javax.inject.Inject
import org.json.JSONObject

/**
 * Parses AI error JSON and stores the result in the error repository.
 */
class AiErrorHandler @Inject constructor(
    private val errorRepository: AiErrorRepository,
    private val jsonLibrary: JsonLibrary
) : (JSONObject?) -> Unit {

    /**
     * Parses the error and stores it; a null error clears the stored one.
     * @param err The error contained in the JSON.
     */
    fun handleError(err: JSONObject?) {
        // A null argument clears the stored error instead of leaving the previous one visible.
        if (err == null) {
            errorRepository.setError(null)
            return
        }

        // Serialized back to text because the parse goes through JsonLibrary with the text form.
        val errText = err.toString()
        // The parse result replaces whatever error was stored before.
        errorRepository.setError(jsonLibrary.safeFromJson(errText, AiError::class.java))
    }

    /**
     * Invokes the error handler for JSON directly.
     */
    override fun invoke(err: JSONObject?) {
        // Delegates so both call forms behave the same.
        handleError(err)
    }
}
