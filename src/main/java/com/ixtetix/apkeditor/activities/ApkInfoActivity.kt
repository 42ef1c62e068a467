package com.ixtetix.apkeditor.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AnnotationData
import app.adapter.FileListAdapter
import app.adapter.ManifestAdapter
import app.adapter.StringValueAdapter
import app.databinding.ApkInfoBinding
import app.decode.ExportTask
import app.decode.FolderDialog
import app.decompile.ApkDecompiler
import app.model.StringEntry
import app.ui.NamedBitmap
import app.ui.NavigationListener
import app.ui.PathNavigator
import app.ui.SelectionListener
import app.util.ApkInfoLoader
import app.util.ApkLocator
import base.BaseActivity
import com.ixtetix.apkeditor.pro.R
import com.ixtetix.permissioneditor.ManifestActivity
import com.ixtetix.pngeditor.PhotoViewerActivity
import com.ixtetix.pngeditor.PngEditActivity
import org.w3c.dom.Element
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

/**
 * The APK editing screen of a project: a decoded APK's files, manifest and strings. It opens on
 * EXTRA_APK_PATH (an APK, decoded first into the work dir) or EXTRA_PROJECT_PATH (a project folder).
 */
class ApkInfoActivity : BaseActivity(), SelectionListener, AnnotationData,
    FolderDialog.FolderDialogListener, StringValueAdapter.ResultListener {

    /** What a project's info.bin holds. */
    class Summary(
        val label: String,
        val packageName: String,
        val apkPath: String,
        /** The launcher icon inside the project folder, or null. */
        val icon: String?
    ) : Serializable {
        companion object {
            /**
             * Fixed so the serialized form keeps matching existing info.bin files across
             * compatible changes to the class. A mismatch makes readSummary return null.
             */
            private const val serialVersionUID = 1L
        }
    }

    /** Thumbnails of the project's images for the file list, with their size as the detail line. */
    class ImageLoader {
        /**
         * Keyed by path, modification time and length, so an edited image is decoded again under a
         * new key.
         */
        private val cache = HashMap<String, NamedBitmap>()

        fun loadImage(path: String): NamedBitmap = cache.getOrPut("$path:${File(path).lastModified()}:${File(path).length()}") {
            // This first pass reads only the dimensions and allocates no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            // Doubles the sample while one more halving keeps both sides at least THUMB_SIZE. For
            // 512x384 the sample goes to 2, then 4, and stops because 512/8 = 64 and 384/8 = 48
            // are below 96. An unreadable file leaves the dimensions at -1, so the sample stays 1.
            while (bounds.outWidth / (sample * 2) >= THUMB_SIZE && bounds.outHeight / (sample * 2) >= THUMB_SIZE) {
                sample *= 2
            }
            // Null when the file can't be decoded as an image.
            val bitmap: Bitmap? = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            // The detail line gives the full-size dimensions, not the sampled ones.
            NamedBitmap(bitmap, if (bounds.outWidth > 0) "${bounds.outWidth} x ${bounds.outHeight}" else null)
        }
    }

    lateinit var binding: ApkInfoBinding
    lateinit var projectDir: String
    var summary: Summary? = null
    /**
     * The folder the file list shows. New folders, new files and imports go here.
     */
    lateinit var currentDir: String
    lateinit var navigator: PathNavigator
    var fileAdapter: FileListAdapter? = null
    var manifestAdapter: ManifestAdapter? = null
    var stringAdapter: StringValueAdapter? = null
    /**
     * The strings.xml now shown. The spinner compares against it to skip reloading the same file.
     */
    private var stringsFile: File? = null
    private val imageLoader = ImageLoader()

    /** Imports the picked document into the folder shown. */
    private val importLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { importFile(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ApkInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bshPatcher.setOnClickListener { openPatcher() }
        binding.menuApplyPatch.setOnClickListener { openPatcher() }
        // A project path wins over an APK path. With neither extra, the screen shows no project.
        intent.getStringExtra(EXTRA_PROJECT_PATH)?.let { openProject(it) }
            ?: intent.getStringExtra(EXTRA_APK_PATH)?.let { decode(File(it)) }
    }

    /**
     * Decodes the APK into a project folder of the work dir (named after its package; an older
     * decode of it is replaced), writes its info.bin and shows it.
     */
    fun decode(apk: File) {
        // May be null, and then the label and folder name fall back to the APK's file name.
        val info = ApkInfoLoader().loadApkInfo(this, apk.path)
        val dir = File(ApkLocator.workDir(), info?.packageName ?: apk.nameWithoutExtension)
        // Deletes any earlier project of the same package, edits included, before decoding again.
        dir.deleteRecursively()
        dir.mkdirs()
        binding.appName.text = info?.label ?: apk.name
        binding.mainLoading.tipText.text = getString(R.string.decoding_apk, apk.name)
        setVisibility(binding.mainLoading.root, View.VISIBLE)
        ApkDecompiler(object : NavigationListener {
            override fun onClear() {
                // onClear marks the end of decoding. The summary is written once the folder is
                // complete, so launcherIcon can find the icon there. The project is opened through
                // runOnUiThread because the callback may come from the decoder's thread.
                writeSummary(dir.path, Summary(info?.label ?: apk.name, info?.packageName ?: "", apk.path, launcherIcon(dir)))
                runOnUiThread { openProject(dir.path) }
            }

            override fun onPathSelected(path: String?) {}

            override fun onLoadingChanged(isLoading: Boolean) {}
        }, apk, dir).start()
    }

    private fun openPatcher() {
        // projectDir is unset until a project opens, and reading it then would throw, so both
        // patcher buttons do nothing.
        if (!::projectDir.isInitialized) return
        startActivity(Intent(this, PatcherActivity::class.java).putExtra(EXTRA_PROJECT_PATH, projectDir))
    }

    /** Shows the project folder dir: its header, files, manifest and strings. */
    fun openProject(dir: String) {
        projectDir = File(dir).path
        currentDir = projectDir
        summary = readSummary(projectDir)
        setVisibility(binding.mainLoading.root, View.GONE)
        binding.appName.text = summary?.label ?: File(projectDir).name
        binding.appPkgpath.text = summary?.packageName ?: projectDir
        // If the summary has no icon, or the icon can't be decoded, the header keeps its current
        // image.
        summary?.icon?.let { BitmapFactory.decodeFile(it) }?.let { binding.appIcon.setImageBitmap(it) }

        setupResources()
        setupManifest()
        setupStrings()
        binding.mainRadio.setOnItemSelectedListener { showTab(it.itemId); true }
        // The selection listener fires only on changes, so the tab already selected is shown once
        // here.
        showTab(binding.mainRadio.selectedItemId)
    }

    private fun showTab(itemId: Int) {
        setVisibility(binding.mainResources.root, if (itemId == R.id.tab_resources) View.VISIBLE else View.GONE)
        setVisibility(binding.mainManifest.root, if (itemId == R.id.tab_manifest) View.VISIBLE else View.GONE)
        setVisibility(binding.mainStrings.root, if (itemId == R.id.tab_strings) View.VISIBLE else View.GONE)
    }

    fun getImageLoader(): ImageLoader = imageLoader

    // Files

    private fun setupResources() {
        val res = binding.mainResources
        navigator = PathNavigator(this, projectDir, res.resHeaderNavigation, res.resNaviScrollView)
        res.menuHome.setOnClickListener {
            navigator.navigateTo(projectDir)
            showDir(projectDir)
        }
        res.menuCreateFileOrFolder.setOnClickListener { FolderDialog(this, this) }
        res.menuSelect.setOnClickListener {
            fileAdapter?.let {
                if (it.isAllSelected) it.clearSelection() else it.selectAll()
                onPathsChanged(HashSet(it.getSelectedPositions()))
            }
        }
        res.menuDone.setOnClickListener { exportSelected() }
        res.resourceList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val file = File(fileAdapter!!.getItem(position) as String)
            if (file.isDirectory) {
                navigator.navigateTo(file.path)
                showDir(file.path)
            } else {
                openFile(file)
            }
        }
        showDir(projectDir)
    }

    /** Lists the folder dir, folders first, then files, each by name. */
    fun showDir(dir: String) {
        currentDir = dir
        // info.bin is hidden from the list. listFiles gives null for an unreadable folder, which
        // then lists as empty.
        val children = File(dir).listFiles()?.filter { it.name != INFO_FILE }
            ?.sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() })) ?: emptyList()
        // A new adapter for each listing drops the old selection, so the selection header is reset
        // next.
        fileAdapter = FileListAdapter(this, this, dir, ArrayList(children.map { it.path }))
        binding.mainResources.resourceList.adapter = fileAdapter
        onPathsChanged(emptySet<Int>())
    }

    /** Called by PathNavigator when a tab of the path is tapped. */
    fun onNavigate(path: String, depth: Int) {
        // The depth isn't needed, because the list is rebuilt from the path alone.
        showDir(path)
    }

    override fun onPathsChanged(selected: Set<*>) {
        val res = binding.mainResources
        // Any selection swaps the normal menu for the selection header and its count.
        setVisibility(res.resHeaderSelection, if (selected.isEmpty()) View.GONE else View.VISIBLE)
        setVisibility(res.resMenuLayout, if (selected.isEmpty()) View.VISIBLE else View.GONE)
        res.selectionTip.text = getString(R.string.n_selected, selected.size)
    }

    /** Copies the chosen files and folders to the app's folder. */
    private fun exportSelected() {
        val adapter = fileAdapter ?: return
        val items = adapter.getSelectedPositions().map { position ->
            ExportTask.ExportItem().apply { path = adapter.getItem(position as Int) as String }
        }
        if (items.isEmpty()) return
        // Exports go into the app's own folder, relative to the project root.
        ExportTask(this, null, projectDir, null, items, ApkLocator.getDefaultDir().path).startExport()
        // The selection is cleared right after the export starts, and the header goes back to the
        // menu.
        adapter.clearSelection()
        onPathsChanged(emptySet<Int>())
    }

    /**
     * Opens a file of the project in the screen for its kind: a PNG in the PNG editor, other images
     * in the image viewer, AndroidManifest.xml in the permission editor. Other files open nothing.
     */
    fun openFile(file: File) {
        val name = file.name.lowercase()
        val screen = when {
            // A nine-patch such as icon.9.png fails this test, matches .png in IMAGE_TYPES next
            // and opens in the image viewer.
            name.endsWith(".png") && !name.endsWith(".9.png") -> PngEditActivity::class.java to "filePath"
            IMAGE_TYPES.any { name.endsWith(it) } -> PhotoViewerActivity::class.java to "filePath"
            // Matched case-sensitively, so only the exact file name opens the permission editor.
            file.name == "AndroidManifest.xml" -> ManifestActivity::class.java to "path"
            else -> return
        }
        // The two screens read the path under different extra keys, so the key travels with the
        // class.
        startActivity(Intent(this, screen.first).putExtra(screen.second, file.path))
    }

    override fun onFolderCreated(fileName: String) {
        File(currentDir, fileName).mkdirs()
        showDir(currentDir)
    }

    override fun onFileCreated(fileName: String) {
        File(currentDir, fileName).createNewFile()
        showDir(currentDir)
    }

    override fun onImportRequested() {
        // Any MIME type can be picked.
        importLauncher.launch("*/*")
    }

    private fun importFile(uri: Uri) {
        // Takes the provider's display name, or else the URI's last segment. If there is neither,
        // nothing is imported.
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return
        // File(name).name drops any folder part of the display name, so the copy lands in
        // currentDir. A file of the same name is overwritten.
        contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(File(currentDir, File(name).name)).use { input.copyTo(it) }
        }
        showDir(currentDir)
    }

    // Manifest

    private fun manifestFile() = File(projectDir, "AndroidManifest.xml")

    private fun setupManifest() {
        val list = binding.mainManifest.manifestList
        list.layoutManager = LinearLayoutManager(this)
        // This activity is passed as the listener, so manifest edits come back through
        // notifyListener.
        manifestAdapter = ManifestAdapter(this, manifestFile().path, this)
        list.adapter = manifestAdapter
    }

    /** Writes the manifest's text after a line was edited or a section deleted. */
    override fun notifyListener(modified: String?) {
        if (modified != null) {
            // Replaces the whole file with the adapter's text. A null leaves the file as it was.
            manifestFile().writeText(modified)
        }
    }

    // Strings

    /** The strings.xml files of the project's values folders, the default language first. */
    private fun stringFiles(): List<File> =
        File(projectDir, "res").listFiles { f -> f.isDirectory && (f.name == "values" || f.name.startsWith("values-")) }
            ?.map { File(it, "strings.xml") }?.filter { it.isFile }?.sortedBy { it.parentFile!!.name } ?: emptyList()

    private fun setupStrings() {
        val strings = binding.mainStrings
        strings.stringList.layoutManager = LinearLayoutManager(this)
        // Sorted by folder name, so "values" comes before each "values-..." as their prefix. Index
        // 0 is therefore the default language when it exists.
        val files = stringFiles()
        strings.languageSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, files.map { it.parentFile!!.name })
        strings.languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner reports its first item after setup. files[0] is already loaded by
                // then, so this check skips a second parse.
                if (files[position] != stringsFile) loadStrings(files[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        if (files.isNotEmpty()) {
            loadStrings(files[0])
        }
        strings.keywordEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                stringAdapter?.filter(s)
            }
        })
        strings.searchClearButton.setOnClickListener { strings.keywordEdit.setText("") }
        strings.saveButton.setOnClickListener { saveStrings() }
    }

    /** Shows the strings of one strings.xml; edits are kept under its path until saved. */
    fun loadStrings(file: File) {
        // Writes the current adapter's edits before the adapter holding them is replaced.
        saveStrings()
        stringsFile = file
        val entries = ArrayList<StringEntry>()
        // Finds string elements at any depth. textContent below flattens any markup inside a value
        // into plain text.
        val nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("string")
        for (i in 0 until nodes.length) {
            val element = nodes.item(i) as Element
            entries.add(StringEntry(element.getAttribute("name"), element.textContent))
        }
        // The path given to load is the key under which this adapter records edits.
        stringAdapter = StringValueAdapter(this, this).also {
            it.load(file.path, entries)
            binding.mainStrings.stringList.adapter = it
        }
        onEmptyStateChanged(entries.isNotEmpty())
    }

    /** Writes the edited values into their strings.xml files. */
    fun saveStrings() {
        // With no adapter or no edits, nothing is written and no toast shows.
        val edits = stringAdapter?.edits ?: return
        if (edits.isEmpty()) return
        // Each edited file is parsed again from disk, and only the names it holds edits for are
        // changed.
        for ((path, values) in edits) {
            val file = File(path!!)
            val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
            val nodes = document.getElementsByTagName("string")
            for (i in 0 until nodes.length) {
                val element = nodes.item(i) as Element
                val name = element.getAttribute("name")
                if (values.containsKey(name)) {
                    element.textContent = values[name]
                }
            }
            // Serializes the whole document back over the same file with UTF-8 declared.
            TransformerFactory.newInstance().newTransformer().apply {
                setOutputProperty(OutputKeys.ENCODING, "utf-8")
            }.transform(DOMSource(document), StreamResult(file))
        }
        // Cleared so a later call doesn't rewrite files that are already saved.
        edits.clear()
        Toast.makeText(this, R.string.strings_saved, Toast.LENGTH_SHORT).show()
    }

    override fun onEmptyStateChanged(hasItems: Boolean) {
        setVisibility(binding.mainStrings.appNotFoundText, if (hasItems) View.GONE else View.VISIBLE)
    }

    companion object {
        const val EXTRA_APK_PATH = "apkPath"
        const val EXTRA_PROJECT_PATH = "projectPath"
        const val INFO_FILE = "info.bin"
        /**
         * The smallest thumbnail side that ImageLoader's sampling keeps.
         */
        private const val THUMB_SIZE = 96
        private val IMAGE_TYPES = listOf(".png", ".jpg", ".jpeg", ".webp", ".gif", ".bmp")

        /** The largest image the decoded manifest names as the application's icon, or null. */
        fun launcherIcon(dir: File): String? {
            val manifest = File(dir, "AndroidManifest.xml").takeIf { it.isFile } ?: return null
            // Finds the first application tag whose android:icon is @type/name. For
            // @mipmap/ic_launcher, type is mipmap and name is ic_launcher. A name with a dot, or a
            // package-qualified reference, doesn't match, and the result is null.
            val match = Regex("<application[^>]*android:icon=\"@(\\w+)/(\\w+)\"").find(manifest.readText())
                ?: return null
            val (type, name) = match.destructured
            // Folders match on the part before the first '-', so mipmap-hdpi counts as mipmap.
            // Among every density, the image file with the most bytes is picked.
            return File(dir, "res").listFiles { f -> f.isDirectory && f.name.substringBefore('-') == type }
                ?.flatMap { folder -> IMAGE_TYPES.map { File(folder, name + it) } }
                ?.filter { it.isFile }?.maxByOrNull { it.length() }?.path
        }

        /** The summary in dir/info.bin, or null when there is none or it can't be read. */
        @JvmStatic
        fun readSummary(dir: String): Summary? = try {
            // A file holding any other object yields null through as?, and any read error is
            // caught below.
            FileInputStream(File(dir, INFO_FILE)).use { input -> ObjectInputStream(input).use { it.readObject() as? Summary } }
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun writeSummary(dir: String, summary: Summary) {
            // Overwrites an existing info.bin, as a repeated decode does.
            ObjectOutputStream(FileOutputStream(File(dir, INFO_FILE))).use { it.writeObject(summary) }
        }
    }
}
