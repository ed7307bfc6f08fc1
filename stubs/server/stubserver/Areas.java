package stubserver;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The areas whose endpoints the server offers: each area adds its Api class here. */
final class Areas {

    static final List<Supplier<Api>> ALL = Arrays.asList(
            AccountApi::new,
            ImApi::new,
            WalletApi::new,
            MemberTripsApi::new,
            ActiveRequireApi::new,
            MembersApi::new,
            AlbumsApi::new,
            GiftsApi::new,
            DatesApi::new,
            MineApi::new,
            ChatApi::new,
            EventsApi::new,
            PublishApi::new,
            FeedApi::new
    );

    private Areas() {
    }
}
