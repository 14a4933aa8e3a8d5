/*
 * Drives the ringtone list adapter through its activity and checks two flows: playing and stopping
 * tones, where the adapter keeps one MediaPlayer in mPlay and swaps each row's play and stop
 * icons, and setting a tone, where clicking a row opens a yes/no dialog and yes writes the raw
 * tone to external storage, inserts it into MediaStore and makes it the default ringtone. Each
 * test starts a fresh activity, and every click is followed by idling the main looper so posted
 * work and rebinds finish before anything is asserted.
 */
package com.lordelor.ios.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lordelor.ios.R;
import com.lordelor.ios.ScrollingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IosRingtoneAdapterTest {

    ScrollingActivity activity;
    RecyclerView list;
    IosRingtoneAdapter adapter;

    @Before
    public void startActivity() {
        // Every tone reports a 1000 ms length and no preparation delay, so playback completes once
        // the looper clock passes 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recyclerView_ringTones_ViewHolder);
        // Reading mPlay directly relies on the test sharing the adapter's package.
        adapter = (IosRingtoneAdapter) list.getAdapter();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the laid-out row view at a position; clicks and icon checks all go through it.
     */
    View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void click(int position, int viewId) {
        row(position).findViewById(viewId).performClick();
        idle();
    }

    /**
     * Checks both icons, so a row counts as showing play only when the play icon is visible and
     * the stop icon is not, and as showing stop only in the reverse case.
     */
    void assertShowsPlay(int position, boolean showsPlay) {
        assertEquals(showsPlay, row(position).findViewById(R.id.imageView_play).getVisibility() == View.VISIBLE);
        assertEquals(showsPlay, row(position).findViewById(R.id.imageView_stop).getVisibility() != View.VISIBLE);
    }

    @Test
    public void playStartsTheRowsToneAndShowsStop() {
        click(0, R.id.imageView_play);

        assertTrue(adapter.mPlay.isPlaying());
        // Row 0 must load R.raw.apple; rows 1 and 2 map to remix and remixtwo in the tests below.
        assertEquals(R.raw.apple, shadowOf(adapter.mPlay).getSourceResId());
        assertShowsPlay(0, false);
    }

    @Test
    public void playOnAnotherRowReleasesTheFirstAndRebindsItsRow() {
        click(0, R.id.imageView_play);
        MediaPlayer first = adapter.mPlay;
        click(1, R.id.imageView_play);

        // END is the released state, so moving to another row releases the earlier player, and row
        // 0 is rebound to show play again.
        assertEquals(State.END, shadowOf(first).getState());
        assertShowsPlay(0, true);
        assertEquals(R.raw.remix, shadowOf(adapter.mPlay).getSourceResId());
        assertTrue(adapter.mPlay.isPlaying());
        assertShowsPlay(1, false);
    }

    @Test
    public void stopReleasesThePlayerAndDoesNothingWithoutOne() {
        // Stop before any play leaves mPlay null and the row unchanged, without throwing.
        click(0, R.id.imageView_stop);
        assertNull(adapter.mPlay);
        assertShowsPlay(0, true);

        click(0, R.id.imageView_play);
        click(0, R.id.imageView_stop);

        // After a stop the field still refers to the released player, unlike tone completion,
        // which sets mPlay to null.
        assertEquals(State.END, shadowOf(adapter.mPlay).getState());
        assertShowsPlay(0, true);
    }

    @Test
    public void toneEndReleasesAndClearsThePlayerAndShowsPlay() {
        click(2, R.id.imageView_play);
        MediaPlayer player = adapter.mPlay;
        // Idling 1001 ms passes the 1000 ms length from the media info provider, which fires the
        // completion callback.
        shadowOf(Looper.getMainLooper()).idleFor(1001, TimeUnit.MILLISECONDS);

        assertEquals(State.END, shadowOf(player).getState());
        assertNull(adapter.mPlay);
        assertShowsPlay(2, true);
    }

    /**
     * Clicks row 2 itself, not its icons, and checks the confirmation dialog: not cancelable,
     * titled with the app name in colorPrimary, naming the tone, with yes and no buttons; callers
     * then press one of them.
     */
    MaterialDialog askToSetRemixTwo() {
        row(2).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("رنات ايفون", dialog.getTitleView().getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), dialog.getTitleView().getCurrentTextColor());
        assertTrue(dialog.getContentView().getText().toString().contains("Apple remix 2"));
        assertEquals("نعم", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("لا", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        return dialog;
    }

    File savedTone() {
        // The tone is saved under iosRingTones/audio on external storage with its title as the
        // file name and no extension.
        return new File(Environment.getExternalStorageDirectory(), "iosRingTones/audio/Apple remix 2");
    }

    @Test
    public void noClosesTheDialogAndSavesNothing() {
        MaterialDialog dialog = askToSetRemixTwo();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertFalse(savedTone().exists());
        // No MediaStore insert may be recorded when the user declines.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void yesSavesTheToneAndSetsItAsTheRingtone() throws Exception {
        // MediaStore DATE_ADDED is in seconds, so the bounds are taken in seconds and the stored
        // value must fall between the time before the click and now.
        long before = System.currentTimeMillis() / 1000;
        MaterialDialog dialog = askToSetRemixTwo();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        InputStream raw = activity.getResources().openRawResource(R.raw.remixtwo);
        byte[] tone = new byte[raw.available()];
        raw.read(tone);
        // The saved file must match the raw remixtwo resource byte for byte.
        assertArrayEquals(tone, Files.readAllBytes(savedTone().toPath()));

        // The first recorded insert is the MediaStore row for the saved tone; its values are
        // checked field by field.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        ContentValues values = insert.getContentValues();
        assertEquals(savedTone().getAbsolutePath(), values.getAsString(MediaStore.Audio.Media.DATA));
        assertEquals("Apple remix 2", values.getAsString(MediaStore.Audio.Media.TITLE));
        long added = values.getAsLong(MediaStore.Audio.Media.DATE_ADDED);
        assertTrue(added >= before && added <= System.currentTimeMillis() / 1000);
        assertEquals("audio/mp3", values.getAsString(MediaStore.Audio.Media.MIME_TYPE));
        assertEquals("رنات ايفون", values.getAsString(MediaStore.Audio.Media.ARTIST));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));

        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone URI must be the inserted content URI with a further path segment,
        // that is, an item under the table the tone was inserted into.
        assertTrue(ringtone.toString().startsWith(insert.getUri() + "/"));
    }

    @Test
    public void yesListsAndSetsNothingWhenTheToneCannotBeSaved() throws Exception {
        // A file where the folder should be keeps the tone from being written.
        new File(Environment.getExternalStorageDirectory(), "iosRingTones").createNewFile();
        askToSetRemixTwo().getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        // With the write failing, nothing is inserted and the default ringtone stays unset.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}
