package back;

/** Back handling of the web page screen; the screen handles back itself. */
public final class BackHandler
{
}
