/*
 * Server stand-in (test code): the app update on offer, which /api/update (MainscreenRoutes) reports, and the archive it
 * names, served at ARCHIVE_URL. State: this class's fields, reset at every register to "no newer version" (the
 * app's own versionCode) with no archive; a test sets them to offer an update.
 */
package standin.routes;

import standin.Handler;
import standin.Reply;
import standin.Req;
import standin.StandIn;

public final class UpdaterRoutes {
    public static final String ARCHIVE_URL = "http://app-server.example/download/czddsj.apk";

    /** The offered versionCode, force flag (0 optional, else forced), description and archive bytes (null: none). */
    public static volatile int version;
    public static volatile int force;
    public static volatile String description;
    public static volatile byte[] archive;

    private UpdaterRoutes() {
    }

    public static void register(StandIn s) {
        version = MainscreenRoutes.LATEST_VERSION;
        force = 0;
        description = "";
        archive = null;
        s.on("/download/czddsj.apk", new Handler() {
            @Override
            public Object handle(Req r) {
                byte[] b = archive;
                return b == null ? Reply.error("no archive") : Reply.bytes("application/vnd.android.package-archive", b);
            }
        });
    }

    /** The download URL /api/update names (encrypted there): empty while no archive is offered. */
    public static String archiveUrl() {
        return archive == null ? "" : ARCHIVE_URL;
    }
}
