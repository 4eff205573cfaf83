/*
 * Checks the review prompt MainActivity may raise at launch. There is none on the first four
 * launches and a dialog with the rating title, message and decline button on the fifth. After a
 * decline, no further dialog appears.
 */
package take.miya.keyaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    /**
     * Launches a fresh MainActivity and returns the latest dialog shown so far in the test, or
     * null if none was shown.
     */
    static AlertDialog launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void reviewDialogAppearsOnFifthLaunchUntilDeclined() {
        for (int i = 1; i < 5; i++) assertNull(launch());

        AlertDialog dialog = launch();
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals("アプリの評価", shown.getTitle().toString());
        assertEquals("このアプリを気に入っていただけたら、レビューをお願いします。", shown.getMessage().toString());
        assertEquals("しない", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the declined one, so the sixth launch raises no new prompt.
        assertSame(dialog, launch());
    }
}
