package take.miya.keyaki.model;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MemberApi {

    /**
     * Sends the stored last-update marker as updated_from.
     */
    @GET("/members/index")
    Observable<MemberEntity> index(
            @Query("updated_from") String lastUpdated
    );

}
