package project;

import android.app.Activity;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import info.PatchInfo;

/**
 * Handles one entry of an archive that a patch command walks; false leaves the entry to be
 * extracted into the project as it is.
 */
public interface EntryProcessor {
    boolean handleEntry(Activity activity, PatchInfo info, ZipFile zipFile, ZipEntry entry) throws Exception;
}
