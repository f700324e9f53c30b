/*
 * List adapter that draws each AlarmEntry of a backing list as an item_clock row, with the entry's
 * label as text and its enabled flag as the check box. Recycled rows reuse a ClockItemViewHolder
 * kept in the view's tag. The list is held by reference, not copied, so callers change it in place
 * and then call notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.android.jumeiclock.R;

import java.util.List;

public class ClockItemAdapter extends BaseAdapter {
    private List items = null;
    private LayoutInflater inflater = null;
    private Context context;

    public ClockItemAdapter(Context context, List data) {
        this.context = context;
        items = data;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClockItemViewHolder holder = null;
        // A new row is inflated and its views looked up once; the holder stored in its tag spares
        // findViewById calls when the row is recycled.
        if (convertView == null) {
            holder=new ClockItemViewHolder();
            convertView = inflater.inflate(R.layout.item_clock, null);
            holder.title = (TextView) convertView.findViewById(R.id.label);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            convertView.setTag(holder);
        }
        else {
            holder = (ClockItemViewHolder) convertView.getTag();
        }
        // Every element must be an AlarmEntry, or this cast throws ClassCastException.
        AlarmEntry entry = (AlarmEntry) items.get(position);
        holder.title.setText(entry.getLabel());
        holder.checkBox.setChecked(entry.isEnabled());
        return convertView;
    }
}
