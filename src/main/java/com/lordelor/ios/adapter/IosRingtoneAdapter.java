/*
 * Fills a RecyclerView with ringtone rows, each showing a title with play and stop icons, and lets
 * the user preview a raw audio resource or install it as the device ringtone. setRingToneData
 * replaces the whole list, and onBindViewHolder copies each entry's title and resource id into the
 * holder, where its click listeners read them later. A single MediaPlayer field is shared by all
 * rows, so starting a preview releases the previous player, and lastKnownPosition records the last
 * row played so that row can be rebound to its idle icons. Tapping a row opens a confirmation
 * dialog whose positive button copies the resource to external storage, registers it with
 * MediaStore and makes it the default ringtone.
 */
package com.lordelor.ios.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lordelor.ios.R;
import com.lordelor.ios.model.RingTonesDataHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class IosRingtoneAdapter extends RecyclerView.Adapter<IosRingtoneAdapter.MyViewHolder> {

    /* Array list that holds the data holders */
    ArrayList<RingTonesDataHolder> tonesDataList = new ArrayList<>();

    /* Instance of a layout inflater */
    LayoutInflater inflator;

    /* Variable that holds the last played position */
    int lastKnownPosition = -1;

    /* Instance of the context */
    Context c;

    /* This is the instance of the media player */
    MediaPlayer mPlay;

    /* Global constructor for the adapter */
    public IosRingtoneAdapter(Context context) {
        // The context is kept for the dialogs, media players, resources and content resolver that
        // the row listeners use later.
        inflator = LayoutInflater.from(context);
        c = context;
    }

    /**
     * The list reference itself is kept, and only positions 0 to size-1 of the new list are marked
     * changed; with the activity's ten entries, positions 0–9 are rebound.
     */
    public void setRingToneData(ArrayList<RingTonesDataHolder> ringDataList) {
        tonesDataList = ringDataList;

        // Notify the adapter about the change in data
        notifyItemRangeChanged(0, tonesDataList.size());
    }

    @Override
    public IosRingtoneAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View view = inflator.inflate(R.layout.custom_row_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes tonesDataList directly, so it must lie between 0 and getItemCount() -
        // 1.
        RingTonesDataHolder currentRingTone = tonesDataList.get(position);
        holder.ringToneTitle.setText(currentRingTone.getTitle());

        // Set up the resource id
        holder.resourceId = currentRingTone.getSource();

        // Every bind resets the icons to idle, which is how notifyItemChanged on the previously
        // playing row clears its stop icon, and why a recycled holder never shows another row's
        // playing state.
        holder.stop.setVisibility(View.INVISIBLE);
        holder.play.setVisibility(View.VISIBLE);

        //Set up the title
        holder.title = currentRingTone.getTitle();

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so nothing is bound or clickable.
        return tonesDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /* Text view that holds the title of the ringtone that would be played */
        TextView ringToneTitle;

        /* Play button */
        ImageView play;

        /* the stopButton */
        ImageView stop;

        /* Holding the relative layout containing the title text view and play and stop button*/
        RelativeLayout rowViewHolder;

        /* The id of the resource */
        int resourceId;

        /* The title of the recording */
        String title;


        /**
         * Listeners are attached once per holder and read resourceId and title at click time, so
         * they always act on whatever row the holder is currently bound to.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            /* Links the views from the layout file to the vars*/
            ringToneTitle = (TextView) itemView.findViewById(R.id.textView_tone_title);
            play = (ImageView) itemView.findViewById(R.id.imageView_play);
            stop = (ImageView) itemView.findViewById(R.id.imageView_stop);
            rowViewHolder = (RelativeLayout) itemView.findViewById(R.id.viewHolder_Row);

            /* setting up the click listeners */

            rowViewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(c)
                            .title("رنات ايفون")
                            .titleColor(ContextCompat.getColor(c, R.color.colorPrimary))
                            .content("هل تريد تعيين " + title + " كرنة لهاتفك؟")
                            .positiveText("نعم")
                            .negativeText("لا")
                            .cancelable(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // The path ends in a slash so that path + filename forms the
                                    // full file path.
                                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iosRingTones/audio/";
                                    InputStream fIn = c.getResources().openRawResource(resourceId);
                                    byte[] buffer = null;
                                    try {
                                        // available() is taken as the whole size of the raw
                                        // resource, which is then read into the buffer in a single
                                        // call.
                                        buffer = new byte[fIn.available()];
                                        fIn.read(buffer);
                                        fIn.close();
                                    } catch (IOException e) {
                                    }

                                    // The title is used unchanged as the file name, e.g. "Apple
                                    // remix" becomes .../iosRingTones/audio/Apple remix; choosing
                                    // the same tone twice writes to the same file.
                                    String filename = title;

                                    // mkdirs also creates any missing parent directories.
                                    if (!new File(path).exists()) {
                                        new File(path).mkdirs();
                                    }
                                    // A tone that can't be saved is neither listed nor set.
                                    try (FileOutputStream save = new FileOutputStream(path + filename)) {
                                        save.write(buffer);
                                        save.flush();
                                    } catch (FileNotFoundException e) {
                                        return;
                                    } catch (IOException e) {
                                        return;
                                    }
                                    File toneFile = new File(path, filename);

                                    ContentValues values = new ContentValues(4);
                                    long current = System.currentTimeMillis();
                                    values.put(MediaStore.Audio.Media.DATA, path + filename);
                                    values.put(MediaStore.Audio.Media.TITLE, filename);
                                    // DATE_ADDED is in seconds, so milliseconds are divided by
                                    // 1000, e.g. 5,000 ms becomes 5.
                                    values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
                                    values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
                                    values.put(MediaStore.Audio.Media.ARTIST, c.getString(R.string.app_name));

                                    // These flags list the file among ringtones and alarms but not
                                    // among notification sounds or music.
                                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                                    //Insert it into the database
                                    ContentResolver mCr = c.getContentResolver();
                                    // getContentUriForPath picks the MediaStore audio table,
                                    // internal or external, that matches the file's location.
                                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(toneFile.getAbsolutePath());
                                    // newUri points at the inserted row and is written as the
                                    // system default ringtone; anything thrown by that call is
                                    // caught, so the dialog closes either way.
                                    final Uri newUri = mCr.insert(uri, values);
                                    try {
                                        RingtoneManager.setActualDefaultRingtoneUri(c, RingtoneManager.TYPE_RINGTONE, newUri);
                                    } catch (Throwable t) {

                                    }

                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    // The dialog is not cancelable, so only its two buttons
                                    // dismiss it.
                                    super.onNegative(dialog);
                                }
                            })
                            .show();
                }
            });
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Releasing the shared player stops any preview already playing, even one
                    // started from another row.
                    if (mPlay != null) {
                        mPlay.release();
                        play.setVisibility(View.VISIBLE);
                        stop.setVisibility(View.INVISIBLE);
                    }

                    // Rebinding the previous row resets its icons, since it may still show stop;
                    // the check skips the first play (position -1) and a repeat tap on the same
                    // row.
                    if (lastKnownPosition != getAdapterPosition() && lastKnownPosition >= 0) {
                        notifyItemChanged(lastKnownPosition);
                        Log.d("DNotify", "YES");
                    }

                    Log.d("DPosition", lastKnownPosition + " " + getAdapterPosition());
                    lastKnownPosition = getAdapterPosition();
                    Log.d("DPosition", lastKnownPosition + " " + getAdapterPosition());
                    // A new player is created from this holder's resource on each tap.
                    mPlay = MediaPlayer.create(c, resourceId);
                    playMusic(play, stop, getAdapterPosition());
                }
            });

            // Stop releases the player and returns this row to its idle icons.
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPlay != null) {
                        mPlay.release();
                        play.setVisibility(View.VISIBLE);
                        stop.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /* Start playing the music */
    private void playMusic(final ImageView play, final ImageView stop, int adapterPosition) {
        // The completion listener captures this row's icons, so they reset when the tone finishes
        // on its own.
        mPlay.start();
        play.setVisibility(View.INVISIBLE);
        stop.setVisibility(View.VISIBLE);
        mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // stopMusic also clears mPlay, so the next play tap finds no player to release.
                stopMusic();
                play.setVisibility(View.VISIBLE);
                stop.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Stop playing the music
    private void stopMusic() {
        // The null check lets this run when no player exists.
        if (mPlay != null) {
            mPlay.stop();
            mPlay.release();
            mPlay = null;
        }
    }
}
