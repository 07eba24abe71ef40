/*
 * Translation states, each with its analytics string.
 */
package com.seldezo.messages

sealed class TranslationState(val analyticsValue: String?)
{
	object TranslationNone : TranslationState("[none]")

	object TranslationUntranslated : TranslationState("untranslated")

	object TranslationError : TranslationState("error")

	/**
	 * language is kept only as analyticsValue, and instances compare by identity.
	 */
	class TranslatedLanguage(language: String?) : TranslationState(language)
}
