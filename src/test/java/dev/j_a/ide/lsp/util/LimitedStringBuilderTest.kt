/*
 * Checks that LimitedStringBuilder keeps only the newest characters up to its limit, whether the
 * overflow comes from several appends or from one long append.
 */
package dev.j_a.ide.lsp.util

import kotlin.test.Test
import kotlin.test.assertEquals

class LimitedStringBuilderTest {
    @Test
    fun keepsLastMaxSizeCharactersOfAllAppends() {
        val builder = LimitedStringBuilder(5)
        builder.append("abc")
        builder.append("def")
        builder.append(StringBuilder("gh"))
        // The appends total abcdefgh, and the last five of those characters are defgh.
        assertEquals("defgh", builder.toString())
    }

    @Test
    fun keepsTailOfSingleAppendLongerThanMaxSize() {
        val builder = LimitedStringBuilder(3)
        builder.append("ab")
        builder.append("cdefg")
        assertEquals("efg", builder.toString())
    }
}
