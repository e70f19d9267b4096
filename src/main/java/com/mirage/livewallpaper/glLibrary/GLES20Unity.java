/*
 * Adapts GLSurfaceView's renderer callbacks, which run on its render thread, to a UnityPlayer. It
 * passes on surface creation with the GLES mode given at construction, each size change and each
 * frame, and ignores the GL10 and config arguments.
 */
package com.mirage.livewallpaper.glLibrary;

import android.opengl.GLSurfaceView;

import com.unity3d.player.UnityPlayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLES20Unity implements GLSurfaceView.Renderer {

	private final UnityPlayer player;
	private final int glesMode;

	public GLES20Unity(UnityPlayer player, int glesMode) {
		this.player = player;
		this.glesMode = glesMode;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		player.onSurfaceCreated(glesMode);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		player.onSurfaceChanged(width, height);
	}

	public void onDrawFrame(GL10 gl) {
		player.onDrawFrame();
	}
}
