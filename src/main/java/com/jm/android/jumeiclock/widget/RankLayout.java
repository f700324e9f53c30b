/*
 * Shows a rank from 1 to 99 as a horizontal row of digit images, one ImageView per digit from the
 * most significant to the least; any other rank clears the row and hides the layout. A
 * single-digit rank from 1 to 3 uses its own image from singleDigitImages instead of digitImages.
 */
package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.jumeiclock.R;

import java.util.ArrayList;

public class RankLayout extends LinearLayout {
    /**
     * Indexed by digit value, from 0 to 9.
     */
    int[] digitImages = { R.drawable.img_topic_num_0,
            R.drawable.img_topic_num_1, R.drawable.img_topic_num_2,
            R.drawable.img_topic_num_3, R.drawable.img_topic_num_4,
            R.drawable.img_topic_num_5, R.drawable.img_topic_num_6,
            R.drawable.img_topic_num_7, R.drawable.img_topic_num_8,
            R.drawable.img_topic_num_9 };

    /**
     * Images for the single-digit ranks 1, 2 and 3, indexed by rank - 1.
     */
    int[] singleDigitImages = { 2130837871, 2130837872, 2130837873 };

    public RankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setRankNumber(int rank) {
        // Views from a previous call are removed first, so repeated calls never pile up digits.
        removeAllViews();
        if (rank <= 0 || rank > 99) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        ArrayList<Integer> digits = new ArrayList<Integer>();
        int value = rank;
        // Digits are collected least significant first: 47 gives [7, 4], and the loop below reads
        // the list backwards to add 4 and then 7.
        while (value > 0) {
            digits.add(value % 10);
            value = value / 10;
        }

        // 从高位到低位
        for (int i = digits.size() - 1; i >= 0; --i) {
            value = digits.get(i);
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER);
            // A value of 0 cannot reach this branch because rank is at least 1, so value - 1 is
            // always 0 to 2.
            if (digits.size() == 1 && value <= 3) // 个位数不大于3调用特殊的图片
            {
                iv.setImageResource(singleDigitImages[value - 1]);
            } else {
                iv.setImageResource(digitImages[value]);
            }

            addView(iv, lp);
        }

    }
}
