package com.lordelor.ios.player;

import android.media.MediaPlayer;
import android.widget.ImageView;

public class MusicPlayer { 
	MediaPlayer mPlay; 
	ImageView play; 
	ImageView stop; 
	
	public MusicPlayer(MediaPlayer mp,ImageView play, ImageView stop){ 
		this.mPlay = mp; 
		this.play = play; 
		this.stop = stop; 
		// Release the player once playback finishes
		mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { 

		@Override 
		public void onCompletion(MediaPlayer mp) { 
		
		stopMusic(); 
			} 
		}); 
	}
	
	public void playMusic() { 
		// Does nothing once stopMusic has released and cleared mPlay.
		if(mPlay != null) 
			mPlay.start(); 
	}	
	
	public void stopMusic() { 
		if(mPlay != null) 
		{  
			mPlay.stop();  
			mPlay.release();
			// Clearing the field lets a second call, from completion or a manual stop, skip the
			// already released player.
			mPlay = null; 
		} 
	}
}
