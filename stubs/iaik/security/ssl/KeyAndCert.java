package iaik.security.ssl;

/**
 * Stand-in for the third-party SSL library's key-and-certificate holder, which no public
 * registry serves. The library only stores and hands back instances of it.
 */
public class KeyAndCert {
}
