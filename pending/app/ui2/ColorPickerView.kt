/*
 * Lets the user edit an ARGB color through four seek bars and a hex text field that are kept in
 * sync. Seek bar moves go through seekBarListener, which debounces them into one message on
 * hander. The handler reads color from the bars, rewrites the hex text, repaints the preview and
 * notifies onColorChangedListener. Typed hex text goes the other way: afterTextChanged parses it
 * in applyHexText and moves the bars, which then schedule the handler. currentColor and lastColor
 * stop the two directions from echoing each other.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.SeekBar

class ColorPickerView(context: Context?) : RelativeLayout(context), TextWatcher {
    companion object { }
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            @Suppress("deprecation")
            when (msg.what) {
                // a seek bar moved: sync the hex text, the preview and the listener
                0 -> {
                    val color = this@ColorPickerView.color
                    // lastColor holds the color last parsed from typed text, so when the bars only
                    // followed the user's typing the text is not overwritten mid-edit; typing
                    // "ff0000" sets lastColor to 0xFFFF0000 and the rewrite is skipped.
                    if (color != lastColor) {
                        setTextColorValue(color)
                    }
                    preview?.setBackgroundColor(color)
                    onColorChangedListener?.onColorChanged(color)
                }
            }
        }
    }

    private var preview: View? = null
    private var hexInput: EditText? = null
    private var redSeek: SeekBar? = null
    private var greenSeek: SeekBar? = null
    private var blueSeek: SeekBar? = null
    private var alphaSeek: SeekBar? = null
    var onColorChangedListener: ColorChangedListener? = null
    /**
     * The !! throws if initViews returned early in edit mode or the layout lacks one of the bars.
     */
    val color: Int
        get() = Color.argb(alphaSeek!!.progress,
            redSeek!!.progress, greenSeek!!.progress, blueSeek!!.progress)

    interface ColorChangedListener {
        fun onColorChanged(color: Int)
    }



    /**
     * An empty field makes applyHexText throw while parsing; the exception is only logged and the
     * bars keep their values.
     */
    override fun afterTextChanged(editable: Editable) {
        try {
            applyHexText()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Setting the bars fires the seek listener, so the text and preview follow after the
        // debounce.
        val b = state as Bundle
        super.onRestoreInstanceState(b.getParcelable("superState"))
        setProgressBarColor(b.getInt("color"))
    }

    override fun onSaveInstanceState(): Parcelable {
        val b = Bundle()
        b.putParcelable("superState", super.onSaveInstanceState())
        b.putInt("color", color)
        return b
    }


    private val seekBarListener: SeekBar.OnSeekBarChangeListener =
            object : SeekBar.OnSeekBarChangeListener {

                override fun onStopTrackingTouch(seekBar: SeekBar) {}

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Replacing the pending message means a burst of moves yields one update 100
                    // ms after the last move.
                    hander.removeMessages(0)
                    hander.sendEmptyMessageDelayed(0, 100)
                }
            }

    fun initViews(attrs: AttributeSet?) {
        if (isInEditMode) return
        val inflater = if (context is Activity)
            (context as Activity).layoutInflater else LayoutInflater.from(context)
        inflater?.inflate(R.layout.picker_view, this, true)
        preview = findViewById(R.id.preview)
        hexInput = findViewById(R.id.color_input)
        hexInput?.addTextChangedListener(this)
        hexInput?.filters = arrayOf(
                HexInputFilter(), InputFilter.LengthFilter(8))

        redSeek = findViewById(R.id.red)
        redSeek?.max = 255
        redSeek?.setOnSeekBarChangeListener(seekBarListener)

        greenSeek = findViewById(R.id.green)
        greenSeek?.max = 255
        greenSeek?.setOnSeekBarChangeListener(seekBarListener)

        blueSeek = findViewById(R.id.blue)
        blueSeek?.max = 255
        blueSeek?.setOnSeekBarChangeListener(seekBarListener)

        alphaSeek = findViewById(R.id.alpha)
        alphaSeek?.max = 255
        alphaSeek?.setOnSeekBarChangeListener(seekBarListener)
    }

    fun setProgressBarColor(color: Int) {
        redSeek?.progress = Color.red(color)
        greenSeek?.progress= Color.green(color)
        blueSeek?.progress = Color.blue(color)
        alphaSeek?.progress = Color.alpha(color)
    }

    private var currentColor = 0
    private var lastColor = 0

    /**
     * Initializers run in textual order, so this block must stay after seekBarListener and the
     * color fields that initViews and its listeners use.
     */
    init {
        initViews(null)
    }

    private fun setTextColorValue(color: Int) {
        // This is set before setText because setText triggers afterTextChanged, and applyHexText
        // returns early when the parsed value equals currentColor, which stops the update from
        // looping.
        currentColor = color
        val s = Integer.toHexString(color)
        hexInput?.setText(s)
        hexInput?.setSelection(s.length)
    }

    fun applyHexText() {
        val s = hexInput?.text.toString()
        val value = s.toLong(16)
        if (value.toInt() == currentColor) return
        // up to six hex digits carry no alpha, so make the color opaque
        lastColor = (if (s.length <= 6) value or -0x1000000L else value).toInt()
        setProgressBarColor(lastColor)
    }

    class HexInputFilter : InputFilter {
        override fun filter(source: CharSequence,
                            start: Int,
                            end: Int,
                            dest: Spanned,
                            dstart: Int,
                            dend: Int): CharSequence? {
            // Any non-hex character rejects the whole inserted text by returning ""; returning
            // null accepts the insertion unchanged.
            for (i in start until end)
                if (!isHexDigit(source[i]))
                    return ""
            return null
        }

        fun isHexDigit(c: Char): Boolean {
            return c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'
        }
    }


}
