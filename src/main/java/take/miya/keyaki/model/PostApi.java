/*
 * Retrofit endpoints for posts changed since updated_from and for a word search that returns post
 * ids.
 */
package take.miya.keyaki.model;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface PostApi {

    @GET("/posts/index")
    Observable<PostEntity> index(
            @Query("updated_from") String lastUpdated
    );

    @GET("/posts/search")
    Observable<SearchEntity> search(
            @Query("word") String word
    );

}
