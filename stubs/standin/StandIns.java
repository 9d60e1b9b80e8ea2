/*
 * Starts the stand-in servers of stubs/ alone, on 127.0.0.1: the app's backend (standin.backend)
 * and the video platform (standin.platform). Arguments: backend port, platform port (default 9196, 8443).
 */
package standin;

import standin.backend.BackendServer;
import standin.platform.PlatformServer;

public class StandIns {

    public static void main(String[] args) throws Exception {
        int backendPort = args.length > 0 ? Integer.parseInt(args[0]) : 9196;
        int platformPort = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
        BackendServer backend = BackendServer.start(backendPort);
        PlatformServer platform = PlatformServer.start(platformPort);
        System.out.println("backend stand-in: http://127.0.0.1:" + backend.getPort() + "/app/");
        System.out.println("video platform stand-in (platform login address): http://127.0.0.1:" + platform.getPort());
        Thread.currentThread().join();
    }
}
