// Stand-in for small-video-record's BaseMediaBitrateConfig (mabeijianxi.camera.model), which the registry
// doesn't serve: encoder settings; nothing is encoded here, so they are only kept.
package mabeijianxi.camera.model;

public class BaseMediaBitrateConfig {

    protected String velocity;

    /** The x264 speed preset, such as "ultrafast". */
    public BaseMediaBitrateConfig setVelocity(String velocity) {
        this.velocity = velocity;
        return this;
    }
}
