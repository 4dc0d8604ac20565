/*
 * Holds one client reference, read by CallbackAdapter's Set-based constructor.
 */
package app.bridge;

public final class ClientHolder {
    public final v6.a_2 client;

    public ClientHolder(v6.a_2 client) {
        this.client = client;
    }
}
