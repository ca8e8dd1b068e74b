// Placeholder for src/main/java/com/raldelor/shayun/homemodule/ZhaoshangActivity.kt, still in staging.txt: built screens name this class.
// Delete this file when that issue takes the real screen off staging.txt.
package com.raldelor.shayun.homemodule;

public class ZhaoshangActivity extends android.app.Activity {
}
