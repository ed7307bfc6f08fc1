// Stand-in for Fresco's Fresco entry point (com.facebook.drawee.backends.pipeline). The served Fresco 1.3.0
// can't run on the JVM: its image pipeline puts every picture through native memory (libimagepipeline.so,
// UnsatisfiedLinkError), and initialize needs com.android.internal.util.Predicate, which Android no longer
// has. The stand-in shows pictures itself (see PipelineDraweeController).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    /** Nothing to set up: the stand-in reads each picture when a view shows it. */
    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
