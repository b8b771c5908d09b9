/*
 * Lazily created single player for the app's sound effect. The first getInstance also loads the
 * sound on/off preference into MathConfig.soundEnabled, defaulting to on, and play checks that
 * flag on each call.
 */
package com.syreza.mathanimations.geometry;

import android.content.Context;
import android.media.MediaPlayer;

import com.syreza.mathanimations.PrefsStore;
import com.syreza.mathanimations.R;
import com.syreza.mathanimations.board.MathConfig;

public class SoundPlayer {
    private static SoundPlayer instance;
    private MediaPlayer player;

    private SoundPlayer(Context context) {
        try {
            // A failure here is printed, and a later play then fails inside its own catch.
            player = MediaPlayer.create(context, R.raw.sound);
            player.setVolume(1.0f, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer(MathConfig.activity);
            MathConfig.soundEnabled = PrefsStore.getBooleanOr("Sound:[on|off]", true);
        }
        return instance;
    }

    public void play() {
        if (MathConfig.soundEnabled == true) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
