// Stand-in for the Unity engine, which is not rebuilt: it logs what it is told and draws nothing.
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

public class UnityPlayer {

	public UnityPlayer(Context context) {
		Log.i("Unity", "created");
	}

	public Bundle getSettings() {
		return new Bundle();
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public void quit() {
		Log.i("Unity", "quit");
	}

	public boolean onTouchEvent(MotionEvent event) {
		Log.i("Unity", "touch " + MotionEvent.actionToString(event.getAction()));
		return true;
	}

	public void onSurfaceCreated(int glesMode) {
		Log.i("Unity", "surface, GLES " + glesMode);
	}

	public void onSurfaceChanged(int width, int height) {
		Log.i("Unity", "size " + width + "x" + height);
	}

	public void onDrawFrame() {
		Log.i("Unity", "frame");
	}

	/**
	 * UnitySendMessage only logs here, whereas in Unity it calls the named method on the named
	 * GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
