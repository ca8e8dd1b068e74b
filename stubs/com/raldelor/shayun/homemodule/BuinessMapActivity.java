// Placeholder for src/main/java/com/raldelor/shayun/homemodule/BuinessMapActivity.kt, still in staging.txt: built screens name this class.
// Delete this file when that issue takes the real screen off staging.txt.
package com.raldelor.shayun.homemodule;

public class BuinessMapActivity extends android.app.Activity {
}
