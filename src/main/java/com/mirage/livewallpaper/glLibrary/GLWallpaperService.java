/*
 * Lets a wallpaper engine render through GLSurfaceView's render thread by having the view draw on
 * the engine's surface. GLSurfaceView requires the factory and chooser setters to be called before
 * setRenderer, and setRenderMode after it. Visibility pauses and resumes the thread, and onDestroy
 * stops it.
 */
package com.mirage.livewallpaper.glLibrary;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {

		// Draws on the engine's surface.
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(GLWallpaperService service) {
				super(service);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView builds its EGL window surface from getHolder, so returning the
				// engine's holder puts the frames on the wallpaper.
				return getSurfaceHolder();
			}

			void onDestroy() {
				// Detaching is what stops GLSurfaceView's render thread. This view is never
				// attached to a window, so the detach is called here by hand.
				super.onDetachedFromWindow();
			}
		}

		private final WallpaperGLSurfaceView view;

		public GLEngine(GLWallpaperService service) {
			view = new WallpaperGLSurfaceView(service);
		}

		public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) {
			view.setEGLContextFactory(factory);
		}

		public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
			view.setEGLConfigChooser(chooser);
		}

		public void setRenderer(GLSurfaceView.Renderer renderer) {
			view.setRenderer(renderer);
		}

		public void setRenderMode(int renderMode) {
			view.setRenderMode(renderMode);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				view.onResume();
			else
				view.onPause();
			super.onVisibilityChanged(visible);
		}

		@Override
		public void onDestroy() {
			view.onDestroy();
			super.onDestroy();
		}
	}
}
