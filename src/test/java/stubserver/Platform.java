package stubserver;

/** Test code alone: what the platform's staff does and nothing in the app can, the audit of a share. */
public final class Platform {
    private Platform() {
    }

    /** The platform passes the owner's shares that wait for the audit: they are on (分享中). */
    public static void passShares(StubServer server, int ownerId) {
        synchronized (server.state) {
            for (State.Share share : server.state.shares) {
                if (share.userId == ownerId && share.status == SharesApi.PENDING) {
                    share.status = SharesApi.ON;
                }
            }
        }
    }
}
