/*
 * Opens the bundled pngeditor_help.htm raw resource in WebPageActivity, titled with the help title
 * string.
 */
package com.ixtetix.pngeditor;

import common.StringIds;
import common.WebPageActivity;

public class HelpActivity extends WebPageActivity {

    public HelpActivity() {
        super(StringIds.helpTitle, "file:///android_res/raw/pngeditor_help.htm", false);
    }

}
