/*
 * Holds the parent layout's optional am_pm text view and the locale's AM/PM strings, which are
 * read once at construction; both setters do nothing when the layout has no such view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jumeiclock.R;

import java.text.DateFormatSymbols;

/**
 * Shows or hides an AM/PM indicator and sets its text.
 */
public class AmPmViewHolder {
    private TextView amPmView;

    private String amText;
    private String pmText;

    public AmPmViewHolder(View parent) {
        amPmView = (TextView) parent.findViewById(R.id.am_pm);
        // DateFormatSymbols with no argument uses the default locale at construction time; index 0
        // is that locale's AM marker and index 1 its PM marker.
        String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
        amText = amPmStrings[0];
        pmText = amPmStrings[1];
    }

    public void setAmPmVisible(boolean visible) {
        if (amPmView != null) {
            amPmView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAmPmSelected(boolean isAM) {
        if (amPmView != null) {
            amPmView.setText(isAM ? amText : pmText);
        }
    }
}
