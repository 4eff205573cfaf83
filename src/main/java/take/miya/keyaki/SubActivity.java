/*
 * Activity that shows the activity_sub layout, with a setContentView override that only calls the
 * base method.
 */
package take.miya.keyaki;

import android.os.Bundle;

public class SubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
