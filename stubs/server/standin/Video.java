// Stand-in for the app's backend (not the product's server): one video kept in State. Every video
// is on the stand-in video site (watch?v=youtube_id); those with a category (cid > 0) are also the
// backend's own videos, which its lists and detail endpoint serve.
package standin;

import java.util.HashSet;
import java.util.Set;

public class Video {
    public int id;
    public String youtube_id;
    public String title;
    /** Category (0: on the site only) and tag tab. */
    public int cid;
    public int tab_id;
    public String uploader;
    public boolean live;
    /** Seconds. */
    public long duration;
    public long views;
    public int play_num;
    public long likes;
    public long dislikes;
    /** ISO-8601 with offset. */
    public String upload_date;
    /** "uid:type" of each like (type 0) or dislike (other) given. */
    public final Set<String> votes = new HashSet<>();
}
