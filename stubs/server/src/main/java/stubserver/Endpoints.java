// Stand-in for the parking platform's server: the list of endpoint families it answers.
package stubserver;

/** Registers each family of endpoints; a family keeps its own state beside the shared State. */
final class Endpoints {
    private Endpoints() {
    }

    static void register(StubServer server) {
        AccountApi.register(server);
        CarsApi.register(server);
        WalletApi.register(server);
        MessagesApi.register(server);
        FeedbackApi.register(server);
        PagesApi.register(server);
        ParksApi.register(server);
        ParkInfoApi.register(server);
        BookingApi.register(server);
        ParkingApi.register(server);
        OrdersApi.register(server);
        PayApi.register(server);
        CardsApi.register(server);
        LongRentApi.register(server);
        MarketActiveApi.register(server);
        CouponsApi.register(server);
        ServePackagesApi.register(server);
        CarportsApi.register(server);
        LocksApi.register(server);
        SharesApi.register(server);
        CarportAuditApi.register(server);
        RentWantedApi.register(server);
    }
}
