package cache;

/**
 * A result kept in a TaskCache.
 */
public class CachedResult {
}
