/* Server stand-in (test code): one endpoint of the stand-in backend. See StandIn. */
package standin;

public interface Handler {
    /** Returning a non-Reply object means Reply.ok(object). Throwing NoAuth (Req.account()) gives a NOAUTH reply. */
    Object handle(Req r) throws Exception;
}
