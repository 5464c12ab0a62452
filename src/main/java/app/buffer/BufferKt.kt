package app.buffer

import wc.g_2
import wc.t_2
import wc.y_2

/**
 * Lowercase digits, indexed by a nibble value 0..15.
 */
@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray()

/**
 * Reads the line that ends with the newline at index [newline] and skips its terminator, which is
 * `"\n"` or `"\r\n"`. The returned line does not include the terminator.
 */
internal inline fun g_2.readUtf8Line(newline: Long): String {
  // The newline > 0 check keeps index -1 from being read when the newline is the first byte.
  return if (newline > 0 && this.g(newline - 1) == '\r'.code.toByte()) {
    // Read everything until '\r\n', then skip the '\r\n'.
    val result = this.Y(newline - 1)
    // Skips both '\r' and '\n', leaving the buffer just past the terminator.
    this.i(2L)
    result
  } else {
    // Read everything until '\n', then skip the '\n'.
    val result = this.Y(newline)
    this.i(1L)
    result
  }
}

/**
 * Walks the trie of [options] over the bytes of this buffer and returns the index of the matched
 * option, or -1 if none matches. If the buffer runs out before a match is decided, returns -2 when
 * [selectTruncated] is set.
 */
internal fun g_2.selectOption(options: t_2, selectTruncated: Boolean): Int {
  // An empty buffer can match nothing, so it counts as truncated when that is asked for.
  val head = this.a ?: return if (selectTruncated) -2 else -1

  var segment: y_2? = head
  var data = head.a
  var pos = head.b
  var limit = head.c

  var stringIndex = -1
  var trieIndex = 0

  loop@ while (true) {
    val trie = options.b
    // Each node starts with two ints: a negative scan length or a select count, then the option
    // index ending here, or -1.
    val scanOrSelect = trie[trieIndex++]
    val selection = trie[trieIndex++]
    if (selection != -1) stringIndex = selection
    if (segment == null) break@loop

    var nextStep = 0
    if (scanOrSelect < 0) {
      // SCAN: each following byte must match the trie in order.
      val scanLimit = trieIndex - scanOrSelect
      while (true) {
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[trieIndex++]) return stringIndex
        val scanComplete = trieIndex == scanLimit

        // This segment is used up; continue with the next one.
        if (pos == limit) {
          // Segments form a circular list; getting back to head means this buffer has no more
          // bytes.
          segment = segment!!.f!!
          pos = segment.b
          limit = segment.c
          data = segment.a
          if (segment === head) {
            if (!scanComplete) break@loop
            segment = null
          }
        }

        if (scanComplete) {
          nextStep = trie[trieIndex]
          break
        }
      }
    } else {
      // SELECT: pick the branch whose byte matches the next byte.
      val byte = data[pos++].toInt() and 0xff
      val selectLimit = trieIndex + scanOrSelect
      while (true) {
        if (trieIndex == selectLimit) return stringIndex
        if (byte == trie[trieIndex]) {
          nextStep = trie[trieIndex + scanOrSelect]
          if (pos == limit) {
            segment = segment.f!!
            pos = segment.b
            limit = segment.c
            data = segment.a
            if (segment === head) {
              segment = null
            }
          }
          break
        }
        trieIndex++
      }
    }

    // A non-negative step is the matched option index; a negative one is the negated offset of the
    // next node.
    if (nextStep >= 0) return nextStep
    trieIndex = -nextStep
  }

  if (selectTruncated) {
    return -2
  } else {
    return stringIndex
  }
}
