/*
 * A layout that inflates the single-button view and records that view's layout width and height in
 * static fields that other classes can read. Only the one-argument constructor inflates the layout
 * and sets the sizes.
 */
package com.example.zs.redpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ButtonWindow extends LinearLayout {
	public static int mwidth;
	public static int mheight;
	public ButtonWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtonWindow(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.singlebutton, this);
		View view=findViewById(R.id.lilbuttonlayout);
		ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
		// These are the layout parameter values, so they may be MATCH_PARENT or WRAP_CONTENT
		// constants instead of pixel sizes.
		mwidth=layoutParams.width;
		mheight=layoutParams.height;
	}

}
