@file:JvmName("FuzzySearch")

package com.seldezo.fuzzysearch

import java.util.function.Function
import kotlin.math.max
import kotlin.math.min

const val DEFAULT_PRECISION = 3

/**
 * Finds fuzzy matches between token and Iterable<T> source
 *
 * Samples:
 * - car - bar -> 1
 * - kitten - sitting -> 3
 * - b'day - bday -> 1
 * - yankee - yankees -> 1
 * - words - no words -> 3
 * - **square - lol -> 6**
 *
 * @param precision integer indicating how dissimilar we consider two strings to be
 *                  before considering it a match
 * @param token query string
 * @param source collection to search in
 * @param function implementation functional interface to select a field from a given object
 * @param <T> given object
 * @return {@link Map Map<T, Int>} containing the matching objects and their distances
 */
fun <T> findMatches(precision: Int,
                    token: String,
                    source: Collection<T>,
                    function: Function<T, String>): Map<T, Int> {
    // An empty token, an empty source or a non-positive precision returns an empty map without
    // calling function, so a precision of 0 never reports even exact matches.
    if (token.isEmpty()) return mapOf()
    if (source.isEmpty()) return mapOf()
    if (precision <= 0) return mapOf()

    val matched = HashMap<T, Int>()
    source.forEach {
        addMatch(function, token, precision, matched, it)
    }
    // The result comes from TextNormalizer.orderMatches rather than the raw HashMap.
    return TextNormalizer.orderMatches(matched)
}

/*
    Levenshtein distance between the normalized forms of two strings
 */
fun levenshteinDistance(first: String?, second: String?): Int {
    // Null inputs are treated as empty strings, so a null against "abc" costs 3.
    val a = first ?: ""
    val b = second ?: ""

    // identical strings return 0 distance
    if (a == b) return 0
    // Raw strings are compared before normalizing, so inputs that differ only in ways normalize
    // removes can still reach the loop and score 0.
    val str1 = TextNormalizer.normalize(a)
    val str2 = TextNormalizer.normalize(b)

    val len1 = str1.length
    val len2 = str2.length

    // initial distance on [0,0]
    val distance = IntArray(len2 + 1) { it }

    // Only one row is kept: before row x is written, distance[y] holds row x-1, and distance[y -
    // 1] already holds row x. When str1 is empty the loop never runs and the answer is len2.
    for (x in 1..len1) {
        // set initial distance on [i,0]
        distance[0] = x
        // previous carries the diagonal cell [x-1][y-1]. It starts as the old distance[0], which
        // is x - 1.
        var previous = x - 1
        for (y in 1..len2) {
            // check if we compare identical letters
            val current =
                if (str1[x - 1] == str2[y - 1]) {
                    (distance[y].coerceAtMost(distance[y - 1]) + 1).coerceAtMost(previous)
                } else {
                    (distance[y].coerceAtMost(distance[y - 1]) + 1).coerceAtMost(previous + 1)
                }
            // The old value is saved before it is overwritten, because it is the diagonal for the
            // next y.
            previous = distance[y]
            // calculate the distance [x][y]
            distance[y] = current
        }
    }

    // Example: car vs bar gives 1, since one substitution at the first letter is the only
    // difference.
    return distance[len2]
}

private fun <T> addMatch(function: Function<T, String>,
                         token: String,
                         precision: Int,
                         matched: HashMap<T, Int>,
                         next: T) {
    // If function returns null, this throws NullPointerException and aborts the whole search.
    val str = function.apply(next)!!
    val dist = levenshteinDistance(str, token)
    // A distance equal to precision still counts. Equal keys keep the last distance computed.
    if (dist <= precision) matched[next] = dist


}

fun isFuzzyMatch(main: String,
                 target: String,
                 threshold: Double): Boolean {
    val str1 = TextNormalizer.normalize(main)
    val str2 = TextNormalizer.normalize(target)

    // A normalized target found anywhere in main matches regardless of threshold or length.
    if (str1 == str2) return true
    if (str1.contains(str2)) return true

    // Shorter than 4 symbols -> we're not attempting to match
    if (target.length <= 3) return false

    // The raw strings are passed here; levenshteinDistance normalizes them again itself.
    val a = levenshteinDistance(main, target).toDouble()
    val b = target.length.toDouble()

    // The threshold is clamped to [0, 1]. Example: a target of length 8 with threshold 0.25 allows
    // up to 2 edits, and 0 allows only distance 0.
    val f = max(0.0, min(1.0, threshold))
    // If the distance between our two strings is at most the clamped threshold times the length of the target ->
    // consider it a match
    return (a <= b * f)
}

/**
 * Compares two normalized strings and returns their similarity on a scale of 0.0 to 1.0,
 * based on their distance relative to the length of the longer one.
 *
 * Sample cases:
 * - abc to add -> 0.33
 * - added to add -> 0.6
 * - add to added -> 0.6
 * - kitten to sitting -> 0.57
 * - monkey to bonnet -> 0.5
 *
 * Two empty strings have a similarity of 1.0.
 */
fun String.similarity(target: String): Double {
    val a = TextNormalizer.normalize(this)
    val b = TextNormalizer.normalize(target)
    val length = max(a.length, b.length)

    // Both normalized strings are empty here, which also avoids dividing by zero below.
    if (length <= 0 && a.isEmpty()) return 1.0
    if (length <= 0 && b.isEmpty()) return 1.0

    val lengthF = length.toDouble()
    val dist = levenshteinDistance(a, b).toDouble()
    // Example: kitten vs sitting has distance 3 and length 7, so (7 - 3) / 7 is about 0.57.
    return (lengthF * 1.0 - dist) / lengthF * 1.0
}
