/*
 * Collects the lines of a [BSH] block while parsing and evaluates them in a fresh BeanShell
 * interpreter when executed, with the variables named below bound. A script error returns the
 * interpreter's message, which Patcher logs as a failed command.
 */
package com.ixtetix.bshengine;

import android.app.Activity;

import com.ixtetix.apkeditor.patch.interfaces.IPatchContext;
import com.ixtetix.bshengine.api.XCipher;
import com.ixtetix.bshengine.api.XLog;
import com.ixtetix.bshengine.api.XMatcher;
import com.ixtetix.bshengine.api.XSignature;
import com.ixtetix.bshengine.api.XToast;

import java.io.IOException;
import java.util.zip.ZipFile;

import bsh.EvalError;
import bsh.Interpreter;
import info.PatchInfo;
import patching.PatchBase;
import patching.PatchReader;

/**
 * [BSH] ... [/BSH]: a BeanShell script run on the project. It sees log, toast, matcher, cipher and
 * signature (the X* API), root (the project's folder) and activity.
 */
public class ScriptPatch extends PatchBase {
    private final XLog log;
    private final XToast toast;
    /**
     * Each instance holds one block's text, with every line ended by '\n'.
     */
    private final StringBuilder script = new StringBuilder();

    public ScriptPatch(XLog log, XToast toast) {
        this.log = log;
        this.toast = toast;
    }

    @Override
    public void parse(PatchReader reader, IPatchContext context) throws IOException {
        // The source name and start line place this block for later messages.
        sourceName = reader.getSourceName();
        startLine = reader.getLineNumber();
        // Reading stops at a trimmed "[/BSH]", which is consumed. Without one, the rest of the
        // file becomes the script.
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if ("[/BSH]".equals(line.trim())) {
                break;
            }
            script.append(line).append('\n');
        }
    }

    @Override
    public String execute(Activity activity, PatchInfo info, ZipFile patch, IPatchContext context) {
        try {
            // A new interpreter per execute keeps one script's variables out of the next.
            Interpreter interpreter = new Interpreter();
            interpreter.set("log", log);
            interpreter.set("toast", toast);
            interpreter.set("matcher", new XMatcher());
            interpreter.set("cipher", new XCipher());
            // Both signature and root are built from the decoded project's root path.
            interpreter.set("signature", new XSignature(info.getDecodeRootPath()));
            interpreter.set("root", info.getDecodeRootPath());
            interpreter.set("activity", activity);
            interpreter.eval(script.toString());
            return null;
        } catch (EvalError e) {
            // Only EvalError is turned into a message. Other exceptions propagate out of execute.
            return e.getMessage();
        }
    }
}
