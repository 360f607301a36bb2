/* Server stand-in (test code): thrown by Req.account() when the request carries no valid token/secret. */
package standin;

public class NoAuth extends RuntimeException {
    public NoAuth() {
        super("未登陆");
    }
}
