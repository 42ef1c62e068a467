/*
 * Makes sure the files work.xml and work.db exist in the app's private files directory; run simply
 * calls createFiles, which uses the stored Context.
 */
package app.init;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class WorkFileInitializer {
    public final Context context;

    public WorkFileInitializer(Context context) {
        this.context = context;
    }

    public final void run() {
        createFiles();
    }

    // Creates empty work files in the app's files directory if they are missing.
    public final void createFiles() {
        File xml = new File(context.getFilesDir(), "work.xml");
        if (!xml.exists()) {
            // If creation throws IOException, the stack trace is printed and the method goes on to
            // work.db.
            try {
                xml.createNewFile();
                xml.setWritable(true);
            } catch (IOException e) { e.printStackTrace(); }
        }
        // Handled separately from work.xml, so a failure there does not stop this file being
        // created.
        File db = new File(context.getFilesDir(), "work.db");
        if (!db.exists()) {
            try {
                db.createNewFile();
                db.setWritable(true);
            } catch (IOException e) { e.printStackTrace(); }
        }
    }
}
