/*
 * Smoke-tests that the launcher activity and the InternetCheck screen build under Robolectric,
 * each showing exactly one root view in its content frame.
 */
package com.zaltavio.davidjeremiahdailydevotionsapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static int contentChildren(Activity activity) {
        // android.R.id.content is the frame that holds what setContentView adds, so one child
        // means a layout was set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void launcherOpensHomeScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null when no launcher activity is declared, which would
        // fail here with NullPointerException.
        assertEquals(ZaltaVioActivity.class.getName(), launch.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(ZaltaVioActivity.class, launch).setup().get();
        assertEquals(1, contentChildren(home));
    }

    @Test
    public void internetCheckScreenOpens() {
        Activity check = Robolectric.buildActivity(InternetCheck.class).setup().get();
        assertEquals(1, contentChildren(check));
    }
}
