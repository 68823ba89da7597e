/*
 * A main-window button that either drags the window or sends the text box's content for
 * translation. A move of 60 px or more moves the window; a release without a drag then checks the
 * network. A long press clears and flips the button, and a short press sends a request on a worker
 * thread. Results go back through mainWindow's handler as message 1 (translation) or 2 (clear).
 */
package com.example.zs.redpoint;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

public class ButtonInMainWindow extends Button {

	long downTime;
	long uptime;

	/**
	 * Cached in onMeasure, so it is only set once the view has been measured.
	 */
	private EditText Leftcontentarea;

	int DownX;
	int DownY;
	private boolean isdrag=false;

	/**
	 * Read when the field is initialised, so mainWindow's handler must already exist when this
	 * view is built.
	 */
	private Handler responseHandler=mainWindow.gethandler();


	public ButtonInMainWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@SuppressLint("NewApi")
	public boolean isdataavailable(){
		ConnectivityManager connect=(ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect.getBackgroundDataSetting()&&connect.getActiveNetworkInfo()!=null){
			return true;
		}else{
			return false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Leftcontentarea=mainWindow.getLeftcontentarea();

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			DownX = (int) event.getRawX();
			DownY = (int) event.getRawY();
			downTime=System.currentTimeMillis();
			System.out.println("ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE: {
			int px = (int) event.getRawX();
			int py = (int) event.getRawY();
			System.out.println("X==" + px);
			System.out.println("Y==" + py);
			if (Math.abs(px-DownX)>= 60||Math.abs(py-DownY)>= 60) {
				// Unlike the ball, the window is moved to the raw finger position with no offset.
				pointWindowManager.moveMainWindow(px, py);
				isdrag=true;
				System.out.println("moving");

			}
			System.out.println("ACTION_MOVE");
			break;
		}
		case MotionEvent.ACTION_UP:
			System.out.println("UP");
			uptime=System.currentTimeMillis();
			// A drag ends here: only a press without one clears the box or translates.
			if (isdrag){
				isdrag=false;
				break;
			}
			if (isdataavailable()){
				if (uptime-downTime>=300){
					System.out.println("长按");


					ObjectAnimator.ofFloat(this, "rotationX", 0f, 180f)
							.setDuration(500)
							.start();

					// Message 2 is sent and constans.value is cleared on a worker thread, while
					// the button flips 180 degrees.
					new Thread() {
						@Override public void run() {
							responseHandler.sendEmptyMessage(2);
							constans.value="";
						}
					}.start();
				}else{
					new Thread() {
						@Override public void run() {
							String temp = null;
							// Only tag 0 reads the text box; any other tag leaves temp null.
							switch(mainWindow.tag){
								case 0:
									temp=Leftcontentarea.getText().toString();
									break;
							}
							Message msg=new Message();
							msg.what=1;
							// The decoded response is attached only when it is not null; otherwise
							// message 1 goes out with no object.
							String str= jsonTools.decodeJson(httpUtil.requestJson(constans.TargetLanguage,ConvertStr(temp)));
							if (str!=null){
								msg.obj=str;
							}
							responseHandler.sendMessage(msg);

						}
					}.start();
				}

			}else{
				Leftcontentarea.setError("无网络连接");
			}


		}
		return true;
	}

	/**
	 * Splits on single spaces, drops pieces equal to an ASCII or full-width comma, and adds %20
	 * after each piece it keeps. Example: "a  b" splits to "a", "" and "b", giving "a%20%20b%20".
	 */
	public static String ConvertStr(String temp){
		String [] array=temp.split("\\ ");
		StringBuffer sb=new StringBuffer();
		for (int i=0;i<array.length; i++){
			if (!array[i].equals(" ")&&!(array[i].equals("，"))&&!array[i].equals(",")){
				String s=array[i]+"%20";
				sb.append(s);
				System.out.println(s);
			}
		}
		return sb.toString();


	}


}
