package com.seldezo.fuzzysearch

import java.text.Normalizer
import java.util.Locale

/**
 * Prepares strings for fuzzy comparison and orders the matches found.
 */
object TextNormalizer {
    private val combiningMarks = Regex("\\p{Mn}+")

    /**
     * Lower-cases the string and drops accents, so "Café" and "cafe" compare equal. Spaces and
     * punctuation are kept.
     */
    fun normalize(s: String): String {
        val decomposed = Normalizer.normalize(s, Normalizer.Form.NFD)
        return combiningMarks.replace(decomposed, "").lowercase(Locale.ROOT)
    }

    /**
     * The matches from the closest to the farthest; equal distances keep their iteration order.
     */
    fun <T> orderMatches(matched: Map<T, Int>): Map<T, Int> {
        val ordered = LinkedHashMap<T, Int>()
        matched.entries.sortedBy { it.value }.forEach { ordered[it.key] = it.value }
        return ordered
    }
}
