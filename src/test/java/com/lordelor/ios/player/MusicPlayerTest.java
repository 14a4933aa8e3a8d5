/*
 * Checks that MusicPlayer, given a prepared MediaPlayer and two icon views, releases the player
 * and clears its mPlay field whether playback ends by itself or through stopMusic, and that later
 * playMusic or stopMusic calls return quietly instead of touching the released player. The setup
 * starts playback, so each test begins with the player in the STARTED state.
 */
package com.lordelor.ios.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import com.lordelor.ios.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    MediaPlayer player;
    MusicPlayer musicPlayer;

    @Before
    public void createPlayer() {
        // A 1000 ms length with no preparation delay lets completion be reached by idling the
        // looper just past 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application context = RuntimeEnvironment.getApplication();
        player = MediaPlayer.create(context, R.raw.apple);
        musicPlayer = new MusicPlayer(player, new ImageView(context), new ImageView(context));
        musicPlayer.playMusic();
        assertEquals(State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void completionReleasesThePlayerOnceAndALaterPlayOrStopIsSkipped() {
        shadowOf(Looper.getMainLooper()).idleFor(1001, TimeUnit.MILLISECONDS);

        assertEquals(State.END, shadowOf(player).getState());
        assertNull(musicPlayer.mPlay);
        // These calls carry no assertions; the test fails only if either one throws on the
        // released player.
        musicPlayer.playMusic();
        musicPlayer.stopMusic();
    }

    @Test
    public void stopReleasesThePlayerOnceAndASecondStopIsSkipped() {
        musicPlayer.stopMusic();
        // The second stop must not reach the released player, since mPlay is already null after
        // the first.
        musicPlayer.stopMusic();

        assertEquals(State.END, shadowOf(player).getState());
        assertNull(musicPlayer.mPlay);
    }
}
