/*
 * Retrofit endpoint fetching matome changes since the given updated_from value, as an Observable.
 */
package take.miya.keyaki.model;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MatomeApi {

    @GET("/matomes/index")
    Observable<MatomeEntity> index(
            @Query("updated_from") String lastUpdated
    );

}
