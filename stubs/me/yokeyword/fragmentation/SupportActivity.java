// Replacement for Fragmentation's SupportActivity (me.yokeyword:fragmentation, not served here):
// only the back entry point that the app's BaseActivity overrides.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Pops the fragment back stack, or finishes the activity when it is empty. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
