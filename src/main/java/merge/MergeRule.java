/*
 * Merges an APK carried inside a patch into the decoded project. parse reads the SOURCE: entry
 * name, and apply copies that entry to a temporary file. remapResources then gives every resource
 * from the source public.xml a fresh id after the project's current maxima, appends those entries
 * to the project's public.xml and fills idMap. Only after that does processEntries walk the source
 * APK with an EntryHandler, which uses idMap to rewrite smali ids and splices values XML into
 * existing files.
 */
package merge;

import android.app.Activity;
import android.util.Log;
import android.util.SparseIntArray;

import com.ixtetix.apkeditor.patch.interfaces.IPatchContext;
import com.ixtetix.apkeditor.patch.resource.ResourceItem;
import com.ixtetix.apkeditor.pro.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import info.PatchInfo;
import patching.PatchBase;
import patching.PatchReader;
import project.EntryProcessor;
import app.util.ApkLocator;
import app.util.FileUtils;
import util.NamespaceResolver;

public class MergeRule extends PatchBase {
	
    /**
     * Maps each old source resource id to its new project id. It stays null until remapResources
     * runs, and while it is null, smali files are not rewritten.
     */
    public SparseIntArray idMap;
    /**
     * Entry name, inside the patch zip, of the APK to merge. It is set by parse from the line
     * after SOURCE: and is required by validate.
     */
    public String sourcePath;

    /**
     * Decides per source entry whether it is dealt with here (true) or handed back to
     * processEntries (false). Paths are resolved against rootPath, the decoded project directory.
     */
    public class EntryHandler implements EntryProcessor {
        public final String rootPath;

        public EntryHandler(String str) {
            this.rootPath = str;
        }

        @Override
        public boolean handleEntry(Activity activity, PatchInfo fooFile, ZipFile apkFile, ZipEntry entry) throws Exception {
            String name = entry.getName();
            String str = this.rootPath + "/" + name;
            // public.xml is skipped because remapResources has already appended its entries.
            if ("res/values/public.xml".equals(name)) {
                return true;
            }
            // Entries whose canonical path leaves rootPath, such as names with "..", are skipped.
            if (!isInsideRoot(str)) {
                return true;
            }
            // Smali files need their ids remapped, so they are written here rather than copied.
            // The slash test, char 47, requires a directory part, which a name like smali_x.smali
            // lacks.
            if (MergeRule.this.idMap != null && name.endsWith(".smali") && (name.startsWith("smali/") || name.startsWith("smali_"))) {
                if (name.indexOf(47) != -1) {
                    rewriteSmaliFile(str, apkFile, entry);
                    return true;
                }
            }
            File file = new File(str);
            // For a missing file, parent directories are created for res/ entries, then false
            // leaves the write to processEntries.
            if (!file.exists()) {
                if (name.startsWith("res/")) {
                    file.getParentFile().mkdirs();
                }
                return false;
            }
            else if (name.endsWith(".xml")) {
                // only res/values*/<file>.xml is merged into the existing file
                String[] split = name.split("/");
                if (split.length == 3) {
                    if (!split[0].equals("res") || (!split[1].equals("values") && !split[1].startsWith("values-"))) {
                    }
                    else {
                        mergeValuesFile(str, apkFile, entry);
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Appending the separator stops a sibling such as root2 from matching root as a prefix.
         */
        private boolean isInsideRoot(String path) throws IOException {
            String base = new File(this.rootPath + "/").getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }

        /**
         * All lines are read from the zip before the target is opened, then each is written back
         * through replaceIds with a '\n' (10) ending. Any existing file is overwritten.
         */
        public final void rewriteSmaliFile(String str, ZipFile zipFile, ZipEntry zipEntry) throws IOException {
            List readEntryLines = readLines(zipFile, zipEntry);
            BufferedWriter bufferedWriter = null;
            try {
                File parentFile = new File(str).getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str)));
                for (int i = 0; i < readEntryLines.size(); i++) {
                    bufferedWriter.write(replaceIds((String) readEntryLines.get(i)));
                    bufferedWriter.write(10);
                }
            } finally {
                MergeRule.this.closeQuietly(bufferedWriter);
            }
        }

        /**
         * Keeps the trimmed body lines of a values file, dropping the XML declaration and the bare
         * resources open and close tags. rewriteResourceFile then inserts them before the existing
         * file's closing tag.
         */
        public final void mergeValuesFile(String str, ZipFile zipFile, ZipEntry zipEntry) throws Exception {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
                List arrayList = new ArrayList();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String trim = readLine.trim();
                    if (!trim.startsWith("<?xml")) {
                        if (!trim.startsWith("<resources>")) {
                            if (!trim.startsWith("</resources>")) {
                                arrayList.add(trim);
                            }
                        }
                    }
                }
                MergeRule.this.rewriteResourceFile(str, arrayList);
            } finally {
                MergeRule.this.closeQuietly(bufferedReader);
            }
        }

        /**
         * Replaces every old 0x7f resource id in the line by its new id.
         */
        public final String replaceIds(String str) {
            int indexOf = str.indexOf("0x7f");
            boolean replaced = false;
            // Each candidate is exactly 10 characters, as in 0x7f050003. The search resumes 10
            // characters past the match, and a truncated match at the line's end stops the loop.
            while (indexOf != -1 && indexOf + 10 <= str.length()) {
                String substring = str.substring(indexOf, indexOf + 10);
                int oldId = ResourceItem.parseId(substring);
                // SparseIntArray.get returns 0 for an absent key, so 0 means the id has no mapping
                // and the text stays unchanged.
                int i = MergeRule.this.idMap.get(oldId);
                if (i != 0) {
                    String newIdText = ResourceItem.formatId(i);
                    // String.replace swaps every occurrence of this id in the line, not just the
                    // one found.
                    str = str.replace(substring, newIdText);
                    replaced = true;
                } else {
                    Log.e("DEBUG", "Cannot find id " + substring);
                }
                indexOf = str.indexOf("0x7f", indexOf + 10);
            }
            // a full id no longer fits a high16 constant
            if (replaced && str.trim().startsWith("const/high16 v")) {
                return str.replace("const/high16 v", "const v");
            }
            return str;
        }

        public final List readLines(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
            List arrayList = new ArrayList();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        return arrayList;
                    }
                    arrayList.add(readLine);
                }
            } finally {
                MergeRule.this.closeQuietly(bufferedReader);
            }
        }
    }


    /**
     * Assigns new ids in list order and records old to new in the returned array, updating each
     * item's id in place. map holds the running maximum per type and is advanced after each
     * assignment, so consecutive items of one type get consecutive ids. For example, with string
     * at 0x7f0b0012, an old string id 0x7f050003 becomes 0x7f0b0013.
     */
    public final SparseIntArray assignNewIds(List list, Map map) {
        SparseIntArray sparseIntArray = new SparseIntArray();
        for (int i = 0; i < list.size(); i++) {
            ResourceItem fooResourceItem = (ResourceItem) list.get(i);
            String str = fooResourceItem.type;
            Integer num = (Integer) map.get(str);
            if (num != null) {
                int intValue = num.intValue() + 1;
                sparseIntArray.put(fooResourceItem.id, intValue);
                fooResourceItem.id = intValue;
                map.put(str, Integer.valueOf(intValue));
            } else {
                // new type: take the next free type index in the 0x7f package
                int intValue2 = ((getMaxTypeIndex(map) + 1) << 16) + 2130706432;
                sparseIntArray.put(fooResourceItem.id, intValue2);
                fooResourceItem.id = intValue2;
                map.put(str, Integer.valueOf(intValue2));
            }
        }
        return sparseIntArray;
    }

    /**
     * Masks bits 16 to 23 of each id, the type index, and returns the largest. For example,
     * 0x7f0c0004 gives 0x0c. An empty map gives 0.
     */
    public final int getMaxTypeIndex(Map map) {
        int i = 0;
        for (Integer num : (Collection<Integer>) map.values()) {
            int intValue = num.intValue() & 0xFF0000;
            if (intValue > i) {
                i = intValue;
            }
        }
        return i >> 16;
    }

    /**
     * Lines that ResourceItem.parseFrom rejects, returning null, such as the XML header or the
     * resources tags, are dropped.
     */
    public final List read(InputStream inputStream) throws IOException {
        List arrayList = new ArrayList();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return arrayList;
            }
            ResourceItem fooResourceItem = ResourceItem.parseFrom(readLine);
            if (fooResourceItem != null) {
                arrayList.add(fooResourceItem);
            }
        }
    }

    /**
     * Builds the highest id per resource type from the project's entries. drawable, layout and
     * string are always put, defaulting to 0 when the project has none.
     */
    public final Map getMaxIds(List list) {
        HashMap hashMap = new HashMap();
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < list.size(); i4++) {
            ResourceItem fooResourceItem = (ResourceItem) list.get(i4);
            if ("drawable".equals(fooResourceItem.type)) {
                if (fooResourceItem.id > i) {
                    i = fooResourceItem.id;
                }
            } else if ("layout".equals(fooResourceItem.type)) {
                if (fooResourceItem.id > i2) {
                    i2 = fooResourceItem.id;
                }
            } else if ("string".equals(fooResourceItem.type)) {
                if (fooResourceItem.id > i3) {
                    i3 = fooResourceItem.id;
                }
            } else {
                Integer num = (Integer) hashMap.get(fooResourceItem.type);
                if (num == null || fooResourceItem.id > num.intValue()) {
                    hashMap.put(fooResourceItem.type, Integer.valueOf(fooResourceItem.id));
                }
            }
        }
        hashMap.put("drawable", Integer.valueOf(i));
        hashMap.put("layout", Integer.valueOf(i2));
        hashMap.put("string", Integer.valueOf(i3));
        return hashMap;
    }

    public final void rewriteResourceFile(String str, List list) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(str, "rw");
            long length = randomAccessFile.length();
            // Files under 16 bytes cannot hold the closing tag this method looks for, so they are
            // rejected.
            if (length >= 16) {
                // find the closing "</" tag near the end and write the lines in front of it
                long j = length - 16;
                randomAccessFile.seek(j);
                byte[] bArr = new byte[32];
                int read = randomAccessFile.read(bArr);
                int i = 0;
                while (true) {
                    if (i >= read) {
                        break;
                    } else if (bArr[i] == 60) {
                        if (bArr[i + 1] != 47) {
                            i++;
                        } else {
                            randomAccessFile.seek(j + i);
                            break;
                        }
                    } else {
                        i++;
                    }
                }
                StringBuilder builder = new StringBuilder();
                for (int i2 = 0; i2 < list.size(); i2++) {
                    builder.append((String) list.get(i2)).append("\n");
                }
                randomAccessFile.write(builder.append("</resources>").toString().getBytes());
                return;
            }
            throw new Exception("File is too small!");
        } finally {
            closeQuietly(randomAccessFile);
        }
    }

    /**
     * str is the project's public.xml and str2 the extracted source APK. The source entries are
     * read first, so the ids assigned to them are what writeResourceItems appends.
     */
    public final void remapResources(String str, String str2, IPatchContext fooContext) throws Exception {
        InputStream inputStream = null;
        FileInputStream fileInputStream = null;
        ZipFile zipApkFile = null;
        try {
            zipApkFile = new ZipFile(str2);
            ZipEntry entry = zipApkFile.getEntry("res/values/public.xml");
            if (entry == null) {
                throw new Exception(fooContext.getString(R.string.patch_error_publicxml_notfound));
            }
            inputStream = zipApkFile.getInputStream(entry);
            List read = read(inputStream);
            fileInputStream = new FileInputStream(str);
            this.idMap = assignNewIds(read, getMaxIds(read(fileInputStream)));
            writeResourceItems(str, read);
        } finally {
            closeQuietly(fileInputStream);
            closeQuietly(inputStream);
            closeZipFile(zipApkFile);
        }
    }

    public final void writeResourceItems(String str, List list) throws Exception {
        List arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(((ResourceItem) list.get(i)).toString());
        }
        rewriteResourceFile(str, arrayList);
    }

	@Override
    public boolean data() {
        return true;
    }

	@Override
	public boolean validate(IPatchContext fooContext) {
        if (this.sourcePath == null) {
            fooContext.error(R.string.patch_error_no_source_file);
            return false;
        }
        return true;
    }

	@Override
    public void parse(PatchReader fooReader, IPatchContext fooContext) throws IOException {
        this.startLine = fooReader.getLineNumber();
        String readLine = fooReader.readLine();
        while (readLine != null) {
            String trim = readLine.trim();
            if ("[/MERGE]".equals(trim)) {
                return;
            }
            if (super.parseCommonLine(trim, fooReader)) {
                readLine = fooReader.readLine();
            } else {
                if ("SOURCE:".equals(trim)) {
                    this.sourcePath = fooReader.readLine().trim();
                } else {
                    fooContext.error(R.string.patch_error_cannot_parse, new Object[]{fooReader.getLineNumber(), trim});
                }
                readLine = fooReader.readLine();
            }
        }
    }


	@Override
    public String apply(Activity activity, PatchInfo fooFile, ZipFile zipFile, IPatchContext fooContext) {
        InputStream inputStream = null;
        ZipEntry entry = zipFile.getEntry(this.sourcePath);
        if (entry == null) {
            fooContext.error(R.string.patch_error_no_entry, this.sourcePath);
            return null;
        }
        FileOutputStream outputStream = null;
        try {
            inputStream = zipFile.getInputStream(entry);
            // copy the source apk to a temporary file
            String tempPath = ApkLocator.getTempDirectory().getPath() + File.separator + NamespaceResolver.randomString(6);
            outputStream = new FileOutputStream(tempPath);
            FileUtils.copyStream(inputStream, outputStream);
            // The stream is closed here so the copy is complete before remapResources opens the
            // file as a zip.
            outputStream.close();
            // remapResources must run before processEntries, because EntryHandler reads idMap,
            // which is filled here.
            remapResources(fooFile.getDecodeRootPath() + "/res/values/public.xml", tempPath, fooContext);
            processEntries(activity, fooFile, tempPath, new EntryHandler(fooFile.getDecodeRootPath()), fooContext);
            return null;
        } catch (Exception e) {
            // Failures are reported through the context. The method returns null on every path.
            fooContext.error(R.string.general_error, e.getMessage());
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }
}
