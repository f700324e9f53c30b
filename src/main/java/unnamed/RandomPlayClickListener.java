/*
 * On click, takes the GodInfo from the view's tag and plays one randomly chosen file from its
 * audio list. When the list is null or empty, it starts downloading the audio instead.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import java.util.List;
import java.util.Random;

public class RandomPlayClickListener implements View.OnClickListener {

	private void playRandom(View v, GodInfo data) {
		// 随机播放音频
		if (null == data) {
			ToastUtil.makeText(v.getContext(), "找不到音频文件", Toast.LENGTH_SHORT).show();
		} else {
			EventReporter.sendEventWithParams(v.getContext(), "贴心男神", "男神铃声被试听", "男神名称", data.name);

			// 开始播放
			data.checkAudioFiles(v.getContext());
			List<AudioInfo> audioList = data.getAudioList(v.getContext());

			if (null == audioList || audioList.isEmpty()) {
				new AlarmResDownloader(v.getContext()).downloadRes(v.getContext(), data, 1);
			} else {
				//播放音频列表中的随机一个
				int index = new Random().nextInt(audioList.size());
				AudioPlayer.getInstance(v.getContext()).play(v.getContext(), (GodInfo) v.getTag(), audioList.get(index));
			}
		}
	}

	@Override
	public void onClick(View v) {
		this.playRandom(v, (GodInfo) v.getTag());
	}
}
