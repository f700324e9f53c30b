package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView provides a simple method for specifying a maximum line limit. Unfortunately, this
 * line limit does not add an ellipsis if it goes over the limit. This class adds an ellipsis
 * when the text exceeds the maximum number of lines.
 */
public class TextMoreLineView extends TextView {

    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingAddition = 0.0f;

    /**
     * The line limit; 0 (no initializer, so a limit that the super constructor sets from the
     * layout stays) means none.
     */
    private int maxLines;
    private boolean ellipsized;
    private boolean needsEllipsize;
    // 为true时是本类自己在setText,onTextChanged不覆盖fullText
    private boolean settingText;
    private String fullText;

    public TextMoreLineView(Context context, AttributeSet set) {
        super(context, set);
    }

    public TextMoreLineView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);

    }

    private Layout buildLayout(String text) {

        // The layout uses the same spacing values the view was given, so line counts match what
        // the view draws.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAddition, false);

    }

    /**
     * 超过最大行数时截断text并加上...
     */
    private void ellipsizeText() {
        int maxLine = getLineLimit();
        int lines;
        boolean ellipsized = false;
        String text = fullText;
        Layout layout;

        if (maxLine > 0) {

            layout = buildLayout(text);
            lines = layout.getLineCount(); // 获得当前的行数

            if (lines > maxLine) { // 超过最大行数,只保留前maxLine行
                // layout.getLineEnd返回该行结束处的字符位置
                text = fullText.substring(0, layout.getLineEnd(maxLine - 1)).trim() + "...";

                layout = buildLayout(text);
                // 下面是防止加上...之后有超过最大的行数
                while (layout.getLineCount() > maxLine) {
                    // One character is dropped per pass until the text plus "..." fits. With empty
                    // text the loop exits.
                    int lastIndex = text.length() - 1;
                    if (lastIndex == -1) {
                        break;
                    }
                    text = text.substring(0, lastIndex);
                    layout = buildLayout(text + "...");
                }
                text = text + "...";
                ellipsized = true;
            }

        }

        if (!text.equals(getText())) {
            // The flag stops onTextChanged from replacing fullText with the shortened text. The
            // finally block clears it even if setText throws.
            settingText = true;
            try {
                setText(text);
                invalidate();
            } finally {
                settingText = false;
            }
        }
        needsEllipsize = false;
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
        }
    }

    public int getLineLimit() {
        return this.maxLines;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (needsEllipsize) {
            // TextView's own ellipsizing is turned off so that only this class truncates the text.
            super.setEllipsize(null);
            ellipsizeText();
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!settingText) {
            // A setText from outside stores the full text and schedules ellipsizing for the next
            // draw.
            fullText = text.toString();
            needsEllipsize = true;
        }
    }

    /**
     * Set the lines of spacing between lines.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingAddition = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    /**
     * Set the line limit
     */
    @Override
    public void setMaxLines(int lines) {
        super.setMaxLines(lines);
        // The new limit is applied at the next draw, starting again from fullText.
        this.maxLines = lines;
        needsEllipsize = true;
    }
}
