/*
 * Picks the EGL framebuffer config that GLSurfaceView renders with. The constructor turns six
 * channel and buffer sizes into an attribute list that also requires OpenGL ES 2 rendering, and
 * chooseConfig asks EGL for one config that matches it.
 */
package com.mirage.livewallpaper.glLibrary;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

	private final int[] spec;

	public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		// The list is attribute and value pairs closed by EGL_NONE. EGL reads the sizes as
		// minimums, not exact values.
		spec = new int[] { EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
				EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil,
				EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
	}

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EGLConfig[] configs = new EGLConfig[1];
		// At most one config is asked for, and the success flag and match count are dropped. When
		// nothing matches, the result is whatever configs[0] holds, which is null unless EGL
		// filled it.
		egl.eglChooseConfig(display, spec, configs, 1, new int[1]);
		return configs[0];
	}
}
