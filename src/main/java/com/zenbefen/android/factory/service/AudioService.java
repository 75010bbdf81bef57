package com.zenbefen.android.factory.service;

import android.content.Context;
import android.content.Intent;

/**
 * The live audio player's state. The player belongs to the live detail screen
 * (ModLiveStyle2DetailActivity, a stand-in in stubs/); it reports each change through setPlaying,
 * which the lists hear as the "<package>.media.state" broadcast.
 */
public class AudioService {

    public static boolean playing;

    public static void setPlaying(Context context, boolean playing) {
        AudioService.playing = playing;
        context.sendBroadcast(new Intent(context.getPackageName() + ".media.state"));
    }
}
