/*
 * A floating ball button that fades, can be dragged and opens or closes the app's windows from
 * touch gestures. The timer task fades it to 30% opacity after five seconds, and again every five
 * seconds after that. The timer task runs on a timer thread, so it posts a message to the handler
 * and the handler runs the animation. A drag moves the ball through pointWindowManager, restores
 * full opacity and cancels the repeating fade. On release, a short tap swaps the ball for the main
 * window, a long press closes the ball, and after a drag the ball can snap to a screen edge.
 */
package com.example.zs.redpoint;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ButtonInButtonWindow extends Button {

	/**
	 * Raw screen coordinates from the latest ACTION_MOVE; ACTION_UP reuses them to place the main
	 * window or choose an edge.
	 */
	int px;
	int py;
	/**
	 * Raw screen coordinates at ACTION_DOWN; a move counts as a drag only once it is 60 px or more
	 * away from this point.
	 */
	int DownX;
	int DownY;
	private boolean isdown;
	/**
	 * Press start and release times; a gap of 300 ms or more without a drag counts as a long
	 * press.
	 */
	long downTime;
	long uptime;
	/**
	 * Created while the view is built, so it handles messages on that thread's looper and can
	 * animate the view from the timer's messages.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			PropertyValuesHolder fade=PropertyValuesHolder.ofFloat("alpha" ,0.3f);
			ValueAnimator va=ObjectAnimator.ofPropertyValuesHolder(ButtonInButtonWindow.this, fade);
			va.setDuration(1000);
			va.start();
		}
	};
	Timer time=new Timer();
	TimerTask timerTask=new TimerTask() {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	};
	/**
	 * Set once a move passes the 60 px threshold; ACTION_UP reads it to choose tap, long press or
	 * drag handling, then resets it.
	 */
	private boolean isdrag=false;
	private int timeflag=1;
	boolean touched=true;
	private Context mContext;

	public ButtonInButtonWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		// Only this constructor starts the fade schedule: first run after 5000 ms, then every 5000
		// ms.
		time.schedule(timerTask,5000,5000);
	}
	public ButtonInButtonWindow(Context context) {
		super(context);
		mContext=context;
	}

	// A removed ball is never added again, so its fade timer's thread ends with it.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		time.cancel();
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				DownX = (int) event.getRawX();
				DownY = (int) event.getRawY();
				isdown=true;
				touched=true;
				downTime=System.currentTimeMillis();
				System.out.println("ACTION_DOWN");
				// The keyboard request is delayed 300 ms on a one-shot timer, and the timer
				// cancels itself after it runs.
				if (mainWindow.getLeftcontentarea()!=null){
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							InputMethodManager inputManager =
									(InputMethodManager) getContext()
											.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(mainWindow.getLeftcontentarea(), 0);
							timer.cancel();
						}
					}, 300);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				px = (int) event.getRawX();
				py = (int) event.getRawY();
				System.out.println("X==" + px);
				System.out.println("Y==" + py);
				// Example: a press at (200, 400) moved to (230, 470) differs by 70 on y, so the
				// drag starts.
				if (Math.abs(px-DownX)>= 60||Math.abs(py-DownY)>= 60) {
					isdrag=true;
					System.out.println("moving");
					// The ball is placed 50 px left of and above the finger.
					pointWindowManager.movesmallButton(px-50,py-50);
					setAlpha(1.0f);
					// Cancelling stops only the repeating schedule; the task can still be run
					// directly.
					timerTask.cancel();
				}
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("UP");
				uptime=System.currentTimeMillis();
				timeflag=0;
				isdown=false;
				touched=true;
				// A release 350 ms after the press with no drag closes the ball; a release at 120
				// ms opens the main window instead.
				if (uptime-downTime>=300&&!isdrag){
						animclose();
						break;
				}else if (!isdrag){
					pointWindowManager.removesmallButton(getContext());
					pointWindowManager.creatMainWindow(getContext(), px, py);
					isdrag=false;
					break;
				}
				else{
					if (constans.adsorbentswitch==true) {
						// Edge snapping when adsorbentswitch is on: with width 1080, a release at
						// x 700 is past 540, so the ball goes to x 1080, otherwise to 0.
						if (px > pointWindowManager.width / 2) {
							pointWindowManager.movesmallButton(pointWindowManager.width, py);
						} else {
							pointWindowManager.movesmallButton(0, py);
						}
					}
				}

				// fade the button out again five seconds after the drag ends
				new Thread(){
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							// Calling run directly sends the fade message even though the schedule
							// was cancelled during the drag.
							timerTask.run();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
				isdrag=false;
		}
		return true;
	}
	/**
	 * Reads the single top running task and returns true only when its top activity belongs to the
	 * com.example.zs.redpoint package.
	 */
	private boolean isInside() {
		ActivityManager manager;
		manager=(ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> Rinfo=manager.getRunningTasks(1);
		System.out.println(Rinfo.get(0).topActivity.getPackageName());
		return Rinfo.get(0).topActivity.getPackageName().equals("com.example.zs.redpoint");
	}



	public void animclose(){
		// Flips the ball 0 to 90 degrees about the X axis in 300 ms; only when the flip ends is
		// the ball removed, RPaliveservice stopped and a toast shown.
		PropertyValuesHolder fanzhuan=PropertyValuesHolder.ofFloat("rotationX",0,90);
		ValueAnimator va=ObjectAnimator.ofPropertyValuesHolder(this,fanzhuan);
		va.setDuration(300);
		va.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				pointWindowManager.removesmallButton(getContext());
				Intent i=new Intent(mContext,RPaliveservice.class);
				mContext.stopService(i);
				Toast.makeText(getContext(),"悬浮球已关闭",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		va.start();
	}

}
