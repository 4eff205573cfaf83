/*
 * An ImageView that always lays itself out as a square whose side is its measured width.
 */
package take.miya.keyaki.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class SquaredImageView extends ImageView {

    // コンストラクタ
    public SquaredImageView(Context context) {
        super(context);
    }

    // コンストラクタ
    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 測定メソッド
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is replaced by the width, so a view 300 pixels wide measures 300 by 300
        // whatever height the parent allowed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
