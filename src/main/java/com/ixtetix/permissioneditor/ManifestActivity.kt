/*
 * Edits the permission list of a manifest file whose path arrives in the launching intent's "path"
 * extra. The entries come from XmlSerializer2.loadPermissions and sit in a CheckableListAdapter.
 * Taps, the picker and the selection action mode change that adapter's items and set modified.
 * Saving parses the same file again into a DOM, lets the shared serializer merge the current items
 * and the FrameworkState value into it, and overwrites the file. The adapter's checked mode is
 * switched on by startSelectionMode and off when the action mode ends, and it decides whether a
 * tap toggles a check or opens the revoke dialog.
 */
package com.ixtetix.permissioneditor

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.preferences.FrameworkState
import app.ui.checklist.CheckableListAdapter
import app.util.FileUtils
import xml.XmlSerialization
import xml.XmlSerializer2
import model.PermissionInfo
import base.BaseActivity
import com.ixtetix.apkeditor.pro.R
import picker.PermissionPicker
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

class ManifestActivity : BaseActivity(), AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ActionMode.Callback, CheckableListAdapter.CheckListener {
    /**
     * Set by every change to the item list and cleared by saveManifest; while it is true, Back
     * asks whether to save first.
     */
    var modified = false
    private lateinit var manifestFile: File
    private lateinit var adapter: CheckableListAdapter
    private lateinit var listView: ListView
    private lateinit var emptyCard: MaterialCardView
    /**
     * Kept so onItemChecked can rewrite the subtitle of the running selection mode.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manifest)

        listView = findViewById<ListView>(R.id.list_view)!!
        emptyCard = findViewById<MaterialCardView>(R.id.empty_card)!!

        setupToolbar(R.id.toolbar, getString(R.string.picker_title), showHomeAsUp = true)

        intent.extras?.getString("path")?.let { path ->
            manifestFile = File(path)
            // Any failure while reading the permissions shows its message and closes the activity,
            // so the screen is not left open without a list.
            try {
                adapter = CheckableListAdapter(this, XmlSerializer2.loadPermissions(this, manifestFile)).apply {
                    setListener(this@ManifestActivity)
                }
                listView.adapter = adapter
                // Shows or hides the empty card for the loaded count before the click listeners
                // are attached.
                onDataChanged()
                listView.onItemClickListener = this
                listView.onItemLongClickListener = this
            } catch (e: Throwable) {
                Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_options, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_selection, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_grant_all -> {
                // Removes from the list every item whose name has an entry in checkedStates; the
                // map entries themselves are left in place.
                for (name in adapter.checkedStates.keys) {
                    CheckableListAdapter.removeByName(adapter.items, name)
                }
                modified = true
                adapter.notifyDataSetChanged()
            }
            R.id.menu_select_all -> {
                val map = adapter.checkedStates
                // Marks each item now in the list by name, so with three items the map holds three
                // TRUE entries, and a name that was already checked is simply overwritten.
                for (i in 0 until adapter.count) {
                    map.put(adapter.getItem(i).name, java.lang.Boolean.TRUE)
                }
                adapter.notifyDataSetChanged()
            }
            R.id.menu_clear_all -> {
                adapter.checkedStates.clear()
                adapter.notifyDataSetChanged()
            }
            R.id.menu_invert -> {
                val map = adapter.checkedStates
                // Flips each listed item: a checked name loses its map entry and an unchecked one
                // gains true, so with A checked among A, B and C, the loop ends with B and C
                // checked.
                for (i in 0 until adapter.count) {
                    val name = adapter.getItem(i).name
                    if (adapter.isChecked(name)) {
                        map.remove(name)
                    } else {
                        map[name] = true
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Leaving the action mode turns checked mode off, so taps go back to opening the revoke
        // dialog.
        adapter.setAllChecked(false)
        adapter.notifyDataSetChanged()
    }

    override fun onItemChecked(info: PermissionInfo, checked: Boolean) {
        // Runs only while a selection mode has been started; the count is the number of entries in
        // checkedStates.
        actionMode?.let { mode ->
            mode.subtitle = String.format("Add permission (%d selected items)", adapter.checkedStates.size)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val item = adapter.getItem(position)
        // In checked mode a tap flips the item's check; otherwise it shows the item's label and
        // description with a button that removes it.
        if (adapter.isAllChecked) {
            val itemView = view as CheckableListAdapter.ItemView
            val holder = itemView.holder
            val checked = holder.toggle()
            adapter.setItemChecked(item, checked)
            adapter.notifyDataSetChanged()
        } else {
            MaterialAlertDialogBuilder(this).apply {
                setTitle(item.label)
                setMessage(item.description)
                setPositiveButton(getString(R.string.revoke_button)) { _, _ -> revokePermission(this@ManifestActivity, item) }
                setNegativeButton(android.R.string.cancel, null)
                show()
            }
        }
    }

    override fun onItemLongClick(parent: AdapterView<*>?, view: View, position: Int, id: Long): Boolean {
        // In checked mode the long click is not consumed and no new selection mode is started.
        if (adapter.isAllChecked) return false
        startSelectionMode()

        val itemView = view as CheckableListAdapter.ItemView
        val holder = itemView.holder
        val item = adapter.getItem(position)
        // The pressed item becomes the first check of the new selection, set on both its view
        // holder and the adapter.
        holder.setCheckedState(true)
        adapter.setItemChecked(item, true)
        adapter.notifyDataSetChanged()

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_save -> saveManifest(false)
            // The picker receives the current items, and its result replaces the whole list
            // through replacePermissions.
            R.id.menu_add -> PermissionPicker(this, adapter.items) { replacePermissions(this, it) }.show()
            R.id.menu_toggle -> {
                // The toggled state is stored through FrameworkState, whose current value
                // saveManifest passes to the serializer.
                item.isChecked = !item.isChecked
                FrameworkState.setFlag(item.isChecked)
            }
            R.id.menu_selection -> startSelectionMode()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDataChanged() {
        // Each branch switches off the card's own appearing or disappearing transition type around
        // the visibility change and then switches it back on, so that transition does not animate
        // the switch.
        if (adapter.count == 0) {
            val transition = emptyCard.layoutTransition
            transition.disableTransitionType(LayoutTransition.APPEARING)
            emptyCard.visibility = View.VISIBLE
            transition.enableTransitionType(LayoutTransition.APPEARING)
        } else {
            val transition = emptyCard.layoutTransition
            transition.disableTransitionType(LayoutTransition.DISAPPEARING)
            emptyCard.visibility = View.GONE
            transition.enableTransitionType(LayoutTransition.DISAPPEARING)
        }
    }

    override fun onBackPressed() {
        // Only unsaved edits trigger the prompt: Save writes and closes, while Cancel closes
        // without writing.
        if (modified) {
            MaterialAlertDialogBuilder(this).apply {
                setTitle(getString(R.string.save_title))
                setMessage(getString(R.string.save_message))
                setPositiveButton(getString(R.string.save_button)) { _, _ -> saveAndFinish(this@ManifestActivity) }
                setNegativeButton(android.R.string.cancel) { _, _ -> exitWithoutSaving(this@ManifestActivity) }
                show()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun saveManifest(shouldFinish: Boolean) {
        val serializer = XmlSerialization.serializer
        val items = adapter.items
        // The manifest is parsed again from disk on every save, so the serializer works against
        // the file's current content.
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifestFile)
        val content = serializer.serialize(items, document, FrameworkState.current())
        // Overwrites the file it was loaded from; modified is cleared only after the write
        // returns, so a thrown error leaves it true.
        FileUtils.writeText(manifestFile.path, content)
        modified = false
        Toast.makeText(this, getString(R.string.saved_message), Toast.LENGTH_SHORT).show()
        if (shouldFinish) finish()
    }

    private fun startSelectionMode() {
        // Checked mode starts with the selection mode, so taps toggle items instead of opening the
        // revoke dialog, and the checks made from now on are kept until it ends.
        adapter.setAllChecked(true)
        adapter.notifyDataSetChanged()
        actionMode = startSupportActionMode(this)?.apply {
            title = getString(R.string.selection_title)
            subtitle = null
        }
    }

    companion object {
        /**
         * The companion helpers take the activity explicitly and act only on its adapter, modified
         * flag and lifecycle.
         */
        private fun saveAndFinish(activity: ManifestActivity) {
            activity.saveManifest(true)
        }

        private fun exitWithoutSaving(activity: ManifestActivity) {
            activity.finish()
        }

        private fun replacePermissions(activity: ManifestActivity, items: List<PermissionInfo>) {
            // The picker result becomes the whole list, and all checks are dropped because they
            // are keyed by name.
            activity.adapter.setItems(items)
            activity.adapter.checkedStates.clear()
            activity.adapter.notifyDataSetChanged()
            activity.modified = true
        }

        private fun revokePermission(activity: ManifestActivity, item: PermissionInfo) {
            // Removes the single item chosen in the dialog and marks the list as changed so Back
            // will offer to save.
            CheckableListAdapter.removeItem(activity.adapter.items, item)
            activity.adapter.notifyDataSetChanged()
            activity.modified = true
        }
    }
}
