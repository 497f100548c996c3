/*
 * Resolves the manifest's launcher intent and builds the activity it names through Robolectric's
 * create-start-resume sequence. It then reads the dialog that activity showed last and prints its
 * title, the first line of its content and both button labels in brackets. It expects the first
 * screen to show the policy dialog, whose layout supplies the view ids read here.
 */
package com.cocos.game.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.yiqian.fzxl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the README's start command. Starts the app as a phone's launcher does, through the
 * manifest's MAIN/LAUNCHER activity, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass turns the class name into a type that buildActivity accepts, and throws
        // ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> main =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(main, launcher).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String content = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        System.out.println(((TextView) dialog.findViewById(R.id.tv_title)).getText());
        System.out.println(content.substring(0, content.indexOf('\n')));
        System.out.println("[" + ((TextView) dialog.findViewById(R.id.btn_disagree)).getText() + "]  ["
                + ((TextView) dialog.findViewById(R.id.btn_agree)).getText() + "]");
    }
}
