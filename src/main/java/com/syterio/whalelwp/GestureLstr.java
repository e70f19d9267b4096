/*
 * Keeps its own page offset between 0 and 1, starting at 0.5. While enabled, each mostly
 * horizontal fling moves the offset a quarter step and sends it to Unity's Main Camera.
 */
package com.syterio.whalelwp;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

// With swipe emulation on, a horizontal fling moves the camera one of five home pages.
class GestureLstr extends GestureDetector.SimpleOnGestureListener {

	private boolean enabled;
	private float xOffset = 0.5f;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false leaves the fling unconsumed. Equal speeds on both axes count as
		// horizontal.
		if (!enabled || Math.abs(velocityX) < Math.abs(velocityY))
			return false;
		// A finger moving left goes to the next page.
		xOffset = Math.max(0, Math.min(1, xOffset + (velocityX < 0 ? 0.25f : -0.25f)));
		UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(xOffset));
		return true;
	}
}
