// Stand-in for the cocos2d-x engine's Activity: shows onCreateView(); a HandlerThread plays the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

public abstract class Cocos2dxActivity extends Activity {
	private Handler glThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HandlerThread thread = new HandlerThread("GLThread");
		thread.start();
		glThread = new Handler(thread.getLooper());
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public void runOnGLThread(Runnable runnable) {
		// Posts to a HandlerThread; cocos2d-x queues the runnable on its GL view instead.
		glThread.post(runnable);
	}
}
