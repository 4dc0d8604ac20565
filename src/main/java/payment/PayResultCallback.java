package payment;

/** Marks the screen that the pay app answers. */
public interface PayResultCallback
{
}
