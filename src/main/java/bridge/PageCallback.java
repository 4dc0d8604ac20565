package bridge;

/** Marks the screen that a WebPageClient reports to. */
public interface PageCallback
{
}
