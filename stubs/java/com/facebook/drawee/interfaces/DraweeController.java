// Stand-in for Fresco's DraweeController (com.facebook.drawee.interfaces); see
// com.facebook.drawee.backends.pipeline.Fresco. attach is the stand-in's own: SimpleDraweeView calls it to
// show the controller's picture.
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {
    void attach(ImageView view);
}
