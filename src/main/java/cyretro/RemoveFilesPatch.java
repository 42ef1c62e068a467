/*
 * Deletes the files or directories listed as relative paths under the decoded app's root. parse
 * fills targets from the lines after TARGET:, and check rejects an empty list. isApplicable asks
 * the base class whether any target exists. execute deletes each target, skipping any whose
 * canonical path lies outside the root, and a failure on one target does not stop the later ones.
 */
package cyretro;

import android.app.Activity;

import com.ixtetix.apkeditor.patch.interfaces.IPatchContext;
import com.ixtetix.apkeditor.pro.R;

import app.util.FileUtils;
import patching.PatchBase;
import patching.PatchReader;
import info.PatchInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * ファイル/ディレクトリ削除コマンド
 * <p>
 * <pre>{@code
 * [REMOVE_FILES]
 * # TARGETの下にあるファイル/ディレクトリを削除します。
 * # TARGETからの相対パスを改行して羅列して下さい。
 * TARGET:
 * res/layout-550dp
 * res/layout-swdp500/list_item_1_disabled.xml
 * [/REMOVE_FILES]
 * }</pre>
 */
public class RemoveFilesPatch extends PatchBase {

    /** 相対パスで指定された対象ファイル(フォルダ)のリスト */
    public final List targets = new ArrayList();

    @Override
    public boolean check(IPatchContext context) {
        if (this.targets.isEmpty()) {
            context.error(R.string.patch_error_no_target_file);
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as one listed target exists, so an empty list yields false.
     */
    @Override
    public boolean isApplicable() {
        for (Object target : this.targets) {
            if (super.targetExists((String) target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String execute(Activity activity, PatchInfo info, ZipFile sapk, IPatchContext context) {
        String rootPath = info.getDecodeRootPath();
        for (int i = 0; i < this.targets.size(); i++) {
            // The target is joined to the root with a plain slash: root /x and target
            // res/layout-550dp give /x/res/layout-550dp, which is then split into its parent
            // directory and last name.
            String split = rootPath + "/" + (String) this.targets.get(i);
            int lastSlash = split.lastIndexOf(47);
            String dirPath = split.substring(0, lastSlash);
            String fileName = split.substring(lastSlash + 1);
            try {
                if (false) {
                    throw (IOException) null;
                }
                File directory = new File(split);
                File file = new File(dirPath, fileName);
                // Canonical paths resolve any .. segments, so a target such as ../other is skipped
                // instead of deleted. This check runs before any deletion.
                if (!isInside(new File(rootPath + "/"), file)) {
                    continue;
                }
                // A regular file is deleted directly. Anything else, including a directory or a
                // path that does not exist, goes to FileUtils.deleteRecursively.
                if (directory.isFile()) {
                    file.delete();
                } else {
                    FileUtils.deleteRecursively(file);
                }
            } catch (IOException exception) {
                // getCanonicalPath may throw IOException. The failure is printed and the loop
                // moves on to the next target.
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Appending the separator before the prefix test keeps a sibling such as /root2 from matching
     * the base /root. A target equal to the base itself counts as inside.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    @Override
    public void parse(PatchReader reader, IPatchContext context) throws IOException {
        super.sourceName = reader.getSourceName();
        String line = reader.readLine();
        while (line != null) {
            line = line.trim();

            if ("[/REMOVE_FILES]".equals(line)) {
                break;
            }

            if (super.parseCommonLine(line, reader)) {
                line = reader.readLine();
                continue;
            }

            // Each later non-blank trimmed line becomes a target until a line starting with [ is
            // met. That line stays in line, so the outer loop sees it, usually as the closing
            // [/REMOVE_FILES].
            if ("TARGET:".equals(line)) {
                line = reader.readLine();
                while (line != null) {
                    line = line.trim();
                    if (line.startsWith("[")) {
                        break;
                    }
                    if (!"".equals(line)) {
                        this.targets.add(line);
                    }
                    line = reader.readLine();
                }
                continue;
            }

            // 不明
            context.error(R.string.patch_error_cannot_parse, reader.getSourceName(), line);
            line = reader.readLine();
        }
    }
}
