/*
 * Per-row cache of the label and check box views, which ClockItemAdapter stores as a row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

class ClockItemViewHolder {
    TextView title;
    CheckBox checkBox;
}
