/*
 * A patch block that does nothing: check always passes, isApplicable always reports false, and
 * execute returns null without touching the app. Its parse only consumes lines up to [/DUMMY]. It
 * accepts whatever parseCommonLine handles and reports every other line as unparsable, so the rest
 * of the patch stays in step.
 */
package cyretro;

import android.app.Activity;

import com.ixtetix.apkeditor.patch.interfaces.IPatchContext;
import com.ixtetix.apkeditor.pro.R;

import patching.PatchBase;
import patching.PatchReader;
import info.PatchInfo;

import java.io.IOException;
import java.util.zip.ZipFile;

public class DummyPatch extends PatchBase {
    @Override
    public boolean check(IPatchContext context) {
        return true;
    }

    @Override
    public boolean isApplicable() {
        return false;
    }

    @Override
    public String execute(Activity activity, PatchInfo info, ZipFile sapk, IPatchContext context) {
        return null;
    }

    @Override
    public void parse(PatchReader reader, IPatchContext context) throws IOException {
        super.sourceName = reader.getSourceName();
        String line = reader.readLine();
        // If the reader runs out before [/DUMMY] appears, the loop simply ends without reporting
        // an error.
        while (line != null) {
            line = line.trim();

            if ("[/DUMMY]".equals(line)) {
                break;
            }

            if (super.parseCommonLine(line, reader)) {
                line = reader.readLine();
                continue;
            }

            // 不明
            context.error(R.string.patch_error_cannot_parse, reader.getSourceName(), line);
            line = reader.readLine();
        }
    }

}
