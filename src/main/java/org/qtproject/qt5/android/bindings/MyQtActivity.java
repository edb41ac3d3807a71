package org.qtproject.qt5.android.bindings;

import android.content.Intent;
import android.os.Bundle;

/**
 * The app's launcher activity. The bindings use m_instance as their Activity, so it is set
 * as soon as the activity is created.
 */
public class MyQtActivity extends QtActivity {

    /**
     * Set after super.onCreate, so while that call runs, m_instance still holds null or an earlier
     * activity.
     */
    public static MyQtActivity m_instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_instance = this;
    }

    // Play Games sign-in reports back through this activity's results.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code.
        MyGooglePlayGameServices.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyGooglePlayGameServices.onStop();
    }
}
