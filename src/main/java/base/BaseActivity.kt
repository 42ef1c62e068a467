package base

import android.app.Activity
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * The screens' common base: the toolbar as action bar, visibility changes, and the up arrow that
 * closes the screen.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Makes the toolbar with this id the action bar, with its title and, if asked, the up arrow. */
    fun setupToolbar(
        toolbarId: Int,
        title: String?,
        subtitle: String? = null,
        navigationListener: View.OnClickListener? = null,
        showHomeAsUp: Boolean = false
    ) {
        val toolbar = findViewById<Toolbar>(toolbarId)!!
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title?.let { setTitle(it) }
            subtitle?.let { setSubtitle(it) }
            setDisplayHomeAsUpEnabled(showHomeAsUp)
        }
        navigationListener?.let { toolbar.setNavigationOnClickListener(it) }
    }

    /** setupToolbar under the name that the downloader calls. */
    fun showDialog(toolbarId: Int, title: String?, enabled: Boolean) =
        setupToolbar(toolbarId, title, showHomeAsUp = enabled)

    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    fun changeVisibility(view: View, visibility: Int) = setVisibility(view, visibility)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Shows an information dialog: icon (0 for none), title, message and OK, which calls
         * okListener if one is given. view, if given, is shown under the message. The int after
         * cancelable is taken as the callers give it and not used.
         */
        @JvmStatic
        fun showInfoDialog(
            activity: Activity,
            icon: Int,
            title: String?,
            message: String?,
            view: View?,
            cancelable: Boolean,
            flags: Int,
            okListener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val builder = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, okListener)
            if (icon != 0) builder.setIcon(icon)
            view?.let { builder.setView(it) }
            return builder.show()
        }
    }
}
