package libraryinfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds the formatted library version string together with the registry of further library
 * versions.
 */
public final class LibraryVersionSet {

  // The library versions string. Derived from the versions passed to the constructor.
  public final String libraryVersions;

  // The registry of additional library versions.
  public final MultiRoleHandler versionInfo;

  public LibraryVersionSet(Set libraryVersions, MultiRoleHandler versionInfo) {
    this.libraryVersions = formatLibraryVersions(libraryVersions);
    this.versionInfo = versionInfo;
  }

  /**
   * Joins each entry as "name/version" with single spaces between them and no trailing space. For
   * example, {a/1, b/2} gives "a/1 b/2" in the set's iteration order. An empty set gives "".
   */
  public static String formatLibraryVersions(Set set) {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      LibraryVersion item = (LibraryVersion) iterator.next();
      builder.append(item.libraryName);
      builder.append('/');
      builder.append(item.version);
      // Stopping before the separator keeps a trailing space off the last entry.
      if (!iterator.hasNext()) {
        break;
      }

      builder.append(' ');
    }
    return builder.toString();
  }

  public final String describeWithVersions() {
    MultiRoleHandler versionInfo = this.versionInfo;
    Set unmodifiableSet;
    // versionInfo must have been built with a HashSet target (the default role). The set itself is
    // the lock.
    synchronized ((HashSet) versionInfo.target) {
      unmodifiableSet = Collections.unmodifiableSet((HashSet) versionInfo.target);
    }
    boolean empty = unmodifiableSet.isEmpty();
    String libraryVersions = this.libraryVersions;
    // With no extra versions, the base string is returned alone, so no stray space is added.
    if (empty) {
      return libraryVersions;
    }

    return libraryVersions + " " + formatLibraryVersions(versionInfo.getUnmodifiableSet());
  }
}
