/*
 * Shows a popup with three labels, one for each Tibetan pronunciation of a word. Each label plays
 * its own recording through the shared SoundTools. A label plays the copy already downloaded into
 * the word's category folder when that file exists, and otherwise plays the URL.
 */
package view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peltevia.bean.MainInfoBean;
import com.peltevia.common.CommonMethod;
import com.peltevia.common.SoundTools;
import com.peltevia.dictionary.R;

import java.io.File;

/**
 * 藏语三种发音的弹出框，每个标签播放自己的声音（已下载时播放本地文件）
 */
public class TibVoicePopWindow extends PopupWindow {

    private Context context;
    private SoundTools soundTools;
    private MainInfoBean mainInfoBean;

    public TibVoicePopWindow(Context context, View anchor, SoundTools soundTools, MainInfoBean mainInfoBean) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_tib_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.soundTools = soundTools;
        this.mainInfoBean = mainInfoBean;
        setAnimationStyle(R.style.AnimationPreview);
        View content = getContentView();
        // Each label captures its own URL, so the three labels never share a sound.
        bindVoice(content.findViewById(R.id.tib_voice_tv1), mainInfoBean.getTibVoice1());
        bindVoice(content.findViewById(R.id.tib_voice_tv2), mainInfoBean.getTibVoice2());
        bindVoice(content.findViewById(R.id.tib_voice_tv3), mainInfoBean.getTibVoice3());
    }

    private void bindVoice(View label, final String url) {
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local file is checked on every click rather than once, so a file downloaded
                // after the popup was built is still used. Its path comes from the category id and
                // the file name taken from the URL.
                File localFile = CommonMethod.getAlreadyDownloadFile(context, mainInfoBean.getCategoryId(), CommonMethod.getFileName(url));
                soundTools.setRes(localFile.exists() ? localFile.getAbsolutePath() : url);
                soundTools.playSound();
            }
        });
    }

    /**
     * Shows the popup just below the given view.
     */
    public void showPopupWindow(View parent) {
        // The popup opens below the view passed here.
        showAsDropDown(parent);
    }
}
