/*
 * Holds loaded InMobi ad objects in one process-wide map so a later adapter load for the same
 * placement id can reuse a ready ad. Keys get the "im_" prefix, and every read, write and removal
 * is guarded by the same lock object.
 */
package ads.inmobi;

import java.util.HashMap;
import java.util.Map;

public class InMobiCache {

  /**
   * Created lazily by getInstance with double-checked locking; volatile makes the finished object
   * visible to other threads.
   */
  public static volatile InMobiCache instance;

  public final Object lock = new Object();
  public Map<String, Object> cache = new HashMap<>();

  public static InMobiCache getInstance() {
    if (instance == null) {
      synchronized (InMobiCache.class) {
        if (instance == null) {
          instance = new InMobiCache();
        }
      }
    }
    return instance;
  }

  /**
   * Returns null both for a missing key and for a key stored with a null value.
   */
  public Object get(String key) {
    synchronized (lock) {
      if (cache.containsKey(cacheKey(key))) {
        return cache.get(cacheKey(key));
      }
    }
    return null;
  }

  public void put(String key, Object ad) {
    synchronized (lock) {
      cache.put(cacheKey(key), ad);
    }
  }

  public void remove(String key) {
    synchronized (lock) {
      if (cache.containsKey(cacheKey(key))) {
        cache.remove(cacheKey(key));
      }
    }
  }

  /**
   * Example: "123" becomes "im_123"; a null key becomes "im_null", so null placement ids share one
   * entry.
   */
  public final String cacheKey(String key) {
    return String.format("im_%s", key);
  }

}
