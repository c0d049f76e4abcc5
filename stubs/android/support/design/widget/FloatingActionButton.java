// Stand-in for the design library's FloatingActionButton: a round ImageButton.
package android.support.design.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads no fab attributes such as fabSize or backgroundTint, unlike the library's button.
        setBackground(new ShapeDrawable(new OvalShape()));
    }
}
