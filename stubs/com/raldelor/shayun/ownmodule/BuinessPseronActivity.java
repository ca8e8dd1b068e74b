// Placeholder for src/main/java/com/raldelor/shayun/ownmodule/BuinessPseronActivity.kt, still in staging.txt: built screens name this class.
// Delete this file when that issue takes the real screen off staging.txt.
package com.raldelor.shayun.ownmodule;

public class BuinessPseronActivity extends android.app.Activity {
}
