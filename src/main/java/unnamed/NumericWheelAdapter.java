package unnamed;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

    /**
     * The default max value
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    /**
     * The default min value
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int start;
    private int end;

    // format
    private String format;

    /**
     * Constructor
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * 
     * @param start
     *            开始值
     * @param end
     *            结束值
     */
    public NumericWheelAdapter(int start, int end) {
        this(start, end, null);
    }

    /**
     * Constructor
     * 
     * @param start
     *            开始值
     * @param end
     *            结束值
     * @param format
     *            格式化String
     */
    public NumericWheelAdapter(int start, int end, String format) {
        this.start = start;
        this.end = end;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        // Valid indexes are 0 to getCount()-1. Any other index returns null.
        if (index >= 0 && index < getCount()) {
            int value = start + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getCount() {
        // The range is inclusive: start 0 and end 9 give 10 items. If end is below start, the
        // count is 0 or less and getItem always returns null.
        return end - start + 1;
    }

    @Override
    public int getMaxTextLength() {
        // Digits of the larger magnitude, plus one for the minus sign when start is negative. For
        // start -12 and end 5, "12" gives 2, plus 1 gives 3.
        int maxLen = Integer.toString(Math.max(Math.abs(end), Math.abs(start))).length();
        return start < 0 ? maxLen + 1 : maxLen;
    }
}
