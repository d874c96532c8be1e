/*
 * Event carrying a single video, returned unchanged by its getter.
 */
package in.sydetia.c;

import in.sydetia.model.Video;

public class VideoLoaded {
  Video video;

  public VideoLoaded(Video video) {
    this.video = video;
  }

  public Video getVideo() {
    return video;
  }
}
