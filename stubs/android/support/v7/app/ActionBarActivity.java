// Stand-in for appcompat-v7's ActionBarActivity (appcompat-v7 is not served): a FragmentActivity
// whose support action bar hands its calls on to the platform action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
	public ActionBar getSupportActionBar() {
		return new ActionBar(getActionBar());
	}
}
