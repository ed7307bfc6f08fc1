// Stand-in for small-video-record's AutoVBRMode (mabeijianxi.camera.model), which the registry doesn't
// serve: the encoder's automatic variable bit rate.
package mabeijianxi.camera.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
}
