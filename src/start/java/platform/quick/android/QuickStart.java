/*
 * Command-line driver that runs one Robolectric test built from its arguments. main passes the
 * steps through a system property, because JUnitCore creates the test class itself and takes no
 * arguments. It exits with 1 if the run failed. The test launches quickSplashActivity, drains the
 * main looper, and starts whichever activity the splash asked for. It then runs each step and
 * drains the looper again. idle prints every new log line under the tag Unity and the buttons of
 * any dialog still showing, so each step's output appears right after it.
 */
package platform.quick.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric from its launcher activity, follows the started intent to the
 * game activity, then plays Unity's part with the steps given as arguments, in order:
 *   Method[:args]   calls the static quickMirrorActivity.Method(args) as Unity does
 *   @Button[=text]  answers the dialog on screen: types text into its field, then presses Button
 * Every message that reaches Unity is printed.
 */
public class QuickStart {
    public static void main(String[] args) {
        // The steps are joined with newlines so that steps containing spaces or colons survive
        // intact. A step that itself contains a newline would be split in two.
        System.setProperty("quick.start.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        /**
         * Count of Unity log lines already printed, so that idle prints each line only once across
         * steps.
         */
        private int printed = 0;

        @Test
        public void run() throws Exception {
            Activity splash = Robolectric.buildActivity(quickSplashActivity.class).setup().get();
            idle();
            // The splash only records the intent; Robolectric does not start the next activity. It
            // is built here from that same intent, so the game activity sees what the splash
            // passed.
            Intent intent = shadowOf(splash).getNextStartedActivity();
            Class<? extends Activity> game = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(game, intent).setup();
            System.out.println("started " + game.getName());
            idle();
            // Steps run in argument order. An empty step does nothing but drain the looper.
            for (String step : System.getProperty("quick.start.steps").split("\n")) {
                if (step.startsWith("@")) {
                    answerDialog(step.substring(1).split("=", 2));
                } else if (!step.isEmpty()) {
                    // Only the first ':' splits, so "SdkPay:6|60|..." passes everything after it.
                    // Without a ':' the method gets an empty string.
                    String[] call = step.split(":", 2);
                    Method method = quickMirrorActivity.class.getMethod(call[0], String.class);
                    Object result = method.invoke(null, call.length > 1 ? call[1] : "");
                    // Void methods print only the step; other methods append their result.
                    System.out.println("> " + step + (method.getReturnType() == void.class ? "" : " = " + result));
                }
                idle();
            }
        }

        private void idle() {
            // runToEndOfTasks also runs delayed tasks by advancing the clock, so splash timers and
            // delayed posts fire within a single step.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
            for (; printed < logs.size(); printed++) {
                System.out.println("Unity < " + logs.get(printed).msg);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is listed, so one that has been answered is not
            // reported again.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("dialog: " + buttons((AlertDialog) dialog));
            }
        }

        private String buttons(AlertDialog dialog) {
            StringBuilder labels = new StringBuilder();
            // Only the positive and negative buttons are offered, in that order, and absent or
            // hidden ones are left out. Each label gets an '@' so it can be passed back as a step.
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    labels.append(" @").append(button.getText());
                }
            }
            return labels.toString().trim();
        }

        private void answerDialog(String[] answer) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // With "=text" the dialog's custom view must be an EditText. The text is set before
            // the click so that the click handler can read it.
            if (answer.length > 1) {
                ((EditText) shadowOf(dialog).getView()).setText(answer[1]);
            }
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                // Buttons are matched by their exact label; if none matches, nothing is clicked.
                if (dialog.getButton(which).getText().toString().equals(answer[0])) {
                    dialog.getButton(which).performClick();
                }
            }
        }
    }
}
