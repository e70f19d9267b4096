/*
 * Runs a Unity scene as an Android live wallpaper. The service creates one UnityPlayer and one GL
 * renderer wrapping it, and every engine it returns draws through that shared renderer
 * continuously. Visibility and surface events pause or resume the player, and home-screen offsets
 * and saved settings reach the scene as string messages to "Main Camera". Touches go both to the
 * player and to a gesture detector. Preferences are read when an engine is built and again on
 * every change, and a double tap can open the wallpaper's settings screen.
 */
package com.syterio.whalelwp;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService.GLEngine;
import com.unity3d.player.UnityPlayer;

public class WhaleLWP extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
  
	/**
	 * Shared by every engine this service creates, so all of them draw the same player.
	 */
	private GLES20Unity renderer;
	private UnityPlayer player;
	private boolean enableDoubleTap = true;
	private SharedPreferences pPrefs;
	public static final String SHARED_PREFS_NAME="MyLWSettings";

	private boolean mycheckBoxLight;
	private boolean mycheckBoxDirt;
	private boolean mycheckBoxUW;
	/**
	 * When true, onOffsetsChanged stops forwarding real home-screen offsets, and the GestureLstr
	 * is enabled instead.
	 */
	private boolean swipeEmul = false;
	private GestureDetector gd;
	private GestureLstr simulateSwipe;
	
	@Override
	public void onCreate() {
		super.onCreate();
		player = new UnityPlayer(this);
		// Falls back to mode 2 when the player settings hold no "gles_mode" value.
		int glesMode = player.getSettings().getInt("gles_mode", 2);

		renderer = new GLES20Unity(player, glesMode);
		
		simulateSwipe = new GestureLstr();
		
		// This must be set before any engine is built, because the engine constructor calls
		// getInitPref, which reads pPrefs.
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		pPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		// Stops preference callbacks, which would otherwise run getInitPref after the player has
		// quit.
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		player.quit();
		player = null;
		super.onDestroy();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// Shown on each engine request, including preview engines.
		Toast.makeText(this, "Double tap on home screen to go to the settings", Toast.LENGTH_LONG).show();
		return new WallpaperEngine(this);
	}
	
	
	class WallpaperEngine extends GLEngine {

		public WallpaperEngine(GLWallpaperService service) {
			super(service);
			setEGLContextFactory(new ContextFactory());
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			
			// Each new engine replaces this shared field, so the detector from the most recent
			// engine is the one in use.
			gd = new GestureDetector(service, simulateSwipe );
			
			gd.setOnDoubleTapListener( new  GestureDetector.OnDoubleTapListener()
			{
				public boolean onDoubleTap( MotionEvent e )
				{
					if(enableDoubleTap)
						StartActivity();
					
					// Returning false leaves the event unconsumed.
					return false;
				}

				public boolean onDoubleTapEvent( MotionEvent e )
				{
					return false;
				}

				public boolean onSingleTapConfirmed( MotionEvent e )
				{
					return false;
				}
				}
			);
			
			// Sends the current settings to the scene as soon as the engine exists.
			getInitPref();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				player.resume();
			} else {
				player.pause();
			}
			super.onVisibilityChanged(visible);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			// A surface can be created while the wallpaper is hidden, so the player state is
			// synced here as well as in onVisibilityChanged.
			if (isVisible()) {
				player.resume();
			} else {
				player.pause();
			}
			super.onSurfaceCreated(holder);
		}
		
		@Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            
            // Offsets are ignored in preview mode, after onDestroy has cleared the player, and
            // while swipe emulation is on.
            if(player==null || isPreview() || swipeEmul)
            	return;
            
           
            // xOffset runs from 0 to 1 across the home pages. With five pages, the third page
            // gives 0.5, which is sent as "0.5".
            UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(xOffset) );
        }
		
		@Override
		public void onTouchEvent( MotionEvent event )
		{
			if(player!=null)
			player.onTouchEvent(event);
			gd.onTouchEvent(event);
		}
	}
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		getInitPref();
	}
	
	private void getInitPref()
	{
		// Every key falls back to its default here when it has never been saved.
		enableDoubleTap = pPrefs.getBoolean("doubleTap", true);
		
		mycheckBoxLight = pPrefs.getBoolean("checkBoxLight", true);
		UnityPlayer.UnitySendMessage("Main Camera", "checkBoxLight", String.valueOf(mycheckBoxLight) );
		
		mycheckBoxDirt = pPrefs.getBoolean("checkBoxDirt", true);
        UnityPlayer.UnitySendMessage("Main Camera", "checkBoxDirt", String.valueOf(mycheckBoxDirt) );
        
        mycheckBoxUW = pPrefs.getBoolean("checkBoxUnderwaterEffect", true);
        UnityPlayer.UnitySendMessage("Main Camera", "checkBoxUnderwaterEffect", String.valueOf(mycheckBoxUW) );
        
        // The list choices are stored as strings and forwarded unchanged: "1" for the path, "day"
        // for day or night.
        String path = pPrefs.getString("listpref", "1");
        UnityPlayer.UnitySendMessage("Main Camera", "SetRadioButtonPath", path );
        
        String dayNight = pPrefs.getString("listprefDN", "day");
        UnityPlayer.UnitySendMessage("Main Camera", "SetRadioButtonDN", dayNight );
        
        swipeEmul = pPrefs.getBoolean("swipeEmul", false);
        
        simulateSwipe.setEnabled(swipeEmul);
	}
	  
	
	/**
	 * Uses the live wallpaper currently set on the device. Nothing starts if none is set or if it
	 * declares no settings activity.
	 */
	public void StartActivity()
	{
		// Get the name of the wallpaper currently selected and start its settings activity
	    String wallpaperSettingsActivity = null;
	    WallpaperManager wpMgr = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
	    WallpaperInfo wpInfo = wpMgr.getWallpaperInfo();
	    if (wpInfo != null)
	    {
	        wallpaperSettingsActivity = wpInfo.getSettingsActivity();
	        if (wallpaperSettingsActivity != null)
	        {
	            String wallpaperPackage = wpInfo.getPackageName();
	            Intent intent = new Intent();
	            intent.setComponent(new ComponentName(wallpaperPackage, wallpaperSettingsActivity));
	            // The activity is started from a service context, which requires a new task.
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(intent);
	        }
	    }
	}
}
