/*
 * Retrofit endpoint fetching photo changes since the given updated_from value, as an Observable.
 */
package take.miya.keyaki.model;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface PhotoApi {

    @GET("/photos/index")
    Observable<PhotoEntity> index(
            @Query("updated_from") String lastUpdated
    );

}
