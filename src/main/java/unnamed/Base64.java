package unnamed;

import java.util.Arrays;

/**
 * {@code base64} encoder/decoder 
 */
public final class Base64 {

    /** Table of {@code base64} characters */
    private static final char[] ENCODE_TABLE = new char[64];

    /**
     * Table of decodable characters, with unsupported characters set to -1.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    /**
     * Remove white space from an array of characters by moving the other characters
     * to the front of the array.
     * 
     * @param chars
     *            the character array which may have whitespace, may be null
     * @return the number of non-whitespace characters. The input character array is modified.
     */
    private static int removeWhitespace(char[] chars) {
        // Non-whitespace chars are compacted to the front. Chars after the returned count are left
        // stale and must be ignored.
        int index = 0;
        if (chars != null) {
            for (final char c : chars) {
                if (! Base64.isWhitespace(c)) {
                    chars[index++] = c;
                }
            }
        }
        return index;
    }

    private static boolean isWhitespace(char c) {
        switch (c) {
        case ' ':
        case '\n':
        case '\r':
        case '\t':
            return true;
        default:
            return false;
        }
    }

    private static boolean isPadding(char c) {
        return c == '=' ;
    }

    /**
     * Check if char is a {@code base64} character.
     * 
     * @param c
     *            char to check
     * @return true if c is a {@code base64} character
     */
     private static boolean isBase64Char(char c) {
        // The c < 128 check keeps the lookup inside the table. '=' maps to -1, so padding is not a
        // base64 char.
        return c < 128 && DECODE_TABLE[c] != -1;
    }
 
    /**
     * Encode the {@code bytes} to {@code base64} string.
     * 
     * <p>
     * 
     * <pre>
     *   Base64.encode(bytes)
     * </pre>
     * 
     * 
     * @param bytes
     *            the decoded bytes
     * @return the encoded string, or null if {@code bytes} is null
     */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int bits = bytes.length*8;
        if (bits == 0) {
            return "";
        }
        // bits is a multiple of 8, so the remainder is only 0, 8 or 16. For 5 bytes: 40 bits,
        // remainder 16, 2 chunks, 8 chars.
        int remainder = bits%24;
        int chunkAmount = bits/24 + (remainder != 0 ? 1 : 0);
        char[] base64 = new char[chunkAmount * 4];
        int bitPivot = 0;
        int base64index = 0;
        // full 3-byte chunks; a trailing partial chunk is padded below
        for (int i = 0; i < bits/24; i++) {
            byte one = bytes[bitPivot++];
            byte two = bytes[bitPivot++];
            byte three = bytes[bitPivot++];
            byte ext4 = (byte) (two & 0xf);
            byte ext2 = (byte) (one & 3);
            // Shifting a negative byte sign-extends. The XOR clears the copied high bits so each
            // index stays in 0..63, 0..15 or 0..3.
            byte ext1 = ((one & ~0x7f) == 0 ? (byte) (one >> 2) : (byte) ((one >> 2) ^ 0xc0));
            byte ext3 = ((two & ~0x7f) == 0 ? (byte) (two >> 4) : (byte) ((two >> 4) ^ 0xf0));
            byte ext5 = ((three & ~0x7f) == 0 ? (byte) (three >> 6) : (byte) ((three >> 6) ^ 0xfc));
            base64[base64index++] = ENCODE_TABLE[ext1];
            // The low 2 bits of the first byte join the high 4 bits of the second to form one
            // 6-bit index.
            base64[base64index++] = ENCODE_TABLE[ext2<<4|ext3];
            base64[base64index++] = ENCODE_TABLE[ext4<<2|ext5];
            base64[base64index++] = ENCODE_TABLE[three & 0x3f];
        }
        // One leftover byte gives two chars and two pads. Two leftover bytes give three chars and
        // one pad.
        if (remainder == 8) {
            byte one = bytes[bitPivot++];
            byte ext2 = (byte) (one & 3);
            byte ext1 = ((one & ~0x7f) == 0 ? (byte) (one >> 2) : (byte) ((one >> 2) ^ 0xc0));
            base64[base64index++] = ENCODE_TABLE[ext1];
            base64[base64index++] = ENCODE_TABLE[ext2<<4];
            base64[base64index++] = PAD;
            base64[base64index++] = PAD;
        } else if (remainder == 16) {
            byte one = bytes[bitPivot++];
            byte two = bytes[bitPivot++];
            byte ext4 = (byte) (two & 0xf);
            byte ext2 = (byte) (one & 3);
            byte ext1 = ((one & ~0x7f) == 0 ? (byte) (one >> 2) : (byte) ((one >> 2) ^ 0xc0));
            byte ext3 = ((two & ~0x7f) == 0 ? (byte) (two >> 4) : (byte) ((two >> 4) ^ 0xf0));
            base64[base64index++] = ENCODE_TABLE[ext1];
            base64[base64index++] = ENCODE_TABLE[ext2<<4|ext3];
            base64[base64index++] = ENCODE_TABLE[ext4<<2];
            base64[base64index++] = PAD;
        }
        return new String(base64);
    }

    /**
     * Decode the base64 string to the original {@code bytes} data.
     *
     * @param encoded
     *            the encoded string
     * @return the {@code bytes} array of decoded bytes, or null if the input is null or malformed
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        char[] base64Data = encoded.toCharArray();
        // remove white spaces
        final int len = removeWhitespace(base64Data);

        // The length is counted after whitespace is removed. Anything that is not a whole number
        // of quadruples is rejected.
        if (len % 4 != 0) {
            return null;
        }
        final int numberQuadruple = (len / 4);

        // Empty or all-whitespace input decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        // padding characters (=) are only handled in the last quadruple

        byte[] out = new byte[numberQuadruple * 3];
        char char0;
        char char1;
        char char2;
        char char3;

        int i = 0;
        int index = 0;
        int outIndex = 0;

        // Every quadruple except the last must hold four real base64 chars. A '=' here yields
        // null.
        for (i = 0; i < numberQuadruple - 1; i++) {
            if (!isBase64Char(char0 = base64Data[index++]) || !isBase64Char(char1 = base64Data[index++]) ||
                    !isBase64Char(char2 = base64Data[index++]) || !isBase64Char(char3 = base64Data[index++])) {
                return null;
            }
            byte ext0 = DECODE_TABLE[char0];
            byte ext1 = DECODE_TABLE[char1];
            byte ext2 = DECODE_TABLE[char2];
            byte ext3 = DECODE_TABLE[char3];
            
            // Decoded values are 0..63 and never negative. Bits shifted above 8 are dropped by the
            // byte cast.
            out[outIndex++] = (byte) (ext0 << 2 | ext1 >> 4);
            out[outIndex++] = (byte) ((ext1 & 0xf) << 4 | 0xf & ext2 >> 2);
            out[outIndex++] = (byte) (ext2 << 6 | ext3);
        }
        // The first two chars of the last quadruple can never be padding.
        if (!isBase64Char(char0 = base64Data[index++]) || !isBase64Char(char1 = base64Data[index++])) {
            return null;
        }
        byte ext0 = DECODE_TABLE[char0];
        byte ext1 = DECODE_TABLE[char1];

        char2 = base64Data[index++];
        char3 = base64Data[index++];
        //last two character
        byte[] result = null;
        // If no branch below matches, for example "=" followed by a data char, result stays null.
        if (isBase64Char(char2) && isBase64Char(char3)) {
            byte ext2 = DECODE_TABLE[char2];
            byte ext3 = DECODE_TABLE[char3];
            out[outIndex++] = (byte) (ext0 << 2 | ext1 >> 4);
            out[outIndex++] = (byte) ((ext1 & 0xf) << 4 | 0xf & ext2 >> 2);
            out[outIndex++] = (byte) (ext2 << 6 | ext3);
            result = out;
        } else {//two padding characters: the last quadruple holds one byte
            if (isPadding(char2) && isPadding(char3)) {
                // Nonzero leftover bits would allow more than one encoding of the same bytes. For
                // example, "QQ==" decodes to the single byte 0x41, while "QR==" is rejected.
                if ((ext1 & 0xf) != 0) {//last 4 bits must be zero
                    return null;
                } else {
                    // i equals numberQuadruple - 1 here, so outIndex is i * 3. The full output
                    // buffer is trimmed to the real length.
                    result = new byte[i * 3 + 1];
                    System.arraycopy(out, 0, result, 0, i * 3);
                    result[outIndex] = (byte) (ext0 << 2 | ext1 >> 4);
                }
            } else {//one padding character: the last quadruple holds two bytes
                if (!isPadding(char2) && isPadding(char3)) {
                    byte ext2 = DECODE_TABLE[char2];
                    if ((ext2&3) != 0) {//last 2 bits must be zero
                        return null;
                    } else {
                        result = new byte[i * 3 + 2];
                        System.arraycopy(out, 0, result, 0, i * 3);
                        result[outIndex] = (byte) (ext0 << 2 | ext1 >> 4);
                        result[outIndex + 1] = (byte) ((ext1&0xf) << 4 | ext2 >> 2&0xf);
                    }
                }
            }
        }

        return result;
    }
    static private final char PAD = '=';
    static {
        // Every char not set below, including '=', stays -1 and is treated as invalid.
        Arrays.fill(DECODE_TABLE, (byte) -1);

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

}
