/* Server stand-in (test code): registers every area's endpoints on a new StandIn. */
package standin;

public final class Routes {
    private Routes() {
    }

    /**
     * One marked line per area: an area replaces its comment line by "standin.routes.XxxRoutes.register(s);",
     * fully qualified (import lines of several areas would collide). Keep the separating blank lines, so that the
     * areas' edits merge without conflicts.
     */
    static void registerAll(StandIn s) {
        // [base]

        // [http]

        standin.routes.StartRoutes.register(s);  // [start]

        standin.routes.MainscreenRoutes.register(s);  // [mainscreen]

        standin.routes.OrderRoutes.register(s);  // [order]

        standin.routes.TripsRoutes.register(s);  // [trips]

        standin.routes.WalletRoutes.register(s); standin.routes.MenuRoutes.register(s);  // [wallet]

        standin.routes.FunctionRoutes.register(s);  // [function]
        standin.routes.UpdaterRoutes.register(s);  // [updater]
    }
}
