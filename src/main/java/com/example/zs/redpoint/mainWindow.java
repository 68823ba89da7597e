/*
 * The floating translate panel added and removed by pointWindowManager. Its constructor inflates
 * the layout and stores the panel's declared width and height in static fields, which
 * pointWindowManager uses to size the window. It then wires the input box: a tap may paste
 * clipboard text when auto-paste is on, and an editor action starts a background translation whose
 * result returns through the static handler. A touch outside the panel swaps it for the small
 * floating button. The input box and handler are static, so the most recently constructed panel
 * owns them.
 */
package com.example.zs.redpoint;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class mainWindow extends LinearLayout {
    public static EditText Leftcontentarea;//输入翻译内容的编辑框
    public static int width = 0;//主界面宽度
    public static int height = 0;//主界面高度
    private static Context appcontext;
    private static String TAG = "com.example.zs.redpoint.mainwindow";
    public static int tag = 0;//判断是隐藏还是显示
    private Button mButton;
    private ClipboardManager clipboardManager;//剪切板
    private WindowManager.LayoutParams MianWindowParams;
    private ProgressBar progress;
    /**
     * Created once when the class loads. what = 1 shows the result and keeps it in constans.value,
     * so the next panel starts with that text; what = 2 clears the box. Other classes reach it
     * through gethandler.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String value = (String) msg.obj;
                    Leftcontentarea.setText(value);
                    constans.value = value;
                    break;
                case 2:
                    Leftcontentarea.setText("");
                    break;
                default:
                    break;
            }

        }
    };


    public mainWindow(Context context, int px, int py) {
        super(context);
        appcontext = context;
        LayoutInflater.from(context).inflate(R.layout.redpoint, this);//给mainwindow设置layout文件
        View view1 = findViewById(R.id.mainwindow);
        // These are the layout parameters declared for the view, read before any measuring.
        width = view1.getLayoutParams().width;
        height = view1.getLayoutParams().height;
        Leftcontentarea = (EditText) view1.findViewById(R.id.Leftcontentarea);
        mButton = (Button) view1.findViewById(R.id.mButton);
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Leftcontentarea.setText(constans.value);//constans.value可为上次输入的内容

        Leftcontentarea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //允许剪贴板的自动粘贴 且 输入编辑框内容为空字符串时，自动粘贴输入框中对应的剪切板内容
                if (Leftcontentarea.getText().toString().equals("") && constans.autoPaste) {
                    Log.i(TAG, "Leftcontentarea");
                    if (clipboardManager.hasPrimaryClip()) {
                        ClipData.Item clipData = clipboardManager.getPrimaryClip().getItemAt(0);
                        // getClass() == String.class accepts only plain Strings, so styled
                        // clipboard text is not pasted.
                        if (clipData.getText() != null && clipData.getText().getClass() == String.class)
                            Leftcontentarea.setText(clipData.getText() + "");
                    }
                }
            }
        });
        //点击回车键时执行翻译任务
        Leftcontentarea.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 调用这个监听器
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A new thread starts on every editor action. If decoding fails, msg.obj stays
                // null.
                new Thread() {
                    @Override
                    public void run() {
                        String temp = Leftcontentarea.getText().toString();
                        Message msg = new Message();
                        msg.what = 1;
                        String str = jsonTools.decodeJson(httpUtil.requestJson(constans.TargetLanguage, ButtonInMainWindow.ConvertStr(temp)));
                        if (str != null) msg.obj = str;
                        handler.sendMessage(msg);
                    }
                }.start();
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    public static EditText getLeftcontentarea() {
        return Leftcontentarea;
    }


    public static Handler gethandler() {
        return handler;
    }


    /**
     * The XML constructor does not inflate the layout or wire any listener.
     */
    public mainWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_OUTSIDE arrives only while the panel's flags include FLAG_WATCH_OUTSIDE_TOUCH,
        // set in creatMainWindow and changestateToFocused; changestateToNoFocus drops that flag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE://点击悬浮窗外部时
                pointWindowManager.removemainwindow(appcontext);
                pointWindowManager.creatsmallButton(appcontext);
                break;

        }
        // Returns true for every touch, so the panel consumes all touches sent to it here.
        return true;
    }


}
