package org.qtproject.qt5.android.bindings;

import android.app.Activity;

/**
 * Stand-in for Qt for Android's QtActivity, which loads the game's C++ and which no registry
 * serves: a bare Activity.
 */
public class QtActivity extends Activity {
}
