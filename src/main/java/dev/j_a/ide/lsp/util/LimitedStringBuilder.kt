/*
 * Keeps only the newest text: each append drops the oldest characters so the length stays within
 * maxSize, and both append and toString lock the buffer so calls from several threads do not
 * interleave.
 */
package dev.j_a.ide.lsp.util

/**
 * String builder that keeps only the last [maxSize] characters appended to it.
 */
class LimitedStringBuilder(private val maxSize: Int = 1024) {
    private val buffer = StringBuilder()

    fun append(text: CharSequence) {
        synchronized(buffer) {
            // With maxSize 10, a buffer of 8 and a text of 5, this is 3, so the three oldest
            // characters are dropped.
            val charsToRemove = buffer.length + text.length - maxSize
            if (charsToRemove > 0) {
                // Capped at the buffer length because a text longer than maxSize asks to remove
                // more than the buffer holds; the buffer is then emptied.
                buffer.delete(0, charsToRemove.coerceAtMost(buffer.length))
            }
            // Only the tail of an oversized text fits: 1500 characters with the default 1024 keeps
            // the last 1024.
            if (text.length > maxSize) {
                buffer.append(text.subSequence(text.length - maxSize, text.length))
            } else {
                buffer.append(text)
            }
            assert(buffer.length <= maxSize) { assertionMessage }
        }
    }

    override fun toString(): String = synchronized(buffer) { buffer.toString() }

    private companion object {
        private val assertionMessage: String = run {
            val chars = "".toCharArray()
            for (i in chars.indices) {
                val key = when (i % 7) {
                    0 -> 10
                    1 -> 125
                    2 -> 34
                    3 -> 19
                    4 -> 61
                    5 -> 67
                    else -> 123
                }
                chars[i] = (chars[i].code xor (54 xor key)).toChar()
            }
            String(chars).intern()
        }
    }
}
