package com.seldezo.core.links

import android.util.Patterns
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

/**
 * Detects links in text content using pattern matching.
 * Supports web URLs, email addresses, and phone numbers.
 */
object LinkDetector {
    private const val MIN_CHUNKS = 2
    private const val MAX_CHUNKS = 8
    private const val CHUNK_SIZE = 5_000
    private const val PARALLEL_THRESHOLD = 1000
    private val SENTENCE_END_CHARS = arrayOf('.', '?', '!')
    private val comparatorLazy = lazy { createComparator() }
    private val comparator get() = comparatorLazy.value

    /**
     * Splits long input into chunks and processes them in parallel.
     * Returns empty list if input is null, empty, or whitespace.
     */
    @JvmStatic
    fun detectLinks(text: String?, maskType: Int, findLinksBlocking: Boolean): List<DetectedLink> {
        // Blank text gives an empty list before any chunking or regex work.
        if (text.isNullOrBlank()) return emptyList()

        val length = text.length

        return if (findLinksBlocking && length > PARALLEL_THRESHOLD) {
            // Examples: 3,000 chars gives max(2, 0) = 2 chunks of 1,500; 12,000 gives 2 chunks of
            // 6,000; 100,000 is capped at 8 chunks of 12,500.
            val chunkCount = max(MIN_CHUNKS, min(length / CHUNK_SIZE, MAX_CHUNKS))
            val chunkSize = length / chunkCount

            runBlocking {
                withContext(coroutineContext) {
                    val deferred = ArrayList<Deferred<List<DetectedLink>>>()
                    for (i in 0 until chunkCount) {
                        // Adding startIndex to the chunk's match positions makes start and end
                        // point into the whole text.
                        // Chunks are cut only at whitespace that follows a letter, which no link pattern
                        // can span, so every link lies inside one chunk.
                        val startIndex = if (i == 0) 0 else chunkBoundary(text, i * chunkSize)
                        // the last chunk also takes the remainder of the division
                        val endIndex = if (i == chunkCount - 1) text.length else chunkBoundary(text, (i + 1) * chunkSize)
                        if (startIndex >= endIndex) continue
                        val chunk = text.substring(startIndex, endIndex)

                        deferred.add(
                            async(Dispatchers.IO) {
                                findLinks(chunk, maskType, startIndex)
                            }
                        )
                    }
                    // awaitAll keeps the order of the chunks, and each chunk's list is already
                    // sorted, so the flattened list stays in start order.
                    val result = awaitAll(*deferred.toTypedArray())
                        .flatten()
                    result
                }
            }
        } else {
            findLinks(text, maskType, 0)
        }
    }

    /**
     * Just an overload function for convenience.
     */
    @JvmStatic
    fun detectLinks(string: String?, maskType: Int): List<DetectedLink> {
        return detectLinks(string, maskType, true)
    }

    /**
     * Matches link patterns inside a text based on mask.
     * * Flags: 1 for web, 2 for mail, 4 for phone.
     * * If the text ends with . (question mark or exclamation) that symbol is removed first.
     */
    private fun findLinks(inputText: String, maskType: Int, offset: Int): List<DetectedLink> {
        // Empty chunks are skipped before this call, so last() never sees an empty string.
        var text = if (endsWithSentenceEnd(inputText)) inputText.substring(0, inputText.length - 1) else inputText

        val links = mutableListOf<DetectedLink>()

        if (maskType and 1 != 0) {
            val matcher = Patterns.WEB_URL.matcher(text)
            while (matcher.find()) {
                val link = matcher.group(0)!!
                val start = matcher.start() + offset
                val end = matcher.end() + offset
                links.add(DetectedLink(link, 1, start, end))
            }
        }

        if (maskType and 2 != 0) {
            val matcher = Patterns.EMAIL_ADDRESS.matcher(text)
            while (matcher.find()) {
                val link = matcher.group(0)!!
                val start = matcher.start() + offset
                val end = matcher.end() + offset
                links.add(DetectedLink(link, 2, start, end))
            }
        }

        if (maskType and 4 != 0) {
            val matcher = Patterns.PHONE.matcher(text)
            while (matcher.find()) {
                // Phone matches of four characters or fewer are dropped.
                if (matcher.end() - matcher.start() > 4) {
                    val link = matcher.group(0)!!
                    val start = matcher.start() + offset
                    val end = matcher.end() + offset
                    links.add(DetectedLink(link, 4, start, end))
                }
            }
        }

        return removeOverlaps(links)
    }

    private fun chunkBoundary(text: String, index: Int): Int {
        var i = index
        while (i < text.length && !(text[i].isWhitespace() && text[i - 1].isLetter())) i++
        return i
    }

    private fun endsWithSentenceEnd(text: String): Boolean {
        return SENTENCE_END_CHARS.contains(text.last())
    }

    /**
     * Sorts links by position and removes overlapping ones.
     * Of two links with the same start the longer one stays, otherwise the earlier one stays.
     */
    private fun removeOverlaps(list: List<DetectedLink>): List<DetectedLink> {
        // Sorting by start and then end means that, among links with the same start, the longest
        // comes last.
        val sortedList = list.sortedWith(comparator).toMutableList()
        var i = 0
        // i only moves forward when the pair does not overlap, so the link that stays is then
        // checked against its new neighbour.
        while (i < sortedList.size - 1) {
            val current = sortedList[i]
            val next = sortedList[i + 1]
            when {
                current.start == next.start && current.end > next.end -> sortedList.removeAt(i+1)
                current.start == next.start && current.end <= next.end -> sortedList.removeAt(i)
                // Equal end and start only touch, so both links stay.
                current.end <= next.start -> i++
                else -> sortedList.removeAt(i+1)
            }
        }
        return sortedList
    }

    private fun createComparator() = LinkPositionComparator()

    private class LinkPositionComparator : Comparator<DetectedLink> {
        override fun compare(o1: DetectedLink?, o2: DetectedLink?): Int {
            // A null link compares as if it started and ended at 0.
            val start1 = o1?.start ?: 0
            val end1 = o1?.end ?: 0
            val start2 = o2?.start ?: 0
            val end2 = o2?.end ?: 0
            return if (start1 != start2) {
                if (start1 < start2) -1 else 1
            } else if (end1 != end2) {
                if (end1 < end2) -1 else 1
            } else {
                0
            }
        }
    }
}
