/*
 * Reads characters from a byte array through a ByteCodec, with pos as the next read position,
 * lastPos as the start of the most recent character and limit as the exclusive bound. The number
 * readers call advance to decode each character into mark, and on a non-digit call rewindToLast so
 * that character stays unread. They restore the caller's mark only when they succeed. Failures are
 * thrown as AppException subclasses.
 */
package parse.stream;

import app.exception.AppException;
import app.exception.FormattedAppException;
import app.exception.SimpleException;
import parse.codec.ByteCodec;
import parse.codec.CodedBase;

/**
 * Reader running over an in-memory byte[] buffer.
 */
public abstract class BufferReader extends CodedBase {
    public final ByteCodec source;
    public final byte[] buffer;
    public final int start;
    public final int end;

    /**
     * mark holds the character last decoded by advance, and savedPos is the bookmark used by
     * saveMark and restoreMark.
     */
    public int mark;
    public int savedPos;
    public int pos;
    public int lastPos;
    /**
     * limit starts at zero, so hasRemaining is false until reset or an assignment sets it.
     */
    public int limit;

    public BufferReader(ByteCodec source, byte[] buffer, int start, int end) {
        this.source = source;
        this.buffer = buffer;
        this.start = start;
        this.end = end;
    }

    public int readRawByte() {
        int ch = source.readChar(buffer, pos, limit);
        lastPos = pos;
        pos += source.charWidth(buffer, pos, limit);
        return ch;
    }

    public final int readOctal(int maxDigits) {
        int saved = this.mark;
        int n = 0;
        while (hasRemaining() && maxDigits-- != 0) {
            advance();
            // A character counts as octal only if the codec calls it a digit and it sorts below
            // '8'.
            if (source.isDigit(mark) && mark < (int) '8') {
                int next = (n << 3) + ByteCodec.octalValue(mark);
                // A change in the sign bit between n and next means the shift overflowed, so -1 is
                // returned with mark left as the last digit.
                if (((n ^ next) & 0x80000000) != 0)
                    return -1;
                n = next;
            } else {
                rewindToLast();
                break;
            }
        }
        this.mark = saved;
        return n;
    }

    public final void saveMark() {
        savedPos = pos;
    }

    public final void restoreMark() {
        pos = savedPos;
    }

    @Override
    public void errorMalformed(String msg) {
        throw new FormattedAppException(msg);
    }

    public void errorInvalid(String msg) {
        throw new SimpleException(msg);
    }

    public final int getEnd() {
        return end;
    }

    public final int readHex(int minDigits, int maxDigits) {
        int original = maxDigits;
        int saved = this.mark;
        int n = 0;
        while (hasRemaining() && maxDigits-- != 0) {
            advance();
            if (source.isHexDigit(mark)) {
                int d = source.hexValue(mark);
                // This checks before shifting that n*16+d stays within Integer.MAX_VALUE.
                if ((0x7fffffff - d) / 16 < n)
                    return -1;
                n = (n << 4) + d;
            } else {
                // the rejected character does not count as a digit
                maxDigits++;
                rewindToLast();
                break;
            }
        }

        // With minDigits 2 and maxDigits 4, the input "AG" consumes one digit, leaving maxDigits
        // 3, which is greater than 2, so -2 is returned.
        if (maxDigits > original - minDigits)
            return -2;

        this.mark = saved;
        return n;
    }

    public final void advance() {
        mark = source.readChar(buffer, pos, limit);
        lastPos = pos;
        pos += source.charWidth(buffer, pos, limit);
    }

    public final int getStart() {
        return start;
    }

    public void errorAt(String msg, int start, int end) {
        // Here start and end are the parameters, not the fields, and the bytes are decoded with
        // the platform default charset.
        throw new FormattedAppException(msg, new String(buffer, start, end - start));
    }

    public final int peek() {
        // At the limit this returns 0, so peekEquals(0) is also true at the end of input.
        if (pos < limit)
            return source.readChar(buffer, pos, limit);
        else
            return 0;
    }

    public final void reset() {
        pos = start;
        limit = end;
    }

    /**
     * No digit limit; -1 when the value passes Integer.MAX_VALUE, leaving mark unrestored.
     */
    public final int readDecimal() {
        int saved = this.mark;
        int n = 0;
        while (hasRemaining()) {
            advance();
            if (source.isDigit(mark)) {
                int next = n * 10 + ByteCodec.digitValue(mark);
                // For example, n = 214748364 followed by digit 8 wraps next to a negative value,
                // so -1 is returned.
                if (n > Integer.MAX_VALUE / 10 || next < 0)
                    return -1;
                n = next;
            } else {
                rewindToLast();
                break;
            }
        }
        this.mark = saved;
        return n;
    }

    public final void rewindToLast() {
        pos = lastPos;
    }

    public final boolean hasRemaining() {
        return pos < limit;
    }

    public final void skipByte() {
        // This moves forward by one codec character without touching mark, and it sets lastPos so
        // that rewindToLast can undo it.
        lastPos = pos;
        pos += source.charWidth(buffer, pos, limit);
    }

    public final boolean peekEquals(int c) {
        return peek() == c;
    }

    @Override
    public void errorOther(String m) {
        throw new AppException(m);
    }
}
