/*
 * Creates a file inside a directory, making the directory and any missing parents first, and
 * returns it.
 */
package app.tools;

import java.io.File;
import java.io.IOException;

public final class FileCreator {
	public static final FileCreator instance = new FileCreator();
	
	public static final File createFile(File dir, String file) throws IOException {
		File f = new File(dir, file);
		dir.mkdirs();
		f.createNewFile();
		return f;
	}	
}
