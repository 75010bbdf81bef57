package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.service.AudioService;

/**
 * Stand-in for the live player screen (stubs/, a renderer and a device are not rebuilt): it shows
 * the channel's name and programme under the action bar, plays nothing and reports playback
 * through AudioService, as playing for a radio channel (audio_only "1"), else as stopped.
 */
public class ModLiveStyle2DetailActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveBean bean = (LiveBean) bundle.getSerializable("live_bean");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(bean.getName());
        layout.addView(name);
        TextView program = new TextView(this);
        program.setText(bean.getProgram());
        layout.addView(program);
        setContentView(layout);
        AudioService.setPlaying(this, "1".equals(bean.getAudio_only()));
    }
}
