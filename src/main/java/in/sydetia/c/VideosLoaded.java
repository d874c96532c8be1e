/*
 * Event carrying a list of videos, which its getter returns as the same reference.
 */
package in.sydetia.c;

import in.sydetia.model.Video;

import java.util.List;

public class VideosLoaded {
  List<Video> videos;

  public VideosLoaded(List<Video> videos) {
    this.videos = videos;
  }

  public List<Video> getVideos() {
    return videos;
  }
}
