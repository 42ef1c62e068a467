/*
 * Downloads one tool file over HTTP without blocking and shows its progress in a row of views. The
 * enqueued call streams the response body into the file in reads of at most 8192 bytes, posting a
 * progress update to the main thread after each read. When the stream ends, the indicator is
 * hidden, the row's button gets a new drawable, and any file whose path contains "aapt" is marked
 * executable.
 */
package app.abi

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.res.ids.DrawableIds
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink

class ToolDownloader(val client: OkHttpClient){

    /**
     * Expects the row's first child to be a ViewGroup whose third child is the progress indicator,
     * and its second child to be an ImageButton. The first two casts run on the caller's thread
     * before the request is enqueued.
     */
    fun downloadTool(url: String, file: java.io.File, linear: LinearLayout) {
        val progressBar = linear.getChildAt(0) as ViewGroup
        val progressIndicator = progressBar.getChildAt(2) as LinearProgressIndicator
        val request = Request.Builder().url(url).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!response.isSuccessful) {
                        // response.use closes the response as this exception leaves the callback,
                        // and onFailure is not called for it.
                        throw IOException("Unexpected code $response")
                    }
                    response.body?.apply {
                        val totalBytes = contentLength().toInt()
                        val source = source()
                        val sink = file.sink().buffer()
                        var downloaded = 0L
                        var read: Long
                        try {
                            while(source.read(sink.buffer, 8192L).also { read = it } != -1L) {
                                sink.emitCompleteSegments()
                                downloaded += read
                                // Percent done, e.g. 4096 of 8192 bytes gives 409600 / 8192 = 50;
                                // with an unknown length of -1 the value comes out negative but is
                                // not shown.
                                val progress = ((downloaded * 100) / totalBytes).toInt()
                                // Views may only be touched on the main thread, so each read posts
                                // its own update there.
                                CoroutineScope(Dispatchers.Main).launch {
                                    progressIndicator.visibility = View.VISIBLE
                                    // An unknown content length (-1) shows an indeterminate bar
                                    if (totalBytes != -1) {
                                        progressIndicator.progress = progress
                                    }
                                    else {
                                        progressIndicator.isIndeterminate = true
                                    }
                                }
                            }
                            // Writes out the final partial segment that emitCompleteSegments held
                            // back.
                            sink.flush()
                        } catch (e: IOException) {
                            sink.close()
                            // A failed stream leaves no partial file behind; the error is rethrown
                            // once the finally block has closed the sink.
                            file.delete()
                            throw e
                        } finally {
                            sink.close()
                        }
                        source.close()
                        CoroutineScope(Dispatchers.Main).launch {
                            progressIndicator.visibility = View.INVISIBLE
                            val imageButton = linear.getChildAt(1) as ImageButton
                            imageButton.setImageDrawable(ResourcesCompat.getDrawable(imageButton.context.resources, DrawableIds.logoDrawable, imageButton.context.theme))
                        }

                        // The aapt binaries have to be runnable
                        if (file.exists() && file.path.contains("aapt")) {
                            file.setExecutable(true)
                        }
                    }
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }
        })
    }
}
