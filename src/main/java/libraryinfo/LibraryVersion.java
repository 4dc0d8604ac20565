/*
 * Holds an immutable library name and version pair that must both be non-null, and compares,
 * hashes and prints both values.
 */
package libraryinfo;

import util.Strings;

/** Correspond to a library version. */
public final class LibraryVersion {
  // The name of a library.
  public final String libraryName;

  // The version of the library.
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // The name is checked before the version, so when both are null the error names libraryName.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    boolean equal = true;
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      String otherName = other.libraryName;
      return !libraryName.equals(otherName) || !version.equals(other.version) ? false : equal;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes both hashes, so equal name and version pairs always hash alike, as equals requires.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return Strings.appendAndBuild(
        new StringBuilder("LibraryVersion{libraryName=")
            .append(libraryName)
            .append(", version="),
        version,
        "}");
  }
}
