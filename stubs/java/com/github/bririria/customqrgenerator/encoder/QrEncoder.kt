// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): encodes text
// as a QR code symbol (byte mode, versions 1 to 10), as a square matrix of dark (true) and light modules.
package com.github.bririria.customqrgenerator.encoder

internal enum class ErrorCorrection(val formatBits: Int, val eccPerBlock: IntArray, val blocks: IntArray) {
    L(1, intArrayOf(7, 10, 15, 20, 26, 18, 20, 24, 30, 18), intArrayOf(1, 1, 1, 1, 1, 2, 2, 2, 2, 4)),
    M(0, intArrayOf(10, 16, 26, 18, 24, 16, 18, 22, 22, 26), intArrayOf(1, 1, 1, 2, 2, 4, 4, 4, 5, 5)),
    Q(3, intArrayOf(13, 22, 18, 26, 18, 24, 18, 22, 20, 24), intArrayOf(1, 1, 2, 2, 4, 4, 6, 6, 8, 8)),
    H(2, intArrayOf(17, 28, 22, 16, 22, 28, 26, 26, 24, 28), intArrayOf(1, 1, 2, 4, 4, 4, 5, 6, 8, 8)),
}

internal class QrMatrix(val size: Int) {
    val dark = Array(size) { BooleanArray(size) }
    val function = Array(size) { BooleanArray(size) }

    operator fun get(x: Int, y: Int) = dark[y][x]

    fun setFunction(x: Int, y: Int, isDark: Boolean) {
        dark[y][x] = isDark
        function[y][x] = true
    }
}

internal object QrEncoder {
    /**
     * Versions above 10 are never tried, though the QR standard defines them up to 40, so text too
     * long for version 10 throws instead of getting a larger symbol.
     */
    private const val MAX_VERSION = 10

    /**
     * Text always goes in byte mode, never in the standard's denser numeric or alphanumeric modes,
     * so digit-only text can need a larger version than a standard encoder would choose.
     */
    fun encode(text: String, ecc: ErrorCorrection): QrMatrix {
        val bytes = text.toByteArray(Charsets.UTF_8)
        val version = (1..MAX_VERSION).firstOrNull { 4 + countBits(it) + bytes.size * 8 <= dataCodewords(it, ecc) * 8 }
            ?: throw IllegalArgumentException("Text of ${bytes.size} bytes is too long for a QR code of version $MAX_VERSION")
        val codewords = addEccAndInterleave(dataCodewordsFor(bytes, version, ecc), version, ecc)
        val matrix = QrMatrix(version * 4 + 17)
        drawFunctionPatterns(matrix, version, ecc)
        drawCodewords(matrix, codewords)
        val mask = (0 until 8).minByOrNull { mask ->
            applyMask(matrix, mask)
            drawFormatBits(matrix, ecc, mask)
            penalty(matrix).also { applyMask(matrix, mask) }
        }!!
        applyMask(matrix, mask)
        drawFormatBits(matrix, ecc, mask)
        return matrix
    }

    private fun countBits(version: Int) = if (version < 10) 8 else 16

    private fun rawDataModules(version: Int): Int {
        var result = (16 * version + 128) * version + 64
        if (version >= 2) {
            val numAlign = version / 7 + 2
            result -= (25 * numAlign - 10) * numAlign - 55
            if (version >= 7) result -= 36
        }
        return result
    }

    private fun dataCodewords(version: Int, ecc: ErrorCorrection) =
        rawDataModules(version) / 8 - ecc.eccPerBlock[version - 1] * ecc.blocks[version - 1]

    // Mode, count, bytes, terminator, then pad bytes up to the version's data capacity.
    private fun dataCodewordsFor(bytes: ByteArray, version: Int, ecc: ErrorCorrection): ByteArray {
        val capacityBits = dataCodewords(version, ecc) * 8
        val bits = ArrayList<Boolean>(capacityBits)
        fun append(value: Int, length: Int) {
            for (i in length - 1 downTo 0) bits.add((value ushr i) and 1 != 0)
        }
        append(0b0100, 4)
        append(bytes.size, countBits(version))
        bytes.forEach { append(it.toInt() and 0xFF, 8) }
        append(0, minOf(4, capacityBits - bits.size))
        append(0, (8 - bits.size % 8) % 8)
        var pad = 0xEC
        while (bits.size < capacityBits) {
            append(pad, 8)
            pad = pad xor 0xEC xor 0x11
        }
        return ByteArray(bits.size / 8) { i -> (0 until 8).fold(0) { acc, j -> (acc shl 1) or if (bits[i * 8 + j]) 1 else 0 }.toByte() }
    }

    private fun addEccAndInterleave(data: ByteArray, version: Int, ecc: ErrorCorrection): ByteArray {
        val numBlocks = ecc.blocks[version - 1]
        val blockEccLen = ecc.eccPerBlock[version - 1]
        val rawCodewords = rawDataModules(version) / 8
        val numShortBlocks = numBlocks - rawCodewords % numBlocks
        val shortBlockLen = rawCodewords / numBlocks
        val divisor = reedSolomonDivisor(blockEccLen)
        val blocks = ArrayList<ByteArray>()
        var k = 0
        for (i in 0 until numBlocks) {
            val datLen = shortBlockLen - blockEccLen + if (i < numShortBlocks) 0 else 1
            val dat = data.copyOfRange(k, k + datLen)
            k += datLen
            val block = dat.copyOf(shortBlockLen + 1)
            reedSolomonRemainder(dat, divisor).copyInto(block, block.size - blockEccLen)
            blocks.add(block)
        }
        val result = ByteArray(rawCodewords)
        var n = 0
        for (i in blocks[0].indices) {
            for (j in blocks.indices) {
                // Short blocks have a placeholder where long blocks have their last data byte.
                if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                    result[n++] = blocks[j][i]
                }
            }
        }
        return result
    }

    private fun gfMultiply(x: Int, y: Int): Int {
        var z = 0
        for (i in 7 downTo 0) {
            z = (z shl 1) xor ((z ushr 7) * 0x11D)
            z = z xor (((y ushr i) and 1) * x)
        }
        return z
    }

    private fun reedSolomonDivisor(degree: Int): IntArray {
        val result = IntArray(degree)
        result[degree - 1] = 1
        var root = 1
        for (i in 0 until degree) {
            for (j in 0 until degree) {
                result[j] = gfMultiply(result[j], root)
                if (j + 1 < degree) result[j] = result[j] xor result[j + 1]
            }
            root = gfMultiply(root, 0x02)
        }
        return result
    }

    private fun reedSolomonRemainder(data: ByteArray, divisor: IntArray): ByteArray {
        val result = IntArray(divisor.size)
        for (b in data) {
            val factor = (b.toInt() and 0xFF) xor result[0]
            for (i in 0 until result.size - 1) result[i] = result[i + 1]
            result[result.size - 1] = 0
            for (i in result.indices) result[i] = result[i] xor gfMultiply(divisor[i], factor)
        }
        return ByteArray(result.size) { result[it].toByte() }
    }

    private fun alignmentPositions(version: Int, size: Int): IntArray {
        if (version == 1) return IntArray(0)
        val numAlign = version / 7 + 2
        val step = (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2
        val result = IntArray(numAlign)
        result[0] = 6
        var pos = size - 7
        for (i in numAlign - 1 downTo 1) {
            result[i] = pos
            pos -= step
        }
        return result
    }

    private fun drawFunctionPatterns(matrix: QrMatrix, version: Int, ecc: ErrorCorrection) {
        val size = matrix.size
        for (i in 0 until size) {
            matrix.setFunction(6, i, i % 2 == 0)
            matrix.setFunction(i, 6, i % 2 == 0)
        }
        for ((cx, cy) in listOf(3 to 3, size - 4 to 3, 3 to size - 4)) {
            for (dy in -4..4) for (dx in -4..4) {
                val x = cx + dx
                val y = cy + dy
                if (x in 0 until size && y in 0 until size) {
                    val dist = maxOf(kotlin.math.abs(dx), kotlin.math.abs(dy))
                    matrix.setFunction(x, y, dist != 2 && dist != 4)
                }
            }
        }
        val positions = alignmentPositions(version, size)
        val last = positions.size - 1
        for (i in positions.indices) for (j in positions.indices) {
            // Alignment patterns under the finder patterns are left out.
            if ((i == 0 && j == 0) || (i == 0 && j == last) || (i == last && j == 0)) continue
            for (dy in -2..2) for (dx in -2..2) {
                matrix.setFunction(positions[i] + dx, positions[j] + dy, maxOf(kotlin.math.abs(dx), kotlin.math.abs(dy)) != 1)
            }
        }
        drawFormatBits(matrix, ecc, 0)
        if (version >= 7) {
            var rem = version
            repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
            val bits = (version shl 12) or rem
            for (i in 0 until 18) {
                val bit = (bits ushr i) and 1 != 0
                val a = size - 11 + i % 3
                val b = i / 3
                matrix.setFunction(a, b, bit)
                matrix.setFunction(b, a, bit)
            }
        }
    }

    private fun drawFormatBits(matrix: QrMatrix, ecc: ErrorCorrection, mask: Int) {
        val size = matrix.size
        val data = (ecc.formatBits shl 3) or mask
        var rem = data
        repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
        val bits = ((data shl 10) or rem) xor 0x5412
        fun bit(i: Int) = (bits ushr i) and 1 != 0
        for (i in 0..5) matrix.setFunction(8, i, bit(i))
        matrix.setFunction(8, 7, bit(6))
        matrix.setFunction(8, 8, bit(7))
        matrix.setFunction(7, 8, bit(8))
        for (i in 9 until 15) matrix.setFunction(14 - i, 8, bit(i))
        for (i in 0 until 8) matrix.setFunction(size - 1 - i, 8, bit(i))
        for (i in 8 until 15) matrix.setFunction(8, size - 15 + i, bit(i))
        matrix.setFunction(8, size - 8, true)
    }

    private fun drawCodewords(matrix: QrMatrix, data: ByteArray) {
        val size = matrix.size
        var i = 0
        var right = size - 1
        while (right >= 1) {
            if (right == 6) right = 5
            for (vert in 0 until size) {
                for (j in 0 until 2) {
                    val x = right - j
                    val upward = ((right + 1) and 2) == 0
                    val y = if (upward) size - 1 - vert else vert
                    if (!matrix.function[y][x] && i < data.size * 8) {
                        matrix.dark[y][x] = ((data[i ushr 3].toInt() ushr (7 - (i and 7))) and 1) != 0
                        i++
                    }
                }
            }
            right -= 2
        }
    }

    private fun applyMask(matrix: QrMatrix, mask: Int) {
        for (y in 0 until matrix.size) for (x in 0 until matrix.size) {
            val invert = when (mask) {
                0 -> (x + y) % 2 == 0
                1 -> y % 2 == 0
                2 -> x % 3 == 0
                3 -> (x + y) % 3 == 0
                4 -> (x / 3 + y / 2) % 2 == 0
                5 -> x * y % 2 + x * y % 3 == 0
                6 -> (x * y % 2 + x * y % 3) % 2 == 0
                else -> ((x + y) % 2 + x * y % 3) % 2 == 0
            }
            if (invert && !matrix.function[y][x]) matrix.dark[y][x] = !matrix.dark[y][x]
        }
    }

    // Runs of five or more in a line, 2x2 blocks of one colour, and an uneven share of dark modules cost more.
    private fun penalty(matrix: QrMatrix): Int {
        // Only three of the QR standard's four mask penalty rules are scored; the 1:1:3:1:1
        // finder-like pattern rule is left out, so the chosen mask can differ from a standard
        // encoder's choice.
        val size = matrix.size
        var result = 0
        for (horizontal in listOf(true, false)) {
            for (a in 0 until size) {
                var run = 0
                var previous = false
                for (b in 0 until size) {
                    val value = if (horizontal) matrix[b, a] else matrix[a, b]
                    if (b > 0 && value == previous) {
                        run++
                    } else {
                        if (run >= 5) result += run - 2
                        run = 1
                    }
                    previous = value
                }
                if (run >= 5) result += run - 2
            }
        }
        for (y in 0 until size - 1) for (x in 0 until size - 1) {
            val c = matrix[x, y]
            if (c == matrix[x + 1, y] && c == matrix[x, y + 1] && c == matrix[x + 1, y + 1]) result += 3
        }
        val dark = matrix.dark.sumOf { row -> row.count { it } }
        val total = size * size
        val k = (kotlin.math.abs(dark * 20 - total * 10) + total - 1) / total - 1
        return result + maxOf(k, 0) * 10
    }
}
