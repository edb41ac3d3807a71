/*
 * Checks that the manifest's launcher Intent names MyQtActivity and that creating the activity
 * publishes it in m_instance.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyQtActivityTest {

    @Test
    public void startsAsTheLauncherActivityThatTheBindingsUse() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(MyConstants.PACKAGE_NAME);
        assertEquals(MyQtActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs onCreate, which must set m_instance to this very object.
        MyQtActivity activity = Robolectric.buildActivity(MyQtActivity.class, launch).setup().get();
        assertSame(activity, MyQtActivity.m_instance);
    }
}
