/*
 * Disassembles one dex file into .smali files under outputDir with baksmali, filling baksmali's
 * options from the fields of the given options object.
 */
package app.options;

import java.io.File;
import java.util.Map;
import org.jf.baksmali.Baksmali;
import org.jf.baksmali.BaksmaliOptions;
import org.jf.dexlib2.iface.DexFile;

/** Disassembles a dex file into .smali files (baksmali). */
public class DexConverter {
    /** Returns false when any class failed. */
    @SuppressWarnings("unchecked")
    public static boolean convert(DexFile dex, File outputDir, int jobs, Options options) {
        // Each baksmali setting below is taken from the options field assigned to it here,
        // whatever that field is named.
        BaksmaliOptions baksmali = new BaksmaliOptions();
        baksmali.apiLevel = options.limit;
        baksmali.parameterRegisters = options.enabled;
        baksmali.localsDirective = options.verbose;
        baksmali.sequentialLabels = options.strict;
        baksmali.debugInfo = options.cacheEnabled;
        baksmali.codeOffsets = options.debug;
        baksmali.accessorComments = options.lazy;
        baksmali.allowOdex = options.trace;
        baksmali.deodex = options.warnings;
        baksmali.implicitReferences = options.metrics;
        baksmali.normalizeVirtualMethods = options.locked;
        baksmali.registerInfo = options.level;
        baksmali.resourceIds = (Map<Integer, String>) options.entries;
        // Runs with jobs threads; the result is false if any class failed to disassemble.
        return Baksmali.disassembleDexFile(dex, outputDir, jobs, baksmali);
    }
}
