// Stand-in for the JieCao video player library (not served by any registry): the player with the standard controls, which here are JCVideoPlayer's.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerStandard extends JCVideoPlayer {

	public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
