// Stand-in for Fresco's ImageInfo (com.facebook.imagepipeline.image); see
// com.facebook.drawee.backends.pipeline.Fresco. The shown picture's size in pixels.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
