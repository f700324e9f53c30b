/*
 * Draws a list of lines as a vertical column centred on the selected line, with earlier lines
 * above it and later lines below. Lines below wrap from the last line back to the first. init
 * sizes the paints and the row height from the hosting Activity's screen density, and
 * onSizeChanged fixes the vertical centre. Each scrollToNext call advances the selection by one
 * row and redraws. Every line is cut with "..." to the screen width minus a right margin.
 */
package com.jm.android.jumeiclock.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ScrollRunnable;

public class VerticalScrollTextView extends TextView {
	public DisplayMetrics metrics;
	ArrayList<CharSequence> strings;
	float viewHeight;
	float textSize;
	float centerX;
	/**
	 * Defaults to 0, so the first line is centred until scrollToNext moves it; -1 makes onDraw
	 * skip all text.
	 */
	int selectedIndex;
	float centerY;
	float itemHeight;
	Paint textPaint;
	Paint highlightPaint;

	boolean autoScroll;
	int paddingLeft;
	int textOffset;
	int itemPadding;
	int bottomPadding;
	int screenWidth;
	Context context;
	Handler handler;
	Runnable scrollRunnable;

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.itemHeight = 22;
		this.textSize = 14;
		this.autoScroll = true;
		this.paddingLeft = 0;
		this.textOffset = 0;
		this.itemPadding = 0;
		this.bottomPadding = 0;
		this.handler = new Handler();
		this.scrollRunnable = new ScrollRunnable(this);

		init(context);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.itemHeight = 22;
		this.textSize = 14;
		this.autoScroll = true;
		this.paddingLeft = 0;
		this.textOffset = 0;
		this.itemPadding = 0;
		this.bottomPadding = 0;
		this.handler = new Handler();
		this.scrollRunnable = new ScrollRunnable(this);

		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setFocusable(true);

		// The context must be an Activity, since it is cast to read the default display's metrics.
		this.metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(this.metrics);
		this.screenWidth = this.metrics.widthPixels;

		// paddingLeft is still 0 when init runs, so textOffset starts at 0.
		this.textOffset = ((int) (this.paddingLeft * this.metrics.density));

		// strings has not been set when either constructor calls init, so the list starts with one
		// two-space placeholder; this also keeps the modulo in scrollToNext from dividing by zero.
		if ((this.strings == null) || (this.strings.size() == 0)) {
			this.strings = new ArrayList();
			this.strings.add("  ");
		}

		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(this.textSize * this.metrics.density);
		this.textPaint.setColor(Color.BLACK);
		this.textPaint.setTypeface(Typeface.SERIF);
		this.highlightPaint = new Paint();
		this.highlightPaint.setAntiAlias(true);
		this.highlightPaint.setColor(Color.RED);
		this.highlightPaint.setTextSize(this.textSize * this.metrics.density);
		this.highlightPaint.setTypeface(Typeface.SANS_SERIF);

		// Converts the 22 dp row height to pixels, e.g. density 2 gives 44 px and an itemPadding
		// of 88.
		this.itemHeight *= this.metrics.density;

		this.itemPadding = ((int) (this.itemHeight * 2.0F));
	}

	public String ellipsize(String text) {
		// Pixel width a line may use, e.g. screenWidth 720, textOffset 0 and density 2 give 720 -
		// 0 - 70 = 650. breakText counts how many leading characters fit, and any shorter count
		// keeps those characters plus "...".
		int widthLimit = this.screenWidth - this.textOffset - (int) (35.0F * this.metrics.density);

		int ellipsisPos = this.textPaint.breakText(text, true, widthLimit, null);

		if (ellipsisPos < text.length()) {
			return text.substring(0, ellipsisPos) + "...";
		}
		return text;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawColor(251592703);

		Paint paint = this.textPaint;
		Paint paintH = this.highlightPaint;

		if (this.selectedIndex != -1) {
			paintH.setTextAlign(Paint.Align.CENTER);
			if (this.strings == null || this.strings.size() == 0) {
				this.strings = new ArrayList();
				this.strings.add("  ");
			}
			// The selected line's baseline is centerY - bottomPadding, and the other rows are
			// spaced itemHeight from it.
			canvas.drawText(ellipsize((String) this.strings
					.get(this.selectedIndex)), this.textOffset, this.centerY
					- this.bottomPadding, paint);
			float offsetY = this.centerY - this.bottomPadding;
			// Earlier lines go upward without wrapping and stop once a baseline is more than one
			// row above the top, so a partly visible row is still drawn.
			for (int i = this.selectedIndex - 1; i >= 0; i--) {
				offsetY -= this.itemHeight;
				if (offsetY < -this.itemHeight)
					break;
				canvas.drawText(ellipsize((String) this.strings.get(i)),
						this.textOffset, offsetY, paint);
			}
			offsetY = this.centerY - this.bottomPadding;
			// When i reaches size it resets to 0, so the rows below wrap to the first line, e.g. 3
			// lines with index 2 selected draw 0, 1, 2, 0… The loop ends only when a baseline
			// passes one row below the bottom.
			for (int i = this.selectedIndex + 1; i < this.strings.size() + 1; i++) {
				// wrap around to the first line
				if (i == this.strings.size())
					i = 0;
				offsetY += this.itemHeight;
				if (offsetY > this.viewHeight + this.itemHeight)
					break;
				canvas.drawText(ellipsize((String) this.strings.get(i)),
						this.textOffset, offsetY, paint);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		this.centerX = (w * 0.5F);
		this.viewHeight = h;
		// Baseline of the selected row: half the height plus 7 px, e.g. h = 200 gives 107.
		this.centerY = (h * 0.5F + 7.0F);
	}

	/** ScrollRunnable：下一行（末行之后回到第一行）并重画 */
	public void scrollToNext() {
		// Wraps to 0 after the last line: with 3 lines, index 2 becomes 0.
		this.selectedIndex = (this.selectedIndex + 1) % this.strings.size();
		invalidate();
	}
}
