/* Server stand-in (test code): registers every area's endpoints on a new StandIn. */
package standin;

import standin.routes.StartRoutes;

public final class Routes {
    private Routes() {
    }

    /**
     * One marked line per area: an area replaces its comment line by "XxxRoutes.register(s);" (its class in
     * standin.routes). Keep the separating lines, so that the areas' edits merge without conflicts.
     */
    static void registerAll(StandIn s) {
        // [base]

        // [http]

        StartRoutes.register(s);  // [start]

        // [mainscreen]

        // [order]

        // [trips]

        // [wallet]

        // [function]
    }
}
