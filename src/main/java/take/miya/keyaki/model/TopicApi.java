/*
 * Retrofit endpoint fetching topic changes since the given updated_from value, as an Observable.
 */
package take.miya.keyaki.model;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface TopicApi {

    @GET("/topics/index")
    Observable<TopicEntity> index(
            @Query("updated_from") String lastUpdated
    );

}
