/*
 * Retrofit endpoint fetching page changes since the given updated_from value, as an Observable.
 */
package take.miya.keyaki.model;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface PageApi {

    @GET("/pages/index")
    Observable<PageEntity> index(
            @Query("updated_from") String lastUpdated
    );

}
