/*
 * Subclasses ScrollView, adding only a constructor that takes a Context.
 */
package com.oh.bro.view;

import android.content.Context;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

}
