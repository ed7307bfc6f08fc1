// Stand-in for Fresco's ControllerListener (com.facebook.drawee.controller); see
// com.facebook.drawee.backends.pipeline.Fresco.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {

    /** The picture is shown; animatable is set for an animated picture, else null. */
    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
