// Stand-in for the filter bar widget com.yyydjk.library.DropDownMenu (not served by any registry).
// The app only declares fields of this type and calls no members on it, so it is a plain
// LinearLayout that can be built in code or from a layout.
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DropDownMenu extends LinearLayout {

    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
