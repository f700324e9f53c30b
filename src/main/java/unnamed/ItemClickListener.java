package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumeiclock.R;

public class ItemClickListener implements View.OnClickListener {

	int type = 0;

	public ItemClickListener(int type) {
		this.type = type;
	}

	private void handleClick(View view, GodInfo godItem) {
		if (null == godItem || TextUtils.isEmpty(godItem.godId)) {
			ToastUtil.makeText(view.getContext(), "找不到男神信息", Toast.LENGTH_SHORT).show();
			return;
		}

		godItem.onGodClicked(view.getContext(), type);
	}

	@Override
	public void onClick(View view) {
		// The GodInfo comes from the tag under R.id.item. A missing tag or empty godId shows a
		// toast, and type is passed unchanged otherwise.
		this.handleClick(view, (GodInfo) view.getTag(R.id.item));
	}

}
